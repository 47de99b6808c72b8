package painting;

import creation.CreationDevice;
import creation.ObjectBuilder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel with null layout. General Paintables are kept in a list and drawn over the grid and
 * axes. PaintableImpl objects become Swing children and are painted after them, on top.
 */
public class PaintDeviceImpl extends JPanel implements PaintDevice, CreationDevice, MouseListener
{
	static final long serialVersionUID = 0L;

	public enum HAlignment
	{
		LEFT, CENTER, RIGHT
	}

	public enum VAlignment
	{
		TOP, MIDDLE, BOTTOM
	}

	ArrayList<Paintable> paintableObjects = new ArrayList<Paintable>();

	ArrayList<ObjectBuilder> builderObjects = new ArrayList<ObjectBuilder>();

	/**
	 * getGraphics returns null until the panel is displayable, so getHelper builds a fresh helper
	 * on every call.
	 */
	GraphicsHelper helper = new GraphicsHelper((Graphics2D) getGraphics());

	private Point originMargin = new Point(0, 0);

	private HAlignment originHAlignment = HAlignment.LEFT;

	private VAlignment originVAlignment = VAlignment.TOP;

	private double scaleFactor = 1;

	private int mirrorX = 1;

	private int mirrorY = 1;

	private AffineTransform affineTransform = new AffineTransform();

	private GraphicsGrid grid;

	private GraphicsAxes axes;

	private PaintableImpl focusedComp = null;

	public PaintDeviceImpl()
	{
		super();
		grid = new DotsGrid();
		axes = new GraphicsAxes();
		attachBuilder(new ObjectBuilder(this));
		setLayout(null);
	}

	public PaintableImpl getFocusedPaintableImpl()
	{
		return focusedComp;
	}

	public GraphicsGrid getGrid()
	{
		return grid;
	}

	public void setGrid(GraphicsGrid grid)
	{
		this.grid = grid;
	}

	public GraphicsAxes getAxes()
	{
		return axes;
	}

	public void setAxes(GraphicsAxes axes)
	{
		this.axes = axes;
	}

	public Point getOriginMargin()
	{
		return originMargin;
	}

	public void setOriginMargin(Point originMargin)
	{
		this.originMargin = originMargin;
		// Clearing the cached transform makes getTransform rebuild it from the current origin,
		// scale and mirror settings.
		affineTransform = null;
	}

	public HAlignment getOriginHAlignment()
	{
		return originHAlignment;
	}

	public void setOriginHAlignment(HAlignment originHAlignment)
	{
		this.originHAlignment = originHAlignment;
		affineTransform = null;
	}

	public VAlignment getOriginVAlignment()
	{
		return originVAlignment;
	}

	public void setOriginVAlignment(VAlignment originVAlignment)
	{
		this.originVAlignment = originVAlignment;
		affineTransform = null;
	}

	public boolean isMirrorX()
	{
		return (mirrorX == -1) ? true : false;
	}

	public void setMirrorX(boolean status)
	{
		this.mirrorX = status ? -1 : 1;
		affineTransform = null;
	}

	public boolean isMirrorY()
	{
		return (mirrorY == -1) ? true : false;
	}

	public void setMirrorY(boolean status)
	{
		this.mirrorY = status ? -1 : 1;
		affineTransform = null;
	}

	public double getScaleFactor()
	{
		return scaleFactor;
	}

	public void setScaleFactor(double scaleFactor)
	{
		this.scaleFactor = scaleFactor;
		affineTransform = null;
	}
	
	@Override
	public AffineTransform getTransform() {
		if (affineTransform != null) {
			return affineTransform;
		}
		// create new AffineTransform
		AffineTransform Tx = new AffineTransform();
		int dx = 0;
		int dy = 0;
		double sx = 1;
		double sy = 1;

		switch (originHAlignment) {
		case LEFT:
			dx = originMargin.x;
			break;
		case CENTER:
			dx = (getWidth() / 2) + originMargin.x;
			break;
		case RIGHT:
			dx = getWidth() - originMargin.x;
			break;
		default:
			break;
		}

		switch (originVAlignment) {
		case TOP:
			dy = originMargin.y;
			break;
		case MIDDLE:
			dy = (getHeight() / 2) + originMargin.y;
			break;
		case BOTTOM:
			dy = getHeight() - originMargin.y;
			break;
		default:
			break;
		}
		// setting scale factors for the X and Y axis
		sx = getScaleFactor();
		sy = getScaleFactor();

		// The translation comes before the scale, so the margins stay in pixels whatever the
		// scale, and mirroring flips about the shifted origin. For example, CENTER with width 800
		// and margin 10 gives dx = 410; RIGHT with the same margin gives 790.
		Tx.translate(dx, dy);
		Tx.scale(sx * mirrorX, sy * mirrorY);
		return Tx;
	}
	
	@Override
	public void setTransform(AffineTransform transform) {
		
	}
	

	@Override
	public void paint(Graphics graphics)
	{
		Graphics2D g = (Graphics2D) graphics;
		GraphicsHelper gh = new GraphicsHelper(g);
		gh.setAntialiasing(true);
		// default background
		g.setBackground(Color.white);
		// The panel is cleared in device space, before the user transform is applied.
		g.clearRect(0, 0, getWidth(), getHeight());
		// apply all transformations at one step
		AffineTransform at = getTransform();
		g.transform(at);
		// create invisible rectangle aligned to mirrored view of coordinate system
		// needed in order to set grid area
		try
		{
			Point p1 = new Point(0, 0);
			Point p2 = new Point(getWidth(), getHeight());
			// The inverse maps the panel corners into user coordinates, so the grid covers exactly
			// the visible area. setFrameFromDiagonal orders the corners when mirroring swaps them.
			// Any exception, including a non-invertible transform at scale 0, skips the grid and
			// axes but painting continues.
			AffineTransform ta = at.createInverse();
			ta.transform(p1, p1);
			ta.transform(p2, p2);
			Rectangle2D rect = new Rectangle();
			rect.setFrameFromDiagonal(p1, p2);
			grid.paint(g, rect);
			// print axes
			axes.paint(g);
		} catch (Exception e)
		{
		}
		;
		g.setColor(Color.black);
		// call all registered Components
		for (Paintable p : paintableObjects)
		{
			p.paint(g);
		}
		// call all Components
		paintComponents(g);
	}

	/**
	 * Returns count of all paintable objects.
	 * 
	 * @return Count of paintable objects.
	 */
	public int getPaintableCount()
	{
		return paintableObjects.size();
	}

	public int getPaintableImplCount()
	{
		return getComponentCount();
	}

	/**
	 * Adds interface Paintable to drawing device. If Paintable is instance of
	 * PaintableImpl then it will be registered as component. Otherwise it will be treated as general
	 * object that implements Paintable interface and will be drawn over swing components.
	 * 
	 * If parameter is PaintableImpl instance, this method will register it as subcomponent of this
	 * PaintDevice. To unlink PaintableImpl use {@link #unregisterPaintableImpl(PaintableImpl)}.
	 * 
	 * @param paintable
	 *            Paintable object that will be added to drawing device.
	 * @return In case of general Paintable it will return index of object. In case of PaintableImpl it
	 *         will return z-order of registered object
	 */
	public int registerPaintable(Paintable paintable)
	{
		// check if object has specific implementation
		if (paintable instanceof PaintableImpl)
			return registerPaintableImpl((PaintableImpl) paintable);
		// else register general Paintable
		if (!paintableObjects.contains(paintable))
		{
			paintableObjects.add(paintable);
			repaint();
			// Entries are compared with equals. A repeat registration returns -1 and does not
			// repaint.
			return paintableObjects.indexOf(paintable);
		} else
			return -1;
	}

	/**
	 * Registers PaintableImpl as subcomponent of this PaintDevice and returns its z-order.
	 * 
	 * @param p
	 *            <b>PaintableImpl</b> object to be registered
	 * @return Z-order of added object
	 */
	public int registerPaintableImpl(PaintableImpl p)
	{
		add(p);
		return getComponentZOrder(p);
	}

	/**
	 * Removes all paintable objects from drawing device. This method removes both <b>Paintable</b>
	 * objects and <b>PaintableImpl</b> subcomponents.
	 */
	public void unregisterAllPaintables()
	{
		paintableObjects.clear();
		removeAll();
		repaint();
	}

	/**
	 * Removes <b>Paintable</b> object from drawing device.
	 * 
	 * @param index
	 *            This method removes <b>Paintable</b> object at specified index.
	 * @return Returns true if removal succeed or false otherwise.
	 */
	public boolean unregisterPaintable(int index)
	{
		// This index refers only to the general Paintable list, not to child components.
		if (index < 0 || index >= getPaintableCount())
			return false;
		else
		{
			paintableObjects.remove(index);
			repaint();
			return true;
		}
	}

	public boolean unregisterPaintableImpl(int index)
	{
		if (index < 0 || index >= getComponentCount())
			return false;
		else
		{
			remove(index);
			repaint();
			return true;
		}
	}

	public boolean unregisterPaintable(Paintable p)
	{
		// Repaints even when nothing was removed.
		boolean b = paintableObjects.remove(p);
		repaint();
		return b;
	}

	public boolean unregisterPaintableImpl(PaintableImpl p)
	{
		// if this object is parent of paintable
		if (this.equals(p.getParent()))
		{
			remove(p);
			repaint();
			return true;
		} else
		{
			return false;
		}

	}

	@Override
	public GraphicsHelper getHelper()
	{
		// the panel has a graphics context only once it is displayable
		helper = new GraphicsHelper((Graphics2D) getGraphics());
		return helper;
	}

	@Override
	public int attachBuilder(ObjectBuilder builder)
	{
		// Calling this twice with the same builder keeps one entry and returns the same index.
		if (!builderObjects.contains(builder))
		{
			builderObjects.add(builder);
		}
		if (!builder.isAttachedTo(this))
			builder.attachToDevice(this);
		return builderObjects.indexOf(builder);
	}

	@Override
	public ObjectBuilder detachBuilder(int index)
	{
		if (index >= 0 && index < builderObjects.size())
		{
			ObjectBuilder o = builderObjects.remove(index);
			o.detacheFromDevice();
			return o;
		}
		return null;
	}

	@Override
	public void detachBuilder(ObjectBuilder builder)
	{
		builderObjects.remove(builder);
		builder.detacheFromDevice();
	}

	@Override
	public ObjectBuilder getBuilder(int index)
	{
		if (index >= 0 && index < builderObjects.size())
		{
			return builderObjects.get(index);
		}
		return null;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		int maxUnitIncrement = 10;
		if (orientation == SwingConstants.HORIZONTAL)
		{
			// A block scroll keeps 10 pixels of the previous view visible.
			return visibleRect.width - maxUnitIncrement;
		} else
		{
			return visibleRect.height - maxUnitIncrement;
		}
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{

		int maxUnitIncrement = 5;
		int currentPosition = 0;
		if (orientation == SwingConstants.HORIZONTAL)
		{
			currentPosition = visibleRect.x;
		} else
		{
			currentPosition = visibleRect.y;
		}
		if (direction < 0)
		{
			// Scrolling back snaps to the previous multiple of 5. For example, position 12 gives
			// 2, and position 10 gives a full 5. Scrolling forward from 12 gives 3.
			int newPosition = currentPosition - (currentPosition / maxUnitIncrement) * maxUnitIncrement;
			return (newPosition == 0) ? maxUnitIncrement : newPosition;
		} else
		{
			return ((currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement - currentPosition;
		}
	}

	@Override
	public Dimension getMaximumSize()
	{
		return super.getMaximumSize();
	}

	@Override
	public Dimension getMinimumSize()
	{
		return super.getMinimumSize();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// A fixed size, so scrolling always covers a 1500 x 900 area whatever the contents.
		return new Dimension(1500, 900);
	}
}
