/*
 * Guard ranking entry that Android can pass between components as a Parcelable. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds them. Both
 * must handle the same fields in the same order, because a Parcel has no field names.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GuardRank implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to unmarshal instances; newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<GuardRank> CREATOR = new Creator<GuardRank>() {
        @Override
        public GuardRank createFromParcel(Parcel source) {
            return new GuardRank(source);
        }

        @Override
        public GuardRank[] newArray(int size) {
            return new GuardRank[size];
        }
    };

    private int useridx;
    private int anchoridx;
    private int roomid;
    private int guardid;
    private String guardname;
    private String begintime;
    private String endtime;
    private int sumday;
    private int accompanyday;
    private String myname;
    private String myphoto;
    /**
     * A String here, unlike the int used by GuardBean. writeString and readString carry a null
     * value across the parcel.
     */
    private String mysex;
    private int level;
    private int grade;

    /**
     * Leaves every int at 0 and every string null until the setters run.
     */
    public GuardRank() {
    }

    /**
     * Reads must mirror writeToParcel exactly: four ints, three strings, two ints, three strings,
     * two ints. A new field has to go into both methods at the same position, or every later value
     * is read as the wrong field.
     */
    protected GuardRank(Parcel in) {
        useridx = in.readInt();
        anchoridx = in.readInt();
        roomid = in.readInt();
        guardid = in.readInt();
        guardname = in.readString();
        begintime = in.readString();
        endtime = in.readString();
        sumday = in.readInt();
        accompanyday = in.readInt();
        myname = in.readString();
        myphoto = in.readString();
        mysex = in.readString();
        level = in.readInt();
        grade = in.readInt();
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setGuardid(int guardid) {
        this.guardid = guardid;
    }

    public int getGuardid() {
        return guardid;
    }

    public void setGuardname(String guardname) {
        this.guardname = guardname;
    }

    public String getGuardname() {
        return guardname;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setSumday(int sumday) {
        this.sumday = sumday;
    }

    public int getSumday() {
        return sumday;
    }

    public void setAccompanyday(int accompanyday) {
        this.accompanyday = accompanyday;
    }

    public int getAccompanyday() {
        return accompanyday;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyphoto(String myphoto) {
        this.myphoto = myphoto;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public void setMysex(String mysex) {
        this.mysex = mysex;
    }

    public String getMysex() {
        return mysex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, so the output is the same for every flag value; keep this write
     * order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.useridx);
        dest.writeInt(this.anchoridx);
        dest.writeInt(this.roomid);
        dest.writeInt(this.guardid);
        dest.writeString(this.guardname);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeInt(this.sumday);
        dest.writeInt(this.accompanyday);
        dest.writeString(this.myname);
        dest.writeString(this.myphoto);
        dest.writeString(this.mysex);
        dest.writeInt(this.level);
        dest.writeInt(this.grade);
    }
}
