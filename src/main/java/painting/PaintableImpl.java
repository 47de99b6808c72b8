package painting;

import javax.swing.JComponent;

/**
 * Ein {@link Paintable} mit den vollen Fähigkeiten einer JComponent. {@link PaintDeviceImpl}
 * fügt es als Unterkomponente ein.
 */
public class PaintableImpl extends JComponent implements Paintable {
	/**
	 * JComponent is Serializable; the fixed value keeps the stream identifier stable.
	 */
	static final long serialVersionUID = 0L;
}
