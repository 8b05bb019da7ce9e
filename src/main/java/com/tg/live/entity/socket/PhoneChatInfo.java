package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * A chat message in a mobile live room. Packet: ints result (not 0: refused), fromUserIdx,
 * toUserIdx and type at 0, 4, 8 and 12, a 256-byte server text (the reason of a refusal) at 16,
 * then the message to the end.
 */
public class PhoneChatInfo {
    public final int result;
    public final int fromUserIdx;
    public final int toUserIdx;
    public final int type;
    public final String text;
    public final String message;

    public PhoneChatInfo(byte[] data) {
        result = ByteReader.readInt(data, 0);
        fromUserIdx = ByteReader.readInt(data, 4);
        toUserIdx = ByteReader.readInt(data, 8);
        type = ByteReader.readInt(data, 12);
        text = ByteReader.readString(data, 16, 256);
        // The server text is a fixed 256 bytes starting at 16, so the message starts at 272 (16 +
        // 256). Check result before showing the message.
        message = ByteReader.readString(data, 272, data.length - 272);
    }
}
