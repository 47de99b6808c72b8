package framework;

import creation.CreationEvent;
import creation.Dragable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.Locale;

import library.Library;
import library.Library.BearingType;
import library.Position;
import library.Vector;

import painting.GraphicsHelper;
import painting.Paintable;

import xmlparser.DOMWriteable;

/** 
 *  This class represents a FrameworkForce with a specific direction and
 *  a specific amount of components, depending on the BearingType of the object.
 *  Every instance of this class can be assigned to a Joint and knows its
 *  specific direction and angle.
 */
public class Bearing implements FrameworkForce, Paintable, Dragable, DOMWriteable {

	/** Angle of this bearing, measured from the positive y axis */
	private double angle;
	/** An ID for this bearing. */
	private int id;
	/** The type of this specific bearing */
	protected BearingType type;
	/** The (unique) Joint, this bearing is assigned to 
	 *  (is null if bearing not valid) */
	private Joint joint;
	/** The components which this specific bearing represents, 
	 *  quantified in N */
	private double[] magnitudes;

	/** 
	 *  This method represents an empty constructor. It calls the reset() 
	 *  method and instantiates the magnitudes array with 2 entries (max).
	 */
	public Bearing() { reset(); magnitudes = new double[2]; }
	
	/** 
	 *  This constructor calls the empty Bearing() constructor and sets the
	 *  type of this specific bearing to the BearingType found through the
	 *  command String given.
	 *  
	 *  @param command The BearingType identifier.
	 */
	public Bearing(String command) { this(); setType(BearingType.identify(command)); }
	/** 
	 *  This constructor calls the two-parameter constructor with a
	 *  defined and fixed BearingType.
	 *  
	 *  @see Bearing#Bearing(Joint, BearingType)
	 */
	public Bearing(Joint j) { this(j, BearingType.FIXED); }
	/** 
	 *  This constructor calls the empty Bearing() constructor and sets the
	 *  given parameters to it. Afterwards it adds the bearing to the
	 *  Storage bearings collection list.
	 *  
	 *  @param j The Joint, this bearing is assigned to.
	 *  @param t The BearingType of this bearing.
	 */
	public Bearing(Joint j, BearingType t) { 
		this();
		setJoint(j);
		setType(t);
		Storage.getStorage().addBearing(this);
	}
	
	/**
	 * Returns the type of this bearing.
	 * @return Type of this Bearing.
	 */
	public BearingType getType() { return this.type; }
	/**
	 * Sets the type of this bearing.
	 * @param type Type of this bearing.
	 */
	public void setType(BearingType type) { this.type = type; }
	/**
	 * Returns the angle of this bearing.
	 * @return Angle of this bearing.
	 */
	public double getAngle() { return this.angle; }
	/**
	 * Sets the angle of this bearing.
	 * If necessary, the angle will be reduced to [0, 2pi[.
	 * @param rad New angle.
	 */
	public void setAngle(double rad) {
		this.angle = Library.moduloRadiant(rad);
	}
	
	@Override
	public String toString() {
		String tmp = new String();
		tmp += "Typ: " + this.type;
		return tmp;
	}
	
	/** 
	 *  This method runs the graphic output by using a graphic2D instance.
	 *  It first scales and transforms the graphic instance to draw the
	 *  bearing correctly on the framework. Then the rigidity, colour, type
	 *  and the angle of the bearing can be visualized through this method.
	 *  
	 *  @param g The graphic application with which everything gets drawn.
	 */
	@Override
	public void paint(Graphics g) {
		if( created() ) {
			Graphics2D g2d = ( Graphics2D ) g;
			GraphicsHelper helper = new GraphicsHelper( g2d );
			helper.storeAT();
			// All shapes below are drawn relative to the joint position, rotated by the bearing
			// angle.
			helper.transform( new Position(getJoint().getPoint()).rotate(getAngle()) );
			g2d.setStroke( new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
			g2d.setColor( Color.black );
			
			//Draw artistic element to represent type
			switch( this.type ) {
				case FIXED:
					//Draw hatched lines
					g2d.setStroke( new BasicStroke(0.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
					GeneralPath path = new GeneralPath();
					path.moveTo(0, 0);
					path.lineTo(-2, -2);
					// The first hatch stroke runs from (-3.5, -6) to (-5.5, -8).
					path.transform( AffineTransform.getTranslateInstance( -3.5, -6) );
					int nLines = 5;
					for( int i = 0; i < nLines; i++) {
						g2d.draw(path);
						// 10/nLines is integer division: with 5 lines each stroke shifts by 2, so
						// the strokes start at x = -3.5, -1.5, 0.5, 2.5 and 4.5.
						path.transform( AffineTransform.getTranslateInstance( 10/nLines, 0) );
					}
					break;
				case FLOATING:
					path = new GeneralPath();
					g2d.setStroke( new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
					path.moveTo(-5.5f, -7.5f);
					path.lineTo( 5.5f, -7.5f );
					g2d.draw(path);
					break;
			}

			//Draw basic triangle shape
			g2d.setStroke( new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
			
			helper.drawTriangle(Position.Origin().move(0,-1), Color.white, Color.black, 4.75f);
			helper.drawDisc( Position.Origin(), 2.0, Color.white, Color.black );
			
			g2d.setColor( new Color(255, 120, 110) );
			Position vecPos = Position.Origin().move(0,-10);
			//A fixed bearing draws both component arrows, a floating one only the second
			switch( this.getType() ) {
			case FIXED: helper.drawVectorTo(vecPos, 10, 1);
			case FLOATING: 
				helper.drawVectorTo(vecPos.rotate(Math.PI/2.0), 10, 1);
				break;
			}
			helper.storeAT();
			// The y axis is mirrored for the label only. The inner storeAT/restoreAT pair undoes
			// this mirror, and the last restoreAT pairs with the first storeAT.
			g2d.scale(1, -1);
			g2d.setColor( Color.black );
			g2d.setFont( new Font("Arial", Font.PLAIN, 5) );
			// The label letter is derived from this bearing's index in Storage, not from id.
			g2d.drawString( "Lager " + Library.IntToUpperCaseChar( Storage.getStorage().indexOf(this) ), -8, 15);
			helper.restoreAT();
			helper.restoreAT();
		} //created()
	}//paint()
	
	@Override
	public boolean created() {
		// Only the joint decides whether the bearing is created; type and angle are not checked.
		if( this.joint != null ) { return true; }
		return false;
	}

	@Override
	public void reset() {
		setType(BearingType.FIXED);
		setAngle(0);
		this.joint = null;
	}
	
	/**
	 * If bearing is created, the angle changes to the direction between joint and mouse position,
	 * snapped to multiples of pi/4.
	 * If bearing is not created, getMouseClick() is called and the bearing gets placed there.
	 * @param event get directional components, get position
	 * @see Storage
	 */
	@Override
	public void getMouseDrag( CreationEvent event ) {
		if(created()) {
			
			// The direction runs from the mouse to the joint, and subtracting pi/2 measures it
			// from the positive y axis, as the angle field is defined. For example, joint minus
			// mouse = (0, 5) gives atan2 = pi/2 and an angle of 0.
			double diffx = getJoint().getPoint().getX() - event.getPoint().getX();
			double diffy = getJoint().getPoint().getY() - event.getPoint().getY();
			
			double rad = Math.atan2(diffy, diffx) - Math.PI/2.0;
			double korrfaktor = Math.PI/4;
			// The angle snaps to multiples of pi/4. A raw angle of 0.5 rad gives 0.5/0.785 ≈ 0.64,
			// which rounds to 1, so the result is pi/4.
			rad = korrfaktor * Math.round( rad/korrfaktor );

			setAngle( rad );
			Storage.getStorage().repaint();
		} else {
			getMouseClick( event );
		}
	}

	@Override
	public void getMouseMove( CreationEvent start, CreationEvent end ) {
		if(!created()) {
			getMouseClick( start );
			
			double diffx = start.getPoint().getX() - end.getPoint().getX();
			double diffy = start.getPoint().getY() - end.getPoint().getY();
			
			double rad = Math.atan2(diffy, diffx) - Math.PI/2.0;
			double korrfaktor = Math.PI/12;
			// Initial placement snaps finer, to pi/12 (15 degree) steps, then rounds to 5
			// decimals. For example, 0.3 rad / 0.2618 ≈ 1.15 rounds to 1, giving 0.26180.
			rad = Library.round( korrfaktor * Math.round( rad/korrfaktor ), 5);

			setAngle( rad );
		}
	}

	@Override
	public void getMouseClick( CreationEvent event ) {
		if( !created() ) {
			// Search radii: an existing joint within 5 units is reused, a bar within 1.5 units is
			// split, and any bearing within 10 units blocks placement entirely.
			Joint j = Storage.getStorage().getNearestJoint(event.getPoint(), 5);
			Bar b = Storage.getStorage().getNearestBar(event.getPoint(), 1.5);
			Bearing o = Storage.getStorage().getNearestBearing(event.getPoint(), 10);
			if(o != null) { return; } //Can't put bearing on top of each other
			
			// A nearby joint takes precedence over a nearby bar, so the bar is not split in that
			// case.
			if( j != null ) {
				setJoint( j );
				Storage.getStorage().addBearing( this );
			} 
			else {
				// The new joint is stored and assigned before the bars below are built, because
				// they reference it through getJoint().
				j = new Joint( Storage.round( event.getPoint() ) );
				Storage.getStorage().addJoint( j );
				setJoint( j );
				Storage.getStorage().addBearing( this );

				//If snap to other framework bar > split bar and connect all three
				if(b != null) {
					// The replacement bars copy the old bar's E-modulus and area. The old bar is
					// removed only after both halves are added.
					Storage.getStorage().addBar( new Bar(b.getStartJoint(), this.getJoint(), b.getEmodulus(), b.getArea()) );
					Storage.getStorage().addBar( new Bar(this.getJoint(), b.getEndJoint(), b.getEmodulus(), b.getArea()) );
					Storage.getStorage().removeBar( b );
				}
			}
		}
	}

	/**
	 * Returns the joint this bearing is assigned to.
	 * @return The assigned joint, null if none.
	 */
	@Override
	public Joint getJoint() {
		return this.joint;
	}

	@Override
	public boolean setJoint(Joint joint) {
		// Only a created joint (one with a position) is accepted; on failure the previous joint is
		// kept.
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

	/**
	 * Returns the number of force components which this specific bearing has, depending
	 * on the type of bearing it is assigned to.
	 * @return Number of components (depending on bearing type).
	 * @see BearingType
	 */
	@Override
	public int getForceCount() {
		// These counts bound validForceIndex and so the used part of magnitudes, which is sized
		// for the maximum of 2.
		switch( this.type ) {
		case FIXED: return 2;
		case FLOATING: return 1;
		default: return 0;
		}
	}

	/** 
	 * This returns always true.
	 * @see FrameworkForce#isVariable()
	 * @return always true. Suggests that all bearing forces are variables, not constants.
	 */
	@Override
	public boolean isVariable() {
		return true;
	}

	@Override
	public Vector getDirection() {
		// The unit components are summed and then normalized. A FIXED bearing at angle 0 gives (1,
		// 1)/sqrt(2) ≈ (0.707, 0.707).
		Vector vec = new Vector(0,0);
		for(int i = 0; i < getForceCount(); i++) {
			vec.add( getDirection(i) );
		}
		vec.normalize();
		return vec;
	}

	/*
	 * Index 0 is the component along the bearing's axis, index 1 the component
	 * perpendicular to it; both are derived from the bearing angle.
	 * 
	 * @see framework.FrameworkForce#getDirection(int)
	 */
	@Override
	public Vector getDirection(int index) {
		if( validForceIndex( index ) ) {
			switch( index ) {
			case 0: { 
				// At angle 0, index 0 is (0, 1). At pi/2 it is (-1, 0), once cos(pi/2) ≈ 6e-17 has
				// been rounded to 0.
				double x = Library.round( -Math.sin( this.angle ), 10); //round floating point errors
				double y =  Library.round( Math.cos( this.angle ), 10);
				return new Vector( x, y);
			}
			case 1: {
				// Index 1 is index 0 turned by -pi/2, so at angle 0 it is (1, 0).
				double x = Library.round( Math.cos( this.angle ), 10);
				double y = Library.round( Math.sin( this.angle ), 10);
				return new Vector( x, y);
			}
			default: return new Vector(0,0);
			}
		}
		return new Vector(0,0);
	}


	/* (non-Javadoc)
	 * @see framework.FrameworkForce#getMagnitude(int)
	 */
	@Override
	public double getMagnitude(int index) {
		// Validity depends on the current type. After switching from FIXED to FLOATING, index 1
		// reads 0 but its old value stays in the array.
		if( validForceIndex( index ) ) { return this.magnitudes[index]; }
		return 0;
	}

	@Override
	public void setMagnitude(int index, double magnitude) {
		if( validForceIndex( index ) ) { 
			this.magnitudes[index] = magnitude;
		}
	}

	/**
	 * Method for validation of magnitude-values.
	 * @param index integervalue to check the validity of a magnitude in the magnitude array.
	 * @return index is within bounds
	 * @see getMagnitude and setMagnitude
	 */
	private boolean validForceIndex(int index) {
		if(index >= 0 && index < getForceCount()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDOMString() {
		String out;
		// Locale.ROOT keeps '.' as the decimal separator. The angle is written in units of pi with
		// six decimals, so pi/2 becomes 0.500000. Any type other than FIXED is written as
		// FLOATING, and the reference uses the same "joint"+index id that Joint writes.
		out = String.format(Locale.ROOT,
				 "\t\t<bearing>\n" +
			     "\t\t\t<type>%s</type>\n" +
			     "\t\t\t<reference id=\"%s\" />\n" +
				 "\t\t\t<angle type=\"pi\">%f</angle>\n" +
				 "\t\t</bearing>",
				type==BearingType.FIXED?"FIXED":"FLOATING",
				"joint"+Storage.getStorage().indexOf(getJoint()),
				getAngle()/Math.PI
			);
		return out;
	}

}//class Bearing
