/*
 * Runs the side-scrolling play screen on a thread of its own. showNotify loads the images and lays
 * out the stage from STAGES; run then repeats step, repaint and a 60 ms pause until action turns
 * nonzero. Key events only set flags (walk, down, jump, fire, action) that the next step reads,
 * and step clears jump and fire once it has read them. The hero and all sprites keep screen
 * coordinates, view holds how far the stage has scrolled, and the map is read at view plus screen
 * x. hideNotify drops the thread and all stage state, so a hidden screen's loop ends and the next
 * show starts afresh.
 */
package unnamed;

import game.Kake;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play screen. It loads the current stage, steps the hero, the enemies, the bosses and their
 * shots, and leaves when the stage is cleared, the game is over or a key says so.
 */
public final class GameScreen2 extends GameScreen {

    /**
     * One row per stage 0 to 5: the stage's width, then records of kind, x, x2, y. Kinds 1 (Enemy)
     * and 2 (Monster) patrol from x to x2. 7 (Bill) and 8 (Saha) stand at x, their home spot, and
     * fight up to 180 px left of it; their x2 is 0. Kind 3 is a platform, whose top is 10 px below
     * y, and 5 and 6 the two obstacle shapes. The ground's top is at y 175.
     */
    private static final int[][] STAGES = {
        {528, 5, 150, 0, 130, 3, 250, 0, 115, 1, 250, 276, 94, 1, 340, 490, 144},
        {704, 1, 110, 180, 144, 6, 220, 0, 115, 2, 340, 450, 135, 3, 480, 0, 115, 1, 480, 506, 94,
            1, 560, 660, 144},
        {528, 1, 120, 200, 144, 3, 230, 0, 115, 7, 480, 0, 120},
        {704, 5, 100, 0, 130, 2, 180, 300, 135, 3, 330, 0, 115, 3, 400, 0, 70, 2, 400, 425, 40,
            1, 480, 650, 144},
        {704, 1, 100, 200, 144, 6, 230, 0, 115, 2, 360, 480, 135, 3, 520, 0, 115, 2, 520, 545, 85,
            1, 580, 660, 144},
        {528, 2, 120, 200, 135, 8, 400, 0, 85}
    };

    private ImageBank images;
    /**
     * Cell map as wide as the stage and 208 rows high. loadStage and place mark the ground and the
     * scenery in it, and solid and footing read it.
     */
    private TileMap map;
    private SoundPlayer sound;
    /**
     * Frameless hit box for the hero's swing. step places it beside the hero while attack is 2,
     * and paint never draws it.
     */
    private Sprite blade;
    private Thread thread;
    Level hero;
    /**
     * Slots follow the table's record order, then free slots for shots; a null slot is empty or
     * cleared. The hero is kept apart from this array.
     */
    Sprite[] world;
    /**
     * Scroll offset in px: a sprite's stage x is view plus its screen x. moveHero keeps it between
     * 0 and the stage width minus 176.
     */
    int view;
    int health;
    /**
     * Swing phase: 0 is idle, then 1, 2 and 3 on successive steps, and the blade hits only at 2.
     */
    private int attack;
    /**
     * Vertical speed in px per step, negative going up and capped at 10 when falling.
     */
    private int vy;
    private int spared;
    /**
     * Step counter that picks the walk frames of the hero and both bosses.
     */
    private int steps;
    /**
     * Saha's 40-step cycle. It lives on the screen, so any Saha on the stage shares it, and place
     * resets it.
     */
    private int strike;
    /**
     * -1, 0 or 1, set by the held direction key; the hero walks up to 4 px per step that way.
     */
    private int walk;
    private boolean down;
    private boolean jump;
    private boolean fire;
    /**
     * 0 while playing; any other value ends the run loop.
     */
    private int action;

    public GameScreen2(Kake game) {
        this.game = game;
        this.sound = new SoundPlayer();
    }

    public final void paint(Graphics g) {
        // While active, eight bands each frame rows high cover the screen, one centred in each 26
        // px row. For example frame 10 puts band 3 at y 78 + 8 = 86, and frame 26 fills all 208
        // rows.
        if (this.active) {
            g.setColor(240, 174, 93);
            for (int i = 0; i < 8; i++) {
                g.fillRect(0, ((208 / 8) * i) + ((26 - this.frame) / 2), 176, this.frame);
            }
            return;
        }
        g.drawImage(this.images.getImage(0), 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(96, 64, 32);
        // Ground strip from the ground's top at 175 down to the screen's bottom at 208.
        g.fillRect(0, 175, 176, 33);
        Sprite[] sprites = this.world;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                sprites[i].draw(g);
            }
        }
        // Drawn last, the hero covers every sprite.
        this.hero.draw(g);
        g.setColor(255, 255, 255);
        g.drawString("得分:" + this.game.score, 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("生命:" + this.game.lives, 120, 2, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 0, 0);
        // 6 px per health point, so 10 points end the bar at x 61.
        g.fillRect(2, 22, this.health * 6, 5);
    }

    public final void run() {
        // The thread check stops the loop of a hidden screen after its current step.
        while (this.action == 0 && this.thread == Thread.currentThread()) {
            step();
            repaint();
            pause(60);
        }
        // A thread that hideNotify let go of ends here without acting.
        if (this.thread != Thread.currentThread()) {
            return;
        }
        // 1 exit, 2 menu, 3 stage cleared, 4 game over.
        switch (this.action) {
            // Action 2 matches no case and, like 4, ends on the menu. Case 4 also refills lives to
            // 3 for the next game.
            case 1:
                this.game.exitApp();
                return;
            case 3:
                this.game.stage++;
                break;
            case 4:
                this.game.lives = 3;
                break;
        }
        // From here on, paint draws only the bands.
        this.active = true;
        animateIn();
        if (this.action == 3) {
            this.game.showScreen(this.game.storyScreen);
        } else {
            this.game.showScreen(this.game.menuScreen);
        }
    }

    public final void showNotify() {
        // Every show, including a return after a call, reloads the images and lays out the stage
        // again from its start with full health.
        loadImages();
        loadStage();
        this.action = 0;
        this.active = false;
        this.frame = 0;
        // A new thread starts only when none is held. hideNotify dropped the last one, whose loop
        // then finds it is no longer the screen's thread and returns without acting.
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    public final void hideNotify() {
        // Nulling thread is what stops the loop. The stage state goes with it, and the next
        // showNotify rebuilds it.
        this.thread = null;
        this.world = null;
        this.hero = null;
        this.blade = null;
        this.map = null;
        this.images = null;
    }

    /**
     * Add order fixes the indices: 0 background, 1 and 2 the hero and its mirror, 3 enemy, 4
     * monster, 5 and 6 Bill and its mirror, 7 and 8 Saha and its mirror, 9 shot, 10 scenery.
     */
    private void loadImages() {
        this.images = new ImageBank();
        String[] names = {"/generalBackground.png", "/hero.png", null, "/enemy.png", "/monster.png",
            "/bill.png", null, "/saha.png", null, "/shot.png", "/scenery.png"};
        Image last = null;
        // A null name mirrors the image loaded just before it, so each mirror follows its source.
        for (int i = 0; i < names.length; i++) {
            try {
                last = names[i] == null ? ImageUtil.mirror(last) : Image.createImage(names[i]);
            } catch (IOException e) {
                // A failed load still adds an entry, so the images after it keep their indices.
                last = null;
            }
            this.images.addImage(last);
        }
        this.blade = new Sprite(this.images);
        this.blade.width = 24;
        this.blade.height = 16;
    }

    /**
     * Lays out the stage from its table with full health, at the start of the stage and of each
     * life.
     */
    private void loadStage() {
        this.hero = new Level(this.images);
        // 21 frames come from the sheet and 21 from its mirror: frames 0-20 face right and 21-41
        // face left, which is the 21 offset that moveHero adds.
        cut(this.hero, 1, 21, 40, 50, false);
        cut(this.hero, 2, 21, 40, 50, true);
        this.hero.setCurrentStage(this.game.stage);
        this.hero.setPosition(10, 125);
        // The row is chosen by the hero's stage, which was set just above from game.stage.
        int[] table = STAGES[this.hero.getCurrentStage()];
        // The map spans the stage's width, not the screen's.
        this.map = new TileMap(table[0], 208);
        this.map.markCells(0, 175, table[0], 33, (byte) 2);
        // Four slots more than the table holds, for shots.
        Sprite[] sprites = new Sprite[(table.length - 1) / 4 + 4];
        // Records start at entry 1 and lie 4 entries apart, so i / 4 numbers them. Stage 0 has 17
        // entries: records at 1, 5, 9 and 13 go to slots 0-3, and slots 4-7 stay free.
        for (int i = 1; i < table.length; i += 4) {
            sprites[i / 4] = place(table[i], table[i + 1], table[i + 2], table[i + 3]);
        }
        this.world = sprites;
        // The new sprites stand at their table x, so the scroll starts again from 0.
        this.view = 0;
        this.health = this.game.maxHealth;
        this.vy = 0;
        this.spared = 0;
        this.attack = 0;
        this.walk = 0;
        this.down = false;
        this.jump = false;
        this.fire = false;
    }

    private Sprite place(int kind, int x, int x2, int y) {
        Sprite s;
        switch (kind) {
            case 1:
                Enemy e = new Enemy(this.images);
                cut(e, 3, 7, 34, 31, false);
                e.setLimits(x, x2);
                // An Enemy starts at its right limit x2; every other kind starts at x.
                x = x2;
                s = e;
                break;
            case 2:
                Monster m = new Monster(this.images);
                cut(m, 4, 5, 35, 40, false);
                m.setLimits(x, x2);
                s = m;
                break;
            case 7:
                TimedSprite bill = new TimedSprite(this.images);
                cut(bill, 5, 7, 40, 55, false);
                cut(bill, 6, 7, 40, 55, true);
                // The origin at the table spot is the home that chase keeps the boss within 180 px
                // to the left of.
                bill.setOrigin(x, y);
                bill.throwDelay = 25;
                s = bill;
                break;
            case 8:
                Bullet saha = new Bullet(this.images);
                cut(saha, 7, 15, 125, 90, false);
                cut(saha, 8, 15, 125, 90, true);
                saha.setOrigin(x, y);
                saha.bonus = 5000;
                // Placing a Saha restarts the shared strike cycle.
                this.strike = 0;
                s = saha;
                break;
            default:
                // Scenery: a platform (60x15) or an obstacle (55x45, 100x60), cut from one sheet.
                s = new Sprite(this.images);
                if (kind == 3) {
                    s.addFrame(10, 0, 0, 60, 15);
                } else if (kind == 5) {
                    s.addFrame(10, 0, 15, 55, 45);
                } else {
                    s.addFrame(10, 0, 60, 100, 60);
                }
                // The scenery's box is marked with its kind; solid decides which marked cells
                // block the hero.
                this.map.markCells(x, y, s.width, s.height, (byte) kind);
                break;
        }
        s.setPosition(x, y);
        return s;
    }

    /**
     * Adds count frames of w by h that stand in a row on the sheet; a mirrored sheet holds them
     * in reverse order.
     */
    private static void cut(Sprite s, int image, int count, int w, int h, boolean mirrored) {
        for (int i = 0; i < count; i++) {
            // Mirroring reverses the columns, so frame i of a mirrored sheet still shows pose i
            // facing the other way. With 7 frames 40 wide, mirrored frame 0 is cut at x 240.
            s.addFrame(image, (mirrored ? count - 1 - i : i) * w, 0, w, h);
        }
    }

    /**
     * One game step: the hero moves and attacks, then every sprite in the world takes its turn.
     */
    private void step() {
        this.steps++;
        // spared counts down before anything else. hurt sets it to 15 during one step, so damage
        // can land again 15 steps later, and the hurt frame shows in the 4 steps with spared 14 to
        // 11.
        if (this.spared > 0) {
            this.spared--;
        }
        boolean crouch = moveHero();
        // Only phase 2 places and tests the blade, so one press of fire hits each foe at most
        // once.
        if (this.attack == 2) {
            // Facing right, the box starts 30 px ahead of the hero's x. Facing left, it starts 14
            // px behind, so the 24 px box ends at x+10. Crouching lowers it by 14 px.
            this.blade.setPosition(this.hero.facesRight() ? this.hero.x + 30 : this.hero.x - 14,
                    this.hero.y + (crouch ? 34 : 20));
        }
        int foes = 0;
        Sprite[] sprites = this.world;
        for (int i = 0; i < sprites.length; i++) {
            Sprite s = sprites[i];
            // A null slot gives no hit, and its s matches no branch below.
            boolean hit = this.attack == 2 && s != null && this.blade.overlaps(s);
            if (s instanceof Enemy) {
                Enemy e = (Enemy) s;
                e.patrol();
                if (e.touches(this.hero)) {
                    hurt(1);
                }
                // Through &&, hit() runs only when the blade overlaps. land plays the sound on
                // every hit and scores only the killing one.
                if (hit && land(e.hit() == 0, 100)) {
                    sprites[i] = null;
                }
            } else if (s instanceof Monster) {
                Monster m = (Monster) s;
                m.patrol();
                if (m.touches(this.hero)) {
                    hurt(1);
                }
                if (hit && land(m.hit() <= 0, 150)) {
                    sprites[i] = null;
                }
            } else if (s instanceof TimedSprite) {
                TimedSprite bill = (TimedSprite) s;
                stepBill(bill);
                if (hit) {
                    bill.hit();
                    if (land(bill.getLives() == 0, 1000)) {
                        sprites[i] = null;
                    }
                }
            } else if (s instanceof Bullet) {
                Bullet saha = (Bullet) s;
                stepSaha(saha);
                if (hit) {
                    saha.hit();
                    if (land(saha.getLives() == 0, saha.bonus)) {
                        sprites[i] = null;
                    }
                }
            } else if (s instanceof Player) {
                Player shot = (Player) s;
                // A shot moves speed px per step in screen coordinates, so scrolling shifts it as
                // well.
                shot.translate(shot.speed, 0);
                shot.tick();
                if (shot.touches(this.hero)) {
                    // The shot is removed even when spared makes the hit cost nothing.
                    hurt(1);
                    sprites[i] = null;
                } else if (shot.x < -shot.width || shot.x > 176) {
                    sprites[i] = null;
                }
            }
            // Plain Sprites are scenery and Players are shots, so foes counts every other live
            // sprite, here the Enemy, Monster, TimedSprite and Bullet kinds.
            if (sprites[i] != null && !(s instanceof Player) && s.getClass() != Sprite.class) {
                foes++;
            }
        }
        // Death is checked before a clear, so a step that empties both the stage and the health
        // costs a life.
        if (this.health <= 0) {
            this.game.lives--;
            // Shows dead frame 19 on the hero's side for a second before the reload. The pause
            // blocks this loop meanwhile.
            this.hero.frameIndex = (this.hero.facesRight() ? 0 : 21) + 19;
            repaint();
            pause(1000);
            if (this.game.lives > 0) {
                // loadStage builds a new world; this step's loop has already finished with the old
                // array.
                loadStage();
            } else {
                setAction(4);
            }
        } else if (foes == 0) {
            setAction(3);
        }
    }

    /**
     * Walks, jumps, falls and scrolls the hero, and picks its frame. Frames 0 to 20 face right: 0
     * stands, 1-8 walk, 9 rises, 10 falls, 11 crouches, 12-14 attack, 15-17 attack crouching, 18
     * is hurt and 19 dead. Returns whether it crouches.
     */
    private boolean moveHero() {
        Level h = this.hero;
        // The hero stands when either foot column, x+12 or x+28, finds ground in row y+50, just
        // under the hero.
        boolean standing = footing(h.y + 50);
        if (this.jump && standing) {
            // From -16, gravity adds 2 before each move, so the hero rises 14+12+10+8+6+4+2 = 56
            // px before vy reaches 0.
            this.vy = -16;
        } else if (this.down && standing && !solid(h.x + 12, h.y + 50) && !solid(h.x + 28, h.y + 50)) {
            // Standing on no solid cell is standing on a platform: down drops through it.
            h.y++;
            standing = false;
        }
        // A press gives one jump try; it is dropped if the hero is not standing.
        this.jump = false;
        boolean crouch = this.down && standing;
        // Fire pressed mid-swing is cleared below, not queued.
        if (this.fire && this.attack == 0) {
            this.attack = 1;
        } else if (this.attack > 0) {
            // The phase runs 1, 2, 3, then back to 0, so one swing lasts three steps.
            this.attack = (this.attack + 1) % 4;
        }
        this.fire = false;
        if (this.walk != 0 && !crouch) {
            // Moves one pixel at a time, up to 4 per step, and tests the front column at head and
            // foot height before each pixel. Walking left from view 0, the hero stops at x -10,
            // where the front column x+9 would test x -1, outside the stage.
            for (int i = 0; i < 4; i++) {
                int front = this.walk > 0 ? h.x + 31 : h.x + 9;
                if (solid(front, h.y + 20) || solid(front, h.y + 49)) {
                    break;
                }
                h.x += this.walk;
            }
        }
        if (!standing || this.vy < 0) {
            // Gravity is applied before the move, so the speed settles at 10 px per step when
            // falling.
            this.vy = this.vy < 10 ? this.vy + 2 : 10;
            // One pixel at a time: the head stops on solid cells, the feet on solid cells and
            // on a platform's top.
            for (int i = this.vy < 0 ? -this.vy : this.vy; i > 0; i--) {
                if (this.vy < 0 && !solid(h.x + 12, h.y + 19) && !solid(h.x + 28, h.y + 19)) {
                    h.y--;
                } else if (this.vy > 0 && !footing(h.y + 50)) {
                    h.y++;
                } else {
                    // Blocked either way, vy drops to 0, so a head bump turns into a fall on the
                    // next step.
                    this.vy = 0;
                    break;
                }
            }
            standing = footing(h.y + 50);
        }
        // Scrolls so the hero stands at screen x 68 when the view allows. For example, hero x 72
        // at view 10 gives dx 4: view becomes 14, the hero 68, and every sprite moves 4 px left.
        // Stage 0 is 528 wide, so view tops out at 352, and past that the hero walks on to the
        // right.
        int dx = h.x - 68;
        if (this.view + dx < 0) {
            dx = -this.view;
        } else if (this.view + dx > this.map.width - 176) {
            dx = this.map.width - 176 - this.view;
        }
        if (dx != 0) {
            this.view += dx;
            h.x -= dx;
            for (int i = 0; i < this.world.length; i++) {
                if (this.world[i] != null) {
                    this.world[i].translate(-dx, 0);
                }
            }
        }
        int pose = 0;
        // Order of choice: hurt, attack, airborne, crouch, then walk; standing still is pose 0.
        if (this.spared > 10) {
            pose = 18;
        } else if (this.attack > 0) {
            // Attack phases 1-3 give frames 12-14 standing or 15-17 crouching.
            pose = (crouch ? 14 : 11) + this.attack;
        } else if (!standing) {
            pose = this.vy < 0 ? 9 : 10;
        } else if (crouch) {
            pose = 11;
        } else if (this.walk != 0) {
            pose = 1 + this.steps % 8;
        }
        // With no walk key held, the facing stays as it was.
        boolean right = this.walk > 0 || this.walk == 0 && h.facesRight();
        h.frameIndex = (right ? 0 : 21) + pose;
        return crouch;
    }

    /**
     * Map cells under screen point x, y: 1 (past the stage), 2 and 4 are solid.
     */
    private boolean solid(int x, int y) {
        // x is a screen x; the map is read at stage x view+x.
        int cell = this.map.getCell(this.view + x, y);
        return cell == 1 || cell == 2 || cell == 4;
    }

    /**
     * Whether either foot finds ground at row y: a solid cell, or the top row of a platform.
     */
    private boolean footing(int y) {
        // Two tries only, x+12 and x+28, which are 16 px apart.
        for (int x = this.hero.x + 12; x <= this.hero.x + 28; x += 16) {
            // Platform cells count only where y is a multiple of 5, so feet inside a platform but
            // off those rows keep falling through it.
            if (solid(x, y) || this.map.getCell(this.view + x, y) == 3 && y % 5 == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bill walks towards the hero and throws a shot each time its throwDelay counts down to 0.
     * Frames 0-6 face right (0 stands, 1-4 walk, 5-6 throw) and 7-13 face left.
     */
    private void stepBill(TimedSprite bill) {
        // One throw every 25 steps: from 25 the count reaches 0 on the 25th step and is set back
        // to 25 after the throw.
        bill.throwDelay--;
        int x = chase(bill.x, bill.width, bill.originX);
        // In the last four counts the throw frames alternate: counts 3 and 1 give pose 6, counts 2
        // and 0 give pose 5. Bill keeps moving while a throw frame shows.
        int pose = bill.throwDelay < 4 ? 5 + bill.throwDelay % 2
                : x != bill.x ? 1 + this.steps % 4 : 0;
        bill.x = x;
        // Facing compares left edges, whereas chase compares centres.
        boolean right = this.hero.x > bill.x;
        bill.frameIndex = (right ? 0 : 7) + pose;
        if (bill.throwDelay == 0) {
            // The 12 px shot starts just outside Bill's box on the side it faces and moves 8 px
            // per step.
            throwShot(bill.facesLeft() ? bill.x - 12 : bill.x + bill.width, bill.y + 20,
                    bill.facesLeft() ? -8 : 8);
            bill.throwDelay = 25;
        }
        if (bill.touches(this.hero)) {
            hurt(2);
        }
    }

    /**
     * Saha walks towards the hero and strikes every 40 steps. Frames 0-14 face right (0 stands,
     * 1-8 walk, 9-14 strike) and 15-29 face left; frame 12 of the strike hits its 125x75 area.
     */
    private void stepSaha(Bullet saha) {
        // strike runs 1 to 39, then 0. From 34 to 39 Saha stands still and strikes with pose
        // strike - 25, that is 9 to 14, so frame 12 comes at strike 37.
        this.strike = (this.strike + 1) % 40;
        int pose;
        if (this.strike >= 34) {
            pose = this.strike - 25;
        } else {
            int x = chase(saha.x, saha.width, saha.originX);
            pose = x != saha.x ? 1 + this.steps % 8 : 0;
            saha.x = x;
        }
        boolean right = this.hero.x + 20 > saha.x + saha.width / 2;
        saha.frameIndex = (right ? 0 : 15) + pose;
        // A strike frame that misses still falls through to the contact check. A strike that lands
        // costs 3 and no contact damage that step.
        if (pose == 12 && saha.hitsTarget(this.hero)) {
            hurt(3);
        } else if (saha.touches(this.hero)) {
            hurt(1);
        }
    }

    /**
     * A boss at x, w wide, steps 3 px towards the hero while it stays between 180 px left of its
     * home spot and the spot itself.
     */
    private int chase(int x, int w, int home) {
        // d compares hero.x + 20 with the boss's centre; within 8 px either way the boss stays
        // put. Example: home 480, x 478, d 50: x 481 would pass home, so the boss stays at 478.
        int d = this.hero.x + 20 - (x + w / 2);
        if (d > 8 && x + 3 <= home) {
            return x + 3;
        }
        if (d < -8 && x - 3 >= home - 180) {
            return x - 3;
        }
        return x;
    }

    private void throwShot(int x, int y, int speed) {
        Player shot = new Player(this.images);
        cut(shot, 9, 2, 12, 8, false);
        shot.setPosition(x, y);
        shot.speed = speed;
        // Takes the first free slot, which may lie before or after its thrower; a slot after it is
        // stepped in this same step. With no free slot the shot is dropped.
        for (int i = 0; i < this.world.length; i++) {
            if (this.world[i] == null) {
                this.world[i] = shot;
                return;
            }
        }
    }

    /**
     * Costs the hero health, then spares it for 15 steps.
     */
    private void hurt(int damage) {
        if (this.spared == 0) {
            this.health -= damage;
            this.spared = 15;
        }
    }

    /**
     * A hit landed on a foe: the sound plays, and a dead foe adds its points to the score.
     */
    private boolean land(boolean dead, int points) {
        this.sound.play();
        if (dead) {
            this.game.score += points;
        }
        return dead;
    }

    private void setAction(int action) {
        this.action = action;
    }

    public final synchronized void keyPressed(int keyCode) {
        // Raw codes -11 and -7 are matched before any game action: -11 sets action 1 (exit) and -7
        // sets action 2 (menu).
        switch (keyCode) {
            case -11:
                setAction(1);
                return;
            case -7:
                setAction(2);
                return;
        }
        switch (gameAction(keyCode)) {
            case UP:
                this.jump = true;
                return;
            case LEFT:
                // The direction pressed last wins.
                this.walk = -1;
                return;
            case RIGHT:
                this.walk = 1;
                return;
            case DOWN:
                this.down = true;
                return;
            case FIRE:
                this.fire = true;
                return;
            default:
                return;
        }
    }

    /**
     * The help page's keys 2, 4, 5, 6 and 8 act as up, left, fire, right and down, also where the
     * device reports no game action for them.
     */
    private int gameAction(int keyCode) {
        switch (keyCode) {
            case KEY_NUM2:
                return UP;
            case KEY_NUM4:
                return LEFT;
            case KEY_NUM5:
                return FIRE;
            case KEY_NUM6:
                return RIGHT;
            case KEY_NUM8:
                return DOWN;
            default:
                return getGameAction(keyCode);
        }
    }

    /**
     * A held direction walks, and down crouches, until its key is released.
     */
    public final synchronized void keyReleased(int keyCode) {
        switch (gameAction(keyCode)) {
            case LEFT:
                // Only releasing the direction being walked clears walk. Hold left, press right,
                // then release left, and the hero keeps walking right.
                if (this.walk < 0) {
                    this.walk = 0;
                }
                return;
            case RIGHT:
                if (this.walk > 0) {
                    this.walk = 0;
                }
                return;
            case DOWN:
                this.down = false;
                return;
            default:
                return;
        }
    }
}
