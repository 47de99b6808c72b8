package framework;

import library.Vector;

/** 
 *  This interface is a template for every FrameworkElement, which applies
 *  to forces. It declares all necessary methods for each object who needs
 *  to overwrite this specific interface.
 */
public interface FrameworkForce {

	/**
	 * Returns the Joint, assigned to this object.
	 * Specified by subclass
	 * @return Joint which is assigned to this object. Returns null if none.
	 */
	public Joint getJoint();
	/**
	 * Assigns the Joint to this object.
	 * @param j Joint which will be assigned to this object.
	 * @return Status if working.
	 * @see FrameworkAttachement#setJoint(Joint)
	 */
	public boolean setJoint(Joint j);

	/**
	 * Returns an individual ID for this force.
	 * @see Storage#indexOf(Object)
	 * @return ID of this force.
	 */
	@Deprecated
	public int getID();

	/**
	 * Force is constant or variable (e.g. Bearing inits)
	 * @return the constant/variable state
	 */
	public boolean isVariable();

	/**
	 * Returns the number of force components this force represents.
	 * Maximum return value is class specific
	 * @return the number of force components this force represents.
	 */
	public int getForceCount();

	/**
	 * get Directional Vector of the force
	 * @return a direction vector
	 */
	@Deprecated
	public Vector getDirection();
	/**
	 * get Directional Vector of one component (0 - i)
	 * @return a direction vector
	 * @see Force
	 */
	public Vector getDirection(int index);

	/**
	 * get magnitude in N (arbitrary unit)
	 * @param index index of component, 0 as default index
	 * @return magnitude of component
	 */
	public double getMagnitude(int index);

	/**
	 * set magnitude as given
	 * @param index index of component, 0 as default index
	 * @param magnitude magnitude of force, in N (arbitrary unit)
	 */
	public void setMagnitude(int index, double magnitude);
}
