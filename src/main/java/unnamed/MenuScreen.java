/*
 * Runs the main menu: a cover image for one second, then a title, a button strip that cycles
 * through four items, and two arrows that bounce outward and back, all over a background.
 * showNotify loads four images into an ImageBank, builds and places the sprites, and starts a
 * worker thread that steps the arrows and repaints every 300 ms. keyPressed moves the selection or
 * records a choice and sets finished, and the thread then acts on that choice. hideNotify drops
 * the sprites, the images and the thread reference, so a running thread stops without acting.
 */
package unnamed;

import game.Kake;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends GameScreen {

    private int arrowStep;
    /**
     * The button shown, from 0 to 3; it doubles as the buttons sprite's frame index.
     */
    private int selection;
    /**
     * Set by choose. 1 resets stage and score and opens the story screen, 2 opens help, 3 exits,
     * and 4 opens the story screen while keeping stage and score.
     */
    private int chosen;
    private Sprite title;
    private Sprite buttons;
    private Sprite leftArrow;
    private Sprite rightArrow;
    public ImageBank images;
    private Thread thread;
    private boolean finished;

    public MenuScreen(Kake game) {
        this.game = game;
        this.finished = true;
    }

    public final void paint(Graphics g) {
        if (this.active) {
            g.setColor(240, 174, 93);
            for (int i = 0; i < 8; i++) {
                g.fillRect(0, ((208 / 8) * i) + ((26 - this.frame) / 2), 176, this.frame);
            }
        } else if (this.game.showCover) {
            drawCover(g);
        } else {
            drawBackground(g);
            this.title.draw(g);
            this.buttons.draw(g);
            this.leftArrow.draw(g);
            this.rightArrow.draw(g);
        }
    }

    public final void run() {
        while (!this.finished && this.thread == Thread.currentThread()) {
            // The cover stays up for one second, then showCover is cleared and the menu loop
            // takes over.
            if (this.game.showCover) {
                repaint();
                pause(1000);
                this.game.showCover = false;
            } else {
                // arrowStep moves the arrows apart and back together, one step every 300 ms.
                switch (this.arrowStep) {
                    // Steps 0 and 1 move each arrow 5 pixels outward and steps 2 and 3 move it
                    // back. The left arrow goes 17, 12, 7, 12, 17, so it ends each cycle where
                    // loadAssets placed it.
                    case 0:
                        this.leftArrow.translate(-5, 0);
                        this.rightArrow.translate(5, 0);
                        this.arrowStep++;
                        break;
                    case 1:
                        this.leftArrow.translate(-5, 0);
                        this.rightArrow.translate(5, 0);
                        this.arrowStep++;
                        break;
                    case 2:
                        this.leftArrow.translate(5, 0);
                        this.rightArrow.translate(-5, 0);
                        this.arrowStep++;
                        break;
                    case 3:
                        this.leftArrow.translate(5, 0);
                        this.rightArrow.translate(-5, 0);
                        this.arrowStep = 0;
                        break;
                }
                repaint();
                pause(300);
            }
        }
        // A thread that hideNotify let go of ends here without acting.
        if (this.thread != Thread.currentThread()) {
            return;
        }
        // Only the thread that ran the loop acts on chosen, and only after finished has stopped
        // that loop.
        switch (this.chosen) {
            case 1:
                this.game.stage = 0;
                this.game.score = 0;
                this.active = true;
                // Setting active switches paint to the orange bands while animateIn runs, before
                // the next screen is shown.
                animateIn();
                this.game.showScreen(this.game.storyScreen);
                return;
            case 2:
                this.active = true;
                animateIn();
                this.game.showScreen(this.game.helpScreen);
                return;
            case 3:
                this.game.exitApp();
                return;
            case 4:
                this.active = true;
                animateIn();
                this.game.showScreen(this.game.storyScreen);
                return;
            default:
                return;
        }
    }

    public final void showNotify() {
        loadAssets();
        startThread();
    }

    public final void hideNotify() {
        releaseResources();
    }

    private void drawCover(Graphics g) {
        g.drawImage(this.images.getImage(0), 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void drawBackground(Graphics g) {
        g.drawImage(this.images.getImage(1), 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void loadAssets() {
        Image cover = null;
        Image background = null;
        Image title = null;
        Image menu = null;
        if (this.images == null) {
            this.images = new ImageBank();
        }
        // An IOException skips the remaining loads and leaves those variables null. All four are
        // still added, so the indexes the drawing code uses stay fixed: 0 cover, 1 background, 2
        // title and 3 menu strip.
        try {
            cover = Image.createImage("/cover.png");
            background = Image.createImage("/generalBackground.png");
            title = Image.createImage("/menuTitle.png");
            menu = Image.createImage("/menuItem.png");
        } catch (IOException e) {
        }
        this.images.addImage(cover);
        this.images.addImage(background);
        this.images.addImage(title);
        this.images.addImage(menu);
        // The sprites are built once and kept until hideNotify, but their positions are reset on
        // every load.
        if (this.title == null) {
            this.title = new Sprite(this.images);
            this.title.addFrame(2, 0, 0, 132, 74);
        }
        this.title.setPosition(21, 24);
        if (this.buttons == null) {
            this.buttons = new Sprite(this.images);
            this.buttons.addFrame(3, 0, 0, 87, 22);
            this.buttons.addFrame(3, 0, 22, 87, 22);
            // Frames 0, 1 and 3 are 87 pixels wide, while frame 2 is 43 wide. Selection 2
            // therefore moves the strip to x 66, which keeps its centre at 87.5, the same as the
            // 87-wide frames at x 44.
            this.buttons.addFrame(3, 0, 66, 43, 22);
            this.buttons.addFrame(3, 0, 44, 87, 22);
        }
        this.buttons.setPosition(44, 130);
        if (this.leftArrow == null) {
            this.leftArrow = new Sprite(this.images);
            this.leftArrow.addFrame(3, 44, 66, 15, 23);
        }
        this.leftArrow.setPosition(17, 130);
        if (this.rightArrow == null) {
            this.rightArrow = new Sprite(this.images);
            this.rightArrow.addFrame(3, 71, 66, 15, 23);
        }
        this.rightArrow.setPosition(144, 130);
        // Each visit starts on the first button with the arrow cycle at rest.
        this.selection = 0;
        this.arrowStep = 0;
        this.active = false;
        this.frame = 0;
    }

    private void releaseResources() {
        if (this.thread != null) {
            this.thread = null;
        }
        if (this.title != null) {
            this.title = null;
        }
        if (this.buttons != null) {
            this.buttons = null;
        }
        if (this.leftArrow != null) {
            this.leftArrow = null;
        }
        if (this.rightArrow != null) {
            this.rightArrow = null;
        }
        if (this.images != null) {
            this.images = null;
        }
    }

    private void startThread() {
        this.finished = false;
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    private void choose(int result) {
        this.chosen = result;
        this.finished = true;
    }

    public final synchronized void keyPressed(int keyCode) {
        switch (keyCode) {
            // Code -11 picks exit here, and the game-action switch below still runs for the same
            // key.
            case -11:
                choose(3);
                break;
        }
        switch (getGameAction(keyCode)) {
            case LEFT:
                // Adding 4 before subtracting keeps the result non-negative, so LEFT from 0 gives
                // (0+4-1)%4 = 3.
                this.selection = ((this.selection + 4) - 1) % 4;
                this.buttons.frameIndex = this.selection;
                if (this.selection != 2) {
                    this.buttons.setPosition(44, 130);
                    return;
                } else {
                    this.buttons.setPosition(66, 130);
                    return;
                }
            case RIGHT:
                this.selection = (this.selection + 1) % 4;
                this.buttons.frameIndex = this.selection;
                if (this.selection != 2) {
                    this.buttons.setPosition(44, 130);
                    return;
                } else {
                    this.buttons.setPosition(66, 130);
                    return;
                }
            case FIRE:
                // Selection 2 maps to choice 4, and selection 3 maps to 3, the same exit that -11
                // picks.
                switch (this.selection) {
                    case 0:
                        choose(1);
                        return;
                    case 1:
                        choose(2);
                        return;
                    case 2:
                        choose(4);
                        return;
                    case 3:
                        choose(3);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
