package creation;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Ein Mausereignis während der Erstellung eines Elements durch den {@link ObjectBuilder}.
 * Der Punkt ist bereits in die Koordinaten der Zeichenfläche umgerechnet.
 */
public class CreationEvent {

	private final MouseEvent mouseEvent;
	private final Point2D point;

	/**
	 * @param clickCount laufende Nummer des Ereignisses innerhalb einer Erstellung; kein Element fragt sie ab.
	 */
	public CreationEvent(MouseEvent mouseEvent, Point2D point, int clickCount) {
		// clickCount is not kept; only the event and the converted point are.
		this.mouseEvent = mouseEvent;
		this.point = point;
	}

	/**
	 * @return Der Punkt des Ereignisses in Koordinaten der Zeichenfläche.
	 */
	public Point2D getPoint() {
		// Returns the stored instance, not a copy; Point2D is mutable, so changing it changes this
		// event's point.
		return point;
	}

	/**
	 * @return Das ursprüngliche Mausereignis (Bildschirmkoordinaten).
	 */
	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}
}
