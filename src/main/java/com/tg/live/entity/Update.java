/*
 * Holds update details parsed from JSON and passed between Android components as a Parcelable.
 * isForceUpdate, hasUpdate and isAuditing turn the raw ints into booleans.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Update implements Parcelable {

    private int version;
    @SerializedName("up")
    private int isForceUpdate;
    @SerializedName("msg")
    private String updateInfo;
    @SerializedName("downurl")
    private String updateUrl;

    private int auditVersion;

    public int getVersion() {
        return version;
    }

    /**
     * True only when up is 1; 0 or 2 give false.
     */
    public boolean isForceUpdate() {
        return isForceUpdate == 1;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * True only when auditVersion equals 635.
     */
    public boolean isAuditing() {
        return 635 == auditVersion;
    }

    /**
     * Compares against 635: version 636 gives true, and 635 gives false.
     */
    public boolean hasUpdate() {
        return version > 635;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Update(Parcel): isForceUpdate, version,
     * updateInfo, updateUrl, auditVersion. Swapping two ints on one side would quietly mix their
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isForceUpdate);
        dest.writeInt(this.version);
        dest.writeString(this.updateInfo);
        dest.writeString(this.updateUrl);
        dest.writeInt(this.auditVersion);
    }

    public Update() {
    }

    protected Update(Parcel in) {
        this.isForceUpdate = in.readInt();
        this.version = in.readInt();
        this.updateInfo = in.readString();
        this.updateUrl = in.readString();
        this.auditVersion = in.readInt();
    }

    public static final Parcelable.Creator<Update> CREATOR = new Parcelable.Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel source) {
            return new Update(source);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };
}
