/*
 * Assembles the main window content: a scrollable PaintDeviceImpl drawing area on the left and an
 * InspectorPanel on the right, in a horizontal split. The paint device is registered with Storage
 * first, because later steps fetch it back from there. The same device also feeds the
 * ExtendedObjectBuilder that the inspector's add actions use.
 */
package frontend;

import creation.ExtendedObjectBuilder;

import framework.Storage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import painting.PaintDeviceImpl;

public class MainPanel extends JPanel {

	private PaintDeviceImpl paintDevice;
	private JTabbedPane tabPanel;

	public MainPanel() {

		Settings settings = Settings.getSettings();
		Storage storage = Storage.getStorage();

		paintDevice = new PaintDeviceImpl();
		storage.registerPaintDevice(paintDevice);

		paintDevice.setOriginMargin(new Point(30, 30));
		paintDevice.setScaleFactor(settings.getDouble("dispScaleFactor"));
		paintDevice.setOriginVAlignment(PaintDeviceImpl.VAlignment.BOTTOM);
		paintDevice.setOriginHAlignment(PaintDeviceImpl.HAlignment.LEFT);
		paintDevice.setMirrorY(true);

		JScrollPane scrollPanel = new JScrollPane(paintDevice);

		scrollPanel.getHorizontalScrollBar().setUnitIncrement(15);
		scrollPanel.getVerticalScrollBar().setUnitIncrement(15);
		// Scrolls to the drawing's preferred height, the lower edge where the origin is aligned.
		scrollPanel
				.getViewport()
				.setViewPosition(
						new Point(0, ((JPanel) Storage.getStorage().getPaintDevice()).getPreferredSize().height));

		ExtendedObjectBuilder eb = new ExtendedObjectBuilder(paintDevice);

		// With default settings this is 800 + 150 = 950 by 600 pixels.
		this.setSize(settings.getInt("frameworkWidth", 500) + 150,
				settings.getInt("frameworkHeight", 300));
		this.setLayout(new BorderLayout());

		InspectorPanel inspector = new InspectorPanel(eb);
		// The inspector is registered only after it is built, so its labels and tables exist
		// before any Storage callback.
		storage.addListener(inspector);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				scrollPanel, inspector);

		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(0.9);
		splitPane.setResizeWeight(0.9);
		paintDevice.setMinimumSize(new Dimension(300, 200));

		this.add(splitPane, BorderLayout.CENTER);

	}
}
