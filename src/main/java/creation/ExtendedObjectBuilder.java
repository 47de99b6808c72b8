/*
 * Extends ObjectBuilder so that mouse drags are also passed on to the object under construction
 * when it implements Dragable. Attaching to a device that is an AWT Component registers the
 * builder as both mouse and motion listener. Detaching removes the motion listener and then lets
 * the base class remove the mouse listener and unregister from the device.
 */
package creation;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import storage.StorageDevice;

public class ExtendedObjectBuilder extends ObjectBuilder implements MouseMotionListener {
	
	public ExtendedObjectBuilder() {
		super();
	}
	
	public ExtendedObjectBuilder(CreationDevice device) {
		super(device);
	}
	
	public ExtendedObjectBuilder(CreationDevice device, Createable createable) {
		super(device, createable);
	}
	
	public ExtendedObjectBuilder(CreationDevice device, Createable createable, StorageDevice storage) {
		super(device, createable, storage);
	}
	
	/**
	 * ObjectBuilder's constructors call attachToDevice, so by Java dispatch this override runs for
	 * them too and the motion listener is registered from construction on.
	 */
	@Override
	public boolean attachToDevice(CreationDevice device) {
		if(!isAttached()) {
			this.device = device;
			device.attachBuilder(this);
			if(device instanceof Component) {
				((Component)device).addMouseListener(this);
				((Component)device).addMouseMotionListener(this);
			}
			return true;
		}
		else return false;
	}

	@Override
	public void detacheFromDevice() {
		// Must run before super.detacheFromDevice(), which sets device to null; after that the
		// Component could no longer be reached.
		if(device instanceof Component) ((Component)device).removeMouseMotionListener(this);
		super.detacheFromDevice();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Each forwarded drag also increments the shared clickCount, so later press, click and
		// release events carry higher numbers.
		if(isCreating() && object instanceof Dragable) {
			Point2D p = transformEventPoint(e);
			CreationEvent event = new CreationEvent(e, p, ++clickCount);
			((Dragable)object).getMouseDrag(event);
		}
	}

	/**
	 * Movement without a pressed button is ignored.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
	}

}
