/*
 * Models one applied load on a joint as a vector. Users create it by dragging from a joint, it is
 * drawn as a red arrow labelled with its rounded length, and it is written to XML as its force
 * components. initialize() binds the vector to a joint and registers the force in the shared
 * Storage only when the joint has a position and the vector has non-zero length, so created()
 * stays false otherwise. As a constant force it exposes one component, whose magnitude is the
 * vector length.
 */
package framework;

import creation.CreationEvent;
import creation.Dragable;

import frontend.Calculator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Locale;

import library.Position;
import library.Vector;

import lombok.SneakyThrows;

import painting.GraphicsHelper;
import painting.Paintable;

import xmlparser.DOMWriteable;

public class Force implements FrameworkForce, Paintable, Dragable, DOMWriteable {

	private Vector vector;
	private Joint joint;
	private int id;

	public Force() { reset(); }
	public Force(Joint j, Vector vec) {
		this.initialize(j, vec);
	}

	/**
	 * Resetting first means a rejected joint or zero-length vector leaves the force uncreated
	 * rather than half set.
	 */
	private void initialize(Joint j, Vector vec) {
		reset();
		if( j.created() && vec.length() > 0 ) {
			this.vector = vec;
			this.setJoint(j);
			Storage.getStorage().addForce(this);
		}
	}

	@Override
	public String toString() {
		String tmp = new String();
		tmp += this.vector.x + "/" + this.vector.y;
		return tmp;
	}

	@Override
	public void paint(Graphics g) {
		if( created() ) {
			Graphics2D g2d = (Graphics2D) g;
			Point2D p1 = joint.getPoint();
			g2d.setColor( Color.red );
			g2d.setStroke(new BasicStroke(1.0f) );

			GraphicsHelper helper = new GraphicsHelper(g2d);
			helper.drawVectorTo( new Position(p1.getX(), p1.getY(), vector.angle()), vector.length(), 1 );
			Position pos = new Position(this.getJoint().getPoint(), vector.angle());
			// Places the label back along the arrow by the length minus 2, e.g. angle 0 and length
			// 10 give an offset of (-8, 0) from the joint.
			pos.move( -Math.cos( vector.angle() )*( vector.length()-2), -Math.sin( vector.angle() )*( vector.length()-2) );
			helper.drawString(Integer.toString(  ( int )Math.round( vector.length() ) )+" N", 4, pos);
		}
	}

	@Override
	public boolean created() {
		if( this.joint != null && this.vector != null ) { return true; }
		return false;
	}

	@Override
	public void reset() {
		this.vector = null;
		this.joint = null;
	}

	@Override
	public void getMouseDrag(CreationEvent event) {
		if(created()) {
			// Each drag rebuilds the vector from the joint point and the inverted drag point, then
			// repaints so the arrow follows the mouse.
			Position p = new Position(this.joint.getPoint()).move( new Position(event.getPoint()).invert() );
			vector = new Vector(p.x, p.y);
			Storage.getStorage().repaint();
		} else {
			System.out.println("a");
			Joint j = Storage.getStorage().getNearestJoint(event.getPoint(), 5);
			if( j != null ) {
				Position p = new Position(j.getPoint()).move( new Position(event.getPoint()).invert() );
				Vector vec = new Vector(p.x, p.y);
				System.out.println(vec.x + " "+ vec.y);
				initialize(j, vec);
			}
		}
	}

	@Override
	public void getMouseMove(CreationEvent start, CreationEvent end) {
		// Only an uncreated force reacts: the nearest joint within 5 of the start point anchors it
		// and the end point fixes the vector.
		if(!created()) {
			Joint j = Storage.getStorage().getNearestJoint(start.getPoint(), 5);
			if( j != null ) {
				Position p = new Position(j.getPoint()).move( new Position(end.getPoint()).invert() );
				Vector vec = new Vector(p.x, p.y);
				System.out.println(vec.x + " "+ vec.y);
				initialize(j, vec);
			}
		}
	}

	/**
	 * Left empty, so a click alone never creates a force.
	 */
	@Override
	public void getMouseClick(CreationEvent event) {

	}

	@Override
	public Joint getJoint() {
		return this.joint;
	}

	@Override
	public boolean setJoint(Joint joint) {
		if( joint != null && joint.created() ) {
			this.joint = joint;
			joint.addAssignment(this);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public int getID() {
		return this.id;
	}

	@Override
	public int getForceCount() {
		return 1;
	}

	@Override
	public boolean isVariable() {
		return false;
	}

	@Override
	@Deprecated
	@SneakyThrows
	public Vector getDirection() {
		Vector vec = (Vector) this.vector.clone();
		vec.normalize();
		return vec;
	}

	@Override
	@SneakyThrows
	public Vector getDirection(int index) {
		if( index == 0 ) {
			// Normalises a clone so the stored vector, whose length is the magnitude, stays
			// unchanged.
			return ((Vector) vector.clone()).getNormalized();
		}
		else {
			return new Vector(0,0);
		}
	}

	@Override
	public double getMagnitude(int index) {
		// The magnitude is the vector length, e.g. a vector (3, 4) gives 5.
		if( index == 0 ) { return this.vector.length(); }
		return 0;
	}

	@Override
	public void setMagnitude(int index, double magnitude) {}

	@Override
	public String getDOMString() {
		String out;
		// Locale.ROOT keeps a dot as the decimal separator in the written coordinates.
		out = 	String.format(Locale.ROOT,
				"\t\t<force>\n" +
			    "\t\t\t<reference id=\"%s\" />\n" +
				"\t\t\t<point x=\"%f\" y=\"%f\" />\n" +
				"\t\t</force>",
				"joint"+Storage.getStorage().indexOf(getJoint()),
				Calculator.getForceComponents(this).getX(),
				Calculator.getForceComponents(this).getY()
			);
		return out;
	}

}
