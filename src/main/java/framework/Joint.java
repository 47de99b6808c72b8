package framework;

import creation.Createable;
import creation.CreationEvent;

import graph.AdjacencyNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Locale;

import library.Position;

import painting.GraphicsHelper;
import painting.Paintable;

import xmlparser.DOMWriteable;

/**
 * A framework node holding a position plus the bearings and external forces acting on it; bars
 * link joints through connectNode(node, bar).
 */
public class Joint extends AdjacencyNode implements Paintable, Createable, DOMWriteable {
	/** The external forces of this joint, represented as an ArrayList */
	private ArrayList<FrameworkForce> externalForces;
	/** The bearings of this joint, represented as an ArrayList */
	private ArrayList<FrameworkForce> bearings;
	/** Position of this joint, represented as a two-dimensional point */
	private Point2D pos;

	/**
	 * This method represents an empty constructor. It calls the reset() method.
	 */
	public Joint() { reset(); }
	/**
	 * This constructor calls the empty constructor and sets the given point
	 * p to this object.
	 * @param p The point to add to this joint.
	 */
	public Joint(Point2D p) {
		this();
		this.setPoint(p);
	}

	public Point2D getPoint() {
		return pos;
	}
	/** 
	 * This method sets a point to this joint and returns the
	 * status of the operation.
	 *
	 * @param p The point to add to this joint.
	 * @return Status of the point setting.
	 */
	public boolean setPoint(Point2D p) {
		// A null point is rejected and the old position is kept; created() depends on pos being
		// non-null.
		if(p != null) {
			this.pos = p;
			return true;
		} else { return false; }
	}

	public String toString() {
		String tmp = "Joint";
		tmp += " ID: " + this.getIndex();
		tmp += " Pos: " + this.pos.getX() + "/" + this.pos.getY();
		return tmp;
	}

	public void paint(Graphics g) {
		GraphicsHelper gh = new GraphicsHelper(g);
		int radius = 2;

		((Graphics2D)g).setStroke( new BasicStroke(1f) );
		gh.drawDisc(new Position( pos ), radius, Color.white, Color.black );
	}

	/**
	 * This method requires the connectNode(AdjacencyNode, Object),
	 * used from the Bar class. Therefore this local class is only
	 * a dummy-method.
	 * @see Bar
	 * @param node The node, which need to be connected.
	 */
	@Override
	public boolean connectNode(AdjacencyNode node) {
		// Bare node connections are refused; joints link only through connectNode(node, bar).
		return false;
	}

	@Override
	public boolean connectNode(AdjacencyNode node, Object o) {
		// Only joint-to-joint links carrying a Bar are passed on; anything else returns false.
		if( (node instanceof Joint) && (o instanceof Bar) ) {
			Joint j = (Joint) node;
			Bar b = (Bar) o;
			return super.connectNode(j, b);
		}
		return false;
	}

	/**
	 * This method assigns the given object to this joint. Bearings are
	 * stored as bearings, every other FrameworkForce as an external force.
	 * Objects which are already assigned or are no FrameworkForce are ignored.
	 */
	@Override
	public void addAssignment(Object o) {
		if(o instanceof FrameworkForce) {
			// The Bearing check must come first, since a Bearing is also a FrameworkForce and
			// would otherwise land in externalForces. contains() keeps each object at most once
			// per list, so repeated setJoint calls do not duplicate it.
			if(o instanceof Bearing) {
				if(!(this.bearings.contains(o))) { this.bearings.add((FrameworkForce)o); }

			} else {
				if(!(this.externalForces.contains(o))) { this.externalForces.add((FrameworkForce)o); }
			}
		}
	}

	/**
	 * Adds given external force to joint, if not already assigned
	 * @param extForce new force
	 * @see addAssignment
	 */
	public void addExternalForce(FrameworkForce extForce) {
		this.addAssignment(extForce);
	}

	/**
	 * Adds given bearing to joint, if not already assigned
	 * @param bearing new force reference
	 * @see addAssignment
	 */
	public void addBearing(FrameworkForce bearing) {
		this.addAssignment(bearing);
	}

	/**
	 * Returns the status of possession of external forces and reactive forces at all.
	 * @return boolean returns true if object holds forces in collection.
	 */
	@Override
	public boolean hasAssignment() {
		if( this.externalForces.size() > 0 || this.bearings.size() > 0 ) {
			return true;
		}
		return false;
	}
	/**
	 * Not supported, always returns null.
	 * @see removeAssignment(FrameworkForce)
	 */
	@Override
	public Object removeAssignment() {
		return null;
	}
	public boolean removeAssignment(FrameworkForce f) {
		// External forces are searched first; an object found in neither list returns false.
		if( this.externalForces.contains(f) ) {
			return this.externalForces.remove(f);
		} else if(this.bearings.contains(f)) {
			return this.bearings.remove(f);
		}
		return false;
	}

	/**
	 * Removes the external force with the given index from this Joint.
	 * @param index The index of the external force, which should be removed.
	 * @return Removed external force. Null otherwise.
	 */
	public FrameworkForce removeExternalForce(int index) {
		if(index >= 0 && index < this.externalForces.size()) {
			return this.externalForces.remove(index);
		}
		return null;
	}
	public FrameworkForce removeBearing(int index) {
		if(index >= 0 && index < this.bearings.size()) {
			return this.bearings.remove(index);
		}
		return null;
	}

	/**
	 * Returns the number of all assignments (external forces + bearings).
	 * @return Number of all assignments.
	 */
	public int countAssignments() {
		return this.externalForces.size() + this.bearings.size();
	}
	/**
	 * Returns the number of external forces.
	 * @return Number of external forces.
	 */
	public int countExternalForces() {
		return this.externalForces.size();
	}
	/**
	 * Returns the number of bearing forces.
	 * @return Number of bearing forces.
	 */
	public int countBearingForces() {
		return this.bearings.size();
	}

	public boolean isFree() {
		// A joint is free only when it has no forces, no bearings and no connected nodes.
		if( this.countAssignments() == 0 && this.countConnectedNodes() == 0) { return true; }
		return false;
	}

	//Public access to inner collection ArrayLists
	/**
	 * Returns the external force with the given index.
	 * @param index The index of the external force, which should be returned.
	 * @return External force at target index.
	 */
	public FrameworkForce getExternalForce(int index) {
		if( index >= 0 && index < this.externalForces.size() ) {
			return this.externalForces.get(index);
		}
		return null;
	}
	public FrameworkForce getBearing(int index) {
		if( index >= 0 && index < this.bearings.size() ) {
			return this.bearings.get(index);
		}
		return null;
	}
	/**
	 * Both getters return new ArrayLists, so changing them does not alter this joint's lists; the
	 * force objects themselves are shared.
	 */
	public ArrayList<FrameworkForce> getExternalForces() { return new ArrayList<FrameworkForce>(this.externalForces); }
	public ArrayList<FrameworkForce> getBearings() { return new ArrayList<FrameworkForce>(this.bearings); }

	@Override
	public boolean created() {
		if( this.pos != null ) { return true; }
		return false;
	}

	@Override
	public void reset() {
		// Fresh lists replace the old ones, dropping all assignments, and clearing pos makes the
		// joint uncreated.
		this.externalForces = new ArrayList<FrameworkForce>();
		this.bearings = new ArrayList<FrameworkForce>();
		this.pos = null;
	}

	/**
	 * Does nothing for joints.
	 */
	@Override
	public void getMouseMove(CreationEvent start, CreationEvent end) {
	}

	@Override
	public void getMouseClick(CreationEvent event) {
		if( !this.created() ) {
			// If a joint lies within 5 units, or no bar lies within 1.5 units, this joint stays
			// uncreated.
			Joint j = Storage.getStorage().getNearestJoint(event.getPoint(), 5);
			Bar b = Storage.getStorage().getNearestBar(event.getPoint(), 1.5);

			//Clicked on a bar away from other joints: place joint there and split the bar
			if(  b != null && j == null ) {
				// pos is set directly and the joint is stored before the bars are built, because
				// the new bars connect to this joint.
				this.pos = Storage.round(event.getPoint());
				Storage.getStorage().addJoint(this);

				// The two halves copy the old bar's E-modulus and area. The old bar is removed
				// only after both halves are added.
				Storage.getStorage().addBar( new Bar(b.getStartJoint(), this, b.getEmodulus(), b.getArea()) );
				Storage.getStorage().addBar( new Bar(this, b.getEndJoint(), b.getEmodulus(), b.getArea()) );
				Storage.getStorage().removeBar( b );
			}
		}
	}

	@Override
	public String getDOMString() {
		String out;
		// The id is "joint" plus the Storage index, the same form Bearing and Force write in their
		// reference elements. Those references therefore depend on the same Storage indices.
		out = String.format(Locale.ROOT,
				"\t\t<joint id=\"%s\">\n" +
			    "\t\t\t<point x=\"%f\" y=\"%f\" />\n" +
				"\t\t</joint>",
				"joint"+Storage.getStorage().indexOf(this),
				this.getPoint().getX(),
				this.getPoint().getY()
			);
		return out;
	}

}
