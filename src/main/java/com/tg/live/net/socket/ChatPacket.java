package com.tg.live.net.socket;

import com.tg.live.util.ByteReader;

/**
 * A chat line the room server relays. Packet: ints fromUserIdx at 0, toUserIdx at 4, level 8,
 * grandLevel 12, headId 16, bulletId 20, roomId 24; a 64-byte sender name at 28, a 64-byte
 * receiver name at 92, a 256-byte sender head at 156 and the text from 412 to the end.
 * The chat list reads the sender, receiver and text as fromIdx/fromName/toIdx/toName/content,
 * the barrage as fromUserIdx/fromUserName/toUserIdx/message: both names hold the same values.
 */
public class ChatPacket {
    public int fromUserIdx;
    public int toUserIdx;
    public int level;
    public int grandLevel;
    public int headId;
    public int bulletId;
    public int roomId;
    public String fromUserName;
    public String fromHead;
    public String message;

    public int fromIdx;
    public String fromName;
    public int toIdx;
    public String toName;
    public String content;

    /**
     * The layout expects at least 412 bytes. The text takes all bytes after the fixed part, so a
     * 420-byte buffer gives an 8-byte text.
     */
    public void fillBuffer(byte[] buf) {
        fromUserIdx = ByteReader.readInt(buf, 0);
        toUserIdx = ByteReader.readInt(buf, 4);
        level = ByteReader.readInt(buf, 8);
        grandLevel = ByteReader.readInt(buf, 12);
        headId = ByteReader.readInt(buf, 16);
        bulletId = ByteReader.readInt(buf, 20);
        roomId = ByteReader.readInt(buf, 24);
        fromUserName = ByteReader.readString(buf, 28, 64);
        // The receiver name is read into toName only; the barrage-side fields have no receiver
        // name.
        toName = ByteReader.readString(buf, 92, 64);
        fromHead = ByteReader.readString(buf, 156, 256);
        message = ByteReader.readString(buf, 412, buf.length - 412);
        // The chat-list copies must come after the reads above, or they would hold the previous
        // packet's values.
        fromIdx = fromUserIdx;
        fromName = fromUserName;
        toIdx = toUserIdx;
        content = message;
    }
}
