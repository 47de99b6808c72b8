/*
 * Declares the surface that builders attach to, listed by index, and that supplies the transform
 * used to map mouse points.
 */
package creation;

import java.awt.geom.AffineTransform;

public interface CreationDevice {

	ObjectBuilder getBuilder(int index);
	int attachBuilder(ObjectBuilder builder);
	ObjectBuilder detachBuilder(int index);
	void detachBuilder(ObjectBuilder builder);
	
	AffineTransform getTransform();

}
