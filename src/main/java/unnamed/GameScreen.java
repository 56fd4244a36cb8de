/*
 * Abstract full-screen canvas that subclasses extend with their own run loop. show makes the
 * canvas current on the display tied to game, and animateIn counts frame up to 27, repainting
 * every 50 ms.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import game.Kake;

import javax.microedition.lcdui.Display;

public abstract class GameScreen extends FullCanvas implements Runnable {
	public int frame;
	public boolean active;
	public Kake game;

	public GameScreen() {
		active = false;
	}

	public abstract void run();

	// shows current canvas
	public final void show() {
		Display.getDisplay(game).setCurrent(this);
	}

	public final void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			return; // If we have an exception, just return immediately.
		}
	}

	/**
	 * Blocks the caller for up to 27 × 50 = 1350 ms from frame 0, returns at once if frame is
	 * already 27 or more, and keeps looping after an interrupt because pause swallows it.
	 */
	public final void animateIn() {
		while (frame < 27) {
			frame++;
			repaint();
			pause(50);
		}
	}
}
