package com.zalveren.codec;

/**
 * A text sent in a fixed-width string field of a packet: BinaryCodec writes it as length bytes of
 * UTF-8, cut or padded with zeros.
 */
public class StickerMessage {

    private final String text;
    private final int length;

    public StickerMessage(String text, int length) {
        this.text = text;
        // length is the field's width in bytes, not the text's length: the codec cuts or pads the
        // text to it.
        this.length = length;
    }

    public String getText() {
        return text;
    }

    public int getLength() {
        return length;
    }
}
