package com.tg.live.entity;

import com.tg.live.util.ByteReader;

/**
 * The main mic of a room passes from one anchor to another. Packet: int fromIdx at 0 (0 when
 * nobody held it), int toIdx at 4.
 */
public class ChangeMainMic {
    private int fromIdx;
    private int toIdx;

    /**
     * Reads bytes 0 to 7, so buf needs at least 8 bytes. Later bytes are ignored.
     */
    public void fillBuffer(byte[] buf) {
        fromIdx = ByteReader.readInt(buf, 0);
        toIdx = ByteReader.readInt(buf, 4);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }
}
