/*
 * An enemy sprite that walks between two x limits, moving six pixels per patrol call, and counts
 * down four hits. frameIndex holds the walking direction: 0 to 4 mean left and 5 and up mean
 * right. patrol toggles between two frames in each direction to animate. translate moves both
 * limits along with the sprite, so the range keeps its offset from it.
 */
package unnamed;

public final class Enemy extends Sprite {

    private int lives = 4;
    private int leftLimit;
    private int rightLimit;

    public Enemy(ImageBank images) {
        super(images);
    }

    /**
     * Returns the lives left and reports 0 once they run out, although the counter itself keeps
     * dropping.
     */
    public final int hit() {
        this.lives--;
        if (this.lives <= 0) {
            return 0;
        }
        return this.lives;
    }

    public final void translate(int dx, int dy) {
        this.x += dx;
        this.y += dy;
        this.leftLimit += dx;
        this.rightLimit += dx;
    }

    public final void setLimits(int left, int right) {
        this.leftLimit = left;
        this.rightLimit = right;
    }

    public final void patrol() {
        if (isWalkingLeft()) {
            // The 6-pixel step can carry the sprite past a limit: with a limit of 10 and x at 13,
            // it moves to 7. On the next call 7 <= 10 holds, so frame 5 is set, and isWalkingLeft
            // reads that as walking right.
            if (this.x <= this.leftLimit) {
                this.frameIndex = 5;
                return;
            }
            this.x -= 6;
            if (this.frameIndex == 0) {
                this.frameIndex = 1;
            } else if (this.frameIndex == 1) {
                this.frameIndex = 0;
            }
        } else if (this.x < this.rightLimit) {
            this.x += 6;
            if (this.frameIndex == 5) {
                this.frameIndex = 6;
            } else if (this.frameIndex == 6) {
                this.frameIndex = 5;
            }
        } else {
            this.frameIndex = 0;
        }
    }

    public final boolean isWalkingLeft() {
        if (this.frameIndex < 5) {
            return true;
        }
        return false;
    }

    public final boolean touches(Level level) {
        int x1 = this.x + 2;
        int y1 = this.y + 2;
        // The box is fixed at 2..32 by 2..29 from the sprite's corner rather than taken from width
        // and height, and it uses the same corner-or-midpoint test.
        int x2 = this.x + 32;
        int y2 = this.y + 29;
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
}
