package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * The state of the user's one-to-one video pass. Packet: int state at 0.
 */
public class OneByOnePassMessage {

    public final int state;

    public OneByOnePassMessage(byte[] data) {
        // Only the first 4 bytes are read, and any bytes after them are ignored.
        state = ByteReader.readInt(data, 0);
    }
}
