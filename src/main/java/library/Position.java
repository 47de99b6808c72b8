package library;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Mutable point with an angle in radians; the mutating methods return this for chaining.
 */
public class Position
{

	public static Position Origin()
	{
		// A new instance on each call, so callers may change it freely.
		return new Position(0, 0, 0);
	}

	public Position(Position pos)
	{
		// Copies the values; the new Position is independent of pos.
		initialize(pos.getX(), pos.getY(), pos.getAngle());
	}

	public Position(double x, double y, double angle)
	{
		initialize(x, y, angle);
	}
	
	public Position(Point2D p, double angle)
	{
		initialize(p.getX(), p.getY(), angle);
	}

	public Position(double x, double y)
	{
		initialize(x, y, 0f);
	}
	
	public Position(Point2D p)
	{
		initialize(p.getX(), p.getY(), 0f);
	}
	
	public Position(Point p)
	{
		initialize(p.x, p.y, 0f);
	}
	
	public Position(Point p, double angle)
	{
		initialize(p.x, p.y, angle);
	}

	/**
	 * Public fields: writing angle directly skips the normalization that setAngle applies.
	 */
	public double x, y, angle;

	private void initialize(double x, double y, double angle)
	{
		setX(x);
		setY(y);
		setAngle(angle);
	}

	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	/**
	 * Gibt den Winkel in Radians zurück. Normalisiert von -pi bis pi
	 * @return
	 */
	public double getAngle()
	{
		return angle;
	}

	/**
	 * Setzt den Winkel in Radians
	 * @param angle
	 */
	public void setAngle(double angle)
	{
		// Stores the angle normalized to (-π, π], e.g. 3π/2 is kept as -π/2.
		this.angle = Library.moduloRadiant(angle);
	}

	/**
	 * Changes this object in place and leaves the angle unchanged.
	 */
	public Position invert()
	{
		this.x = -x;
		this.y = -y;
		return this;
	}

	public Position rotate(double theta)
	{
		// Adds theta and renormalizes, so repeated rotations stay within (-π, π].
		setAngle(angle + theta);
		return this;
	}

	public Position move(double tx, double ty)
	{
		x += tx;
		y += ty;
		return this;
	}
	
	public Position move(Position p)
	{
		return move(p.x,p.y);
	}

	/**
	 * Moves in the frame rotated by the current angle: with angle π/2, moveAlong(1, 0) adds 1 to
	 * y.
	 */
	public Position moveAlong(double tx, double ty)
	{
		x += tx * Math.cos(getAngle()) - ty * Math.sin(getAngle());
		y += tx * Math.sin(getAngle()) + ty * Math.cos(getAngle());
		return this;
	}

	/**
	 * Berechnet den Abstand in Pixeln zu einer anderen Position
	 * 
	 * @param pos
	 * @return
	 */
	public double distanceTo(Position pos)
	{
		double x = pos.x - this.x, y = pos.y - this.y;
		return Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Berechnet den Abstand in Pixeln zu einer anderen Position
	 * 
	 * @param pos
	 * @return
	 */
	public double distanceTo(Point2D pos)
	{
		double x = pos.getX() - this.x, y = pos.getY() - this.y;
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Berechnet den Abstand in Pixeln zu einem Punkt
	 * 
	 * @param x
	 * @param y
	 * @return double
	 */
	public double distanceTo(double x, double y)
	{
		double sx = x - this.x, sy = y - this.y;
		return Math.sqrt(sx * sx + sy * sy);
	}
	
	/**
	 * Berechnet den Winkel der Richtung zu einer anderen Position
	 * 
	 * @param pos
	 * @return double
	 */
	public double angleTo(Position pos)
	{
		double x = pos.x - this.x, y = pos.y - this.y;
		// Result comes straight from atan2 and is not passed through moduloRadiant.
		return Math.atan2(y, x);
	}
	
	/**
	 * Berechnet den Winkel der Richtung zu einer anderen Position
	 * 
	 * @param pos
	 * @return double
	 */
	public double angleTo(Point2D pos)
	{
		double x = pos.getX() - this.x, y = pos.getY() - this.y;
		return Math.atan2(y, x);
	}

	/**
	 * Berechnet den Winkel der Richtung zu einem Punkt
	 * 
	 * @param x
	 * @param y
	 * @return double
	 */
	public double angleTo(double x, double y)
	{
		double sx = x - this.x, sy = y - this.y;
		return Math.atan2(sy, sx);
	}

	@Override
	public String toString()
	{
		// Angle is shown in degrees, coordinates as stored.
		return "(" + x + "/" + y + ") " + Math.toDegrees(angle);
	}

}
