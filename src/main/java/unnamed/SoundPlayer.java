/*
 * Holds one short sound built once from a fixed byte sequence and replays it on demand. The
 * constructor fills a 53-byte buffer and hands it to the Nokia Sound object; play restarts that
 * sound from the beginning.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

public final class SoundPlayer {
    private byte[] soundData;
    private Sound sound;

    public SoundPlayer() {
        // Indexes 5 and 52 are never assigned and keep the zero the new array starts with.
        soundData = new byte[53];
        soundData[0] = 2;
        soundData[1] = 74;
        soundData[2] = 58;
        soundData[3] = 64;
        soundData[4] = 4;
        soundData[6] = 75;
        soundData[7] = 36;
        soundData[8] = -126;
        soundData[9] = -108;
        soundData[10] = 39;
        soundData[11] = 66;
        soundData[12] = -44;
        soundData[13] = 41;
        soundData[14] = 67;
        soundData[15] = 20;
        soundData[16] = 45;
        soundData[17] = 67;
        soundData[18] = 116;
        soundData[19] = 49;
        soundData[20] = 68;
        soundData[21] = -108;
        soundData[22] = -94;
        soundData[23] = 13;
        soundData[24] = -47;
        soundData[25] = 37;
        soundData[26] = -88;
        soundData[27] = 78;
        soundData[28] = -122;
        soundData[29] = 40;
        soundData[30] = 82;
        soundData[31] = -122;
        soundData[32] = -24;
        soundData[33] = 98;
        soundData[34] = -118;
        soundData[35] = 41;
        soundData[36] = 68;
        soundData[37] = -101;
        soundData[38] = -94;
        soundData[39] = -118;
        soundData[40] = 81;
        soundData[41] = 38;
        soundData[42] = -24;
        soundData[43] = -94;
        soundData[44] = -108;
        soundData[45] = 73;
        soundData[46] = -70;
        soundData[47] = 40;
        soundData[48] = -91;
        soundData[49] = 18;
        soundData[50] = 110;
        soundData[51] = -128;
        // The second argument is the format code the Nokia Sound constructor uses to interpret the
        // buffer.
        sound = new Sound(soundData, 1);
        // Dropping the field afterwards means this object holds only the Sound, not the buffer.
        soundData = null;
    }

    public final void play() {
        // A sound in state 0 is stopped first so the following play starts it over instead of
        // overlapping; play(1) then runs it a single time.
        if (sound.getState() == 0)
            sound.stop();
        sound.play(1);
    }
}
