/*
 * Holds the state every screen shares (stage, lives, maxHealth, score, showCover) and one instance
 * of each screen, each built with a reference back to this MIDlet. startApp opens the menu, and
 * after that the screens hand control to one another through showScreen and read or reset the
 * shared fields here.
 */
package game;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameScreen;
import unnamed.GameScreen2;
import unnamed.HelpScreen;
import unnamed.MenuScreen;
import unnamed.StoryScreen;

public class Kake extends MIDlet {

    public GameScreen2 playScreen;
    public MenuScreen menuScreen;
    public HelpScreen helpScreen;
    public StoryScreen storyScreen;
    /**
     * Starts true so that the menu opens on its cover image.
     */
    public boolean showCover;
    public int stage = 0;
    public int lives = 3;
    public int maxHealth = 10;
    public int score = 0;

    public Kake() {
        this.playScreen = new GameScreen2(this);
        this.menuScreen = new MenuScreen(this);
        this.helpScreen = new HelpScreen(this);
        this.storyScreen = new StoryScreen(this);
        this.showCover = true;
    }

    public final void startApp() throws MIDletStateChangeException {
        showScreen(this.menuScreen);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public final void exitApp() {
        notifyDestroyed();
    }

    public final void showScreen(GameScreen screen) {
        screen.show();
    }
}
