/*
 * A projectile sprite with a wear counter and a second point, the origin, that moves with it.
 * translate shifts the position and the origin by the same amount. The two overlap tests check a
 * box against a Level: touches sizes the box from width and height, and hitsTarget uses a fixed
 * size.
 */
package unnamed;

public final class Bullet extends Sprite {

    /**
     * Starts at 50, and each call to hit lowers it by one.
     */
    private int lives = 50;
    public int originX;
    public int originY;
    public int bonus;

    public Bullet(ImageBank images) {
        super(images);
    }

    public final void hit() {
        this.lives--;
    }

    public final void translate(int dx, int dy) {
        this.x += dx;
        this.y += dy;
        this.originX += dx;
        this.originY += dy;
    }

    public final void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    /**
     * Frame indexes 15 and up count as facing left, and 0 to 14 do not.
     */
    public final boolean facesLeft() {
        if (this.frameIndex < 15) {
            return false;
        }
        return true;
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
        // True when any corner of the sprite box lies inside the level box, which is trimmed by 5
        // on each side and by 20 at the top. It is also true when the sprite box strictly spans
        // the level's midpoint on both axes. Example: a level at 0,0 sized 40x40 gives 5..35 by
        // 20..40 with midpoint 20,20, and a sprite box of 12..30 by 17..27 has its corner 12,27
        // inside, so the result is true.
        if (((x1 < tx1 || x1 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y1 < ty1 || y1 >= ty2) && ((x1 < tx1 || x1 >= tx2 || y2 < ty1 || y2 >= ty2) && ((x2 < tx1 || x2 >= tx2 || y2 < ty1 || y2 >= ty2) && (x1 >= mx || x2 <= mx || y1 >= my || y2 <= my)))))) {
            return false;
        }
        return true;
    }

    public final boolean hitsTarget(Level level) {
        int x1 = this.x;
        int y1 = this.y;
        // fixed 125x75 hit box
        int x2 = x1 + 125;
        int y2 = y1 + 75;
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
     * Clamps at 0, so callers never see a negative value after hit has run more than 50 times.
     */
    public final int getLives() {
        if (this.lives > 0) {
            return this.lives;
        }
        return 0;
    }
}
