package com.tg.live.entity;

/**
 * A big ad placed among the home list's anchors: its picture, link, title, its place in the list
 * and whether the ads take turns there (loopStatus).
 */
public class BigAdInfo {

    private String bigPic;
    private String adLink;
    private String adTitle;
    /**
     * Both position and loopStatus are strings as sent. Parse position before using it as a list
     * index.
     */
    private String position;
    private String loopStatus;

    public String getBigPic() {
        return bigPic;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getPosition() {
        return position;
    }

    public String getLoopStatus() {
        return loopStatus;
    }
}
