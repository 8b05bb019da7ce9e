package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * The user the room server logged in. Packet (428 bytes): int idx at 0, a 32-byte user id at 4,
 * long cash at 36, ints level 44, gradeLevel 48, sex 52, isSinger 56, isVisitor 60, isCer 64,
 * signStatus 68, phoneBind 72, a 64-byte nickname at 76, a 256-byte photo at 140 and a 32-byte
 * certificate number at 396.
 */
public class LoginUserInfo {
    public int idx;
    public String userId;
    public long cash;
    public int level;
    public int gradeLevel;
    public int sex;
    public int isSinger;
    public int isVisitor;
    public int isCer;
    public int signStatus;
    public int phoneBind;
    public String nickname;
    public String photo;
    public String cerNo;

    /**
     * Fills this object in place. Each field starts where the previous one ends. cash is a long
     * and takes bytes 36 to 44. buf needs at least 428 bytes, and adding a field shifts every
     * offset after it.
     */
    public void fillBuffer(byte[] buf) {
        idx = ByteReader.readInt(buf, 0);
        userId = ByteReader.readString(buf, 4, 32);
        cash = ByteReader.readLong(buf, 36);
        level = ByteReader.readInt(buf, 44);
        gradeLevel = ByteReader.readInt(buf, 48);
        sex = ByteReader.readInt(buf, 52);
        isSinger = ByteReader.readInt(buf, 56);
        isVisitor = ByteReader.readInt(buf, 60);
        isCer = ByteReader.readInt(buf, 64);
        signStatus = ByteReader.readInt(buf, 68);
        phoneBind = ByteReader.readInt(buf, 72);
        nickname = ByteReader.readString(buf, 76, 64);
        photo = ByteReader.readString(buf, 140, 256);
        cerNo = ByteReader.readString(buf, 396, 32);
    }
}
