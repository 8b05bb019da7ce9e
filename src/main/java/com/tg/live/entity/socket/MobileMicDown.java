package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * A mobile anchor left the mic, with the show's totals. Packet: int anchorId at 0, long cash at
 * 4, int liveSeconds at 12, int userCount at 16.
 */
public class MobileMicDown {
    public final int anchorId;
    public final long cash;
    public final int liveSeconds;
    public final int userCount;

    public MobileMicDown(byte[] data) {
        anchorId = ByteReader.readInt(data, 0);
        // cash is an 8-byte long, so liveSeconds starts at 12, not 8. The packet needs 20 bytes.
        cash = ByteReader.readLong(data, 4);
        liveSeconds = ByteReader.readInt(data, 12);
        userCount = ByteReader.readInt(data, 16);
    }
}
