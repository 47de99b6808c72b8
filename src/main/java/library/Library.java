package library;

import java.awt.geom.Point2D;

public final class Library
{
	// Types of Bearings and their coordination
	public static enum BearingType
	{
		FIXED, FLOATING, CLAMPED;
		/**
		 * Unknown names fall back to FIXED; a null string throws a NullPointerException.
		 */
		public static BearingType identify(String s) {
			if (s.equals("FIXED"))
				return BearingType.FIXED;
			else if (s.equals("FLOATING"))
				return BearingType.FLOATING;
			else if (s.equals("CLAMPED"))
				return BearingType.CLAMPED;
			else
				return BearingType.FIXED;
		}
	}
	
	/**
	 * Bittet einen Winkel zwischen -pi und pi (-180 und 180°) herunter.
	 * @param theta Winkel
	 * @return Winkel herunter gebietet auf -pi bis pi
	 */
	
	public static double moduloRadiant(double theta)
	{
		// Work on the absolute value and restore the sign at the end; zero gives vz = 0 and
		// returns 0.
		int vz = (int) Math.signum(theta);
		theta *= vz;
		// The quarter turn the angle falls in after removing whole turns; theta keeps the
		// remainder within that quarter.
		int quadrant = ((int) Math.floor(theta/(Math.PI/2))) % 4;
		theta %= Math.PI/2;
		
		// Example: 3π/2 + 0.1 is quadrant 3 and becomes -π/2 + 0.1; -(π + 0.2) is quadrant 2 and
		// becomes π - 0.2.
		switch(quadrant) {
		case 0: 
			theta = vz * theta;
			break;
		case 1: 
			theta = vz * (Math.PI/2 + theta);
			break;
		case 2: 
			theta = vz * (-Math.PI + theta);
			break;
		case 3: 
			theta = vz * (-Math.PI/2 + theta);
			break;
		default: 
			break;
		}
		// -π is returned as π and -0.0 as 0.0, so the result lies in (-π, π].
		return (Math.abs(theta)==Math.PI || Math.abs(theta)==0) ? Math.abs(theta) : theta;
	}
	
	/**
	 * Bietet einen Winkel zwischen -pi/2 und pi/2 (-90 und 90°) herunter
	 * @param theta Winkel
	 * @return Winkel herunter gebietet auf -pi/2 bis pi/2, 
	 * wobei -pi/2 nicht eingenommen wird
	 */
	public static double uprightRadiant(double theta)
	{
		theta = moduloRadiant(theta);
		// Angles beyond ±π/2 are turned by π, e.g. 3π/4 becomes -π/4.
		if(theta < -0.5*Math.PI)
			theta += Math.PI;
		else if(theta > 0.5*Math.PI)
			theta -= Math.PI;
		return theta;
	}
	
	/**
	 * Rundet die Zahl d auf o Nachkommastellen
	 * @param d
	 * @param o
	 * @return Gerundete Zahl
	 */
	public static double round(double d,int o)
	{
		// o becomes the scale factor, e.g. round(1.2345, 2) scales to 123.45, rounds to 123 and
		// returns 1.23.
		o = (int) Math.pow(10, o);
		d = d * o;
		d = (double) Math.round(d) / o;
		return d;
	}

	/**
	 * Wandelt einen int wert in ein entsprechendes Kleinbuchstabensymbol um (0 = a), 
	 * gibt 'a' bei ungültiger Eingabe 
	 * 
	 * @param i
	 * @return Character
	 */		

	public static Character IntToLowerCaseChar(int i) {

		char[] a = {'a','b','c','d','e','f','g','h','i',
				'j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};

		// Out-of-range input returns 'a', the same result as 0.
		if (0 <= i && i < a.length)
			return a[i];
		else 
			return 'a';
	} 
	
	/**
	 * Wandelt einen int wert in ein entsprechendes Grossbuchstabensymbol um (0 = A), 
	 * gibt 'A' bei ungültiger Eingabe 
	 * 
	 * @param i
	 * @return Character
	 */		

	public static Character IntToUpperCaseChar(int i) {
		char a = IntToLowerCaseChar(i);
		
		return Character.toUpperCase(a);
	}

	/**
	 * Wandelt eine Zahl in einen String um
	 * 
	 * @param d 
	 * @return String
	 */	
	
	public static String numbertoString(double d) {

		String s = new String();
		
		s = "";
		
		// Pads with HTML non-breaking spaces: none from 100 up, two for 10 to under 100, four
		// below 10 including negatives.
		if (d>=100) 
			s = s + d;
		else if (d >= 10)
			s = s + "&nbsp;&nbsp;" + d;
		else 
			s = s + "&nbsp;&nbsp;&nbsp;&nbsp;" + d;

		return s;
	}
	
	
	
	/**
	 * Liefert Winkel der mit dem Vektor von A nach B entsteht
	* @param a 
	 * @param b 
	 * @return Winkel von 0 bis 2
	 */	
	
	public static double getAngleofVector(Point2D a, Point2D b)
	{
		double rx = b.getX() - a.getX();
		double ry = b.getY() - a.getY();
		
		// Result is in units of π: acos gives 0..1, and vectors with negative y are mirrored to
		// 1..2, e.g. (0,-1) gives 1.5. Equal points give NaN.
		double rw = Math.acos(rx/Math.sqrt(rx*rx+ry*ry)) / (Math.PI);
		if (ry < 0) rw = (2-rw);
		if (rw < 0) rw = (2+rw);
		return rw;
	}

	/**
	 * Vergleicht zwei Winkel auf Gleichheit
	* @param a 
	 * @param b 
	 * @return true or false
	 */	
	
	public static boolean sameangle(double a, double b) {

		while (a >= 1) a = a -1;
		while (a < 0) a = a + 1;

		while (b >= 1) b = b -1;
		while (b < 0) b = b + 1;
				
		// Both angles were reduced to [0,1) by whole units of 1, so values differing by an integer
		// compare equal within 1e-5.
		if (Math.abs(a-b) < 0.00001) return true;
		return false;
		
	}

	
	/**
	 * Vergleicht zwei Punkte auf Gleichheit
	* @param a 
	 * @param b 
	 * @return true or false
	 */	
	
	public static boolean samePoint(Point2D a, Point2D b) {		
		// Each coordinate is checked separately, so the tolerance is a 0.01 square, not a circle.
		if (Math.abs(a.getX()-b.getX()) < 0.01)
			if (Math.abs(a.getY()-b.getY()) < 0.01)
				return true;
		return false;		
	}
}
