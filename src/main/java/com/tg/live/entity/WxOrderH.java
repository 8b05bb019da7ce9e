/*
 * Read-only holder for the prepared order's fields, exposed through getters only.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order the server prepared, with the fields the pay request takes.
 */
public class WxOrderH {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * The JSON key "package" is a Java keyword, so Gson maps it onto packageX through this
     * annotation; without it the field would stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPaySign() {
        return paySign;
    }

}
