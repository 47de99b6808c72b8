/*
 * Contract for a drawing surface that keeps registered Paintable objects, supplies a
 * GraphicsHelper and exposes the transform applied before painting.
 */
package painting;

import java.awt.geom.AffineTransform;

public interface PaintDevice
{
	public void repaint();

	public int registerPaintable(Paintable comp);

	public boolean unregisterPaintable(int index);
	
	public boolean unregisterPaintable(Paintable comp);

	public void unregisterAllPaintables();

	public int getPaintableCount();

	public GraphicsHelper getHelper();
	
	public AffineTransform getTransform();
	
	public void setTransform(AffineTransform transform);


}
