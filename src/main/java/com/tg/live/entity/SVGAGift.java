/*
 * Carries one gift animation event between Android components: the sender, the receiver, how many
 * gifts and which animation URL to play. It is built from a Gift, from a bare asset name, or
 * rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Voice-seat info and the list of receiving users travel as typed lists.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVGAGift implements Parcelable {


    /**
     * Android uses CREATOR to rebuild instances from a Parcel. createFromParcel defers to the
     * protected constructor, so both directions share one field order.
     */
    public static final Creator<SVGAGift> CREATOR = new Creator<SVGAGift>() {
        @Override
        public SVGAGift createFromParcel(Parcel in) {
            return new SVGAGift(in);
        }

        @Override
        public SVGAGift[] newArray(int size) {
            return new SVGAGift[size];
        }
    };

    private int id;

    private int bigGiftType;
    private String url;
    private String unit;
    private String name;
    /**
     * Defaults to 1, so the asset-name constructor also reports one gift.
     */
    private int count = 1;
    private int type;
    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;
    private int fromSex;
    private int toIdx;
    private String toName;
    private String toHead;
    private String assetName;

    private List<VoiceSeatInfo> mVoiceSeatInfos;
    private boolean isVoicesSeat;
    private List<VoiceGiftUser> toUserIdxList;
    private int giftType;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later read. assetName is not part of the parcel, so a
     * rebuilt gift has a null assetName.
     */
    protected SVGAGift(Parcel in) {
        id = in.readInt();
        bigGiftType = in.readInt();
        url = in.readString();
        unit = in.readString();
        name = in.readString();
        count = in.readInt();
        type = in.readInt();
        fromIdx = in.readInt();
        fromName = in.readString();
        fromHead = in.readString();
        fromLevel = in.readInt();
        fromGrandLevel = in.readInt();
        fromSex = in.readInt();
        toIdx = in.readInt();
        toName = in.readString();
        toHead = in.readString();
        mVoiceSeatInfos = in.createTypedArrayList(VoiceSeatInfo.CREATOR);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        isVoicesSeat = in.readByte() != 0;
        toUserIdxList = in.createTypedArrayList(VoiceGiftUser.CREATOR);
        giftType = in.readInt();
    }

    /**
     * Copies display data from a Gift. type is not set here and stays 0, while giftType takes the
     * value of getFrom.
     */
    public SVGAGift(Gift info) {
        this.id = info.getGiftId();
        this.bigGiftType = info.getBigGiftType();
        this.unit = info.getUnit();
        this.name = info.getName();
        // Gift ids 732 to 746 inclusive play the getSvg resource, and all other ids use
        // getGiftCartoon. For example, id 740 uses getSvg and id 747 uses getGiftCartoon.
        if (this.id <= 746 && this.id >= 732) {
            this.url = info.getSvg();
        } else {
            this.url = info.getGiftCartoon();
        }
        this.fromIdx = info.getFromUserIdx();
        this.fromName = info.getFromName();
        this.fromHead = info.getHeadUrl();
        this.fromLevel = info.getFromLevel();
        this.fromGrandLevel = info.getFromGrandLevel();
        this.toIdx = info.getToUserIdx();
        this.toName = info.getToName();
        this.toHead = info.getToHeadUrl();
        this.toUserIdxList = info.getToUseList();
        this.giftType = info.getFrom();
        this.fromSex = info.getFromSex();
        // A count of 0 is stored as 1, so getCount never returns 0 for gifts built here.
        this.count = info.getCount() == 0 ? 1 : info.getCount();
    }

    /**
     * Only assetName is set: url, names and ids stay null or 0, and count stays 1.
     */
    public SVGAGift(String assetName) {
        this.assetName = assetName;
    }

    public int getId() {
        return id;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }

    /**
     * True only when bigGiftType is 6.
     */
    public boolean isUFOGift() {
        return bigGiftType == 6;
    }

    public String getUrl() {
        return url;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public String getToHead() {
        return toHead;
    }

    public boolean isVoicesSeat() {
        return isVoicesSeat;
    }

    public void setVoicesSeat(boolean onlySeat) {
        isVoicesSeat = onlySeat;
    }

    public List<VoiceSeatInfo> getVoiceSeatInfos() {
        return mVoiceSeatInfos;
    }

    public void setVoiceSeatInfos(List<VoiceSeatInfo> voiceSeatInfos) {
        mVoiceSeatInfos = voiceSeatInfos;
    }


    public List<VoiceGiftUser> getToUserIdxList() {
        return toUserIdxList;
    }

    public void setToUserIdxList(List<VoiceGiftUser> toUserIdxList) {
        this.toUserIdxList = toUserIdxList;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public String getAssetName() {
        return assetName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bigGiftType);
        dest.writeString(url);
        dest.writeString(unit);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeInt(fromIdx);
        dest.writeString(fromName);
        dest.writeString(fromHead);
        dest.writeInt(fromLevel);
        dest.writeInt(fromGrandLevel);
        dest.writeInt(fromSex);
        dest.writeInt(toIdx);
        dest.writeString(toName);
        dest.writeString(toHead);
        // Typed lists are written with writeTypedList and read back with createTypedArrayList and
        // each element's CREATOR, so VoiceSeatInfo and VoiceGiftUser must themselves be
        // Parcelable.
        dest.writeTypedList(mVoiceSeatInfos);
        dest.writeByte((byte) (isVoicesSeat ? 1 : 0));
        dest.writeTypedList(toUserIdxList);
        dest.writeInt(giftType);
    }
}
