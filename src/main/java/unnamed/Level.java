/*
 * A sprite that other sprites test for overlap against. It holds a stage number in a static field,
 * so every Level instance reads and writes the same value.
 */
package unnamed;

public final class Level extends Sprite {

    private static int currentStage = 0;

    public Level(ImageBank images) {
        super(images);
    }

    public final void setCurrentStage(int stage) {
        currentStage = stage;
    }

    public final int getCurrentStage() {
        return currentStage;
    }

    public final boolean facesRight() {
        if (this.frameIndex < 21) {
            return true;
        }
        return false;
    }
}
