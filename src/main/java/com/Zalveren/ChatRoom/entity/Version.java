/*
 * Holds version data that Gson maps from JSON: a result code, three version strings, an integer up
 * value and an update message. It has only plain getters and setters and validates nothing.
 * Because it implements Serializable, Java serialization can write the whole object, for example
 * into a Bundle.
 */
package com.Zalveren.ChatRoom.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {
    private int code;
    private String version;
    private String nowVersion;
    private String version2;
    private int up;
    /**
     * Gson reads and writes this field under the JSON key "msg"; the other fields keep their own
     * names as keys.
     */
    @SerializedName("msg")
    private String updateMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public void setNowVersion(String nowVersion) {
        this.nowVersion = nowVersion;
    }

    public String getVersion2() {
        return version2;
    }

    public void setVersion2(String version2) {
        this.version2 = version2;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
