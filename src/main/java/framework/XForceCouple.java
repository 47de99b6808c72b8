/*
 * Stands in for a bar removed from the truss: two equal and opposite forces acting along the line
 * between two joints. It keeps the removed bar's elastic modulus and area so the calculator can
 * restore compatibility. A click picks the nearest bar, puts a new couple with magnitude 1.0
 * between the same joints into storage, and removes the bar. The clicking instance itself stays
 * uncreated and serves only as the creation tool. initialize derives the replaced length and the
 * two opposing force vectors, which paint draws and the force accessors hand out.
 */
package framework;

import creation.CreationEvent;
import creation.Dragable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Locale;

import library.Position;
import library.Vector;

import painting.GraphicsHelper;
import painting.Paintable;

import xmlparser.DOMWriteable;

/**
 * Man kann beliebige Bars aus dem Fachwerk per Mausklick in das XForceCouple Objekt
 * hineinzuziehen. Das gewählte Bar wird dadurch aus dem Fachwerk gelöscht und wird durch eine 
 * Kraft in Richtung Bar und die entgegengesetzte Kraft ersetzt.
 * 
 * Die Kraft die bei den Knoten wirkt ist die Komponente der Zugkraft Fi in Richtung der XForceCouple
 * bzw. Fi dabei mit negativem Vorzeichen.
 */
public class XForceCouple implements FrameworkForce, Paintable, Dragable, DOMWriteable {

	/**
	 * Force at the start joint: the unit vector from the start toward the end joint, times
	 * magnitude. endJointsForceVector is its exact negation.
	 */
	private Vector startJointsForceVector;
	private Vector endJointsForceVector;
	private Joint startJoint;
	private Joint endJoint;
	private double magnitude;
	private double emodulus;
	private double area;
	/**
	 * Distance between the joints when the couple was built. The calculator uses it with emodulus
	 * and area as the replaced bar's L/(EA) term, and paint sizes the arrows from it.
	 */
	private double lengthofReplacedBar;
	private int id;


	public XForceCouple() {
		reset();
	}
	
	public XForceCouple(Joint startJoint, Joint endJoint, double magnitude, double emodulus, double area) {
		initialize(startJoint, endJoint, magnitude, emodulus, area);
	}
	
	@Override
	public void getMouseClick(CreationEvent clickEvent) {
		if (!created()){
			// Only bars within 1.5 of the click point count; null means none was close enough.
			Bar nearestBar = Storage.getStorage().getNearestBar(clickEvent.getPoint(), 1.5);
			
			if(getStartJoint() == null)
				if (nearestBar != null){
					// The new couple gets the joints, not this one, so this instance stays
					// uncreated and keeps handling clicks.
					Storage.getStorage().addXForceCouple(new XForceCouple(nearestBar.getStartJoint(), 
							nearestBar.getEndJoint(), 1.0, nearestBar.getEmodulus(), nearestBar.getArea()));
					
					// The bar is removed after the couple is added, so the calculator no longer
					// sees it as a bar. Its stiffness is carried by the couple instead.
					Storage.getStorage().removeBar(nearestBar);	
				}
		}		
	}

	/**
	 * Keine Ausnahmebehandlungen - XForceCouple wird nur gezeichnet wenn Start- und Endjoint gesetzt sind...
	 */
	@Override
	public void paint(Graphics graphics) {
		if(!created())
			return;
		
		Graphics2D g = (Graphics2D)graphics;
		GraphicsHelper gh = new GraphicsHelper(g);
		
		g.setColor(new Color(230,230,230));
		
		// A light grey thick line marks where the removed bar was. It is drawn before the arrows
		// so they stay on top.
		gh.drawBar(new Position(getStartJoint().getPoint()),
				   new Position(getEndJoint().getPoint()),
				   2.4);
		
		
		Point2D p1 = startJoint.getPoint();
		Point2D p2 = endJoint.getPoint();

		
		g.setColor(new Color(250,173,41));
		
		g.setStroke(new BasicStroke(1.0f));
		
		// Each arrow is one third as long as the replaced bar and is oriented by the angle of that
		// joint's force vector.
		gh.drawVectorFrom(new Position(p1.getX(), p1.getY(),
				                       startJointsForceVector.angle()), lengthofReplacedBar/3.0, 1);
		
		gh.drawVectorFrom(new Position(p2.getX(), p2.getY(),
                                       endJointsForceVector.angle()), lengthofReplacedBar/3.0, 1);
		
		double diffX = getEndJoint().getPoint().getX() - getStartJoint().getPoint().getX();
		double diffY = getEndJoint().getPoint().getY() - getStartJoint().getPoint().getY();
		
		Point2D p = getStartJoint().getPoint();
		
		// Labels sit one sixth and five sixths of the way along the bar. For joints at (0,0) and
		// (6,0) that is (1,0) and (5,0), and both read X followed by this couple's storage index.
		Position pos_above = new Position(p.getX() + diffX/6.0, p.getY() + diffY/6.0, startJointsForceVector.angle());
		Position pos_below = new Position(p.getX() + diffX*5.0/6.0, p.getY() + diffY*5.0/6.0, startJointsForceVector.angle());
		
		g.setColor(Color.black);	
		gh.drawString("X"+Integer.toString(Storage.getStorage().indexOf(this)), 5, pos_above);
		gh.drawString("X"+Integer.toString(Storage.getStorage().indexOf(this)), 5, pos_below);
		
	}

	@Override
	public void reset() {
		startJoint = null;
		endJoint = null;
		startJointsForceVector = null;
		endJointsForceVector = null;
		// Defaults come from storage, so a couple reset without values still has stiffness data.
		emodulus = Storage.getStorage().getStandardEmodulus();
		area = Storage.getStorage().getStandardArea();
		magnitude = 0;
		lengthofReplacedBar = 0.0;
	}

	@Override
	public boolean created() {
		// Created means only that both joints are set; magnitude and the vectors are not checked.
		if (startJoint != null 
				&& endJoint != null )
			return true;
		else
			return false;
	}

	@Override
	public void getMouseMove(CreationEvent startEvent, CreationEvent endEvent) {
	}

	@Override
	public void getMouseDrag(CreationEvent event) {
	}

	@Override
	public Joint getJoint() {
		return startJoint;
	}

	@Override
	public boolean setJoint(Joint j) {
		return false;
	}

	@Override
	public Vector getDirection() {
		if (created()){
			return startJointsForceVector;
		}
		return null;
	}

	@Override
	public int getForceCount() {
		return 2;
	}

	@Override
	public Vector getDirection(int index) {
		if (created()) {
			// Index 1 selects the end joint's force; every other index, including 0, selects the
			// start joint's.
			return (index == 1) ? endJointsForceVector : startJointsForceVector;
		}
		return null;
	}

	@Override
	public double getMagnitude(int index) {
		return magnitude;
	}

	@Override
	public void setMagnitude(int index, double amount) {
	}

	@Override
	public int getID() {
		return 0;
	}
	
	public double getLengthOfReplacedBar(){
		return lengthofReplacedBar;
	}


	@Override
	public boolean isVariable() {
		return false;
	}

	@Override
	public String getDOMString(){
		// Locale.ROOT keeps a dot as the decimal separator whatever the default locale is. Joints
		// are referenced as "joint" plus their storage index.
		String domString = String.format(Locale.ROOT, "\t\t<xforcecouple>\n" +
				"\t\t\t<reference id=\"%s\" />\n" +
				"\t\t\t<reference id=\"%s\" />\n" +
				"\t\t\t<emodulus type=\"GPa\">%f</emodulus>\n" +
				"\t\t\t<area type=\"cm2\">%f</area>\n" +
				"\t\t</xforcecouple>", "joint"+Storage.getStorage().indexOf(getStartJoint()), 
									"joint"+Storage.getStorage().indexOf(getEndJoint()),
									getEmodulus(),
									getArea()); 
		return domString;
	}
	
	private void initialize(Joint startJoint, Joint endJoint, double magnitude, double emodulus, double area) {
		reset();
		this.startJoint = startJoint;
		this.endJoint = endJoint;
		this.emodulus = emodulus;
		this.area = area;
		this.magnitude = magnitude;
		
		double xdiff = endJoint.getPoint().getX() - startJoint.getPoint().getX();
		double ydiff = endJoint.getPoint().getY() - startJoint.getPoint().getY();
		
		// Example: start (0,0) and end (3,4) give length 5, and with magnitude 1 the start vector
		// is (0.6, 0.8) and the end vector (-0.6, -0.8). Coinciding joints give length 0 and NaN
		// components.
		lengthofReplacedBar = Math.sqrt(xdiff*xdiff + ydiff*ydiff);
		
		startJointsForceVector  = new Vector((xdiff/lengthofReplacedBar)*magnitude,(ydiff/lengthofReplacedBar)*magnitude);
		endJointsForceVector    = new Vector(-(xdiff/lengthofReplacedBar)*magnitude,-(ydiff/lengthofReplacedBar)*magnitude);
		
		if(startJoint.created() && endJoint.created() && magnitude > 0)
			setJoints(startJoint, endJoint);
	}
	
	public Joint getStartJoint(){
		return startJoint;
	}
	
	public boolean setStartJoint(Joint j){
		//Wenn Start und Endjoint definiert sind darf Startjoint nur ersetzt werden wenn es in gleicher Adjacency wie Endjoint.
		if (j != null && j.created()) {
			if (endJoint != null) {
				if (j.inSameAdjacency(endJoint)) {
					startJoint = j;
					return true;
				} else {
					return false;
				}
			} else {
				startJoint = j;
				return true;
			}
		} else {
			return false;
		}
	}
	
	public Joint getEndJoint(){
		return endJoint;
	}
	
	public boolean setEndJoint(Joint j){
		// Mirror of setStartJoint, checked against the start joint instead; on any false return
		// the old end joint stays.
		if (j != null && j.created()) {
			if (startJoint != null) {
				if (j.inSameAdjacency(startJoint)) {
					endJoint = j;
					return true;
				} else {
					return false;
				}
			} else {
				endJoint = j;
				return true;
			}
		} else {
			return false;
		}

	}
	
	public boolean isStartJoint(Joint j){
		// j must not be null, since equals is called on it. A couple without a start joint never
		// matches.
		return j.equals(startJoint);
	}
	
	public boolean isEndJoint(Joint j){
		return j.equals(endJoint);
	}
	
	public double getEmodulus(){
		return emodulus;
	}
	
	public void setEmodulus(double emodulus){
		this.emodulus = emodulus;
	}
	
	public double getArea(){
		return area;
	}
	
	public void setArea(double area){
		this.area = area;
	}
	
	/**
	 * Sets both joints at once.
	 * @param startJoint
	 * @param endJoint
	 * @return Returns true if startJoint and endJoint are created and have been set.
	 */
	public boolean setJoints(Joint startJoint, Joint endJoint){
		// Unlike the single setters, no adjacency check is made here.
		if (startJoint != null && startJoint.created()
				&& endJoint != null && endJoint.created()){
			this.startJoint = startJoint;
			this.endJoint = endJoint;
			return true;
		}
		return false;
	}

	

}
