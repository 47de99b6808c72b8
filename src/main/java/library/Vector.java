package library;

import javax.vecmath.Vector2d;

public class Vector extends Vector2d {
	public Vector(double x, double y)
	{
		super(x,y);
	}
	public double angle() {
		// computes angle between 2D vector and (1,0) in plane:
		return Math.atan2(y, x);
	}
	/**
	 * Normalizes this vector in place and returns it, not a copy.
	 */
	public Vector getNormalized() {
		super.normalize();
		return this;
	}
}
