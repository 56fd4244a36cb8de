/*
 * A larger enemy sprite that patrols between two x limits six pixels at a time, with a hit counter
 * that starts at 4. Frames 0 to 2 mean walking right and 3 and up mean walking left. While
 * walking, patrol alternates between frames 0/1 or 3/4. Its overlap box runs 5..30 by 2..37 from
 * the sprite's corner, and it trims 10 instead of 5 off the level's right edge.
 */
package unnamed;

public final class Monster extends Sprite {

    private int lives = 4;
    private int leftLimit;
    private int rightLimit;

    public Monster(ImageBank images) {
        super(images);
    }

    /**
     * Not clamped, unlike Enemy.hit: it returns 3, 2, 1, 0 and then negative values.
     */
    public final int hit() {
        this.lives--;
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
            if (this.x > this.leftLimit) {
                this.x -= 6;
                this.frameIndex = this.frameIndex == 3 ? 4 : 3;
                return;
            }
            // At the left limit, frame 0 turns it to walk right; at the right limit, frame 3 turns
            // it to walk left.
            this.frameIndex = 0;
        } else if (this.x < this.rightLimit) {
            this.x += 6;
            this.frameIndex = this.frameIndex == 0 ? 1 : 0;
        } else {
            this.frameIndex = 3;
        }
    }

    public final boolean isWalkingLeft() {
        if (this.frameIndex < 3) {
            return false;
        }
        return true;
    }

    public final boolean touches(Level level) {
        int x1 = this.x + 5;
        int y1 = this.y + 2;
        int x2 = this.x + 30;
        int y2 = this.y + 37;
        int tx1 = level.x + 5;
        int ty1 = level.y + 20;
        int tx2 = (level.x + level.width) - 10;
        int ty2 = level.y + level.height;
        int mx = level.x + level.width / 2;
        int my = level.y + level.height / 2;
        if (((x1 < tx1 || x1 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x1 < tx1 || x1 >= tx2 || y2 < ty1 || y2 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y2 < ty1 || y2 >= ty2) && (x1 >= mx || x2 <= mx || y1 >= my || y2 <= my)))))) {
            return false;
        }
        return true;
    }
}
