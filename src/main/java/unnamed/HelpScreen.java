/*
 * Shows eight help lines in white over a background image until one of two keys is pressed.
 * showNotify loads the image and text and starts a worker thread that repaints once a second.
 * keyPressed records an action and sets finished; when the loop sees that, the thread either exits
 * the app or plays the transition and opens the menu. hideNotify drops the image, the text and the
 * thread reference, which also makes a running thread quit without acting.
 */
package unnamed;

import game.Kake;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends GameScreen {

    private String[] helpLines = null;
    private Image background = null;
    private Thread thread = null;
    private boolean finished;
    private int nextAction;

    public HelpScreen(Kake game) {
        this.game = game;
    }

    public final void paint(Graphics g) {
        // Draws the transition as eight orange bands, each frame pixels tall and centred in its
        // 26-pixel row of the 208-pixel height. With frame 10 the first two bands cover y 8..18
        // and 34..44. With frame 26 they fill the whole 176x208 area.
        if (this.active) {
            g.setColor(240, 174, 93);
            for (int i = 0; i < 8; i++) {
                g.fillRect(0, ((208 / 8) * i) + ((26 - this.frame) / 2), 176, this.frame);
            }
            return;
        }
        drawBackground(g);
        g.setColor(255, 255, 255);
        for (int i = 0; i < this.helpLines.length; i++) {
            g.drawString(this.helpLines[i], 0, 10 + (i * 20), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void run() {
        while (!this.finished && this.thread == Thread.currentThread()) {
            repaint();
            pause(1000);
        }
        // A thread that hideNotify let go of ends here without acting.
        if (this.thread != Thread.currentThread()) {
            return;
        }
        switch (this.nextAction) {
            case 1:
                this.game.exitApp();
                return;
            case 2:
                this.active = true;
                animateIn();
                this.game.showScreen(this.game.menuScreen);
                return;
            default:
                return;
        }
    }

    public final void showNotify() {
        loadHelp();
        startThread();
    }

    public final void hideNotify() {
        releaseResources();
    }

    private void loadHelp() {
        this.active = false;
        try {
            if (this.background == null) {
                this.background = Image.createImage("/generalBackground.png");
            }
            if (this.helpLines == null) {
                this.helpLines = new String[8];
                this.helpLines[0] = "规则:";
                this.helpLines[1] = "打死所有敌人即可过关.";
                this.helpLines[2] = "操作:";
                this.helpLines[3] = "左右移动:导航键左右或4,6";
                this.helpLines[4] = "向上跳起:导航键上或2";
                this.helpLines[5] = "蹲下及跳下:导航键下或8";
                this.helpLines[6] = "发招及蹲下攻击:确认键或5";
                this.helpLines[7] = "返回菜单:右软键";
            }
        } catch (IOException e) {
        }
        this.frame = 0;
    }

    private void releaseResources() {
        if (this.background != null) {
            this.background = null;
        }
        if (this.helpLines != null) {
            this.helpLines = null;
        }
        if (this.thread != null) {
            this.thread = null;
        }
    }

    private void drawBackground(Graphics g) {
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void startThread() {
        this.finished = false;
        // A thread still stored from an earlier show is kept. A second showNotify without a
        // hideNotify in between only clears finished and starts no new thread.
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    private void setAction(int action) {
        this.nextAction = action;
        this.finished = true;
    }

    /**
     * Key code -11 records exit and -7 records a return to the menu, while other keys do nothing.
     * The thread acts on the choice once its current one-second pause ends.
     */
    public final synchronized void keyPressed(int keyCode) {
        switch (keyCode) {
            case -11:
                setAction(1);
                return;
            case -7:
                setAction(2);
                return;
            default:
                return;
        }
    }
}
