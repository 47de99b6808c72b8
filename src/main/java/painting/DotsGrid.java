/*
 * Fills a 1-pixel dot at every grid step inside the given bounds.
 */
package painting;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Grid mit Punkten
 * 
 */
public class DotsGrid extends GraphicsGrid
{
	@Override
	public void paintGrid(Graphics2D g, Rectangle2D bounds)
	{
		double x, y, xStart, yStart;

		// The start snaps to the nearest step multiple: minX 23 with step 10 gives round(2.3)*10 =
		// 20.
		xStart = Math.round(bounds.getMinX() / gridXStep) * gridXStep;
		yStart = Math.round(bounds.getMinY() / gridYStep) * gridYStep;

		for (x = xStart; x < bounds.getMaxX(); x += gridXStep)
			for (y = yStart; y < bounds.getMaxY(); y += gridYStep)
				g.fill(new Ellipse2D.Double(x - 0.5, y - 0.5, 1, 1));
	}
}
