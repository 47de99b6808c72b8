import frontend.FrameworkAnalyserApplet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Beispiel: spielt den Applet-Host für {@link FrameworkAnalyserApplet}, da Java 17 keinen mehr mitbringt.
 * Erzeugt das Applet, setzt es in ein Fenster, ruft init() und start() auf und zeigt es an.
 */
public class AppletHost {

	public static void main(String[] args) {
		// Builds and shows the Swing components on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			FrameworkAnalyserApplet applet = new FrameworkAnalyserApplet();
			JFrame frame = new JFrame("Fachwerksanalyse (Applet)");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(applet);
			applet.init();
			applet.start();
			// Read only after init() and start(), so the window takes the applet's size as it
			// stands then.
			frame.setSize(applet.getSize());
			frame.setVisible(true);
		});
	}
}
