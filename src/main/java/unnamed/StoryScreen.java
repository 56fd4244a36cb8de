/*
 * Shows the current stage's story text, indexed by game.stage from 0 to 6, on a black screen that
 * the orange bands uncover, then moves on. showNotify sets frame to 27, fills the text table and
 * starts a worker thread. The thread lowers frame every 50 ms until it reaches 0, then waits three
 * seconds (six at stage 6, with the end image) and records action 2. Action 2 plays the transition
 * and opens the play screen, or the menu at stage 6. Key code -11 records exit instead. hideNotify
 * drops the text, the image and the thread reference, so a running thread quits without acting.
 */
package unnamed;

import game.Kake;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen extends GameScreen {

    /**
     * Indexed [stage][line] with ten slots per stage. paint stops at the first null, so shorter
     * stories leave the remaining slots empty.
     */
    private String[][] lines;
    private Image endImage = null;
    private boolean showEnd = false;
    private Thread thread;
    private boolean stopped;
    private int nextAction;

    public StoryScreen(Kake game) {
        this.game = game;
    }

    public final void paint(Graphics g) {
        if (this.active) {
            g.setColor(240, 174, 93);
            for (int i = 0; i < 8; i++) {
                g.fillRect(0, ((208 / 8) * i) + ((26 - this.frame) / 2), 176, this.frame);
            }
            return;
        }
        int i;
        if (this.showEnd) {
            g.drawImage(this.endImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 176, 208);
        g.setColor(255, 255, 255);
        for (i = 0; i < 10; i++) {
            if (this.lines[this.game.stage][i] == null) {
                break;
            }
            g.drawString(this.lines[this.game.stage][i], 10, 10 + (i * 20),
                    Graphics.TOP | Graphics.LEFT);
        }
        // The bands are drawn over the text, so the text shows through as run lowers frame. At
        // frame 0 the rectangles have no height and draw nothing.
        g.setColor(240, 174, 93);
        for (i = 0; i < 8; i++) {
            g.fillRect(0, ((208 / 8) * i) + ((26 - this.frame) / 2), 176, this.frame);
        }
    }

    public final void run() {
        while (!this.stopped && this.thread == Thread.currentThread()) {
            // Starting from 27 this takes 27 passes of 50 ms, about 1.35 s, before the waiting
            // branch runs.
            if (this.frame > 0) {
                this.frame--;
                pause(50);
            } else {
                // Stage 6 keeps its text up three seconds longer, then switches to the end image
                // for the final three-second wait.
                if (this.game.stage == 6) {
                    pause(3000);
                    this.showEnd = true;
                    repaint();
                }
                pause(3000);
                // When the loop ends by itself it picks action 2, unless key -11 picked exit
                // during the pauses or hideNotify let go of this thread.
                if (!this.stopped && this.thread == Thread.currentThread()) {
                    setAction(2);
                }
            }
            repaint();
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
                this.showEnd = false;
                animateIn();
                // Stages 0 to 5 go on to play, and stage 6 returns to the menu.
                if (this.game.stage < 6) {
                    this.game.showScreen(this.game.playScreen);
                    return;
                } else {
                    this.game.showScreen(this.game.menuScreen);
                    return;
                }
            default:
                return;
        }
    }

    public final void showNotify() {
        loadStory();
        startThread();
    }

    public final void hideNotify() {
        releaseResources();
    }

    private void loadStory() {
        // 27 is one more than a 26-pixel row, so the bands start out covering the whole screen. At
        // frame 27 each band starts at 26*i, because (26-27)/2 truncates to 0.
        this.frame = 27;
        // Only stage 6 shows the end image, so that is the only time it is loaded.
        if (this.game.stage == 6 && this.endImage == null) {
            try {
                this.endImage = Image.createImage("/end.png");
            } catch (IOException e) {
            }
        }
        // releaseResources nulls the table, so it is rebuilt after each hideNotify; the text is
        // reassigned on every load either way.
        if (this.lines == null) {
            this.lines = new String[7][];
            this.lines[0] = new String[10];
            this.lines[1] = new String[10];
            this.lines[2] = new String[10];
            this.lines[3] = new String[10];
            this.lines[4] = new String[10];
            this.lines[5] = new String[10];
            this.lines[6] = new String[10];
        }
        this.lines[0][0] = "巨大的怪物撒哈率";
        this.lines[0][1] = "领众多手下侵入了";
        this.lines[0][2] = "半精灵族的领地,";
        this.lines[0][3] = "为了保护美好家";
        this.lines[0][4] = "园,勇敢的卡克挺";
        this.lines[0][5] = "身而出,向怪物们";
        this.lines[0][6] = "宣战!";
        this.lines[1][0] = "卡克将敌人打的东";
        this.lines[1][1] = "窜西逃,但是这只";
        this.lines[1][2] = "是开始!又一批怪";
        this.lines[1][3] = "物慢慢将卡克包围";
        this.lines[1][4] = "危险!卡克!";
        this.lines[2][0] = "卡克成功突破敌阵,";
        this.lines[2][1] = "撒哈手下最勇猛的";
        this.lines[2][2] = "比尔站在卡克面前,";
        this.lines[2][3] = "卡克!杀死他!";
        this.lines[3][0] = "卡克杀死了比尔,";
        this.lines[3][1] = "敌军逃回大本营,";
        this.lines[3][2] = "卡克要乘胜追击,";
        this.lines[3][3] = "杀死撒哈并取回";
        this.lines[3][4] = "\"精灵之仗\".";
        this.lines[4][0] = "深入不毛之地,卡";
        this.lines[4][1] = "克觉得有些恐惧,";
        this.lines[4][2] = "但是要坚持下去!";
        this.lines[5][0] = "卡克以绝对的优势";
        this.lines[5][1] = "击溃了众多怪物,";
        this.lines[5][2] = "撒哈已无路可退,";
        this.lines[5][3] = "决战即将开始,";
        this.lines[5][4] = "杀死撒哈!";
        this.lines[5][5] = "夺回\"精灵之仗\"!";
        this.lines[6][0] = "\"精灵之仗\"重返半";
        this.lines[6][1] = "精灵族的神殿,幸";
        this.lines[6][2] = "福生活重新开始!";
        this.lines[6][3] = "大家不会忘记我们";
        this.lines[6][4] = "的英雄——卡克!";
        this.active = false;
        this.showEnd = false;
    }

    private void releaseResources() {
        if (this.thread != null) {
            this.thread = null;
        }
        if (this.lines != null) {
            this.lines = null;
        }
        if (this.endImage != null) {
            this.endImage = null;
        }
    }

    private void startThread() {
        this.stopped = false;
        // A stored thread is reused, so calling showNotify twice without hideNotify starts only
        // one thread.
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    private void setAction(int action) {
        this.nextAction = action;
        this.stopped = true;
    }

    /**
     * Key code -11 records exit, which takes effect the next time the thread checks stopped, after
     * any pause in progress.
     */
    public final synchronized void keyPressed(int keyCode) {
        switch (keyCode) {
            case -11:
                setAction(1);
                return;
            default:
                return;
        }
    }
}
