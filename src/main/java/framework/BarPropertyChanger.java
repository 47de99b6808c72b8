/*
 * Opens a small window, on a click within 1.5 of a bar, for editing that bar's elastic modulus in
 * GPa and cross-section area in cm². The tool marks itself created as soon as the window is shown,
 * so creation by the builder ends at once while editing goes on in the window. OK parses both
 * fields, applies each positive value to the bar on its own, marks the framework changed and not
 * calculated, repaints, and closes only when both values were accepted. Painting, drag and move
 * callbacks do nothing.
 */
package framework;

import creation.CreationEvent;
import creation.Dragable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import painting.Paintable;

public class BarPropertyChanger implements Paintable, Dragable {
	/**
	 * Becomes true once a window has been opened; reset() clears it.
	 */
	boolean created = false;
	
	public BarPropertyChanger() {
		reset();
	}

	@Override
	public void paint(Graphics _g) {
		
		
	}

	@Override
	public boolean created() {
		return created;
	}

	@Override
	public void reset() {
		created = false;
	}

	@Override
	public void getMouseDrag(CreationEvent event) {
	
		
	}

	@Override
	public void getMouseMove(CreationEvent startEvent, CreationEvent endEvent) {
	
		
	}

	@Override
	public void getMouseClick(CreationEvent clickEvent) {
		// Further clicks are ignored until reset.
		if (!this.created()) {
			Point2D clickPoint = clickEvent.getPoint();
			MouseEvent mouseevent = clickEvent.getMouseEvent();
			// With no bar nearby created stays false, so the next click is tried again.
			Bar nearestBar = Storage.getStorage().getNearestBar(clickPoint, 1.5);
			if (nearestBar != null) {
				
				// Current values are captured to prefill the fields in Double.toString form, for
				// example 210.0.
				final double emodulus 			= nearestBar.getEmodulus();
				final double area 				= nearestBar.getArea();
				// The window title and text use the bar's position in the storage's bar list.
				final int nearestBarsID 		= Storage.getStorage().getBarsArray().indexOf(nearestBar);
				
				final JFrame barChangeFrame = new JFrame("Stab " + nearestBarsID);
				barChangeFrame.setPreferredSize(new Dimension(320, 150));
				// Uses the raw screen position of the mouse event, not the transformed point,
				// placing the window 20 pixels right of and below the cursor.
				barChangeFrame.setLocation(new Point(mouseevent.getXOnScreen()	+ 20, mouseevent.getYOnScreen()	+ 20));
				barChangeFrame.setLayout(new BorderLayout());
				// Closing the window only disposes of it and leaves the application running.
				barChangeFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				
				final JLabel aboutLabel = new JLabel();
				aboutLabel.setPreferredSize(new Dimension(280, 190));
				aboutLabel.setOpaque(true);
				aboutLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
				
				String string = "<html><center><font size='3'>Neue Werte für den Stab "+ nearestBarsID + " eingeben" +"</center>" +
						"<br><br>"+ 
						"</font></html>";
				aboutLabel.setText(string);
				
				// Beschriftung Lefthand Field E-Modul
				final JLabel emodulusInfoFieldLefthand = new JLabel("E-Modul ");
				// Eingabefeld E-Modul
				final JTextField emodulusInputField = new JTextField(emodulus + "", 100);
				// Beschriftung Righthand Field E-Modul
				final JLabel emodulusInfoFieldRighthand = new JLabel(" GPa ");
				
				// Beschriftung Lefthand Field area
				final JLabel areaInfoFieldLefthand = new JLabel("Querschnitt ");
				// Eingabefeld Querschnittsfläche
				final JTextField areaInputField = new JTextField(area + "", 100);
				// Beschriftung Righthand Field area
				final JLabel areaInfoFieldRighthand = new JLabel(" cm\u00B2 ");

				final JPanel inputPanel = new JPanel();
				// Two rows of label, field and unit, filled in the order the components are added.
				inputPanel.setLayout(new GridLayout(2,3));
				inputPanel.add(emodulusInfoFieldLefthand);
				inputPanel.add(emodulusInputField);
				inputPanel.add(emodulusInfoFieldRighthand);
				inputPanel.add(areaInfoFieldLefthand);
				inputPanel.add(areaInputField);
				inputPanel.add(areaInfoFieldRighthand);
				
				final JButton okButton = new JButton(new AbstractAction("OK") {
					public void actionPerformed(ActionEvent e) {
						boolean emodulus_ok = false;
						boolean area_ok		= false;
						if(nearestBar != null) {
							try {						
								String emodulusString = emodulusInputField.getText();
								// A comma is turned into a point, so "2,5" becomes 2.5, while
								// "1.000,5" becomes "1.000.5" and fails to parse.
								double tmp_emodulus = Double.parseDouble(emodulusString.replace(',', '.'));
								// Zero or negative input is rejected with a message, leaving the
								// bar unchanged and emodulus_ok false.
								if (tmp_emodulus > 0) {
									nearestBar.setEmodulus(tmp_emodulus);
									// Each accepted change marks the framework as not calculated,
									// so Bar.paint draws the plain black line without force
									// colouring until a new calculation runs.
									Storage.getStorage().frameworkChanged();
									Storage.getStorage().setCalculated(false);
									Storage.getStorage().getPaintDevice().repaint();
									emodulus_ok = true;
								}
								else {									
									JOptionPane.showMessageDialog(null, "E-Modul muss größer 0 sein!");
								}
								
								
							} catch (NumberFormatException exc) {
								JOptionPane.showMessageDialog(null, "Ungültiger E-Modulwert eingegeben!");
								emodulus_ok = false;
								}
							
							// The area is handled independently, so a valid modulus is already
							// applied even when the area fails.
							try {						
								String areaString = areaInputField.getText();
								double tmp_area = Double.parseDouble(areaString.replace(',', '.'));
								if (tmp_area > 0) {
									nearestBar.setArea(tmp_area);
									Storage.getStorage().frameworkChanged();
									Storage.getStorage().setCalculated(false);
									Storage.getStorage().getPaintDevice().repaint();
									area_ok = true;
								}
								else {									
									JOptionPane.showMessageDialog(null, "Querschnittsfläche muss größer 0 sein!");
								}
								
								
							} catch (NumberFormatException exc) {
								JOptionPane.showMessageDialog(null, "Ungültiger Querschnittswert eingegeben!");
								area_ok = false;
								}
							
							
							// The window stays open for correction unless both values were
							// accepted; values already applied stay applied.
							if (emodulus_ok && area_ok) {
								barChangeFrame.dispose();
							}
						}
					}
				});

				final JButton cancelButton = new JButton(new AbstractAction("Abbrechen") {
					public void actionPerformed(ActionEvent e) {
						// Cancel only closes the window; changes applied by an earlier OK press
						// remain.
						barChangeFrame.dispose();
					}
				});

				final JPanel buttonPanel = new JPanel();
				// buttonPanel keeps the default FlowLayout of JPanel, which places the buttons in
				// the order they are added.
				buttonPanel.add(okButton, BorderLayout.WEST);
				buttonPanel.add(cancelButton, BorderLayout.EAST);

				final JPanel masterPanel = new JPanel();
				// Three equal rows in the order added: text, inputs, buttons.
				masterPanel.setLayout(new GridLayout(3, 1));
				masterPanel.add(aboutLabel, BorderLayout.NORTH);
				masterPanel.add(inputPanel, BorderLayout.CENTER);
				masterPanel.add(buttonPanel, BorderLayout.SOUTH);
				
				barChangeFrame.add(masterPanel);
				
				// pack sizes the frame from its contents' preferred sizes before it is shown.
				barChangeFrame.pack();
				barChangeFrame.setVisible(true);
				
				// Set after the window is visible, so the builder stops creation right after this
				// click.
				created = true;
			}
		}
	}
}
