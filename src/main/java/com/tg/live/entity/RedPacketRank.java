package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user in a red packet's rank, with the photo the room knows for that user.
 */
public class RedPacketRank implements Parcelable {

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

    protected RedPacketRank(Parcel in) {
        userIdx = in.readInt();
        photo = in.readString();
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIdx);
        dest.writeString(photo);
    }
}
