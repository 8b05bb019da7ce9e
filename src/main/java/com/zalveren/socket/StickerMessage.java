package com.zalveren.socket;

/** The sticker text field of a socket packet (see com.zalveren.codec.StickerMessage). */
public class StickerMessage extends com.zalveren.codec.StickerMessage {

    public StickerMessage(String text, int length) {
        // Only passes both values on; length is the field width in bytes.
        super(text, length);
    }
}
