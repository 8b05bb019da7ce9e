/*
 * Decodes an 8-byte record into useridx at offset 0 and giftCount at offset 4; both are read once
 * and never change afterwards.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class VoiceGiftCount {
    private int useridx;
    private int giftCount;

    public VoiceGiftCount(byte[] data) {
        useridx = ByteReader.readInt(data, 0);
        giftCount = ByteReader.readInt(data, 4);

    }

    public int getUseridx() {
        return useridx;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
