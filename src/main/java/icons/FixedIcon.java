/*
 * Paints a 30 by 30 icon of a row of hatch strokes, a triangle and a disc drawn over the triangle.
 * All of it is in the frame set by GraphicsHelper between storeAT and restoreAT.
 */
package icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

import library.Position;

import painting.GraphicsHelper;

public class FixedIcon implements Icon {

    public int getIconHeight() {
        return 30;
    }

    public int getIconWidth() {
        return 30;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

        Graphics2D g2 = (Graphics2D) g;
        GraphicsHelper h = new GraphicsHelper(g2);
        h.setAntialiasing(true);
        h.storeAT();
        h.transform(new Position(x + 35, y + 35, Math.PI));

        // "Stricheliene"
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(0.6f));
        GeneralPath p = new GeneralPath(); // punktgenaue Beschreibung eines Obektes
        p.moveTo(-4, 0);
        p.lineTo(0, -4);
        // Places the stroke at (11,13)-(15,9) and shifts it by 20 / count = 4 per pass, so the
        // five strokes start at x 11, 15, 19, 23 and 27.
        p.transform(AffineTransform.getTranslateInstance(15, 13));
        int count = 5;
        for (int i = 0; i < count; i++) {
            g2.draw(p); // Zeichnet Linie zu den definierten Punkten
            p.transform(AffineTransform.getTranslateInstance(20 / count, 0));
        }

        // Triangle Zeichnen
        g2.setStroke(new BasicStroke(1.5f));
        h.drawTriangle(new Position(20, 25).move(0, -1), Color.white, Color.black, 10);
        // Drawn after the triangle, so the disc covers it where they overlap.
        h.drawDisc(new Position(20, 25), 4, Color.white, Color.black);

        h.restoreAT();
    }
}
