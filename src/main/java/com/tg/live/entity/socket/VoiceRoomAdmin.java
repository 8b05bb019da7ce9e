package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * An invitation to manage a voice room. Packet: int fromIdx (who invites) at 0, int lead (the
 * role: 50 or 60) at 4.
 */
public class VoiceRoomAdmin {

    private final int fromIdx;
    private final int lead;

    /**
     * Reads two ints, bytes 0 to 8. lead is stored as sent, even if it is neither 50 nor 60.
     */
    public VoiceRoomAdmin(byte[] data) {
        fromIdx = ByteReader.readInt(data, 0);
        lead = ByteReader.readInt(data, 4);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getLead() {
        return lead;
    }
}
