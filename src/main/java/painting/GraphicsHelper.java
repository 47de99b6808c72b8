/*
 * Wraps a Graphics2D to draw arrows, vectors, bars, discs, triangles, bearings and text labels.
 * Most drawing methods bracket their work with storeAT and restoreAT. They push the current
 * transform on a shared stack, move the origin and rotation to a Position with transform, draw
 * shapes in local coordinates, and then pop, which leaves the caller's transform unchanged.
 * Composite methods such as drawVectorFrom and drawBearing nest these calls, so each inner push is
 * matched by its own pop. Colors and strokes set on the wrapped Graphics2D are not restored.
 */
package painting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Stack;

import library.Library;
import library.Position;

public class GraphicsHelper {
	Graphics2D g;
	/**
	 * Saved transforms, last in first out; storeAT is the only method that pushes and restoreAT
	 * the only one that pops.
	 */
	Stack<AffineTransform> transformStack = new Stack<AffineTransform>();

	public GraphicsHelper(java.awt.Graphics2D g) {
		super();
		this.g = g;
	}

	/**
	 * Casts, so a Graphics that is not a Graphics2D fails here with ClassCastException.
	 */
	public GraphicsHelper(Graphics g) {
		this((Graphics2D) g);
	}

	public void setAntialiasing(boolean enabled) {
		HashMap<RenderingHints.Key, Object> m = new HashMap<RenderingHints.Key, Object>();
		if (enabled) {
			m.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			m.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		} else {
			m.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			m.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		}
		// addRenderingHints merges these two keys into the existing hints rather than replacing
		// all of them.
		g.addRenderingHints(m);
	}

	public void drawArrowTo(Position pos, double scaleFactor) {
		storeAT();
		// move pencil to the position where arrow tip to be
		transform(pos);
		// The arrow tip lies at x = 4 * scaleFactor after scaling, so shifting back by that amount
		// puts the tip exactly on pos; for example, scaleFactor 2 puts the tip at 8 with a shift
		// of -8.
		transform(-4 * scaleFactor, 0);
		GeneralPath path = scalePath(getArrowShape(), scaleFactor);
		g.fill(path);
		restoreAT();
	}

	public void drawArrowFrom(Position pos, double scaleFactor) {
		storeAT();
		// coordinate system already moved to new vector end
		transform(pos);
		// There is no shift here, so the arrow's base sits on pos and its tip points 4 *
		// scaleFactor along the position's direction.
		GeneralPath path = scalePath(getArrowShape(), scaleFactor);
		g.fill(path);
		restoreAT();
	}

	public void drawVector(Point2D start, Point2D end, double scaleFactor) {
		Position pos = new Position(start);
		// Orients a Position at start toward end and passes the start-to-end distance as the
		// length, so the arrow tip lands on end.
		pos.rotate(pos.angleTo(end));
		double length = pos.distanceTo(end);
		drawVectorFrom(pos, length, scaleFactor);

	}

	/**
	 * Treats pos as the vector's end: the arrow tip is placed on pos, and the shaft runs back
	 * along local negative x from -2 to -length * scaleFactor.
	 */
	public void drawVectorTo(Position pos, double length, double scaleFactor) {
		storeAT();
		// place coordinates at vector end
		transform(pos);
		// draw vector arrow
		drawArrowTo(Position.Origin(), scaleFactor);
		// draw vector line
		g.draw(new Line2D.Double(-2, 0, -length * scaleFactor, 0));
		restoreAT();
	}

	/**
	 * Treats pos as the vector's start: the origin moves length units, unscaled, along the
	 * position's direction, and the arrow and shaft are drawn back from there.
	 */
	public void drawVectorFrom(Position pos, double length, double scaleFactor) {
		storeAT();
		// place coordinates at vector start
		transform(pos);
		// translate coordinates to the vector end
		transform(length, 0);
		// draw vector arrow
		drawArrowTo(Position.Origin(), scaleFactor);
		// draw vector line
		g.draw(new Line2D.Double(-2, 0, -length * scaleFactor, 0));
		restoreAT();
	}

	/**
	 * Builds a new triangle on each call, with its base from (0,-1.5) to (0,1.5) and its tip at
	 * (4,0), so callers can scale it in place without affecting later calls.
	 */
	public final GeneralPath getArrowShape() {
		GeneralPath path = new GeneralPath();
		path.moveTo(0, -1);
		path.lineTo(1, 0);
		path.lineTo(0, 1);
		path.lineTo(0, -1);
		path.transform(AffineTransform.getScaleInstance(4, 1.5));
		return path;
	}

	@Deprecated
	public void drawArrow(Position pos, double scaleFactor) {
		storeAT();
		transform(pos);
		// coordinate system already rotated to new position
		GeneralPath path = new GeneralPath();
		path.moveTo(-1, -1);
		path.lineTo(1, -1);
		path.lineTo(0, 0);
		path.lineTo(-1, -1);
		path.transform(AffineTransform.getScaleInstance(1.5 * scaleFactor, 4 * scaleFactor));
		g.fill(path);
		restoreAT();
	}

	@Deprecated
	public void drawArrow(Position pos) {
		drawArrow(pos, 1);
	}

	@Deprecated
	public void drawVector(Position pos, double length, double scaleFactor, double offset) {
		storeAT();
		transform(pos, -Math.PI / 2);
		transform(0, -offset);
		drawArrow(Position.Origin(), scaleFactor);
		GeneralPath path = new GeneralPath();
		path.moveTo(0, -1);
		path.lineTo(0, new Double(-length).floatValue());

		path.transform(AffineTransform.getScaleInstance(scaleFactor, scaleFactor));
		g.draw(path);
		restoreAT();
	}

	@Deprecated
	public void drawVector(Position pos, double length, double scaleFactor) {
		drawVector(pos, length, scaleFactor, 0);
	}

	@Deprecated
	public void drawVector(Position pos, double length) {
		drawVector(pos, length, 1, 0);
	}

	/**
	 * Trims offset from each end of the pos1-to-pos2 segment; for example, a distance of 10 with
	 * offset 2 draws from 2 to 8 along the rotated x axis.
	 */
	public void drawBar(Position pos1, Position pos2, double offset) {
		storeAT();
		transform(pos1.getX(), pos1.getY(), pos1.angleTo(pos2));
		GeneralPath path = new GeneralPath();
		path.moveTo(new Double(offset).floatValue(), 0);
		path.lineTo(new Double(pos1.distanceTo(pos2) - offset).floatValue(), 0);

		g.draw(path);
		restoreAT();
	}

	public void drawDisc(Position pos, double radius, Color inner, Color outer) {
		// Uses only pos.x and pos.y, not the angle, and pushes no transform; the outline is drawn
		// after the fill so it stays on top.
		Ellipse2D.Double ellipse = new Ellipse2D.Double(pos.x - radius, pos.y - radius, radius * 2, radius * 2);
		g.setColor(inner);
		g.fill(ellipse);
		g.setColor(outer);
		g.draw(ellipse);
	}

	/**
	 * The tip sits at the origin and the top edge at y = -size, so size 4.75 gives a shape 9.5
	 * wide and 4.75 tall.
	 */
	public void drawTriangle(Position pos, Color inner, Color outer, float size) {
		storeAT();
		transform(pos);
		GeneralPath path = new GeneralPath();
		path.moveTo(-size, -size);
		path.lineTo(size, -size);
		path.lineTo(0, 0);
		path.lineTo(-size, -size);
		g.setColor(inner);
		g.fill(path);
		g.setColor(outer);
		g.draw(path);
		restoreAT();
	}

	public void drawTriangle(Position pos, Color inner, Color outer) {
		drawTriangle(pos, inner, outer, 1);
	}

	public void storeAT() {
		// getTransform returns a copy, so later changes to g do not alter the saved value.
		transformStack.push(g.getTransform());
	}

	public void restoreAT() {
		// An extra restoreAT on an empty stack is ignored and leaves the current transform.
		if (!transformStack.empty()) {
			g.setTransform(transformStack.pop());
		}
	}

	/**
	 * Rotation follows the translation, so it turns about the new origin.
	 */
	public void transform(double tx, double ty, double theta) {
		g.translate(tx, ty);
		g.rotate(theta);
	}

	public void transform(double tx, double ty) {
		g.translate(tx, ty);
	}

	public void transform(Position pos) {
		transform(pos.getX(), pos.getY(), pos.getAngle());
	}

	public void transform(Position pos, double theta) {
		transform(pos.getX(), pos.getY(), pos.getAngle() + theta);
	}

	public static GeneralPath scalePath(GeneralPath path, double scaleFactor) {
		// Scales the given path in place and returns the same object.
		path.transform(AffineTransform.getScaleInstance(scaleFactor, scaleFactor));
		return path;
	}

	public void drawString(String str, int size, double x, double y) {
		drawString(str, size, new Position(x, y, 0));
	}

	public void drawString(String str, int size, Position pos) {
		drawString(str, size, pos, new Position(0, 0, 0));
	}

	public void drawString(String str, int size, Position pos, Position correction) {
		storeAT();
		AffineTransform at = g.getTransform();

		at.translate(pos.getX(), pos.getY());
		double scaleX = at.getScaleX();
		double scaleY = at.getScaleY();
		// undo mirroring so the text stays readable
		int mirrorX = (scaleX < 0) ? -1 : 1;
		int mirrorY = (scaleY < 0) ? -1 : 1;
		at.scale(mirrorX, mirrorY);

		double pi = Math.PI;
		double angle = pos.getAngle();
		// keep the text upright
		if (angle < -pi / 2) {
			angle = angle + pi;
		} else if (angle > pi / 2) {
			angle = angle - pi;
		}
		at.rotate(-angle);
		g.setTransform(at);

		g.setFont(new Font("Arial", Font.PLAIN, size));
		g.drawString(str, -1, -1);
		restoreAT();
	}

	/**
	 * Works like drawString but skips the angle folding and lifts the text 3 units after rotating.
	 */
	public void drawString2(String str, int size, Position pos) {
		storeAT();
		AffineTransform at = g.getTransform();

		at.translate(pos.getX(), pos.getY());
		double scaleX = at.getScaleX();
		double scaleY = at.getScaleY();
		at.scale((scaleX < 0) ? -1 : 1, (scaleY < 0) ? -1 : 1);

		double angle = pos.getAngle();
		angle = -angle;
		at.rotate(angle);
		at.translate(0.0, -3.0);
		g.setTransform(at);

		g.setFont(new Font("Arial", Font.PLAIN, size));
		g.drawString(str, 0, 0);
		restoreAT();
	}

	public void drawBearing(Library.BearingType type, Position pos, String label) {
		storeAT();
		// All bearing parts are drawn in the frame of pos, with the disc at the origin and the
		// base features at negative y.
		transform(pos);
		g.setColor(Color.black);
		switch (type) {
		case FIXED:
			g.setStroke(new BasicStroke(0.6f));
			// draw hatching
			GeneralPath path = new GeneralPath();
			path.moveTo(0, 0);
			path.lineTo(-2, -2);
			path.transform(AffineTransform.getTranslateInstance(-3.5, -6));
			// 10 / n is integer division and gives a step of 2, so the five strokes start at x =
			// -3.5, -1.5, 0.5, 2.5 and 4.5.
			int n = 5;
			for (int i = 0; i < n; i++) {
				g.draw(path);
				path.transform(AffineTransform.getTranslateInstance(10 / n, 0));
			}
			break;
		case FLOATING:
			g.setStroke(new BasicStroke());
			path = new GeneralPath();
			// draw a bar
			path.moveTo(-5.5f, -7.5f);
			path.lineTo(5.5f, -7.5f);
			g.draw(path);
			break;
		default:
			break;
		}
		// Resets the stroke after either case so the triangle and disc share a round 1-unit
		// outline.
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// The triangle is drawn before the disc so the disc overlaps the triangle's tip.
		drawTriangle(Position.Origin().move(0, -1), Color.white, Color.black, 4.75f);
		drawDisc(Position.Origin(), 2, Color.white, Color.black);
		// A null or blank label draws nothing; any other label is trimmed and drawn at the bearing
		// origin in size 5.
		if (label != null) {
			label = label.trim();
			if (!label.equalsIgnoreCase("")) {
				Position labelPos = new Position(0, 0, 0);
				Position cor = new Position(0, 0, 0);
				drawString(label, 5, labelPos, cor);
			}
		}
		restoreAT();
	}

	public void drawBearing(Library.BearingType type, Position pos) {
		drawBearing(type, pos, null);
	}

}
