package com.zalveren.util;

import com.tg.live.util.ByteReader;

/**
 * Reads the fields of a packed little-endian C struct.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    public static int readInt(byte[] data, int offset) {
        return ByteReader.readInt(data, offset);
    }

    public static long readLong(byte[] data, int offset) {
        return ByteReader.readLong(data, offset);
    }

    public static float readFloat(byte[] data, int offset) {
        // The four bytes are taken as the IEEE 754 bit pattern, in readInt's byte order.
        return Float.intBitsToFloat(ByteReader.readInt(data, offset));
    }

    /** A 4-byte unsigned count; one past the int range reads as Integer.MAX_VALUE. */
    public static int readNumber(byte[] data, int offset) {
        // The mask gives the unsigned value: ff ff ff ff reads as 4294967295, which is capped to
        // 2147483647.
        return (int) Math.min(ByteReader.readInt(data, offset) & 0xffffffffL, Integer.MAX_VALUE);
    }

    public static String readString(byte[] data, int offset, int length) {
        return ByteReader.readString(data, offset, length);
    }
}
