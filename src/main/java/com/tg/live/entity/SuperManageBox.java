/*
 * Carries a super administrator's target-address settings for an anchor: client type, operator,
 * product, version, the anchor idx and several IP strings. getEntity builds an instance from a
 * JSON string. Being Serializable lets the whole object be cached or passed on. Getters and
 * setters give plain field access.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.util.JsonParser;

import java.io.Serializable;

/**
 *  超级管理员设置主播目标地址缓存类
 */
public class SuperManageBox implements Serializable {
    @SerializedName("clienttype")
    private String clientType;
    /**
     * The MId key fills operator.
     */
    @SerializedName("MId")
    private String operator;
    @SerializedName("product")
    private String product;
    @SerializedName("version")
    private String version;
    private String idx;//主播idx


    @SerializedName("RoomIP")
    private String roomIP;
    @SerializedName("TransIP")
    private String transIP;
    @SerializedName("UserIP")
    private String userIP;
    @SerializedName("ProxyIP")
    private String proxyIP;
    /**
     * The NoteIP key fills anchorIps.
     */
    @SerializedName("NoteIP")
    private String anchorIps;


    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getIdx() {
        return idx;
    }

    public void setRoomIP(String roomIP) {
        this.roomIP = roomIP;
    }

    public String getRoomIP() {
        return roomIP;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getTransIP() {
        return transIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setProxyIP(String proxyIP) {
        this.proxyIP = proxyIP;
    }

    public String getProxyIP() {
        return proxyIP;
    }

    public String getAnchorIps() {
        return anchorIps;
    }

    public void setAnchorIps(String anchorIps) {
        this.anchorIps = anchorIps;
    }

    /**
     * Parses data with JsonParser and prints any exception instead of throwing it. If parsing
     * fails or yields null, it returns a fresh instance whose fields are all null, so callers
     * never get null back.
     */
    public static SuperManageBox getEntity(String data) {
        SuperManageBox box = null;
        try {
            box = JsonParser.fromJson(data, SuperManageBox.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return box == null ? new SuperManageBox() : box;
    }

}
