/*
 * Drives Kake end to end in a headless MicroEmulator. start launches a fresh MIDlet and waits for
 * its menu, play picks the menu's third item at a chosen stage and waits for the play screen, and
 * press and release feed raw key codes to the screen shown. The tests then read and set public
 * fields of Kake and GameScreen2 and wait through waitUntil, which polls for up to 20 s. interrupt
 * hides and reshows a screen and checks that exactly one loop thread survives and that none
 * crashed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Kake;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each job run through Kake as MicroEmulator starts it, pressing the keys its screens take.
 */
public class KakeTest {

    /**
     * Raw codes as the tests send them. GameScreen2 matches -7 and -11 itself and gets the others
     * through gameAction.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7, END = -11;

    /**
     * The Kake now running; start replaces it, so each test begins from a fresh menu.
     */
    static Kake kake;

    /** Ends the Kake of an earlier test with END, then starts a new one, up to its menu. */
    static void start() {
        // A Kake that has already exited is left alone; otherwise END ends it before the next one
        // starts.
        if (kake != null && MIDletBridge.getCurrentMIDlet() == kake) {
            press(END);
            waitUntil(() -> MIDletBridge.getCurrentMIDlet() != kake);
        }
        // The 176x208 device matches the size the game draws for, and record stores stay in
        // memory. Kake loads through the system class loader, so the cast below sees the same Kake
        // class as the test.
        Thread host = new Thread(() -> Headless.main(new String[] {"--resizableDevice", "176", "208",
            "--rms", "memory", "--appclassloader", "system", "game.Kake"}));
        // As a daemon, the emulator thread never keeps the JVM alive after the tests.
        host.setDaemon(true);
        host.start();
        // Waiting for a different instance skips the Kake left by an earlier test.
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof Kake && MIDletBridge.getCurrentMIDlet() != kake);
        kake = (Kake) MIDletBridge.getCurrentMIDlet();
        // Display.getDisplay is not thread safe: let the MIDlet's startApp make its Display first.
        waitUntil(() -> MIDletBridge.getMIDletAccess(kake).getDisplayAccess() != null);
        waitFor(kake.menuScreen);
        waitUntil(() -> kake.menuScreen.images != null);
    }

    /** From a new start, the menu's Story item at the given stage, up to the play screen. */
    static GameScreen2 play(int stage) {
        start();
        // Set before the Story item is chosen, so the story and play screens take this stage.
        kake.stage = stage;
        press(RIGHT, RIGHT, FIRE);
        waitFor(kake.playScreen);
        // showNotify sets hero only after the screen turns current, so the test waits for it too.
        waitUntil(() -> kake.playScreen.hero != null);
        return kake.playScreen;
    }

    static Displayable current() {
        return Display.getDisplay(kake).getCurrent();
    }

    static void waitFor(Displayable screen) {
        waitUntil(() -> current() == screen);
    }

    static void waitUntil(BooleanSupplier condition) {
        // 400 polls of 50 ms give about 20 s before the assert fails the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Keys go in as the emulator's window sends them, to the screen shown. */
    static void press(int... keys) {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess(kake).getDisplayAccess().keyPressed(key);
            // 100 ms gives the play loop, which pauses 60 ms per step, time to read each flag
            // before the next key.
            sleep(100);
        }
    }

    /**
     * In the play screen only walk and down need a release; the step that reads jump or fire
     * clears it.
     */
    static void release(int key) {
        MIDletBridge.getMIDletAccess(kake).getDisplayAccess().keyReleased(key);
        sleep(100);
    }

    static volatile Throwable crash;

    /**
     * A call takes the display for a moment, then the screen comes back. Its loop then runs on one
     * thread, and the thread that its hide let go of has not crashed.
     */
    static void interrupt(Class<?> screen) {
        crash = null;
        // An uncaught throwable on any thread, the old loop of the hidden screen included, is kept
        // in crash.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        Display display = Display.getDisplay(kake);
        Displayable shown = display.getCurrent();
        // Showing a Form hides the screen, which lets go of its thread; showing the screen again
        // starts a new one.
        display.setCurrent(new Form("call"));
        sleep(100);
        display.setCurrent(shown);
        // Gives the old loop 1.2 s to end.
        sleep(1200);
        int loops = 0;
        // Each run frame of the screen class counts, so two live loops would give 2.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement call : stack) {
                if (call.getClassName().equals(screen.getName()) && call.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        assertEquals(1, loops);
        assertNull(crash);
    }

    static void assertExits() {
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != kake);
    }

    @Test
    public void coverThenMenuWhoseItemsWrapAndOpenHelpAndExit() {
        start();
        // The cover shows first, then gives way to the menu.
        assertTrue(kake.showCover);
        waitUntil(() -> !kake.showCover);
        assertSame(kake.menuScreen, current());
        interrupt(MenuScreen.class);
        // Left from New game wraps to Exit, right from Exit wraps to New game, then right to Help.
        press(LEFT, RIGHT, RIGHT, FIRE);
        waitFor(kake.helpScreen);
        // Back on the menu, the selection starts again at New game, and left reaches Exit.
        press(SOFT_RIGHT);
        waitFor(kake.menuScreen);
        press(LEFT, FIRE);
        assertExits();
    }

    @Test
    public void endExitsFromTheMenuAndFromHelp() {
        start();
        press(END);
        assertExits();
        start();
        press(RIGHT, FIRE);
        waitFor(kake.helpScreen);
        press(END);
        assertExits();
    }

    @Test
    public void newGameStartsAtStageZeroAndStoryGoesOnAtTheStage() {
        start();
        // Set directly on Kake. Story keeps stage 4, while New game below sets stage and score
        // back to 0.
        kake.stage = 4;
        kake.score = 50;
        press(RIGHT, RIGHT, FIRE);
        waitFor(kake.storyScreen);
        assertEquals(4, kake.stage);
        waitFor(kake.playScreen);
        waitUntil(() -> kake.playScreen.hero != null);
        assertEquals(4, kake.playScreen.hero.getCurrentStage());
        // -7 leaves the play screen for the menu.
        press(SOFT_RIGHT);
        waitFor(kake.menuScreen);
        press(FIRE);
        waitFor(kake.storyScreen);
        assertEquals(0, kake.stage);
        assertEquals(0, kake.score);
        // END while the story text waits exits rather than going on to play.
        sleep(2500);
        press(END);
        assertExits();
    }

    @Test
    public void storyAtStageSixShowsTheEndThenTheMenu() {
        start();
        // Stage 6 is past STAGES' last row; Story shows the ending and then the menu, never the
        // play screen.
        kake.stage = 6;
        press(RIGHT, RIGHT, FIRE);
        waitFor(kake.storyScreen);
        // Interrupted while the story runs, the screen still goes on to the menu exactly once.
        interrupt(StoryScreen.class);
        waitFor(kake.menuScreen);
        assertEquals(6, kake.stage);
    }

    @Test
    public void heroWalksScrollsJumpsAndDropsThroughPlatforms() {
        GameScreen2 s = play(0);
        Level hero = s.hero;
        // The stage's left end stops the hero.
        press(LEFT);
        sleep(500);
        // At x -10 the front column x+9 falls at -1, just past the stage's left edge.
        assertEquals(-10, hero.x);
        release(LEFT);
        // Past the middle the stage scrolls; the obstacle's solid part at x 160 stops the hero.
        press(RIGHT);
        // Stage x 129 puts the front column x+31 at 160. By then view is 61, which holds the hero
        // at screen x 68.
        waitUntil(() -> s.view + hero.x == 129);
        sleep(300);
        assertEquals(129, s.view + hero.x);
        assertEquals(68, hero.x);
        // A jump clears it.
        press(UP);
        // y 125 means standing on the ground, with the feet at y+50 = 175.
        waitUntil(() -> s.view + hero.x > 190 && hero.y == 125);
        release(RIGHT);
        // Down crouches on the ground.
        press(DOWN);
        // Frame 11 is the crouch facing right.
        waitUntil(() -> hero.frameIndex == 11);
        release(DOWN);
        // Under the platform (x 250 to 310, top at y 125), up jumps through it and lands on top,
        // and down drops through it.
        press(RIGHT);
        waitUntil(() -> s.view + hero.x >= 250);
        release(RIGHT);
        press(UP);
        // At y 75 the feet are at 125, the platform's top; the check after 300 ms shows the hero
        // stays there.
        waitUntil(() -> hero.y == 75);
        sleep(300);
        assertEquals(75, hero.y);
        press(DOWN);
        // Back at 125: the drop falls through to the ground.
        waitUntil(() -> hero.y == 125);
    }

    @Test
    public void enemiesPatrolHurtOnContactAndDieOfFourHits() {
        GameScreen2 s = play(1);
        // Slot 0 holds the table's first record, the Enemy.
        Enemy enemy = (Enemy) s.world[0];
        // It starts at x 180 walking left and turns at its left limit, x 110.
        waitUntil(() -> enemy.frameIndex >= 5);
        assertTrue(enemy.x < 130);
        press(RIGHT);
        // Health below 10, the full health these tests take, means the Enemy's contact cost some.
        waitUntil(() -> s.health < 10);
        release(RIGHT);
        // Up to 60 presses 250 ms apart, each giving at most one blade hit.
        for (int i = 0; i < 60 && s.world[0] != null; i++) {
            press(FIRE);
            sleep(150);
        }
        assertNull(s.world[0]);
        // 100 points per Enemy, scored only by the killing hit.
        assertEquals(100, kake.score);
    }

    @Test
    public void billThrowsShotsAndIsBeatenWhenItsHitPointsRunOut() {
        GameScreen2 s = play(2);
        // Removing the Enemy leaves Bill as the last foe and frees slot 0 for its first shot.
        s.world[0] = null;
        // Slot 2 is Bill's record, after the platform in slot 1.
        TimedSprite bill = (TimedSprite) s.world[2];
        // Walking towards Bill, its first shot takes the first free slot.
        press(RIGHT);
        waitUntil(() -> s.world[0] instanceof Player);
        // Scrolling moves its home spot sideways only.
        waitUntil(() -> s.view > 0);
        assertEquals(120, bill.originY);
        // Direct hits wear Bill down so that few blade hits remain.
        for (int i = 0; i < 49; i++) {
            bill.hit();
        }
        for (int i = 0; i < 100 && s.world[2] != null; i++) {
            press(FIRE);
        }
        assertNull(s.world[2]);
        // Only Bill scores: the Enemy was removed, not killed.
        assertEquals(1000, kake.score);
        // With Bill gone the stage is cleared: the next stage's story.
        waitFor(kake.storyScreen);
        assertEquals(3, kake.stage);
    }

    @Test
    public void sahaFightsBackAndGivesItsBonusThenTheEndingStory() {
        GameScreen2 s = play(5);
        // Slot 0 is the Monster; removing it leaves Saha in slot 1 as the only foe.
        s.world[0] = null;
        Bullet saha = (Bullet) s.world[1];
        press(RIGHT);
        waitUntil(() -> s.health < 10 && s.view > 0);
        release(RIGHT);
        assertEquals(85, saha.originY);
        for (int i = 0; i < 49; i++) {
            saha.hit();
        }
        for (int i = 0; i < 100 && s.world[1] != null; i++) {
            press(FIRE);
        }
        assertNull(s.world[1]);
        assertEquals(saha.bonus, kake.score);
        waitFor(kake.storyScreen);
        assertEquals(6, kake.stage);
    }

    @Test
    public void lostLifeRestartsTheStageAndNoLifeLeftEndsTheGame() {
        GameScreen2 s = play(3);
        press(RIGHT);
        waitUntil(() -> s.view > 0);
        // Zero health makes the next step take a life and reload the stage.
        s.health = 0;
        waitUntil(() -> kake.lives == 2);
        // The reload brings view back to 0 and health back to full.
        waitUntil(() -> s.view == 0 && s.health == kake.maxHealth);
        assertSame(kake.playScreen, current());
        // With one life left the next death is game over: lives are refilled to 3, stage stays 3,
        // and Story resumes there.
        kake.lives = 1;
        s.health = 0;
        waitFor(kake.menuScreen);
        assertEquals(3, kake.lives);
        assertEquals(3, kake.stage);
        press(RIGHT, RIGHT, FIRE);
        waitFor(kake.storyScreen);
        assertEquals(3, kake.stage);
    }

    @Test
    public void screenShowsHealthAndLeavesWithTheSoftKeyOrEnd() {
        GameScreen2 s = play(0);
        // Reshowing the play screen also reloads the stage, so the paint checks below see full
        // health.
        interrupt(GameScreen2.class);
        Image shot = Image.createImage(176, 208);
        int[] pixel = new int[1];
        s.paint(shot.getGraphics());
        // x 61 is the last column of a bar 6 px per point at 10 health, and row 24 lies inside its
        // 5 rows from 22.
        shot.getRGB(pixel, 0, 1, 2 + 10 * 6 - 1, 24, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
        s.health = 5;
        s.paint(shot.getGraphics());
        shot.getRGB(pixel, 0, 1, 2 + 10 * 6 - 1, 24, 1, 1);
        // At 5 health the bar ends at x 31.
        assertNotEquals(0xFF0000, pixel[0] & 0xFFFFFF);
        press(SOFT_RIGHT);
        waitFor(kake.menuScreen);
        press(RIGHT, RIGHT, FIRE);
        waitFor(kake.playScreen);
        waitUntil(() -> kake.playScreen.hero != null);
        press(END);
        assertExits();
    }
}
