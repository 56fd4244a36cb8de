/*
 * Stand-in for the Nokia UI API's com.nokia.mid.sound.Sound, the phone's tone player (a device),
 * which no registry serves. Nothing sounds here: it only keeps the state that getState, stop and
 * play report, 0 while playing and 1 when stopped.
 */
package com.nokia.mid.sound;

public class Sound {

    private int state = 1;

    public Sound(byte[] data, int type) {
    }

    public int getState() {
        return this.state;
    }

    /**
     * Unlike Nokia's class, which returns to the stopped state when playback ends, this stub stays
     * at 0 until stop is called, whatever loop is.
     */
    public void play(int loop) {
        this.state = 0;
    }

    public void stop() {
        this.state = 1;
    }
}
