/*
 * Paints a 30 by 30 icon showing only the letters "EA" in black, drawn through GraphicsHelper
 * inside a storeAT, transform and restoreAT sequence.
 */
package icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import library.Position;

import painting.GraphicsHelper;

public class BarsPropertyChangerIcon implements Icon {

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

        g2.setColor(Color.black);
        h.drawString("EA", 24, new Position(34, 10, 0));

        h.restoreAT();
    }
}
