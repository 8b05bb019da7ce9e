/*
 * Decodes one gift record from a fixed-layout byte array in its constructor: item index, count,
 * cash, sender and receiver ids and names, a date string, the sender's head string, and the
 * sender's grade, level and sex. Only getters follow, so the values are fixed once the object is
 * built.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class UniqueProperty {
    private int nItemIndex;
    private int nNum;
    private int nCash;
    /** 送物用户ID*/
    private int nFromUserID;
    /** 收物用户ID*/
    private int nToUserID;
    /** 送物用户名*/
    private String szUserName;
    /** 收物用户名*/
    private String szRecUserName;

    private String szDate;
    private String szFromHead;
    private int nFromGrade;
    private int nFromLevel;
    private int nFromSex;


    /**
     * Five ints sit at 0–16, the two names are 50-byte GB2312 fields at 20 and 70, the date is 12
     * bytes at 120 and the head string 200 bytes at 132, then three ints follow at 332, 336 and
     * 340. Each field starts where the previous one ends (132 + 200 = 332), so data must hold at
     * least 344 bytes. The date and head strings use the readString overload without a charset.
     */
    public UniqueProperty(byte[] data) {
        nItemIndex = ByteReader.readInt(data, 0);
        nNum = ByteReader.readInt(data, 4);
        nCash = ByteReader.readInt(data, 8);
        nFromUserID = ByteReader.readInt(data, 12);
        nToUserID = ByteReader.readInt(data, 16);
        szUserName = ByteReader.readString(data, 20, 50, "GB2312");
        szRecUserName = ByteReader.readString(data, 70, 50, "GB2312");
        szDate = ByteReader.readString(data, 120, 12);
        szFromHead = ByteReader.readString(data, 132,200);
        nFromGrade = ByteReader.readInt(data, 332);
        nFromLevel = ByteReader.readInt(data, 336);
        nFromSex = ByteReader.readInt(data, 340);
    }

    public int getnItemIndex() {
        return nItemIndex;
    }

    public int getnNum() {
        return nNum;
    }

    public int getnCash() {
        return nCash;
    }

    public int getnFromUserID() {
        return nFromUserID;
    }

    public int getnToUserID() {
        return nToUserID;
    }

    public String getSzUserName() {
        return szUserName;
    }

    public String getSzRecUserName() {
        return szRecUserName;
    }

    public String getSzDate() {
        return szDate;
    }

    public String getSzFromHead() {
        return szFromHead;
    }

    public int getnFromGrade() {
        return nFromGrade;
    }

    public int getnFromLevel() {
        return nFromLevel;
    }

    public int getnFromSex() {
        return nFromSex;
    }

}
