/*
 * Paints a 30 by 30 icon of a bin out of single straight strokes. One GeneralPath is reset and
 * reused for each stroke, in the frame set by GraphicsHelper between storeAT and restoreAT.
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

public class DeleteIcon implements Icon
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
        g2.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));


        g2.setColor(Color.black);
        GeneralPath p = new GeneralPath();

        // Den oberer Teil (Deckel)
        p.moveTo(29, 30);
        // The lid is two lines at y 30 and y 27 from x 11 to 29. Short uprights at x 10 and x 30
        // close it, leaving one unit free at each corner.
        p.lineTo(11, 30);
        g2.draw(p);

        p.reset();
        p.moveTo(10, 29);
        p.lineTo(10, 28);
        g2.draw(p);

        p.reset();
        p.moveTo(11, 27);
        p.lineTo(29, 27);
        g2.draw(p);

        p.reset();
        p.moveTo(30, 29);
        p.lineTo(30, 28);
        g2.draw(p);

        //Der Griff
        p.reset();
        // The handle rises from y 30 to y 33 between x 17 and x 23.
        p.moveTo(23, 30);
        p.lineTo(23, 32);
        g2.draw(p);

        p.reset();
        p.moveTo(22, 33);
        p.lineTo(18, 33);
        g2.draw(p);

        p.reset();
        p.moveTo(17, 32);
        p.lineTo(17, 30);
        g2.draw(p);


        // der untere Teil
        p.reset();
        // The body spans x 13 to 27 and y 10 to 27, with three inner lines at x 17, 20 and 23.
        p.moveTo(27, 27);
        p.lineTo(27, 11);
        g2.draw(p);

        p.reset();
        p.moveTo(26, 10);
        p.lineTo(14, 10);
        g2.draw(p);

        p.reset();
        p.moveTo(13, 11);
        p.lineTo(13, 27);
        g2.draw(p);

        p.reset();
        p.moveTo(23, 24);
        p.lineTo(23, 13);
        g2.draw(p);

        p.reset();
        p.moveTo(20, 24);
        p.lineTo(20, 13);
        g2.draw(p);

        p.reset();
        p.moveTo(17, 24);
        p.lineTo(17, 13);
        g2.draw(p);


        h.restoreAT();

    }
}
