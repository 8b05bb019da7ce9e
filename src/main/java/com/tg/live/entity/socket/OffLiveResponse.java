package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * The answer to taking a user off the live mic. Packet: ints fromIdx, toIdx, operation and result
 * (0 done) at 0, 4, 8 and 12, then the reason of a failure to the end.
 */
public class OffLiveResponse {
    public final int fromIdx;
    public final int toIdx;
    public final int operation;
    public final int result;
    public final String failReason;

    public OffLiveResponse(byte[] data) {
        fromIdx = ByteReader.readInt(data, 0);
        toIdx = ByteReader.readInt(data, 4);
        operation = ByteReader.readInt(data, 8);
        result = ByteReader.readInt(data, 12);
        // failReason takes every byte from 16 to the end. Read it only when result is not 0. The
        // packet needs at least 16 bytes.
        failReason = ByteReader.readString(data, 16, data.length - 16);
    }
}
