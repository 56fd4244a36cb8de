package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public int frameIndex;
    public ImageBank imageBank;
    public Frame[] frames;

    /**
     * Creates a new <code>Sprite</code>.
     */ 
    public Sprite(ImageBank imageBank) {
    	visible = true;
        this.imageBank = imageBank;
    }

	/**
     * Sets the position of the <code>Sprite</code>.
     * @param x The new x position.
     * @param y The new y position.
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Translates the sprite.
     * 
     * @param dx Movement in x direction.
     * @param dy Movement in y direction.
     */
    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /**
     * Tests for collision between this <code>Sprite</code> and a second sprite.
     * @param other The other <code>Sprite</code>.
     * @return Returns <code>true</code> if the two sprites are colliding.
     */
    public final boolean overlaps(Sprite other) {
        final int x1s, x1e, y1s, y1e, x2s, x2e, y2s, y2e, x2m, y2m;

        x1s = x; y1s = y; x1e = x1s + width; y1e = y1s + height;
        x2s = other.x; y2s = other.y; x2e = other.x + other.width;
        y2e = other.y + other.height; x2m = other.x + other.width / 2;
        y2m = other.y + other.height / 2;

        // checks the corners of this sprite, then whether it spans the other's center
        if (x1s >= x2s && x1s < x2e && y1s >= y2s && y1s < y2e // top left
                || x1e >= x2s && x1e < x2e && y1s >= y2s && y1s < y2e // top
																		// right
                || x1s >= x2s && x1s < x2e && y1e >= y2s && y1e < y2e // bottom
																		// left
                || x1e >= x2s && x1e < x2e && y1e >= y2s && y1e < y2e // bottom
																		// right
                || x1s < x2m && x1e > x2m && y1s < y2m && y1e > y2m) { // covers the
																		// center
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the <code>Sprite</code> onscreen using a <code>Graphics</code> object.
     * @param g The <code>Graphics</code> object.
     */
    public final void draw(Graphics g) {
        if (!isOnScreen() || !visible) {
            return;
        } else {
            // Needs frames non-null and frameIndex within it. Only the frame's source rectangle is
            // drawn, at x, y.
            ImageUtil.drawClipped(g, imageBank.getImage(frames[frameIndex].imageIndex), frames[frameIndex].srcX,
            frames[frameIndex].srcY, frames[frameIndex].width, frames[frameIndex].height,
            x, y);
        }
    }

    /**
     * Tests for whether a sprite is present on the screen.
     *
     * @return <code>false</code> if the sprite is off screen.
     */
    private boolean isOnScreen() {
        // True only if some corner lies strictly inside 0..176 by 0..208. A corner exactly on 0
        // does not count, and a sprite covering the whole area with every corner outside counts as
        // off screen.
        if (x > 0 && x < 176 && y > 0 && y < 208 ||
        x > 0 && x < 176 && y + height > 0 && y + height < 208 ||
        x + width > 0 && x + width < 176 && y + height > 0 && y + height < 208 ||
        x + width > 0 && x + width < 176 && y > 0 && y < 208) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Adds a frame to the <code>frames</code> array.
     *
     * @param image The image index of the frame.
     * @param xi The x position of the frame in the image.
     * @param yi The y position of the frame in the image.
     * @param w The width of the frame.
     * @param h The height of the frame.
     */
    public final void addFrame(int image, int xi, int yi, int w, int h) {
		if (frames == null) {
			frames = new Frame[1];
			frames[0] = new Frame(image, xi, yi, w, h);
		} else {
			frames = growFrames(frames, 1);
			frames[frames.length - 1] = new Frame(image, xi, yi, w, h);
		}

        // The first frame sets the sprite's size. Later frames change it only while width or
        // height is still 0.
        if (width == 0 || height == 0) {
            width = w;
            height = h;
        }
    }

    /**
     * Increases the length of an array of <code>Frame</code> objects.
     *
     * @param frames The array of <code>Frame</code> objects.
     * @param length The number of <code>Frame</code> objects to add.
     * @return The new array of <code>Frame</code> objects.
     */
	private static final Frame[] growFrames(Frame[] frames, int length) {
		Frame[] f;

		// The added slots start as null; addFrame fills the last one.
		f = new Frame[frames.length + length];
		System.arraycopy(frames, 0, f, 0, frames.length);

		return f;
	}
}
