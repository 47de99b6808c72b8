/*
 * Holds a grid's colours and x/y step sizes; the final paint sets the foreground colour, then
 * calls the subclass paintGrid, which draws using those steps.
 */
package painting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Basis für Grids (Gitter)
 * 
 */
public abstract class GraphicsGrid
{
	abstract void paintGrid(Graphics2D g, Rectangle2D bounds);

	protected Color fgColor = Color.gray, bgColor = Color.white;
	protected double gridXStep, gridYStep;

	public GraphicsGrid()
	{
		// Both steps start at 10 units until a setter changes them.
		gridXStep = gridYStep = 10f;
	}

	public final Color getFgColor()
	{
		return fgColor;
	}

	public final void setFgColor(final Color fgColor)
	{
		this.fgColor = fgColor;
	}

	public final Color getBgColor()
	{
		return bgColor;
	}

	public final void setBgColor(final Color bgColor)
	{
		this.bgColor = bgColor;
	}

	public final double getGridXStep()
	{
		return gridXStep;
	}

	public final void setGridXStep(double gridXStep)
	{
		this.gridXStep = gridXStep;
	}

	public final double getGridYStep()
	{
		return gridYStep;
	}

	public final void setGridYStep(double gridYStep)
	{
		this.gridYStep = gridYStep;
	}

	public final void paint(Graphics2D g, Rectangle2D bounds)
	{
		// Setting the colour first lets paintGrid draw in fgColor without setting it itself.
		g.setColor(fgColor);
		paintGrid(g, bounds);
	}
}
