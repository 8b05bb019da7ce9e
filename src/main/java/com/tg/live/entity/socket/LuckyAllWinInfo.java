package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * The sum of a user's lucky gift wins: how often the 10x, 50x and top tier (500x for type 0,
 * 1000x otherwise) were hit, the coins won, and the gift. Packet: ints index, type, allNum1,
 * allNum2, allNum3 and cash at 0, 4, 8, 12, 16 and 20.
 */
public class LuckyAllWinInfo {
    public final int index;
    public final int type;
    public final int allNum1;
    public final int allNum2;
    public final int allNum3;
    public final int cash;

    /**
     * Reads six ints, 24 bytes in all. cash is an int here, unlike the long cash in other packets,
     * so it reads only 4 bytes.
     */
    public LuckyAllWinInfo(byte[] data) {
        index = ByteReader.readInt(data, 0);
        type = ByteReader.readInt(data, 4);
        allNum1 = ByteReader.readInt(data, 8);
        allNum2 = ByteReader.readInt(data, 12);
        allNum3 = ByteReader.readInt(data, 16);
        cash = ByteReader.readInt(data, 20);
    }
}
