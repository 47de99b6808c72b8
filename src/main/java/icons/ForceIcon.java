/*
 * Paints a 30 by 30 icon holding a single vector, drawn by GraphicsHelper.drawVectorFrom from a
 * Position at (21,21) with Math.PI/4 as its third value. The drawing happens inside the frame set
 * between storeAT and restoreAT.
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

public class ForceIcon implements Icon {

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

        // Vektor
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(1f));
        h.drawVectorFrom(new Position(21, 21, Math.PI/4), 12, 2);

        h.restoreAT();
    }
}
