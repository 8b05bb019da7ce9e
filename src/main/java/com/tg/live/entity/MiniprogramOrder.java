/*
 * Gson-mapped reply describing a mini-program order. The appid and orderid keys are mapped to
 * camel-case fields, and isOk reports success from code.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class MiniprogramOrder {
    private String code;
    private String path;
    @SerializedName(value = "appid")
    private String appId;
    private String userName;
    private int amount;
    @SerializedName(value = "orderid")
    private String orderId;
    /**
     * Unannotated, so Gson reads it from the key miniprogramtype as written.
     */
    private int miniprogramtype;

    public int getMiniprogramtype() {
        return miniprogramtype;
    }

    public void setMiniprogramtype(int miniprogramtype) {
        this.miniprogramtype = miniprogramtype;
    }

    /**
     * Case-sensitive match on exactly "ok"; a null or absent code, or "OK", yields false.
     */
    public boolean isOk() {
        return "ok".equals(code);
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
