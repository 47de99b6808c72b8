/*
 * Drives the "Berechnen!" action on the shared test truss and checks its results. The results are
 * read from the inspector's bar and bearing tables and from pixels painted on the canvas. For the
 * three failing cases it reads the message window's help text. The square with both diagonals is
 * checked twice: once after an X force couple replaces a bar, and once unchanged, where it is
 * rejected as indeterminate.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/** "Berechnen!": Stabkräfte, Auflagerreaktionen und die Meldungen einer misslungenen Berechnung. */
public class CalculationTest extends TrussTestBase {

	/**
	 * Picks the table by the class of its model, so the bar and bearing tables can be told apart
	 * without relying on their order in the panel.
	 */
	private JTable table(Class<?> model) {
		return find(inspector, JTable.class, t -> model.isInstance(t.getModel()));
	}

	/**
	 * Column 0 holds the name or number and the last column the force; a null kind skips column 1.
	 * The 0.0005 tolerance matches the three decimals of the expected values.
	 */
	private void assertRow(JTable t, int row, Object name, String kind, double force) {
		assertEquals(name, t.getValueAt(row, 0));
		if (kind != null)
			assertEquals(kind, t.getValueAt(row, 1));
		assertEquals(force, (Double) t.getValueAt(row, t.getColumnCount() - 1), 0.0005);
	}

	/**
	 * Maps a truss point through the canvas transform to the pixel it is painted on, rounding to
	 * the nearest pixel.
	 */
	private Color colourAt(BufferedImage img, double x, double y) {
		Point2D p = canvas.getTransform().transform(new Point2D.Double(x, y), null);
		return new Color(img.getRGB((int) Math.round(p.getX()), (int) Math.round(p.getY())));
	}

	@Test
	public void determinateTriangleShowsBarForcesReactionsAndColours() {
		// A at (20,20), B at (20+100,20), C at (70,80), load 50 down at C. Each bearing takes 25.
		// Each sloped bar has length sqrt(50²+60²) ≈ 78.10, so its force is 25·78.10/60 ≈ 32.543
		// in compression. Its horizontal part 32.543·50/78.10 ≈ 20.833 pulls on A–B.
		triangle();
		act("Berechnen!");
		assertTrue(storage.isCalculated());

		JTable bars = table(BarTableModel.class);
		assertEquals(3, bars.getRowCount());
		assertRow(bars, 0, 0, "Zugstab", 20.833);
		assertRow(bars, 1, 1, "Druckstab", -32.543);
		assertRow(bars, 2, 2, "Druckstab", -32.543);
		JTable bearings = table(BearingTableModel.class);
		assertEquals(3, bearings.getRowCount());
		assertRow(bearings, 0, "FAx", null, 0);
		assertRow(bearings, 1, "FAy", null, 25);
		assertRow(bearings, 2, "FBy", null, 25);

		BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		canvas.paint(img.createGraphics());
		// (45,20) lies on the tension bar A–B and (32.5,35) lies a quarter of the way up the
		// compression bar A–C, so each pixel samples one bar colour.
		assertEquals(new Color(0, 200, 0), colourAt(img, 45, 20));
		assertEquals(new Color(0, 0, 250), colourAt(img, 32.5, 35));
	}

	@Test
	public void xForceCoupleIsSolvedByForceMethodAndBecomesABarAgain() {
		// Four joints give 8 equations, but there are 6 bars and 3 reactions, so the square is
		// indeterminate once over. The couple placed on the diagonal at (95,45) is what lets the
		// calculation go through.
		square();
		act("X-Kräftepaar");
		click(95, 45);
		act("Berechnen!");

		// After solving, the couple is gone and its bar is back, so the truss again has 6 bars.
		assertEquals(0, storage.getXForceCouplesArray().size());
		assertEquals(6, storage.getBarsArray().size());
		assertEquals(15.858, barBetween(20, 20, 120, 20).getMagnitude(0), 0.0005);
		assertEquals(-24.142, barBetween(120, 20, 120, 120).getMagnitude(0), 0.0005);
		assertEquals(15.858, barBetween(120, 120, 20, 120).getMagnitude(0), 0.0005);
		assertEquals(15.858, barBetween(20, 120, 20, 20).getMagnitude(0), 0.0005);
		assertEquals(34.142, barBetween(20, 20, 120, 120).getMagnitude(0), 0.0005);
		assertEquals(-22.426, barBetween(120, 20, 20, 120).getMagnitude(0), 0.0005);
		JTable bearings = table(BearingTableModel.class);
		// The load is (40,0) at (120,120). Moments about A give FBy·100 = 40·100, so FBy = 40, FAy
		// = −40 and FAx = −40.
		assertRow(bearings, 0, "FAx", null, -40);
		assertRow(bearings, 1, "FAy", null, -40);
		assertRow(bearings, 2, "FBy", null, 40);
	}

	/** Berechnet, öffnet die Hilfe des Meldungsfensters und gibt deren Text zurück. */
	private String help() throws InterruptedException {
		act("Berechnen!");
		// The message label at first names the static indeterminacy in general. Clicking "Hilfe
		// >>" replaces its text with the specific reason, so the text is read only after the
		// click.
		JDialog d = (JDialog) awaitWindow(w -> w instanceof JDialog && "Nachricht".equals(((JDialog) w).getTitle()));
		JLabel label = find(d, JLabel.class, l -> true);
		assertTrue(label.getText().contains("statisch unbestimmt"));
		button(d, "Hilfe >>").doClick();
		String text = label.getText();
		d.dispose();
		return text;
	}

	@Test
	public void failedCalculationExplainsWhyInTheHelp() throws InterruptedException {
		// With nothing drawn, the reason is the empty truss.
		assertTrue(help().contains("Kein Fachwerk zur Berechnung vorhanden."));

		square();
		assertTrue(help().contains("statisch überbestimmt"));
		// The unchanged square fails as over-determined, and the calculator keeps the solver's
		// rank message. The calculated flag stays off.
		assertEquals("Matrix is rank deficient.", Calculator.getCalculator().getRankDeficiencyOfTheLatestCalculation());
		assertFalse(storage.isCalculated());

		act("Schließen");
		// Two floating bearings and one bar give 3 reactions and 1 bar force against 4 equations,
		// so the truss can move and the help says "verschieblich".
		act("Los");
		click(20, 20);
		act("Los");
		click(120, 20);
		bar(20, 20, 120, 20);
		assertTrue(help().contains("verschieblich"));
	}
}
