package com.zalveren.struct;

import com.tg.live.util.ByteReader;

/**
 * Reads the fields of a packed little-endian C struct.
 */
public final class StructReader {

    private StructReader() {
    }

    public static short readShort(byte[] data, int offset) {
        // The low byte comes first: 0x34 0x12 gives 0x1234. The cast keeps the sign, so 0xff 0xff
        // gives -1.
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static String readString(byte[] data, int offset, int length) {
        return ByteReader.readString(data, offset, length);
    }
}
