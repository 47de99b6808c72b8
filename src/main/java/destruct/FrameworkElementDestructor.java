/*
 * Deletes one framework element per left click from the shared Storage and then reports itself
 * created, so the builder ends the operation. Candidates are tried in a fixed order: bearing
 * within 3, force within 1.5, joint within 3, bar within 1.5, X-force couple within 1.5; only the
 * first hit is removed. Joints whose isFree() is true after removing a bearing or bar are removed
 * as well.
 */
package destruct;

import creation.Createable;
import creation.CreationEvent;

import framework.Bar;
import framework.Bearing;
import framework.Storage;
import framework.XForceCouple;

import java.awt.geom.Point2D;

public class FrameworkElementDestructor implements Createable {


	/**
	 * True once a deletion happened; created() reports it and reset() or startDestructor() clears
	 * it.
	 */
	private boolean destructed = false;
	
	public void stopDestructor() {
		destructed = true;
	}
	
	public void startDestructor() {
		destructed = false;
	}
	
	public boolean created() {
		return destructed;
		
	}

	/**
	 * Drags delete nothing; only clicks act.
	 */
	public void getMouseMove(CreationEvent startEvent, CreationEvent endEvent) {
		
	}

	/**
	 * A click that hits nothing leaves destructed false, so the builder keeps the tool active for
	 * the next click.
	 */
	public void getMouseClick(CreationEvent event) {
		Point2D mouse = event.getPoint();		
		if (!destructed) {
			Bearing bearing;
			if ((bearing = Storage.getStorage().getNearestBearing(mouse, 3.)) != null) {
				System.out.println("Auflager");
				Storage.getStorage().removeBearing(bearing);
				// The joint is checked after the bearing is removed, so that bearing no longer
				// counts toward it.
				if (bearing.getJoint().isFree()) {
					Storage.getStorage().removeJoint(bearing.getJoint());
				}
				this.destructed = true;
				return;
			}				
			else if (Storage.getStorage().getNearestForce(mouse, 1.5) != null) {
				System.out.println("Kraft");
				Storage.getStorage().removeForce(Storage.getStorage().getNearestForce(mouse, 1.5));
				this.destructed = true;
				return;
			}
			else if (Storage.getStorage().getNearestJoint(mouse, 3) != null) {
				System.out.println("Knoten");
				Storage.getStorage().removeJoint(Storage.getStorage().getNearestJoint(mouse, 3));
				this.destructed = true;
				return;
			}
			else {
				Bar bar;
				// Bars are tried only when no bearing, force or joint lies near the click.
				if ((bar = Storage.getStorage().getNearestBar(mouse, 1.5)) != null) {
					System.out.println("Stab");
					Storage.getStorage().removeBar(bar);
					// Both end joints are checked after the bar is gone and are removed when
					// isFree() is true.
					if (bar.getStartJoint().isFree()) {
						Storage.getStorage().removeJoint(bar.getStartJoint());
					}
					if (bar.getEndJoint().isFree()) {
						Storage.getStorage().removeJoint(bar.getEndJoint());
					}
						
					this.destructed = true;
					return;
				}
				else {
					XForceCouple xfc;
					if ((xfc = Storage.getStorage().getNearestXForceCouple(mouse, 1.5)) != null) {
						System.out.println("X-Kr"+((char)228)+"ftepaar");
						Storage.getStorage().removeXForceCouple(xfc);
						this.destructed = true;
						return;
					}
				}
			}			
		}


	}

	public void reset() {
		destructed = false;
		
	}

}
