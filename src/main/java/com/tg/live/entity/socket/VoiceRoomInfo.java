/*
 * Parses a voice room packet by turning the whole byte array into text and reading six fields out
 * of it as JSON. A packet that fails to parse still builds an object with default values. The
 * setters let callers change any value afterwards.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

import org.json.JSONObject;

/**
 * A voice room's settings and notice, which the room server sends as a JSON text: roomName,
 * roomPwd, state, roomPhoto, roomNotifyTitle and roomNotifyContent.
 */
public class VoiceRoomInfo {

    private String roomName;
    private String roomPwd;
    private int state;
    private String roomPhoto;
    private String roomNotifyTitle;
    private String roomNotifyContent;

    /** A packet that is not JSON leaves every field empty. */
    public VoiceRoomInfo(byte[] data) {
        JSONObject json;
        try {
            // The whole packet goes to ByteReader.readFullString, and the text it returns is
            // parsed as one JSON object.
            json = new JSONObject(ByteReader.readFullString(data));
        } catch (org.json.JSONException e) {
            // Falling back to an empty object keeps the opt calls below valid, so a bad packet
            // gives defaults instead of an exception.
            json = new JSONObject();
        }
        // For a missing key, optString gives an empty string and optInt gives 0, so absent fields
        // become "" and state becomes 0.
        roomName = json.optString("roomName");
        roomPwd = json.optString("roomPwd");
        state = json.optInt("state");
        roomPhoto = json.optString("roomPhoto");
        roomNotifyTitle = json.optString("roomNotifyTitle");
        roomNotifyContent = json.optString("roomNotifyContent");
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public String getRoomNotifyTitle() {
        return roomNotifyTitle;
    }

    public void setRoomNotifyTitle(String roomNotifyTitle) {
        this.roomNotifyTitle = roomNotifyTitle;
    }

    public String getRoomNotifyContent() {
        return roomNotifyContent;
    }

    public void setRoomNotifyContent(String roomNotifyContent) {
        this.roomNotifyContent = roomNotifyContent;
    }
}
