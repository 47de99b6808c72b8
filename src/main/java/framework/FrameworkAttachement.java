package framework;

/** 
 *  This interface is a template for every FrameworkElement, which gets
 *  attached to a specific Joint, to receive an individual and unique point.
 */
@Deprecated
public interface FrameworkAttachement extends FrameworkElement {
	
	/** 
	 * This method returns the Joint, which belongs to this object.
	 * @return Joint which is assigned to this object.
	 */
	public Joint getJoint();
	
	/**
	 * Sets and assigns the Joint to this object.
	 * @param j Joint, which assigns to this object.
	 * @return Status if working.
	 */
	public boolean setJoint(Joint j);
	
}
