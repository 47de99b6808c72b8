package painting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import library.Position;

/**
 * Diese Klasse erstellt ein Koordinatensystem, welches in 
 * Graphics2D Objekte eingefügt werden kann.
 * Der linke untere Rand ist 0f/0f in Pixeln.
 * y verläuft nach oben, x verläuft nach rechts.
 * An allen Koordinatensystemen wird through der Nullpunkt durchgereicht,
 * sodass Paintobjekte nicht bei jeder Position von 0f/0f beginnen.
 * 
 */
public class GraphicsAxes
{	
    /**
     * Draws both axes 50 units long from the origin of g's current frame; leaves color and stroke
     * changed on g.
     */
    void paint(Graphics2D g)
    {
        GraphicsHelper gh = new GraphicsHelper(g);
               
        // Parameters
        float xAxesLength = 50f;
        float yAxesLength = 50f;
                
        // Set color
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(0.5f));
                
        // x Axes
        g.draw(new Line2D.Float(0f, 0f, xAxesLength, 0f));
        // Arrowhead at the axis end pointing along +x (angle 0); the y arrow uses π/2.
        gh.drawArrowFrom(new Position(xAxesLength,0f,0f),0.8f);
        // Label placed just beyond the arrow tip.
        gh.drawString("x", 5, xAxesLength + 4f,-1.5f);
                
        // y Axes
     	gh.drawString("y", 5, -1.5, yAxesLength +5);
        g.draw(new Line2D.Double(0f ,0f, 0f, yAxesLength));
        gh.drawArrowFrom(new Position(0f, yAxesLength, Math.PI/2),0.8f);
    }
}
