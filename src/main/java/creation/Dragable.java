/*
 * A Createable that also receives each mouse-drag event while it is being created.
 */
package creation;

public interface Dragable extends Createable {
	void getMouseDrag(CreationEvent mouseEvent);	
}
