/*
 * Paints a 30 by 30 icon of one diagonal bar from (32,13) to (9,32) with a disc at each end. It is
 * drawn in the frame set by GraphicsHelper between storeAT and restoreAT.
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

public class BarIcon implements Icon {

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

        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.black);

        // Balken
        g2.setStroke(new BasicStroke(1));
        GeneralPath p = new GeneralPath();
        p.moveTo(32, 13);
        p.lineTo(9, 32);
        g2.draw(p);

        // Fixierung Anfang
        h.drawDisc(new Position(32,13), 2, Color.white, Color.black);
        // Fixierung Ende
        h.drawDisc(new Position(9,32), 2, Color.white, Color.black);

        h.restoreAT();
    }
}
