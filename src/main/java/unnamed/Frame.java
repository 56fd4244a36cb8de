/*
 * Holds one frame's image index and source rectangle as public, changeable fields. The constructor
 * only copies its five arguments and makes no checks.
 */
package unnamed;

/**
 * One frame of a Sprite: the index of the image in the sprite's ImageBank, and the rectangle
 * that is cut from that image.
 */
public final class Frame {
    public int imageIndex;
    public int srcX;
    public int srcY;
    public int width;
    public int height;

    public Frame(int imageIndex, int srcX, int srcY, int width, int height) {
        this.imageIndex = imageIndex;
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }
}
