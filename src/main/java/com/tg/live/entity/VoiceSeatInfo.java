/*
 * Describes one seat for layout and parceling: a RoomUser reference, an int position and size, and
 * a talking flag. Position, size and talking are set after construction through setters. CREATOR
 * and writeToParcel carry all six fields in one fixed order, passing the RoomUser as a
 * Serializable.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mic seat of a voice room: the user on it (idx 0 when empty), where the seat is on the screen
 * and how big, and whether its user is talking.
 */
public class VoiceSeatInfo implements Parcelable {

    public static final Creator<VoiceSeatInfo> CREATOR = new Creator<VoiceSeatInfo>() {
        @Override
        public VoiceSeatInfo createFromParcel(Parcel in) {
            // The RoomUser is read first, as a Serializable and then cast, because writeToParcel
            // writes it first; a null seat user is written and read back as null.
            VoiceSeatInfo info = new VoiceSeatInfo((RoomUser) in.readSerializable());
            info.xLocation = in.readInt();
            info.yLocation = in.readInt();
            info.width = in.readInt();
            info.height = in.readInt();
            // The boolean travels as an int: writeToParcel writes 1 or 0, and any nonzero value
            // reads back as true.
            info.talking = in.readInt() != 0;
            return info;
        }

        @Override
        public VoiceSeatInfo[] newArray(int size) {
            return new VoiceSeatInfo[size];
        }
    };

    private RoomUser roomUser;
    private int xLocation;
    private int yLocation;
    private int width;
    private int height;
    /**
     * talking starts false and changes only through setTalking or when CREATOR restores it.
     */
    private boolean talking;

    public VoiceSeatInfo(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    /**
     * Replacing the user leaves position, size and the talking flag as they are.
     */
    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    /** The index of the user on the seat. */
    public int getIdx() {
        // Guards the null roomUser of an empty seat, so callers get 0 instead of a
        // NullPointerException; a seat whose user has idx 25 returns 25.
        return roomUser == null ? 0 : roomUser.getIdx();
    }

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(roomUser);
        dest.writeInt(xLocation);
        dest.writeInt(yLocation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(talking ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
