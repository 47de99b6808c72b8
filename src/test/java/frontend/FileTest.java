/*
 * Covers saving, loading and closing through the inspector actions and through DOMReader directly.
 * Test files are written into a JUnit temporary folder in ISO-8859-1 with a fixed title entry. The
 * file chooser is worked from the test thread while the action blocks on another thread. Results
 * are checked in the written text, in the storage, and in the stored "fileName" setting.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import framework.Bar;
import framework.Bearing;
import framework.Joint;

import java.awt.geom.Point2D;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import library.Library.BearingType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmlparser.DOMReader;

/** "Speichern", "Laden" und "Schließen". */
public class FileTest extends TrussTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps the element markup in a framework document whose header declares ISO-8859-1. The bytes
	 * are written in that charset, so the "ü" in the title matches the header.
	 */
	private File xml(String elements) throws Exception {
		File f = folder.newFile("fachwerk.xml");
		String text = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<framework>\n<metadata>"
				+ "<data key=\"Titel\" value=\"Brücke mit Diagonalen\" /></metadata>\n<elements>\n"
				+ elements + "\n</elements>\n</framework>";
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return f;
	}

	private static String joint(String id, int x, int y) {
		return "<joint id=\"" + id + "\"><point x=\"" + x + "\" y=\"" + y + "\" /></joint>";
	}

	/**
	 * The emodulus and area arguments are inserted as raw markup. Empty strings leave the bar
	 * without its own values.
	 */
	private static String bar(String a, String b, String emodulus, String area) {
		return "<bar><reference id=\"" + a + "\" /><reference id=\"" + b + "\" />" + emodulus + area + "</bar>";
	}

	/** Löst die Aktion aus, wählt im Dateidialog die Datei und bestätigt oder bricht ab. */
	private void choose(String action, File f, boolean approve) throws Exception {
		// The action runs on its own thread because it blocks while the chooser is open. The test
		// thread then waits for the chooser window and operates it.
		Thread acting = new Thread(() -> act(action));
		acting.start();
		JFileChooser chooser = find(awaitWindow(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		// The selection and the approve or cancel are done on the event thread through
		// invokeAndWait, so they finish before the join.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(f);
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
		});
		// Waits at most 5 s for the action thread to return after the dialog closes.
		acting.join(5000);
	}

	private String metaText() {
		return find(inspector, JTextArea.class, t -> true).getText();
	}

	@Test
	public void speichernWritesXmlInTheCharsetOfItsHeaderToTheLoadedFile() throws Exception {
		File f = folder.newFile("dreieck.xml");
		// With a file name already set, "Speichern" writes straight to that file and no chooser
		// has to be answered.
		Settings.getSettings().putString("fileName", f.getAbsolutePath());
		triangle();
		storage.setMetaData("Titel", "Brücke mit Diagonalen");
		Locale locale = Locale.getDefault();
		// Saving runs under a German default locale and the old one is restored in finally. The
		// expected "70.000000" with a decimal point shows the written numbers do not follow the
		// locale's comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			act("Speichern");
		} finally {
			Locale.setDefault(locale);
		}

		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text.contains("<data key=\"Titel\" value=\"Brücke mit Diagonalen\" />"));
		assertTrue(text.contains("<point x=\"70.000000\" y=\"80.000000\" />"));
		assertTrue(text.contains("<emodulus type=\"GPa\">210.000000</emodulus>"));
		assertTrue(text.contains("<angle type=\"pi\">0.000000</angle>"));
		// Splitting on "<bar>" yields one more piece than there are bar elements, so 3 bars give 4
		// pieces.
		assertEquals(3, text.split("<bar>").length - 1);
		assertTrue(text.contains("<type>FLOATING</type>"));

		// Reading the saved file back must restore the title, the 3 bars and the force (0,−50).
		new DOMReader().processWithDOM(f.getAbsolutePath());
		assertEquals("Brücke mit Diagonalen", storage.getMetaData("Titel"));
		assertEquals(3, storage.getBarsArray().size());
		assertEquals(1, storage.getExternalForcesArray().size());
		assertEquals(-50, Calculator.getForceComponents(storage.getForce(0)).getY(), 1e-6);
	}

	@Test
	public void ladenReadsTheChosenFileWithJointKeysInAnyCase() throws Exception {
		// Joint ids and references differ in case ("A" against "a", "b" against "B"), and the file
		// must still load.
		File f = xml(joint("A", 20, 20) + joint("b", 120, 20) + joint("C", 70, 80)
				+ bar("a", "B", "", "") + bar("A", "c", "", "") + bar("c", "b", "", "")
				+ "<bearing><type>FIXED</type><reference id=\"a\" /></bearing>"
				+ "<bearing><type>FLOATING</type><reference id=\"B\" /></bearing>"
				+ "<force><reference id=\"C\" /><point x=\"0\" y=\"-50\" /></force>");
		choose("Laden", f, true);

		// Loading through the chooser also remembers the chosen path.
		assertEquals(f.getAbsolutePath(), Settings.getSettings().getString("fileName"));
		assertTrue(metaText().contains("Brücke mit Diagonalen"));
		assertEquals(3, storage.getJointsArray().length);
		assertEquals(3, storage.getBarsArray().size());
		assertEquals(BearingType.FLOATING, storage.getBearing(1).getType());
		act("Berechnen!");
		// The loaded truss is the shared triangle, so the calculation gives the same 20.833 in
		// A–B.
		assertEquals(20.833, barBetween(20, 20, 120, 20).getMagnitude(0), 0.0005);
	}

	@Test
	public void cancelledDialogsNeitherLoadNorWrite() throws Exception {
		File f = xml(joint("a", 20, 20));
		triangle();
		// A cancelled load leaves the drawn triangle and the empty file name untouched.
		choose("Laden", f, false);
		assertEquals(3, storage.getBarsArray().size());
		assertNull(Settings.getSettings().getString("fileName"));

		File g = new File(folder.getRoot(), "neu.xml");
		// With no file name set, "Speichern" opens the chooser, and cancelling it writes nothing.
		choose("Speichern", g, false);
		assertFalse(g.exists());
	}

	@Test
	public void jointKeysFollowARemovedJoint() throws Exception {
		new DOMReader().processWithDOM(xml(joint("a", 20, 20) + joint("b", 120, 20) + joint("c", 70, 80)).getAbsolutePath());
		act("Element entfernen");
		// Removing joint a must leave the keys b and c pointing at their joints.
		click(20, 20);
		assertEquals(new Point2D.Double(120, 20), storage.getJoint("b").getPoint());
		assertEquals(new Point2D.Double(70, 80), storage.getJoint("c").getPoint());
		// With two joints left, the new joint under key "A" gets index 2.
		assertEquals(2, storage.addJoint(new Joint(new Point2D.Double(20, 20)), "A"));
	}

	@Test
	public void readerConvertsUnitsAndSkipsReferencesToUnknownJoints() throws Exception {
		// The bar j1–j9 and the bearing and force on j8 and j7 refer to missing joints and are
		// skipped. That leaves 4 bars, 3 bearings and no force.
		File f = xml(joint("j0", 0, 0) + joint("j1", 100, 0) + joint("j2", 0, 100) + joint("j3", 100, 100)
				+ bar("j0", "j1", "<emodulus type=\"GPa\">210</emodulus>", "<area type=\"cm2\">2,5</area>")
				+ bar("j0", "j2", "<emodulus type=\"MPa\">70000</emodulus>", "<area type=\"mm2\">150</area>")
				+ bar("j0", "j3", "<emodulus type=\"N/mm2\">200000</emodulus>", "<area type=\"m2\">0.0004</area>")
				+ bar("j1", "j9", "", "")
				+ bar("j1", "j3", "<emodulus type=\"kN/cm2\">21000</emodulus>", "<area type=\"cm2\">zwei</area>")
				+ "<bearing><type>FIXED</type><reference id=\"j1\" /><angle type=\"pi\">0.5</angle></bearing>"
				+ "<bearing><type>FLOATING</type><reference id=\"j2\" /><angle type=\"rad\">1.5</angle></bearing>"
				+ "<bearing><type>FLOATING</type><reference id=\"j3\" /><angle type=\"deg\">-90</angle></bearing>"
				+ "<bearing><type>FLOATING</type><reference id=\"j8\" /></bearing>"
				+ "<force><reference id=\"j7\" /><point x=\"1\" y=\"1\" /></force>");
		storage.setStandardEmodulus(100);
		storage.setStandardArea(2);
		new DOMReader().processWithDOM(f.getAbsolutePath());

		assertEquals(4, storage.getBarsArray().size());
		// Expected values are E in GPa and area in cm². 70000 MPa = 70, 200000 N/mm² = 200, 150
		// mm² = 1.5, 0.0004 m² = 4, and "2,5" is read with a decimal comma. The last bar's area
		// "zwei" does not parse, so it keeps both standard values 100 and 2, even though its
		// modulus would be 210.
		double[][] expected = { { 210, 2.5 }, { 70, 1.5 }, { 200, 4 }, { 100, 2 } };
		for (int i = 0; i < 4; i++) {
			Bar b = storage.getBar(i);
			assertEquals(expected[i][0], b.getEmodulus(), 1e-9);
			assertEquals(expected[i][1], b.getArea(), 1e-9);
		}
		assertEquals(3, storage.getBearingsArray().size());
		// 0.5 in units of π gives π/2, 1.5 rad is kept as is, and −90 deg gives −π/2.
		double[] angles = { Math.PI / 2, 1.5, -Math.PI / 2 };
		for (int i = 0; i < 3; i++) {
			Bearing b = storage.getBearing(i);
			assertEquals(angles[i], b.getAngle(), 1e-9);
		}
		assertEquals(0, storage.getExternalForcesArray().size());
	}

	@Test
	public void schliessenClearsTheTrussAndForgetsTheFile() throws Exception {
		new DOMReader().processWithDOM(xml(joint("a", 20, 20)).getAbsolutePath());
		Settings.getSettings().putString("fileName", "fachwerk.xml");
		triangle();
		act("Schließen");
		assertEquals(0, storage.getJointsArray().length);
		assertEquals(0, storage.getBarsArray().size());
		assertEquals(0, storage.getBearingsArray().size());
		assertNull(Settings.getSettings().getString("fileName"));
		// The metadata text area is emptied as well.
		assertEquals("", metaText());
	}
}
