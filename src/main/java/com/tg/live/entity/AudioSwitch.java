package com.tg.live.entity;

/**
 * Asks the live room to turn the watched anchor's sound off (0, e.g. while a small game plays) or
 * back on (1).
 */
public class AudioSwitch {

    private int audioType;

    /**
     * Stored as given. Values other than 0 and 1 are not checked.
     */
    public AudioSwitch(int audioType) {
        this.audioType = audioType;
    }

    public int getAudioType() {
        return audioType;
    }
}
