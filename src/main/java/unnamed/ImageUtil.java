/*
 * Static image helpers: one builds a horizontally flipped copy of an image, the other draws a
 * sub-rectangle of a sheet image at a screen position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** ImageUtil */
public final class ImageUtil {
	
    /**
     * Mirrors an image.
     * 
     * @param image The image to mirror.
     * @return The mirrored image.
     */
    public static final Image mirror(Image image) {
    	if (image == null) return null;
    	
    	Image b;
    	Graphics g;
        final int width = image.getWidth();
        final int height = image.getHeight();
		
        b = Image.createImage(width, height);
        g = b.getGraphics();
        // Each pass clips to one destination column i and draws the image shifted by 2i − width +
        // 1, so source column width − 1 − i lands there; with width 4, i = 0 shifts by −3, putting
        // column 3 at 0.
        for (int i = 0; i < width; ++i) {
            g.setClip(i, 0, 1, height);
            g.drawImage(image, (2 * i) - width + 1, 0,
                    Graphics.TOP | Graphics.LEFT);
        }

        return b;
    }

	public static final void drawClipped(Graphics g, Image image, int srcx,
			int srcy, int width, int height, int destx, int desty) {
		g.setClip(destx, desty, width, height);
		// Offsetting by the source corner puts (srcx, srcy) at (destx, desty), and the clip hides
		// the rest of the image.
		g.drawImage(image, destx - srcx, desty - srcy,
				Graphics.TOP | Graphics.LEFT);
		// Restores the clip to the full 176 × 208 screen so later drawing is not confined to this
		// rectangle.
		g.setClip(0, 0, 176, 208);
	}
	
}
