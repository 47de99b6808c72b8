/*
 * Builds one Createable at a time from Swing mouse events on a CreationDevice. A builder first
 * attaches to a device, registering as MouseListener when the device is a Component, and then
 * startCreation sets the target object. Left clicks, and left press/release pairs at least 5 units
 * apart, are mapped into device coordinates by inverting the device transform and passed to the
 * target. When the target reports created(), it is stored in the optional StorageDevice if it is
 * Storable, and creation stops; a right click cancels and resets an unfinished target.
 */
package creation;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import storage.Storable;
import storage.StorageDevice;

public class ObjectBuilder implements MouseListener {
	
	protected CreationDevice device;
	/**
	 * The object under construction; null means no creation is running (see isCreating).
	 */
	protected Createable object;
	protected StorageDevice storage;
	
	/**
	 * Set by mouseEntered and mouseExited, and cleared on each start and stop of a creation.
	 */
	protected boolean onTarget = false;
	/**
	 * The last left press; mouseReleased measures the drag distance from it.
	 */
	protected CreationEvent startEvent;
	
	/**
	 * Numbers each CreationEvent and restarts at 0 on startCreation. Example: a short left click
	 * gives a press event numbered 1 and a click event numbered 2, while the release makes no
	 * event.
	 */
	protected int clickCount = 0;
	
	public ObjectBuilder() {
	}
	
	public ObjectBuilder(CreationDevice device) {
		this();
		attachToDevice(device);
	}
	
	public ObjectBuilder(CreationDevice device, Createable createable) {
		this();
		attachToDevice(device);
		startCreation(createable);
	}
	
	public ObjectBuilder(CreationDevice device, Createable createable, StorageDevice storage) {
		this();
		attachToDevice(device);
		// A null createable leaves the builder attached but idle.
		if(createable != null) startCreation(createable, storage);
	}
	
	/**
	 * Returns false while already attached to any device; call detacheFromDevice first to move to
	 * another one.
	 */
	public boolean attachToDevice(CreationDevice device) {
		if(!isAttached()) {
			this.device = device;
			device.attachBuilder(this);
			if(device instanceof Component) ((Component)device).addMouseListener(this);
			return true;
		}
		else return false;
	}
	
	public void detacheFromDevice() {
		if(isAttached()) {
			CreationDevice oldDevice = device;
			// Clearing device before calling detachBuilder makes a re-entrant call to this method
			// from the device a no-op.
			this.device = null;
			oldDevice.detachBuilder(this);
			if(oldDevice instanceof Component) ((Component)oldDevice).removeMouseListener(this);
		}
	}
	
	public boolean isAttached() {
		if(device != null) return true;
		else return false;
	}
	
	public boolean isAttachedTo(CreationDevice device) {
		return (this.device != null) ? this.device.equals(device) : false;
	}
	
	public CreationDevice getDevice() {
		return device;
	}

	public boolean isCreating() {
		if(object != null) return true;
		else return false;	
	}

	public boolean startCreation(Createable createable) {
		return startCreation(createable, null);
	}
	
	/**
	 * Returns false for null, for an already created object, or when unattached. A running
	 * creation is stopped, and reset if unfinished, before the attachment check, so even a failed
	 * start on an unattached builder ends it.
	 */
	public boolean startCreation(Createable createable, StorageDevice storage) {
		if(createable != null) {
			if(createable.created()) return false;
			else {
				if(object != null) stopCreation();
				if(isAttached()) {
					object = createable;
					this.storage = storage;
					onTarget = false;	// Maus ist noch nicht im Ziel-Bereich
					clickCount = 0;
					return true;
				}
				else return false;
			}
		}
		else return false;
	}

	/**
	 * Returns the previous target, or null. A finished target is returned unchanged and an
	 * unfinished one reset; clickCount is left as is.
	 */
	public Createable stopCreation() {
		if(isCreating() && !object.created()) object.reset();
		Createable c = object;
		object = null;
		storage = null;
		onTarget = false;
		return c;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if(isCreating()) {
			Point2D p = transformEventPoint(e);
			if(SwingUtilities.isLeftMouseButton(e)) {
				object.getMouseClick(new CreationEvent(e, p, ++clickCount));
				if(object.created()) {
					// Storing comes before stopCreation because stopCreation clears storage.
					if(storage != null && object instanceof Storable) ((Storable)object).storeTo(storage);
					stopCreation();
				}
			}
			else if(SwingUtilities.isRightMouseButton(e)) {
				stopCreation();
			}
		}
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point2D p = transformEventPoint(e);
		if(isCreating()) {
			if(SwingUtilities.isLeftMouseButton(e)) {
				startEvent = new CreationEvent(e, p, ++clickCount);
				
			}
			else if(SwingUtilities.isRightMouseButton(e)) {
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		Point2D p = transformEventPoint(e);
		if(isCreating()) {
			if(SwingUtilities.isLeftMouseButton(e)) {
				// The distance is measured in device coordinates: a press at (0,0) and release at
				// (3,4) gives 5 and counts as a move, while (3,3) gives about 4.24 and is left to
				// mouseClicked.
				if(p.distance(startEvent.getPoint()) >= 5) {
					System.out.println("mouse move");
					object.getMouseMove(startEvent, new CreationEvent(e, p, ++clickCount));
					if(object.created()) {
						if(storage != null && object instanceof Storable) ((Storable)object).storeTo(storage);
						stopCreation();
					}
				}
			}
			else if(SwingUtilities.isRightMouseButton(e)) {
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		onTarget = true;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		onTarget = false;
	}

	public boolean isOnTarget() {
		return onTarget;
	}

	/**
	 * Inverts the device transform in place. Any exception, such as a non-invertible transform or
	 * a missing device, is swallowed and the untransformed component point is returned.
	 */
	protected final Point2D transformEventPoint(MouseEvent e) {
		Point2D p = e.getPoint();
		try {
			device.getTransform().inverseTransform(p, p);
		}
		catch(Exception e1) {}
		return p;
	}
	
}
