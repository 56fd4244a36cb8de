/*
 * Keeps images in an array that grows by one slot on each addImage. An image's index is therefore
 * its place in the order of adds, starting at 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageBank {

    private Image[] images;

    public final void addImage(Image image) {
        if (this.images == null) {
            this.images = new Image[1];
            this.images[0] = image;
            return;
        }
        this.images = growArray(this.images, 1);
        this.images[this.images.length - 1] = image;
    }

    private static final Image[] growArray(Image[] oldArray, int growCount) {
        Image[] newArray = new Image[(oldArray.length + growCount)];
        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        return newArray;
    }

    /**
     * Before the first add the array is null, and an index past the last add is out of range; both
     * cases throw.
     */
    public final Image getImage(int index) {
        return this.images[index];
    }
}
