/*
 * Exercises each tool of the "Erzeugen" tab by simulated clicks and drags in truss coordinates,
 * then inspects the storage directly. The tests cover where bearings, joints and bars land and
 * which clicks are refused. They also cover how a bar is split while its values are kept, and
 * which element the delete tool removes when several lie under the cursor.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import framework.Bar;
import framework.Bearing;
import framework.Force;
import framework.XForceCouple;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import library.Library;
import library.Library.BearingType;

import org.junit.Test;

/** Die Werkzeuge des Reiters "Erzeugen" auf der Zeichenfläche. */
public class DrawingTest extends TrussTestBase {

	@Test
	public void festPlacesFixedBearingOnNewJointAndRefusesASecondNearby() {
		// The click at (21,19) produces a joint at (20,20), and a fixed bearing carries two
		// reaction forces.
		act("Fest");
		click(21, 19);
		Bearing a = storage.getBearing(0);
		assertEquals(BearingType.FIXED, a.getType());
		assertEquals(2, a.getForceCount());
		assertEquals(new Point2D.Double(20, 20), a.getJoint().getPoint());

		act("Fest");
		// A second fixed bearing only 7 units away from the first is not added.
		click(27, 20);
		assertEquals(1, storage.getBearingsArray().size());
	}

	@Test
	public void losPlacesFloatingBearingOnExistingJoint() {
		act("Fest");
		click(20, 20);
		bar(20, 20, 120, 20);
		act("Los");
		// Clicking one unit off the existing joint reuses it: the joint count stays at 2.
		click(121, 21);
		Bearing b = storage.getBearing(1);
		assertEquals(BearingType.FLOATING, b.getType());
		assertEquals(1, b.getForceCount());
		assertEquals(joint(120, 20), b.getJoint());
		assertEquals(2, storage.getJointsArray().length);
	}

	@Test
	public void bearingDraggedWhilePlacingTurnsInStepsOfQuarterPi() {
		act("Fest");
		// The joint stays at the press point, and the drag only turns the bearing. Its direction
		// is rounded to the quarter-pi step π/4.
		drag(150, 60, 170, 48);
		Bearing b = storage.getBearing(0);
		assertEquals(new Point2D.Double(150, 60), b.getJoint().getPoint());
		assertEquals(Math.PI / 4, b.getAngle(), 1e-12);
	}

	@Test
	public void moduloRadiantReducesToMinusPiToPi() {
		// Whole turns are removed into the range (−π, π]. For example 5π/4 − 2π = −3π/4, and −π
		// maps to +π, not −π.
		assertEquals(-3 * Math.PI / 4, Library.moduloRadiant(5 * Math.PI / 4), 1e-12);
		assertEquals(-Math.PI / 2, Library.moduloRadiant(3 * Math.PI / 2), 1e-12);
		assertEquals(Math.PI / 2, Library.moduloRadiant(-3 * Math.PI / 2), 1e-12);
		assertEquals(0, Library.moduloRadiant(2 * Math.PI), 1e-12);
		assertEquals(Math.PI, Library.moduloRadiant(-Math.PI), 1e-12);
	}

	@Test
	public void stabByClicksEndsOnNewGridJointAndNeedsTwoJoints() {
		act("Fest");
		click(20, 20);
		act("Stab");
		// Two clicks on the same joint create nothing, because a bar needs two different joints.
		click(20, 20);
		click(20, 20);
		assertEquals(0, storage.getBarsArray().size());
		// The click at (71,83) ends the bar on a new joint at (70,80), not at the raw click point.
		click(71, 83);
		assertEquals(1, storage.getBarsArray().size());
		assertNotNull(barBetween(20, 20, 70, 80));
	}

	@Test
	public void stabByOneDrag() {
		act("Fest");
		click(20, 20);
		act("Stab");
		drag(20, 20, 100, 60);
		assertNotNull(barBetween(20, 20, 100, 60));
	}

	@Test
	public void kraftIsVectorFromReleasePointToJoint() {
		// The force is dragged from the joint (70,80) to (70,130), and its vector is joint minus
		// release point, (0, 80−130) = (0,−50).
		triangle();
		Force f = storage.getForce(0);
		assertEquals(joint(70, 80), f.getJoint());
		Point2D c = Calculator.getForceComponents(f);
		assertEquals(0, c.getX(), 1e-9);
		assertEquals(-50, c.getY(), 1e-9);
	}

	@Test
	public void splittingABarKeepsEmodulusAndArea() {
		act("Fest");
		click(20, 20);
		// The standard values set here are the ones the first bar receives. Each split piece must
		// keep 70 and 3.
		storage.setStandardEmodulus(70);
		storage.setStandardArea(3);
		bar(20, 20, 180, 20);
		act("Gelenk");
		// Three clicks on the bar split it: the joint at (100,20), the bearing at (60,20) and the
		// bar start at (140,20). Together with the ends and (140,80) that gives 6 joints, with 4
		// collinear pieces plus the new bar making 5 bars.
		click(100, 21);
		act("Fest");
		click(60, 20);
		act("Stab");
		click(140, 20);
		click(140, 80);
		assertEquals(6, storage.getJointsArray().length);
		assertEquals(5, storage.getBarsArray().size());
		for (Bar b : storage.getBarsArray()) {
			assertEquals(70, b.getEmodulus(), 0);
			assertEquals(3, b.getArea(), 0);
		}
		assertNotNull(barBetween(20, 20, 60, 20));
		assertNotNull(barBetween(60, 20, 100, 20));
		assertNotNull(barBetween(100, 20, 140, 20));
		assertNotNull(barBetween(140, 20, 180, 20));
	}

	@Test
	public void gelenkNearAJointSplitsNothing() {
		triangle();
		act("Gelenk");
		// A click 3 units from joint A lands on the joint, so no bar is split.
		click(23, 20);
		assertEquals(3, storage.getBarsArray().size());
	}

	@Test
	public void xKraeftepaarReplacesOneBarPerClickUntilRightClick() {
		square();
		act("X-Kräftepaar");
		// (70,70) is where both diagonals cross. One of them becomes the couple, leaving 5 bars,
		// and the couple's two directions point opposite ways.
		click(70, 70);
		assertEquals(5, storage.getBarsArray().size());
		assertEquals(1, storage.getXForceCouplesArray().size());
		XForceCouple couple = storage.getXForceCouple(0);
		assertEquals(-couple.getDirection(0).x, couple.getDirection(1).x, 1e-12);
		assertEquals(-couple.getDirection(0).y, couple.getDirection(1).y, 1e-12);
		// The right click ends the tool, so the next left click on the bottom bar replaces
		// nothing.
		click(70, 20, MouseEvent.BUTTON3);
		click(70, 20);
		assertEquals(5, storage.getBarsArray().size());
	}

	@Test
	public void deleteToolPrefersBearingThenForceThenJointThenBarThenCouple() {
		triangle();
		act("X-Kräftepaar");
		// (95,50) is the midpoint of bar C–B, which becomes the couple.
		click(95, 50);
		act("Element entfernen");
		// Only the bearing goes, because bars still hang on joint A.
		click(20, 20);
		assertEquals(1, storage.getBearingsArray().size());
		assertNotNull(joint(20, 20));

		act("Element entfernen");
		// (70,100) lies on the force drawn from (70,130) to its joint (70,80).
		click(70, 100);
		assertEquals(0, storage.getExternalForcesArray().size());

		act("Element entfernen");
		// Removing the couple restores the bar C–B.
		click(95, 50);
		assertEquals(0, storage.getXForceCouplesArray().size());
		assertNotNull(barBetween(70, 80, 120, 20));

		act("Element entfernen");
		// Removing joint C takes both of its bars, leaving only A–B.
		click(70, 80);
		assertNull(joint(70, 80));
		assertEquals(1, storage.getBarsArray().size());

		act("Element entfernen");
		// (70,20) hits bar A–B. Joint A then has neither bars nor a bearing and goes too, while B
		// keeps its floating bearing.
		click(70, 20);
		assertEquals(0, storage.getBarsArray().size());
		assertNull(joint(20, 20));
		assertNotNull(joint(120, 20));
	}

	@Test
	public void deletingAJointTakesItsCoupleAndBearingsAlong() {
		triangle();
		act("X-Kräftepaar");
		click(95, 50);
		act("Element entfernen");
		click(70, 100);
		act("Element entfernen");
		click(70, 80);
		assertNull(joint(70, 80));
		assertEquals(0, storage.getXForceCouplesArray().size());
		assertEquals(1, storage.getBarsArray().size());

		// Calling the storage directly on joint B removes its bearing and its last bar as well.
		storage.removeJoint(joint(120, 20));
		assertEquals(1, storage.getBearingsArray().size());
		assertEquals(0, storage.getBarsArray().size());
	}

	@Test
	public void deletingABearingKeepsItsJointWhileBarsHangOnIt() {
		bearingsAndBottomBar();
		act("Gelenk");
		// Splitting the bottom bar at (70,20) gives 3 joints and 2 bars.
		click(70, 20);
		act("Element entfernen");
		click(120, 20);
		assertEquals(1, storage.getBearingsArray().size());
		assertEquals(3, storage.getJointsArray().length);
		assertEquals(2, storage.getBarsArray().size());

		act("Fest");
		// A lone fixed bearing on a free point has no bars, so deleting it also removes its joint.
		click(200, 100);
		act("Element entfernen");
		click(200, 100);
		assertNull(joint(200, 100));
		assertEquals(1, storage.getBearingsArray().size());
	}
}
