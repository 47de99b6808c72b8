/*
 * Paints a 30 by 30 icon of a thin line with a disc on it, drawn in the frame set by
 * GraphicsHelper between storeAT and restoreAT.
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

public class MJointIcon implements Icon {

    public int getIconHeight() {
        return 30;
    }

    public int getIconWidth() {
        return 30;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

        Graphics2D g2 = (Graphics2D) g;
        GraphicsHelper h = new GraphicsHelper(g2);
        h.storeAT();
        h.transform(new Position(x + 35, y + 35, Math.PI));

        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(0.6f));
        GeneralPath p = new GeneralPath(); // punktgenaue Beschreibung eines Obektes
        p.moveTo(5, 25);
        p.lineTo(35, 15);
        g2.draw(p);

        // (20,20) is the midpoint of the line from (5,25) to (35,15). Drawing the disc last paints
        // it over the line there.
        h.drawDisc(new Position(20, 20), 4, Color.white, Color.black);

        h.restoreAT();
    }
}
