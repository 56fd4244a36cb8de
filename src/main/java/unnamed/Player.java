/*
 * The player sprite: an overlap test against a Level and a two-frame animation step. touches uses
 * the same corner-or-midpoint rule as the other sprites, on a box inset by 2 at the top left and
 * sized from width and height.
 */
package unnamed;

public final class Player extends Sprite {

    public int speed;

    public Player(ImageBank images) {
        super(images);
    }

    public final boolean touches(Level level) {
        int x1 = this.x + 2;
        int y1 = this.y + 2;
        int x2 = (x1 + this.width) - 2;
        int y2 = y1 + this.height;
        int tx1 = level.x + 5;
        int ty1 = level.y + 20;
        int tx2 = (level.x + level.width) - 5;
        int ty2 = level.y + level.height;
        int mx = level.x + level.width / 2;
        int my = level.y + level.height / 2;
        if (((x1 < tx1 || x1 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x1 < tx1 || x1 >= tx2 || y2 < ty1 || y2 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y2 < ty1 || y2 >= ty2) && (x1 >= mx || x2 <= mx || y1 >= my || y2 <= my)))))) {
            return false;
        }
        return true;
    }

    /**
     * Flips frameIndex between 0 and 1, and any frame other than 0 becomes 0.
     */
    public final void tick() {
        int i;
        if (this.frameIndex == 0) {
            i = 1;
        } else {
            i = 0;
        }
        this.frameIndex = i;
    }
}
