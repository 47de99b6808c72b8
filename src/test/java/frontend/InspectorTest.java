/*
 * Checks the inspector's property windows, input checks, switches and info windows. It also checks
 * the "i" action's console output and status text. Windows are located by title through polling,
 * and modal error messages are read on a separate thread through the base class helper.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import framework.Bar;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.Test;

/** Fenster und Schalter des Inspectors außerhalb des Zeichnens und Berechnens. */
public class InspectorTest extends TrussTestBase {

	/**
	 * The bar's window is found by the title "Stab 0", and (70,20) is the midpoint of bar A–B.
	 */
	private JFrame openEA() throws InterruptedException {
		act("Eigenschaften eines Stabes ändern");
		click(70, 20);
		return frame("Stab 0");
	}

	@Test
	public void eaStoresEmodulusAndAreaOfTheClickedBar() throws InterruptedException {
		triangle();
		act("Berechnen!");
		JFrame ea = openEA();
		// The comma in "2,5" must be accepted as a decimal separator.
		fill(ea, "100", "2,5");
		button(ea, "OK").doClick();
		Bar bar = barBetween(20, 20, 120, 20);
		assertEquals(100, bar.getEmodulus(), 0);
		assertEquals(2.5, bar.getArea(), 0);
		// Changing a bar's values clears the calculated state and closes the window.
		assertFalse(storage.isCalculated());
		assertFalse(ea.isVisible());
	}

	@Test
	public void standardwerteApplyToNewBars() throws InterruptedException {
		act("Standardwerte einstellen");
		JFrame f = frame("Standardwerte");
		fill(f, "70", "3");
		button(f, "OK").doClick();
		assertFalse(f.isVisible());
		triangle();
		assertEquals(70, storage.getBar(0).getEmodulus(), 0);
		assertEquals(3, storage.getBar(0).getArea(), 0);
	}

	@Test
	public void valuesMustParseAndBePositive() throws InterruptedException {
		triangle();
		JFrame ea = openEA();
		fill(ea, "abc", "2");
		// Each rejected entry shows its own message and leaves the window open.
		assertEquals("Ungültiger E-Modulwert eingegeben!", message(() -> button(ea, "OK").doClick()));
		fill(ea, "100", "0");
		assertEquals("Querschnittsfläche muss größer 0 sein!", message(() -> button(ea, "OK").doClick()));
		assertTrue(ea.isVisible());

		act("Standardwerte einstellen");
		JFrame f = frame("Standardwerte");
		fill(f, "-5", "1");
		assertEquals("E-Modul muss größer 0 sein!", message(() -> button(f, "OK").doClick()));
		fill(f, "100", "x");
		assertEquals("Ungültiger Querschnittswert eingegeben!", message(() -> button(f, "OK").doClick()));
		// The rejected input leaves the standard area at 1, the value set in the base class setup.
		assertEquals(1, storage.getStandardArea(), 0);
		assertTrue(f.isVisible());
	}

	@Test
	public void stabeigenschaftenAnzeigenSwitchesTheLabels() {
		JCheckBox box = find(inspector, JCheckBox.class, b -> "Stabeigenschaften anzeigen".equals(b.getText()));
		// The setup switches bar properties on, so the first click turns them off.
		box.doClick();
		assertFalse(storage.getBarsPropertiesShowingMode());
		box.doClick();
		assertTrue(storage.getBarsPropertiesShowingMode());
	}

	@Test
	public void zoomSliderSetsTheScaleFactor() {
		find(inspector, JSlider.class, s -> true).setValue(35);
		// The slider value is a tenth of the scale: 35 becomes 3.5.
		assertEquals(3.5, canvas.getScaleFactor(), 0);
	}

	@Test
	public void bedienhinweiseOpensTheManual() throws InterruptedException {
		act("Bedienhinweise");
		JFrame manual = frame("Bedienhinweise");
		button(manual, "Schließen").doClick();
		assertFalse(manual.isVisible());
	}

	@Test
	public void infoOpensTheAboutWindow() throws InterruptedException {
		act("Info");
		assertTrue(frame("Info").isVisible());
	}

	@Test
	public void iPrintsTheTrussAndTheStatusCountsIt() {
		triangle();
		// The triangle has 3 joints, 3 bars, 2 bearings and 1 external force.
		assertTrue(console(() -> act("i")).contains("Storage: 3 Knoten, 3 Stäbe, 2 Auflager"));
		String status = inspector.statusLabel.getText();
		assertTrue(status.contains("2 Auflager, 3 Knoten<br>3 Stäbe"));
		assertTrue(status.contains("1 externe Kräfte"));
	}
}
