/*
 * Immutable record of one gift receiver: its three final ints are set once by the constructor and
 * travel between Android components as a Parcelable.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One receiver of a voice room gift: who, how many, and the cash it brought them.
 */
public class VoiceGiftUser implements Parcelable {

    public static final Creator<VoiceGiftUser> CREATOR = new Creator<VoiceGiftUser>() {
        @Override
        public VoiceGiftUser createFromParcel(Parcel in) {
            // Java evaluates the three readInt calls left to right as constructor arguments,
            // matching writeToParcel's order toIdx, toNumber, addCash; reordering either side
            // would swap fields.
            return new VoiceGiftUser(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public VoiceGiftUser[] newArray(int size) {
            return new VoiceGiftUser[size];
        }
    };

    /**
     * All three fields are final, so a receiver's values cannot change after construction.
     */
    private final int toIdx;
    private final int toNumber;
    private final int addCash;

    public VoiceGiftUser(int toIdx, int toNumber, int addCash) {
        this.toIdx = toIdx;
        this.toNumber = toNumber;
        this.addCash = addCash;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getToNumber() {
        return toNumber;
    }

    public int getAddCash() {
        return addCash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toIdx);
        dest.writeInt(toNumber);
        dest.writeInt(addCash);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
