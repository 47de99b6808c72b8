package framework;

import java.awt.geom.Point2D;

/** 
 *  This interface is a basic template for every required object for building
 *  a framework on a graphic application. It declares all necessary
 *  methods which should be implemented in each object given.
 *  
 *  @see Bearing
 *  @see Force
 *  @see Bar
 */
@Deprecated
public interface FrameworkElement {
	
	/** Tells the correctness of the (point) attributes of this object. */
	@Deprecated
	public boolean isValid();
	
	/**
	 * Sets the 'index'-th point of this object to the given location.
	 * @param index The point which should be replaced (start at 0).
	 * @param p The new 2d coordinates for the point.
	 * @return Status of the replacement (if it was successful).
	 */
	@Deprecated
	public boolean setPoint( int index, Point2D p );
	
	/**
	 * Returns the 'index'-th point of this object.
	 * @param index The point which should be returned (start at 0).
	 * @return Coordinates of the point.
	 */
	@Deprecated
	public Point2D getPoint( int index );
	
	/**
	 * Returns whether the given point is valid for this object or not.
	 * @param p Point which should be tested.
	 */
	@Deprecated
	public boolean isValidPoint( Point2D p );
	
	/** 
	 * Returns the minimum number of points which need to be set for this object to a valid state.
	 */
	@Deprecated
	public int getMinPointCount();
	
	/**
	 * Returns the maximum number of point which this object can hold.
	 */
	@Deprecated
	public int getMaxPointCount();
	
	/**
	 * Returns the string interpretation for this object.
	 */
	@Override
	@Deprecated
	public String toString();
	
}
