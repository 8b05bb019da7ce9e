/*
 * Wraps one int taken from a raw byte payload, read starting at byte offset 4 and changeable
 * through its setter.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class VoiceGiftCounterState {
    private int tgState;

    public VoiceGiftCounterState(byte[] bytes) {
        tgState = ByteReader.readInt(bytes, 4);
    }

    public int getTgState() {
        return tgState;
    }

    public void setTgState(int tgState) {
        this.tgState = tgState;
    }
}
