package com.tg.live.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the fields of the room server's packets. The server sends C structs: numbers in
 * little-endian byte order, strings in fixed-width byte fields, UTF-8 unless a charset is given,
 * ended by the first zero byte or by the field width.
 */
public final class ByteReader {

    private ByteReader() {
    }

    public static int readInt(byte[] data, int offset) {
        // Masking with 0xff stops sign extension. Bytes 01 00 00 00 read as 1, and FF FF FF FF
        // read as -1. Needs 4 bytes from offset, or it throws.
        return (data[offset] & 0xff)
                | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    public static long readLong(byte[] data, int offset) {
        // The low word is masked so its sign does not fill the high 32 bits.
        return (readInt(data, offset) & 0xffffffffL) | (long) readInt(data, offset + 4) << 32;
    }

    public static String readString(byte[] data, int offset, int length) {
        return readString(data, offset, length, StandardCharsets.UTF_8);
    }

    public static String readString(byte[] data, int offset, int length, String charset) {
        // Charset.forName throws for an unknown charset name.
        return readString(data, offset, length, Charset.forName(charset));
    }

    /** A field that runs past the end of the data is cut at the end. */
    private static String readString(byte[] data, int offset, int length, Charset charset) {
        // An offset at or past the end gives an empty string.
        if (offset >= data.length) {
            return "";
        }
        // A negative length reads nothing.
        int end = Math.min(data.length, offset + Math.max(length, 0));
        int stop = offset;
        // Stops at the first zero. For example, bytes 'a' 'b' 0 'c' with length 4 give "ab".
        while (stop < end && data[stop] != 0) {
            stop++;
        }
        return new String(data, offset, stop - offset, charset);
    }

    /** The whole packet body as one string, such as a JSON text. */
    public static String readFullString(byte[] data) {
        return readString(data, 0, data.length);
    }

    public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        // Unchecked: arraycopy throws for a range that does not fit.
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /** Copies like copy, or returns false and copies nothing when a range does not fit. */
    public static boolean copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        if (src == null || dest == null || srcPos < 0 || destPos < 0 || length < 0
                || srcPos + length > src.length || destPos + length > dest.length) {
            return false;
        }
        System.arraycopy(src, srcPos, dest, destPos, length);
        return true;
    }
}
