/*
 * Paints each tool icon into 80×80 images at two offsets and checks that the graphics transform is
 * unchanged afterwards. It also checks that both pictures are identical up to the shift, so each
 * icon draws relative to the x, y it is given.
 */
package icons;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.Test;

/** Die Symbole der Werkzeuge: gezeichnet, wo Swing sie hinsetzt, ohne den Grafikkontext zu verändern. */
public class IconsTest {

	private static BufferedImage paint(Icon icon, int x, int y) {
		BufferedImage img = new BufferedImage(80, 80, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		AffineTransform before = g.getTransform();
		icon.paintIcon(null, g, x, y);
		// The icon's class name is the failure message, so a failing icon is named.
		assertEquals(icon.getClass().getSimpleName(), before, g.getTransform());
		return img;
	}

	@Test
	public void iconsArePaintedAtTheGivenPositionAndRestoreTheTransform() {
		Icon[] icons = { new BarFixIcon(), new BarIcon(), new BarsPropertyChangerIcon(), new ClampedIcon(),
				new DeleteIcon(), new FixedIcon(), new FloatingIcon(), new ForceIcon(), new JointIcon(),
				new MJointIcon(), new NJointIcon(), new TJointIcon(), new X_ForcesIcon() };
		for (Icon icon : icons) {
			// The offsets differ by (30,35), and the 45×40 window compared from each start stays
			// inside the 80×80 image.
			BufferedImage near = paint(icon, 5, 5);
			BufferedImage far = paint(icon, 35, 40);
			for (int x = 0; x < 45; x++)
				for (int y = 0; y < 40; y++)
					assertEquals(icon.getClass().getSimpleName(), near.getRGB(x, y), far.getRGB(x + 30, y + 35));
		}
	}
}
