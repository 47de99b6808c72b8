/*
 * Draws thin vertical lines every gridXStep and horizontal lines every gridYStep across the
 * bounds, starting each set at the step multiple nearest the minimum edge.
 */
package painting;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class LinesGrid extends GraphicsGrid
{
	@Override
	void paintGrid(Graphics2D g, Rectangle2D bounds)
	{
		// normalise step for grid paintable
		double startX = Math.round(bounds.getMinX() / gridXStep) * gridXStep;
		double startY = Math.round(bounds.getMinY() / gridYStep) * gridYStep;
		int x1 = (int) bounds.getMinX();
		int x2 = (int) bounds.getMaxX();
		int y1 = (int) bounds.getMinY();
		int y2 = (int) bounds.getMaxY();
		g.setStroke(new BasicStroke(0.2f));
		for (double x = startX; x < bounds.getMaxX(); x += gridXStep)
		{
			g.drawLine((int) x, y1, (int) x, y2);
		}
		for (double y = startY; y < bounds.getMaxY(); y += gridYStep)
		{
			g.drawLine(x1, (int) y, x2, (int) y);
		}
	}

}
