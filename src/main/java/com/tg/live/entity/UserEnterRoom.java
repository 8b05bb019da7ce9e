package com.tg.live.entity;

import com.tg.live.util.ByteReader;

/**
 * A user enters a room. Packet: int fromUserIdx at 0 (who enters), int toUserIdx at 4 (the
 * anchor whose room it is), int lastUserIdx at 8 (the anchor the user comes from, 0 if none).
 */
public class UserEnterRoom {
    private int fromUserIdx;
    private int toUserIdx;
    private int lastUserIdx;

    /**
     * buf must hold at least 12 bytes, with one four-byte int each at offsets 0, 4 and 8. All
     * three fields are overwritten on every call.
     */
    public void fillBuffer(byte[] buf) {
        fromUserIdx = ByteReader.readInt(buf, 0);
        toUserIdx = ByteReader.readInt(buf, 4);
        lastUserIdx = ByteReader.readInt(buf, 8);
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }
}
