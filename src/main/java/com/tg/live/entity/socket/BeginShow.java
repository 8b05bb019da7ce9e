package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * The answer to an anchor starting a show. Packet: int nResult (-1 refused) at 0, int nUserIdx at
 * 4, a 256-byte stream address at 8, and from 264 to the packet's length the text to show.
 */
public class BeginShow {

    public final int nResult;
    public final int nUserIdx;
    public final String szAddress;
    public final String szText;

    public BeginShow(byte[] data, int length) {
        nResult = ByteReader.readInt(data, 0);
        nUserIdx = ByteReader.readInt(data, 4);
        szAddress = ByteReader.readString(data, 8, 256);
        // Uses length, not data.length, so data may be longer than the packet. For example, a
        // length of 300 gives a 36-byte text.
        szText = ByteReader.readString(data, 264, length - 264);
    }
}
