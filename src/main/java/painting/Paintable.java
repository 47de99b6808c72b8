package painting;

import java.awt.Graphics;

/**
 * This interface represents any object that can Paint itself. Object, that implements this interface can
 * be paintable on any drawing surface, for example as <b>PaintDeviceImpl</b> is. Implementing
 * <b>Paintable</b> interface is usual in case when it is not necessary to handle all mouse and key events
 * and to use whole JComponent capability. This is specific case of PaintableImpl object, that could be
 * easily drawn on any drawing surface, that itself is drawn on any device.
 *
 */
public interface Paintable
{
	/**
	 * PaintDeviceImpl calls this with g already moved into user coordinates by the device
	 * transform, and with the colour set to black.
	 */
	public void paint(Graphics g);
}
