package frontend;

import framework.Bar;
import framework.Joint;
import framework.Storage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;

import painting.PaintDeviceImpl;

/**
 * Baut das Hauptfenster-Panel wie das Programm auf und bedient es wie ein Benutzer:
 * Aktionen des InspectorPanels, Mausereignisse auf der Zeichenfläche in Fachwerk-Koordinaten.
 */
public abstract class TrussTestBase {

	protected PaintDeviceImpl canvas;
	protected InspectorPanel inspector;
	protected Storage storage;

	@Before
	public void buildPanel() {
		MainPanel panel = new MainPanel();
		storage = Storage.getStorage();
		canvas = (PaintDeviceImpl) storage.getPaintDevice();
		// The canvas sits in no shown window, so nothing lays it out; a size is needed for its
		// transform and for painting it into an image.
		canvas.setSize(canvas.getPreferredSize());
		inspector = find(panel, InspectorPanel.class, c -> true);
		// Storage is shared across tests, so it is reset to the same defaults before each one.
		storage.reset();
		storage.setCalculated(false);
		storage.setStandardEmodulus(210);
		storage.setStandardArea(1);
		storage.showBarsProperties(true);
		Settings.getSettings().putString("fileName", null);
	}

	@After
	public void closeWindows() {
		// Disposes windows a test left open so later window searches do not find them.
		for (Window w : Window.getWindows())
			if (w.isVisible())
				w.dispose();
	}

	/** Löst die Aktion des Inspectors mit dem gegebenen Namen aus. */
	protected void act(String name) {
		AbstractButton button = find(inspector, AbstractButton.class,
				b -> b.getAction() != null && name.equals(b.getAction().getValue(Action.NAME)));
		// Called directly with a null event, so every action used here must accept null.
		button.getAction().actionPerformed(null);
	}

	protected void mouse(int id, double x, double y, int button) {
		Point2D p = canvas.getTransform().transform(new Point2D.Double(x, y), null);
		// Only button 1 gets its own mask; every other button gets the button 3 mask.
		int mask = (button == MouseEvent.BUTTON1) ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mask,
				(int) Math.round(p.getX()), (int) Math.round(p.getY()), 1, false, button));
	}

	protected void click(double x, double y) {
		click(x, y, MouseEvent.BUTTON1);
	}

	/**
	 * Press, release and click, in the order AWT delivers them.
	 */
	protected void click(double x, double y, int button) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, button);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, button);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, button);
	}

	protected void drag(double x1, double y1, double x2, double y2) {
		double d = Math.hypot(x2 - x1, y2 - y1);
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1);
		// The first drag step lies one unit from the start along the line. Start and end must
		// differ, or d is 0 and that point is NaN.
		mouse(MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) / d, y1 + (y2 - y1) / d, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1);
	}

	/** Zeichnet einen Stab von Gelenk zu Gelenk (bzw. freiem Raster). */
	protected void bar(double x1, double y1, double x2, double y2) {
		act("Stab");
		click(x1, y1);
		click(x2, y2);
	}

	/** Festlager A (20,20), Loslager B (120,20) und der Stab A–B. */
	protected void bearingsAndBottomBar() {
		act("Fest");
		click(20, 20);
		act("Los");
		click(120, 20);
		bar(20, 20, 120, 20);
	}

	/** Dreieck der bekannten Ergebnisse: A fest, B los, C oben, Kraft (0,-50) an C. */
	protected void triangle() {
		bearingsAndBottomBar();
		bar(20, 20, 70, 80);
		bar(70, 80, 120, 20);
		act("Kraft");
		drag(70, 80, 70, 130);
	}

	/** Quadrat der bekannten Ergebnisse mit beiden Diagonalen, Kraft (40,0) an C. */
	protected void square() {
		bearingsAndBottomBar();
		bar(120, 20, 120, 120);
		bar(120, 120, 20, 120);
		bar(20, 120, 20, 20);
		bar(20, 20, 120, 120);
		bar(120, 20, 20, 120);
		act("Kraft");
		drag(120, 120, 80, 120);
	}

	/** Gibt zurück, was die Aktion auf die Konsole schreibt. */
	protected static String console(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	protected Joint joint(double x, double y) {
		// Returns null when no joint lies within 0.5 units.
		return storage.getNearestJoint(new Point2D.Double(x, y), 0.5);
	}

	protected Bar barBetween(double x1, double y1, double x2, double y2) {
		// Both joints must exist, or this throws; the object joining them must be a Bar.
		return (Bar) joint(x1, y1).getObjectAtConnection(joint(x2, y2));
	}

	@SuppressWarnings("unchecked")
	protected static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test((T) c))
				return (T) c;
			if (c instanceof Container) {
				T t = find((Container) c, type, test);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Wartet auf ein sichtbares Fenster, das die Bedingung erfüllt. */
	protected static Window awaitWindow(Predicate<Window> test) throws InterruptedException {
		// Polls 100 times at 50 ms, so it gives up after about five seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isVisible() && test.test(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("Fenster nicht gefunden");
	}

	protected static JFrame frame(String title) throws InterruptedException {
		return (JFrame) awaitWindow(w -> w instanceof JFrame && title.equals(((JFrame) w).getTitle()));
	}

	/** Füllt die zwei Eingabefelder (E-Modul, Querschnitt) eines Fensters. */
	protected static void fill(Container w, String emodulus, String area) {
		// The first text field in component order takes the E-modulus, the next other one the
		// area.
		JTextField first = find(w, JTextField.class, f -> true);
		first.setText(emodulus);
		find(w, JTextField.class, f -> f != first).setText(area);
	}

	protected static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/**
	 * Führt die Aktion in einem eigenen Thread aus, liest die modale Meldung (JOptionPane),
	 * schließt sie und gibt ihren Text zurück.
	 */
	protected static String message(Runnable action) throws InterruptedException {
		Thread t = new Thread(action);
		t.start();
		JDialog dialog = (JDialog) awaitWindow(w -> w instanceof JDialog && find((JDialog) w, JOptionPane.class, p -> true) != null);
		// The message is read before the dialog is disposed.
		String text = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
		dialog.dispose();
		t.join(5000);
		return text;
	}
}
