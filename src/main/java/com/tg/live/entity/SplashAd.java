/*
 * Passes the splash ad's title and page address between Android components as a Parcelable.
 * CREATOR rebuilds it through the protected constructor, which reads the two strings in the order
 * writeToParcel writes them: title first, then billingAddress.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The splash screen's ad, handed on to the home screen, which opens its page once started.
 */
public class SplashAd implements Parcelable {

    public static final Creator<SplashAd> CREATOR = new Creator<SplashAd>() {
        @Override
        public SplashAd createFromParcel(Parcel source) {
            return new SplashAd(source);
        }

        @Override
        public SplashAd[] newArray(int size) {
            return new SplashAd[size];
        }
    };

    private String title;
    private String billingAddress;

    /**
     * The only constructor takes a Parcel; either string may be null, since writeString and
     * readString carry null through.
     */
    protected SplashAd(Parcel in) {
        title = in.readString();
        billingAddress = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(billingAddress);
    }
}
