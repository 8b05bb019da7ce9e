package com.tg.live.entity;

/**
 * What an installed game app is started with (sent to it as Base64 JSON in "sourcedata").
 */
public class GameIntent {

    /**
     * There are only setters; the values leave this object only as the Base64 JSON sent in
     * sourcedata.
     */
    private String appId;
    private int userIdx;
    private String password;
    private String source;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
