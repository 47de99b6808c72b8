/*
 * Paints a 30-by-30 antialiased icon of two opposed arrows, each with a small disc and an X label,
 * between a store and a restore of the helper transform.
 */
package icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import library.Position;

import painting.GraphicsHelper;

public class X_ForcesIcon implements Icon{

	@Override
	public int getIconHeight() {
		return 30;
	}

	@Override
	public int getIconWidth() {
		return 30;
	}

	@Override
	public void paintIcon(Component c, Graphics graphics, int x, int y) {
		Graphics2D g = (Graphics2D) graphics;
		GraphicsHelper gh = new GraphicsHelper(g);
		gh.setAntialiasing(true);
		gh.storeAT();
		gh.transform(new Position(x+35,y+35,Math.PI));
		
		//Zeichne Stabwerk
		g.setStroke(new BasicStroke(1.5f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));	
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(1));
		
		//Kraftlinien
		gh.drawVectorFrom(new Position(11,25,-Math.PI/4),7,2);
		gh.drawVectorFrom(new Position(25,11,3*Math.PI/4),7,2);
		
		// Color.white and Color.black are the two colours passed for each disc.
		gh.drawDisc(new Position(31,6),2, Color.white, Color.black);
		gh.drawDisc(new Position(6,31),2, Color.white, Color.black);
		gh.drawString("X", 9, new Position(29,15,0));
		gh.drawString("X", 9, new Position(16,28,0));
		gh.restoreAT();
	}

}
