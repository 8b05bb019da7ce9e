/*
 * Holds a set of server address strings parsed from a JSON message, with getEntity as the parsing
 * entry point. It implements Serializable, so an instance can go through Java serialization.
 */
package com.Zalveren.ChatRoom.entity;

import com.Zalveren.ChatRoom.h.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuperManageBox implements Serializable{

    private String idx;
    /**
     * The address fields map to capitalised JSON keys such as "RoomIP" and "ProxyIP"; idx has no
     * annotation and maps to "idx".
     */
    @SerializedName("RoomIP")
    private String roomIP;
    @SerializedName("TransIP")
    private String transIP;
    @SerializedName("UserIP")
    private String userIP;
    @SerializedName("ProxyIP")
    private String proxyIP;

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

    /**
     * Never returns null. If JsonParser.fromJson throws, the stack trace is printed and the
     * exception swallowed. If it throws or yields null, the caller gets a new instance whose five
     * fields are all null, so callers must check the fields rather than the result.
     */
    public static SuperManageBox getEntity(String message) {

        SuperManageBox entity = null;

        try {

            entity = JsonParser.fromJson(message, SuperManageBox.class);

        } catch (Exception e) {

            e.printStackTrace();
        }

        if (entity == null) {
            entity = new SuperManageBox();
        }

        return entity;
    }
}
