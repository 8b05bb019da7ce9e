/*
 * Carries one rank entry between Android components as a Parcelable and orders entries by cash.
 * The Parcel constructor and writeToParcel handle the same three fields in the same order, and
 * only photo can change after creation, through setPhoto.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user in a red packet's rank, with the photo the room knows for that user.
 */
public class RedPacketRank implements Parcelable, Comparable<RedPacketRank> {

    public static final Creator<RedPacketRank> CREATOR = new Creator<RedPacketRank>() {
        @Override
        public RedPacketRank createFromParcel(Parcel source) {
            return new RedPacketRank(source);
        }

        @Override
        public RedPacketRank[] newArray(int size) {
            return new RedPacketRank[size];
        }
    };

    private int userIdx;
    private String photo;
    private int cash;

    /**
     * Reads userIdx, photo and cash in exactly the order writeToParcel writes them; reordering
     * either side would mix the fields up.
     */
    protected RedPacketRank(Parcel in) {
        userIdx = in.readInt();
        photo = in.readString();
        cash = in.readInt();
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCash() {
        return cash;
    }

    /**
     * The most cash first.
     */
    @Override
    public int compareTo(RedPacketRank other) {
        // The arguments are swapped so that more cash sorts earlier: this cash 50 against other
        // cash 20 gives Integer.compare(20, 50) = -1, so this entry comes first.
        return Integer.compare(other.cash, cash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIdx);
        dest.writeString(photo);
        dest.writeInt(cash);
    }
}
