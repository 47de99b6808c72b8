package framework;

import creation.CreationEvent;
import creation.Dragable;

import frontend.Settings;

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
 * Diese Klasse repräsentiert einen Stab im Tragwerk.
 *
 */
public class Bar implements FrameworkForce, Paintable, Dragable, DOMWriteable {
	
	/**
	 * Start-Knoten dieses Stabes.
	 */
	private Joint startJoint;
	/**
	 * End-Knoten dieses Stabes.
	 */
	private Joint endJoint;
	
	/**
	 * ID dieses Stabes.
	 */
	private int id;
	
	/**
	 * Zugkraft in diesem Stab.
	 */
	private double magnitude;
	
	/**
	 * E Modul des Stabmaterials.
	 */
	private double emodulus;
	
	/**
	 * Querschnittsfläche.
	 */
	private double area;
	
	/**
	 * Erstellt einen leeren Stab mit den Standardwerten.
	 */
	public Bar() {
		// reset pulls the default emodulus and area from Storage, so Storage must be usable before
		// any Bar is built.
		reset();
	}
	
	/**
	 * Hiermit wird ein neuer Stab mit den übergabebenen Start- und End-Knoten
	 * erstellt.
	 *
	 * @param start
	 *		Start-Knoten
	 *
	 * @param end
	 *		End-Knoten
	 *
	 * @param emodulus
	 *			Elastizitätsmodul des Materials
	 *
	 * @param area
	 *			Querschnittsfläche des Materials
	 */
	public Bar(Joint start, Joint end, double emodulus, double area) {
		this();
		this.emodulus = emodulus;
		this.area = area;
		// If the joints are not in the same adjacency, the bar stays incomplete and is not added
		// to Storage.
		if (start.inSameAdjacency(end)) {
			setStartJoint(start);		
			setEndJoint(end);
			Storage.getStorage().addBar(this);
		}
	}
	
	/**
	 * Liefert den Start-Knoten des Stabes zurück.
	 *
	 * @return
	 *	Der Start-Knoten.
	 */
	public Joint getStartJoint() {
		return startJoint;
	}
	
	/**
	 * Setzt den Start-Knoten des Stabes.
	 *
	 * @param joint
	 *			Der Start-Knoten.
	 * @return
	 *			true, falls setzen erfolgreich. 
	 */
	public boolean setStartJoint(Joint joint) {
		// The first joint set is only stored; setting the second one connects both via
		// connectNode. Null joints and joints that are not yet created are rejected.
		if(joint != null && joint.created()) {
			if(endJoint != null && joint.inSameAdjacency(endJoint)) {
				this.startJoint = joint;
				startJoint.connectNode(endJoint, this);
				return true;
			}
			else if(endJoint == null) {
				this.startJoint = joint;
				return true;
			}
			else return false;
		}
		else return false;
	}

	/**
	 * Liefert den End-Knoten des Stabes zurück.
	 *
	 * @return
	 *	Der End-Knoten.
	 */
	public Joint getEndJoint() {
		return endJoint;
	}

	/**
	 * Setzt den End-Knoten des Stabes.
	 *
	 * @param joint
	 *			Der End-Knoten.
	 * @return
	 *			true, falls setzen erfolgreich. 
	 */
	public boolean setEndJoint(Joint joint) {
		if(joint != null && joint.created()) {
			if(startJoint != null && joint.inSameAdjacency(startJoint)) {
				this.endJoint = joint;
				startJoint.connectNode(endJoint, this);
				return true;
			}
			else if(startJoint == null) {
				this.endJoint = joint;
				return true;
			}
			else return false;
		}
		else return false;
	}
	
	public boolean isStartJoint(Joint j) {
		return j.equals(startJoint);
	}
	
	public boolean isEndJoint(Joint j) {
		return j.equals(endJoint);
	}
	
	/**
	 * Liefert die Länge des Stabes zurück.
	 *
	 * @return
	 *	Länge des Stabes.
	 */
	public double getLength() {
		double diff_x = getEndJoint().getPoint().getX() - getStartJoint().getPoint().getX();
		double diff_y = getEndJoint().getPoint().getY() - getStartJoint().getPoint().getY();
		return Math.sqrt((diff_x*diff_x) + (diff_y*diff_y));
	}
	

	public double getEmodulus() {
		return emodulus;
	}

	public void setEmodulus(double emodulus) {
		this.emodulus = emodulus;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	
	/**
	 * Stroke width grows logarithmically with force. For example, mag 0 gives 0.5, and mag 15·(e −
	 * 1/e) ≈ 35.3 gives 2/1.1 + 0.5 ≈ 2.32.
	 */
	private double barWidth(double mag) {
		return (Math.log(mag/15. + Math.exp(-1.)) + 1.) / 1.1 + 0.5;
		}
	
	/**
	 * Zeichne den Stab an den Koordinaten:
	 * (startJoint.getX(), stratJoint.getY()) (endJoint.getX(), endJoint.getY()))
	 * mit der Breite 2.4 auf das Grafikobjekt _g.
	 */
	public void paint(Graphics _g) {
		if(this.created()) {
			Graphics2D g = (Graphics2D)_g;
			GraphicsHelper gh = new GraphicsHelper(g);
			
			// Linienfarbe festlegen
			Color c = Color.black;
			
			g.setStroke(new BasicStroke(1,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
			
			// Force colours appear only after calculation: negative magnitude is blue, positive is
			// green, and zero is grey.
			if (Storage.getStorage().isCalculated()) {
				if (getMagnitude(0) < 0) {
					c = new Color(0, 0, 250); 
				}
				else if (getMagnitude(0) > 0) {
					c = new Color(0, 200, 0); 
				}
				else if (getMagnitude(0) == 0) {
					c = new Color(80, 80, 80); 
				}	
				g.setStroke(new BasicStroke((float)barWidth(Math.abs(getMagnitude(0))),BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND));
			}
			g.setColor(c);
			gh.drawBar(
					new Position(getStartJoint().getPoint()), 
					new Position(getEndJoint().getPoint()),
					2.4);
			
			// Stabnummer zeichnen
			
			if(Settings.getSettings().getBoolean("drawBarLabels")) {
				double diff_x = getEndJoint().getPoint().getX() - getStartJoint().getPoint().getX();
				double diff_y = getEndJoint().getPoint().getY() - getStartJoint().getPoint().getY();
				Point2D p = getStartJoint().getPoint();
				double angle = getDirection().angle();
				double sin = Math.sin(angle - Math.PI);
				// Mirroring sin and taking the absolute cos keeps the pos_below offset the same
				// whichever joint is the start.
				if (Math.abs(angle)>Math.PI/2) {
					sin *= -1;
				}
				double cos = Math.abs(Math.cos(angle - Math.PI));
				Position pos_above = new Position(p.getX() + diff_x/2, p.getY() + diff_y/2, angle);
				Position pos_below = new Position(p.getX() + diff_x/2 - cos*20 - sin*6, p.getY() + diff_y/2 + sin*20 - cos*6, angle);
				gh.drawString("S" + Storage.getStorage().indexOf(this), 6, pos_above);
			   
				if (Storage.getStorage().getBarsPropertiesShowingMode()) {
					gh.drawString("(" + emodulus + "GPa" + ", " + area + "cm\u00B2" + ")", 5, pos_below);
				}
			}
		}
	}
	
	public boolean created() {
		if (this.startJoint != null && this.endJoint != null) {
			return true;
		}
		else {
			return false;
			}
	}
	
	public void reset() {
		startJoint = null;
		endJoint = null;
		emodulus  = Storage.getStorage().getStandardEmodulus();
		area = Storage.getStorage().getStandardArea();
	}
	
	/**
	 * Liegt ein DragEvent auf dem Stab vor, so wird es ignoriert, da Stäbe
	 * nur mit click oder Maus "aufnehmen" und ziehen erstellt werden konnen
	 */
	public void getMouseDrag(CreationEvent event) {
	 if(this.created()) {}
	 	return;
	}
	
	/**
	 * A drag is handled as two clicks, one at the start point and one at the end point; if no end
	 * joint results, the whole bar is reset to defaults.
	 */
	public void getMouseMove(CreationEvent startEvent, CreationEvent endEvent) {
		if(!this.created()) {
			startJoint = null;
			getMouseClick(startEvent);
			if(startJoint != null) getMouseClick(endEvent);
			if(endJoint == null) reset();
		}
	}
	
	public void getMouseClick(CreationEvent clickEvent) {
	 if(!this.created()) {
		// Joint snapping (radius 5) wins over hitting a bar (1.5); hitting a bar splits it at the
		// rounded point into two bars with its material values.
		Joint nearestJoint = Storage.getStorage().getNearestJoint(clickEvent.getPoint(), 5.0);
		Bar nearestBar = Storage.getStorage().getNearestBar(clickEvent.getPoint(), 1.5);
		
		if(getStartJoint() == null) {	// Erster setzen des zu erstellenden Stabes
			if(nearestJoint != null) {
				setStartJoint(nearestJoint);
			}
			else if(nearestBar != null) {	// Neuer Knoten, zw. zwei Knoten des Stabes
				Joint tempJoint = new Joint(Storage.round(clickEvent.getPoint()));
				Storage.getStorage().addJoint(tempJoint);
				setStartJoint(tempJoint);
				Storage.getStorage().addBar(
						new Bar(
								nearestBar.getStartJoint(),
								getStartJoint(),
								nearestBar.getEmodulus(),
								nearestBar.getArea()));
				Storage.getStorage().addBar(
						new Bar(
								getStartJoint(),
								nearestBar.getEndJoint(),
								nearestBar.getEmodulus(),
								nearestBar.getArea()));
				Storage.getStorage().removeBar(nearestBar);
			}
		}
		else {	// Zweiter Klick, um den Stab zu erstellen
			if(nearestJoint != null) {
				setEndJoint(nearestJoint);
			}
			else if(nearestBar != null) {	// Neuer Knoten, zw. zwei Knoten des Stabes
				Joint tempJoint = new Joint(Storage.round(clickEvent.getPoint()));
				Storage.getStorage().addJoint(tempJoint);
				setEndJoint(tempJoint);
				Storage.getStorage().addBar(
						new Bar(
								nearestBar.getStartJoint(),
								getEndJoint(),
								nearestBar.getEmodulus(),
								nearestBar.getArea()));
				Storage.getStorage().addBar(
						new Bar(
								getEndJoint(),
								nearestBar.getEndJoint(),
								nearestBar.getEmodulus(),
								nearestBar.getArea())); 
				Storage.getStorage().removeBar(nearestBar);

			}
			else {
				// Only the end click creates a joint in empty space; a first click on empty space
				// leaves the bar unstarted.
				Joint tempJoint = new Joint(Storage.round(clickEvent.getPoint()));
				Storage.getStorage().addJoint(tempJoint);
				setEndJoint(tempJoint);
				}
			// A bar whose end equals its start is undone by clearing only the end, so the next
			// click tries the end again.
			if(endJoint.equals(startJoint)) endJoint = null;
			if(endJoint != null) {
				// Only a completed bar is registered in Storage.
				Storage.getStorage().addBar(this);
			}
		}
	 }
	 else return;
	}
	/**
	 * Seen as a FrameworkForce, the bar is anchored at its start joint.
	 */
	@Override
	public boolean setJoint(Joint joint) {
		return setStartJoint(joint);
	}
	@Override
	public Joint getJoint() {
		return getStartJoint();
	}
	@Override
	public int getID() {
		return id;
	}
	@Override
	public int getForceCount() {
		return 1;
	}
	@Override
	public boolean isVariable() {
		return true;
	}
	@Override
	public Vector getDirection() {
		Point2D p1 = startJoint.getPoint();
		Point2D p2 = endJoint.getPoint();
		double x = p1.getX() - p2.getX();
		double y = p1.getY() - p2.getY();
		Vector vec = new Vector(x, y);
		vec.getNormalized();
		return vec;
	}
	@Override
	public Vector getDirection(int index) {
		if (index == 0) {
			return getDirection();
		}
		else return new Vector(0, 0);
	}
	
	@Override
	public double getMagnitude(int index) {
		if (index ==0) {
			return magnitude;
		}
		else return 0;
	}
	
	@Override
	public void setMagnitude(int index, double amount) {
		magnitude = amount;
	}

	@Override
	public String getDOMString() {
		// Locale.ROOT keeps a dot as the decimal separator; joints are referenced by their Storage
		// index, so the references depend on that ordering.
		String str = String.format(Locale.ROOT, "\t\t<bar>\n" +
		        "\t\t\t<reference id=\"%s\" />\n" + 
		        "\t\t\t<reference id=\"%s\" />\n" +
		        "\t\t\t<emodulus type=\"GPa\">%f</emodulus>\n" +
		        "\t\t\t<area type=\"cm2\">%f</area>\n" + 
		        "\t\t</bar>",
		        "joint" + Storage.getStorage().indexOf(this.getStartJoint()),
		        "joint" + Storage.getStorage().indexOf(this.getEndJoint()),
		        this.getEmodulus(),
		        this.getArea());
		
		return str;
	}
}
