/*
 * Builds the side panel next to the drawing. It has a create tab with toolbars for loading,
 * saving, adding, deleting and calculating, plus a status and metadata area. It also has an
 * analysis tab whose result tables stay hidden until a calculation succeeds, and a bottom strip
 * with a bar-property toggle, settings, help, zoom and info controls. As a StorageListener it is
 * driven by the shared Storage singleton: frameworkChanged refreshes the element counts,
 * calculated shows or hides the results, and metaDataChanged fills the text area. The zoom slider
 * and checkbox write back into Storage and its paint device, which must be a PaintDeviceImpl.
 */
package frontend;

import actions.aboutAction;
import actions.addAction;
import actions.addAction.ElementType;
import actions.closeAction;
import actions.doCalculationAction;
import actions.loadAction;
import actions.manualAction;
import actions.saveAction;
import actions.standardSettingsAction;

import creation.ObjectBuilder;

import framework.Storage;
import framework.StorageListener;

import icons.BarIcon;
import icons.BarsPropertyChangerIcon;
import icons.DeleteIcon;
import icons.FixedIcon;
import icons.FloatingIcon;
import icons.ForceIcon;
import icons.JointIcon;
import icons.X_ForcesIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;

import painting.PaintDeviceImpl;

public class InspectorPanel extends JPanel implements StorageListener,
		ChangeListener {

	/**
	 * Holds the HTML summary of element counts that frameworkChanged rewrites on each change.
	 */
	protected JLabel statusLabel;
	/**
	 * Read-only, word-wrapping text area whose whole text is replaced by metaDataChanged.
	 */
	protected JTextArea metaLabel;
	/**
	 * Holds ten times the display scale factor, so its range of 10 to 100 maps to scale 1.0 to
	 * 10.0.
	 */
	protected JSlider zoomSlider;
	protected JCheckBox barsPropertyOnOff;
	/**
	 * Both the result split pane and the colour legend below it start hidden and are toggled
	 * together by calculated.
	 */
	protected JSplitPane splitPane;
	protected JPanel labelPanel;

	public InspectorPanel(final ObjectBuilder b) {
		super();

		setLayout(new BorderLayout());

		JTabbedPane tabPanel = new JTabbedPane();

		JPanel panel1 = new JPanel();
		panel1.setOpaque(true);

		JPanel panel2 = new JPanel();
		panel2.setOpaque(true);

		// buildTabs also creates statusLabel, metaLabel, splitPane and labelPanel, which the
		// listener methods dereference, so the panel must be fully built before Storage can call
		// it.
		buildTabs(b, panel1, panel2);

		tabPanel.addTab("Erzeugen", panel1);
		tabPanel.addTab("Analysieren", panel2);
		add(tabPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setPreferredSize(new Dimension(200, 140));

		barsPropertyOnOff = new JCheckBox("Stabeigenschaften anzeigen", true);
		// The repaint right after the toggle makes the change visible at once instead of at the
		// next unrelated redraw.
		barsPropertyOnOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Storage.getStorage().showBarsProperties(
						barsPropertyOnOff.isSelected());
				Storage.getStorage().getPaintDevice().repaint();
			}
		});
		bottomPanel.add(barsPropertyOnOff);

		JButton standardValueButton = new JButton(new standardSettingsAction(
				"Standardwerte einstellen",
				"Hiermit können die Standardwerte für E-Modul und Querschnitt verändert werden",
				null));
		bottomPanel.add(standardValueButton, BorderLayout.WEST);

		JButton manualButton = new JButton(new manualAction("Bedienhinweise",
				"Kurzanleitung zum Umgang mit dem Programm", null));
		bottomPanel.add(manualButton, BorderLayout.EAST);

		zoomSlider = new JSlider(10, 100);
		zoomSlider.setPreferredSize(new Dimension(150, 50));
		// Converts the stored scale into slider units, for example a scale of 2.0 gives 20, and
		// 2.34 gives 23.4, rounded to 23; 3.0 is used only when the key is absent or not a Double.
		zoomSlider.setValue((int) Math.round(Settings.getSettings().getDouble(
				"dispScaleFactor", 3.0) * 10));
		// The panel itself is the listener; stateChanged checks the event source so only this
		// slider is handled.
		zoomSlider.addChangeListener(this);
		bottomPanel.add(zoomSlider);

		JButton aboutButton = new JButton(new aboutAction("Info",
				"Informationen über dieses Programm anzeigen", null));
		bottomPanel.add(aboutButton);

		add(bottomPanel, BorderLayout.SOUTH);

		// Minimum, preferred and maximum are all set to 185 by 300 so the layout keeps the
		// inspector at one fixed size.
		setMinimumSize(new Dimension(185, 300));
		setPreferredSize(new Dimension(185, 300));
		setMaximumSize(new Dimension(185, 300));

	}

	private void buildTabs(final ObjectBuilder b, JPanel panel1, JPanel panel2) {
		// Erstellt eine neue ToolBar mit dem Buttontitel "i"
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.PAGE_AXIS));
		panel1.setBorder(new EmptyBorder(10, 0, 0, 5));

		JToolBar bar11 = new JToolBar();
		bar11.setFloatable(false);
		// Debug button that prints the current Storage contents to standard output.
		bar11.add(new AbstractAction("i") {
			public void actionPerformed(ActionEvent e) {
				System.out.println(Storage.getStorage().toString());
			}
		});

		// Fügt zwischen i und Laden ein Trennzeichen ein
		bar11.addSeparator();

		// Fügt der Buttonleiste einen loadAction Button hinzu
		bar11.add(new loadAction("Laden", "ein neues Fachwerk laden", null));

		// Fügt der Buttonleiste einen saveAction Button hinzu
		bar11.add(new saveAction("Speichern", "Fachwerk abspeichern", null));

		// Fügt der Buttonleiste einen closeAction Button hinzu
		bar11.add(new closeAction("Schließen", "Fachwerk schließen", null));

		JToolBar bar12 = new JToolBar();
		bar12.setFloatable(false);
		bar12.setBorder(new EmptyBorder(10, 0, 0, 0));
		bar12.setPreferredSize(new Dimension(200, 60));

		// add button to first line in second ToolBar
		bar12.add(new addAction(ElementType.FIXED, b, "Fest",
				"ein festes Auflager hinzufügen", new FixedIcon(),
				new Integer(KeyEvent.VK_Y)));

		bar12.add(new addAction(ElementType.FLOATING, b, "Los",
				"ein loses Auflager hinzufügen", new FloatingIcon(),
				new Integer(KeyEvent.VK_X)));

		bar12.add(new addAction(ElementType.FORCE, b, "Kraft",
				"eine Kraft hinzufügen", new ForceIcon(), new Integer(
						KeyEvent.VK_A)));
		bar12.add(new addAction(ElementType.XFORCE, b, "X-Kräftepaar",
				"einen Stab durch ein X-Kräftepaar ersetzen", new X_ForcesIcon(),
				new Integer(KeyEvent.VK_W)));
		bar12.addSeparator();

		JToolBar bar13 = new JToolBar();
		bar13.setFloatable(false);
		bar13.add(new addAction(ElementType.BAR, b, "Stab",
				"einen Stab hinzufügen", new BarIcon(), new Integer(
						KeyEvent.VK_S)));
		bar13.add(new addAction(ElementType.BARS_PROPERTIES, b,
				"Eigenschaften eines Stabes ändern",
				"E-Modul und Querschnitt eines Stabes ändern",
				new BarsPropertyChangerIcon(), new Integer(KeyEvent.VK_E)));
		bar13.add(new addAction(ElementType.JOINT, b, "Gelenk",
				"ein Gelenk in einen Stab einfügen", new JointIcon(),
				new Integer(KeyEvent.VK_Q)));
		bar13.addSeparator();
		// Button zum Entfernen von Elementen
		bar13.add(new addAction(ElementType.DESTRUCTOR, b, "Element entfernen",
				"entfernt ein Element", new DeleteIcon(), new Integer(
						KeyEvent.VK_D)));

		JToolBar bar14 = new JToolBar();
		bar14.setFloatable(false);
		// The same calculation action is created again on the analysis tab, as a separate
		// instance.
		bar14.add(new doCalculationAction("Berechnen!",
				"Die Berechnung des Fachwerks durchführen lassen",
				new Integer(KeyEvent.VK_B)));

		JPanel panel1Panel = new JPanel();
		panel1Panel.setOpaque(true);
		panel1Panel.setPreferredSize(new Dimension(150, 500));
		panel1Panel.setBorder(new EmptyBorder(50, 5, 5, 5));
		statusLabel = new JLabel();
		statusLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		panel1Panel.add(statusLabel);

		metaLabel = new JTextArea();
		metaLabel.setBorder(new EmptyBorder(10, 0, 0, 0));
		metaLabel.setBackground(panel1Panel.getBackground());
		metaLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		metaLabel.setPreferredSize(new Dimension(200, 150));
		metaLabel.setLineWrap(true);
		metaLabel.setEditable(false);
		metaLabel.setWrapStyleWord(true);
		panel1Panel.add(metaLabel);

		panel1.add(bar11);
		panel1.add(bar12);
		panel1.add(bar13);
		panel1.add(bar14);
		panel1.add(panel1Panel);

		panel2.setLayout(new BoxLayout(panel2, BoxLayout.PAGE_AXIS));
		panel2.setBorder(new EmptyBorder(10, 0, 0, 5));

		JToolBar bar21 = new JToolBar();
		bar21.setFloatable(false);
		bar21.setMinimumSize(new Dimension(200, 50));
		bar21.add(new doCalculationAction("Berechnen!",
				"Die Berechnung des Fachwerks durchführen lassen",
				new Integer(KeyEvent.VK_B)));

		// Bearing table: column 1 holds forces and is shown through ForceRenderer.
		JTable table1 = new JTable(new BearingTableModel());
		table1.getColumnModel().getColumn(0).setPreferredWidth(100);
		table1.getColumnModel().getColumn(1).setPreferredWidth(70);
		table1.getColumnModel().getColumn(1).setCellRenderer(
				new ForceRenderer());

		JTable table2 = new JTable(new BarTableModel());
		table2.getColumnModel().getColumn(0).setPreferredWidth(50);
		table2.getColumnModel().getColumn(1).setPreferredWidth(60);
		table2.getColumnModel().getColumn(2).setPreferredWidth(70);
		// Bar table: column 0 shows bar numbers with an S prefix, and column 2 shows forces.
		table2.getColumnModel().getColumn(0).setCellRenderer(
				new BarNameRenderer());
		table2.getColumnModel().getColumn(2).setCellRenderer(
				new ForceRenderer());

		JScrollPane tableScroller1 = new JScrollPane(table1);
		tableScroller1.setMinimumSize(new Dimension(150, 90));

		JScrollPane tableScroller2 = new JScrollPane(table2);

		// Bearings are shown on top and bars below; the minimum size on the top scroller keeps at
		// least 90 pixels of bearing rows.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScroller1,
				tableScroller2);
		splitPane.setPreferredSize(new Dimension(400, 350));
		splitPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(0.2);
		// The top pane receives 20 percent of any extra height when the split pane is resized, and
		// the bottom pane receives the rest.
		splitPane.setResizeWeight(0.2);
		// Stays hidden until calculated(true) reports a successful calculation.
		splitPane.setVisible(false);

		panel2.add(bar21, BorderLayout.NORTH);
		panel2.add(splitPane, BorderLayout.CENTER);

		labelPanel = new JPanel();
		JLabel label1 = new JLabel("Druckstab");
		label1.setForeground(new Color(0, 0, 250));
		JLabel label2 = new JLabel("Nullstab");
		label2.setForeground(new Color(80, 80, 80));
		JLabel label3 = new JLabel("Zugstab");
		label3.setForeground(new Color(0, 200, 0));

		labelPanel.add(label1);
		labelPanel.add(Box.createHorizontalGlue());
		labelPanel.add(label2);
		labelPanel.add(Box.createHorizontalGlue());
		labelPanel.add(label3);
		// The colour legend for the bar table is hidden and shown together with the split pane.
		labelPanel.setVisible(false);
		panel2.add(labelPanel);
	}

	/**
	 * Joint count comes from an array length while the others are collection sizes; with 2
	 * bearings, 5 joints, 7 bars and 1 force, the label shows three centred lines.
	 */
	public void frameworkChanged() {
		Storage s = Storage.getStorage();
		statusLabel.setText(String.format(
				"<html><center>%s Auflager, %s Knoten<br>%s Stäbe"
						+ "<br><br>%s externe Kräfte</html>",
				s.getBearingsArray().size(), s.getJointsArray().length, s
						.getBarsArray().size(), s.getExternalForcesArray()
						.size()));
	}

	/**
	 * The same flag shows or hides both the tables and the legend; doLayout on the parent gives
	 * newly visible components their space without waiting for a resize.
	 */
	public void calculated(boolean success) {
		splitPane.setVisible(success);
		labelPanel.setVisible(success);
		splitPane.getParent().doLayout();
	}

	/**
	 * Right-aligns forces with three decimals, for example 1234.56789 is shown as "1234.568 N",
	 * while the tooltip shows ten decimals; a null cell has empty text.
	 */
	static class ForceRenderer extends DefaultTableCellRenderer {

		public ForceRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object o) {
			setText((o == null) ? "" : String.format("%1$5.3f N", (Double) o));
			setToolTipText(String.format("%1$.10f N", (Double) o));
		}
	}

	/**
	 * Centres bar numbers and prefixes them with S, so 3 is shown as "S3"; a null cell has empty
	 * text.
	 */
	static class BarNameRenderer extends DefaultTableCellRenderer {

		public BarNameRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public void setValue(Object o) {
			setText((o == null) ? "" : "S" + o);
		}
	}

	/**
	 * Each entry becomes " > key:" followed by the value and a blank line, in the set's iteration
	 * order; an empty set clears the text area.
	 */
	public void metaDataChanged(Set<Map.Entry<String, String>> entrySet) {
		String str = new String();
		for (Map.Entry<String, String> e : entrySet) {
			str += " > " + e.getKey() + ":\n" + e.getValue() + "\n\n";
		}
		metaLabel.setText(str);
	}

	/**
	 * Slider units are divided by ten, so 25 sets a scale of 2.5; without a getValueIsAdjusting
	 * check, this runs and repaints on every step while the knob is dragged.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource().equals(zoomSlider)) {
			JSlider source = (JSlider) e.getSource();
			int zoom = source.getValue();
			((PaintDeviceImpl) Storage.getStorage().getPaintDevice())
					.setScaleFactor((double) zoom / 10);
			Storage.getStorage().repaint();
		}
	}
}
