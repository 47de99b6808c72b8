/*
 * Paints a 30 by 30 icon of one solid line from (9,11) to (31,11), then a triangle with a disc on
 * it. It is drawn in the frame set by GraphicsHelper between storeAT and restoreAT.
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

public class FloatingIcon implements Icon
{

    public int getIconHeight()
    {
        return 30;
    }


    public int getIconWidth()
    {
        return 30;
    }


    public void paintIcon(Component c, Graphics g, int x, int y)
    {

        Graphics2D g2 = (Graphics2D) g;
        GraphicsHelper h = new GraphicsHelper(g2);
        h.setAntialiasing(true);
        h.storeAT();
        h.transform(new Position(x + 35, y + 35, Math.PI));

        // Makiertes
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(1.5f));
        GeneralPath p = new GeneralPath(); // punktgenaue Beschreibung eines Obektes
        p.moveTo(9, 11);
        p.lineTo(31, 11);
        g2.draw(p);

        // Triangle Zeichnen
        g2.setStroke(new BasicStroke(1.5f));
        h.drawTriangle(new Position(20, 25).move(0, -1), Color.white, Color.black, 10);
        // The disc comes after the triangle, so it is painted over it.
        h.drawDisc(new Position(20, 25), 4, Color.white, Color.black);

        h.restoreAT();
    }
}
