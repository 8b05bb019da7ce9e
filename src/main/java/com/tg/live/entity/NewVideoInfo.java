package com.tg.live.entity;

import com.tg.live.util.ByteReader;

/**
 * A new stream address for an anchor shown with another one. Packet: int nFromidx at 0 (the main
 * anchor), int nToUseridx at 4 (the anchor whose stream it is), a 256-byte major FLV address at 8.
 */
public class NewVideoInfo {
    private int nFromidx;
    private int nToUseridx;
    private String szMajorFlv;

    /**
     * Reads at fixed offsets, so buf must hold at least 264 bytes (4 + 4 + 256).
     */
    public void fillBuffer(byte[] buf) {
        nFromidx = ByteReader.readInt(buf, 0);
        nToUseridx = ByteReader.readInt(buf, 4);
        // The address comes from a 256-byte slot starting at offset 8; ByteReader decides where
        // the text ends.
        szMajorFlv = ByteReader.readString(buf, 8, 256);
    }

    public int getnFromidx() {
        return nFromidx;
    }

    public int getnToUseridx() {
        return nToUseridx;
    }

    public String getSzMajorFlv() {
        return szMajorFlv;
    }

    /** The address the anchor is played from: the major FLV stream. */
    public String getRtmpAddress() {
        return szMajorFlv;
    }
}
