/*
 * Paints a fixed 30-by-30 icon of four short diagonal strokes, in the same pi-angled frame from
 * (x+35, y+35) as the other icons.
 */
package icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

import library.Position;

import painting.GraphicsHelper;

public class TJointIcon implements Icon{
	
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
		gh.storeAT();
		// Position normalises the angle pi to pi itself, so the frame angle is passed through
		// unchanged.
		gh.transform(new Position(x+35,y+35,Math.PI));
		
		//Zeichne Stabwerk
		g.setStroke(new BasicStroke(1f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));	
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(0.6f));
		GeneralPath p = new GeneralPath();
		
		//Kraftlinien
		p.moveTo(33, 7);
		p.lineTo(23, 17);
		p.moveTo(19, 21);
		p.lineTo(7, 33);
		p.moveTo(27, 21);
		p.lineTo(19, 13);
		p.moveTo(23, 25);
		p.lineTo(15, 17);
		g.draw(p);
		gh.restoreAT();
		
	}
	
	
}
