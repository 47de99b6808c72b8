/*
 * Starts the program, the applet and the list demo, and checks each one's visible result. The
 * program's window appears asynchronously and is polled for, the applet is initialised directly,
 * and the demo's output is captured from the console.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import graph.ListJuggler;

import org.junit.Test;

/** Die drei Starts: Programm, Applet und die Konsolenprobe der Adjazenzen. */
public class StartTest extends TrussTestBase {

	/**
	 * Both the window and the applet must contain a MainPanel whose tabs are "Erzeugen" then
	 * "Analysieren".
	 */
	private static void assertMainPanel(Container c) {
		MainPanel main = find(c, MainPanel.class, p -> true);
		assertNotNull(main);
		JTabbedPane tabs = find(main, JTabbedPane.class, t -> true);
		assertEquals("Erzeugen", tabs.getTitleAt(0));
		assertEquals("Analysieren", tabs.getTitleAt(1));
	}

	@Test
	public void programOpensTheMainWindow() throws InterruptedException {
		FrameworkAnalyser.main(new String[0]);
		// The main window is recognised by containing a MainPanel, not by its title.
		JFrame frame = (JFrame) awaitWindow(w -> w instanceof JFrame && find((JFrame) w, MainPanel.class, p -> true) != null);
		assertMainPanel(frame);
	}

	@SuppressWarnings("removal")
	@Test
	public void appletBuildsTheSamePanel() {
		FrameworkAnalyserApplet applet = new FrameworkAnalyserApplet();
		applet.init();
		assertMainPanel(applet);
	}

	@Test
	public void listJugglerPrintsAdjacencyMatrices() {
		String text = console(() -> ListJuggler.main(new String[0]));
		assertTrue(text.contains("Adjacency  -  3 Nodes"));
		assertTrue(text.contains("Knoten #0, attached Blablub"));
		assertTrue(text.contains("   0   1   0"));
	}
}
