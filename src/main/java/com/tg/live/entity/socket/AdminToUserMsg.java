package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * A room manager's warning to a user. Packet: int fromIdx at 0, int toIdx at 4, then the text to
 * the end.
 */
public class AdminToUserMsg {
    public final int fromIdx;
    public final int toIdx;
    public final String text;

    public AdminToUserMsg(byte[] data) {
        fromIdx = ByteReader.readInt(data, 0);
        toIdx = ByteReader.readInt(data, 4);
        // The text takes every byte from 8 to the end, so the packet must be at least 8 bytes
        // long.
        text = ByteReader.readString(data, 8, data.length - 8);
    }
}
