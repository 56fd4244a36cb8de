package unnamed;

public final class TimedSprite extends Sprite {
	public int throwDelay;
	/**
	 * hit has no lower bound, so lives can go negative; getLives reports it as 0.
	 */
	private int lives = 50;
	public int originY;
	public int originX;
	
	public TimedSprite(ImageBank imageBank) {
		super(imageBank);
		lives = 50;
	}
	
	public final void hit() {
		lives--;
	}
	
	public final void translate(int dx, int dy) {
		super.translate(dx, dy);
		originX += dx;
		originY += dy;
	}
	
	public final void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}
	
	public final boolean facesLeft() {
		// Frames 0 to 6 face right; 7 and up face left.
		if (frameIndex < 7) return false;
		return true;
	}
	
	public final boolean touches(Level level) {
        final int x1s, x1e, y1s, y1e, x2s, x2e, y2s, y2e, x2m, y2m;

        // This sprite's box is shifted 2 pixels right and down. The level's box is inset 5 pixels
        // on each side and 20 at the top before the same corner and centre test.
        x1s = x + 2; y1s = y + 2; x1e = x1s + width - 2; y1e = y1s + height;
        x2s = level.x + 5; y2s = level.y + 20; x2e = level.x + level.width - 5;
        y2e = level.y + level.height; x2m = level.x + level.width / 2;
        y2m = level.y + level.height / 2;

        // checks the corners of this sprite, then whether it spans the level's center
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
	
	public final int getLives() {
		if (lives > 0) {
			return lives;
		}
		return 0;
	}

}
