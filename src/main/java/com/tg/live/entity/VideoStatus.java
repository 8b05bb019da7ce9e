/*
 * Decodes a 16-byte record into four ints read with ByteReader at offsets 0, 4, 8 and 12, exposed
 * through read-only getters.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class VideoStatus {
    private int nUseridx;
    private int bPublic;
    private int nIndex;
    private int bSwitch;

    /**
     * data needs at least 16 bytes; no length check is made here.
     */
    public VideoStatus(byte[] data) {
        nUseridx = ByteReader.readInt(data, 0);
        bPublic = ByteReader.readInt(data, 4);
        nIndex = ByteReader.readInt(data, 8);
        bSwitch = ByteReader.readInt(data, 12);
    }

    public int getnUseridx() {
        return nUseridx;
    }
    public int getbPublic() {
        return bPublic;
    }
    public int getnIndex() {
        return nIndex;
    }
    public int getbSwitch() {
        return bSwitch;
    }
}
