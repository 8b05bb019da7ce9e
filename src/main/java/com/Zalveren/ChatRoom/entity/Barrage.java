/*
 * Holds one on-screen barrage message and the sender and receiver details used to show it. An
 * instance is filled through setters, parsed from a JSON chat payload, parsed from a JSON
 * system-message payload, or built from a Gift. Each route sets type its own way: the chat JSON
 * copies msgtype, the system constructor fixes 4, and the gift constructor fixes 5. serverId,
 * anchorId and gameName have getters but no setters, so only the constructors fill them.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Barrage implements Serializable {
    /**
     * Message kind: 4 for system messages and 5 for gifts built here; otherwise it is whatever
     * msgtype or setType supplied.
     */
    private int type;
    private int videoType;
    private String fromName;
    private int fromIdx;
    private int fromLevel;
    private int fromGrandLevel;
    private int toIdx;
    private String toName;
    private String content;
    private String fromHead;
    private Gift gift;
    /**
     * Only set to true by the constructors when parsing finishes, or by setIsFullServer; a
     * default-constructed instance starts false.
     */
    private boolean isFullServer;
    private int roomId;
    private int serverId;
    private int anchorId;
    private int gameId;
    private int sex;

    private String gameName;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    public void setIsFullServer(boolean flag) {
        this.isFullServer = flag;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Barrage() {

    }

    /**
     * A missing top-level key or fromUser field falls back to 0 or "", except grade, which falls
     * back to 1. fromUser itself is required: if it is absent, getJSONObject throws. The catch
     * then leaves type, roomId, serverId and anchorId set, while the rest keep their defaults and
     * isFullServer stays false. For example, {"msgtype":3,"fromUser":{"idx":7}} yields type 3,
     * fromIdx 7, fromName "", fromGrandLevel 1 and content "".
     */
    public Barrage(String contentJson) {
        try {
            JSONObject object = new JSONObject(contentJson);
            this.type = object.has("msgtype") ? object.getInt("msgtype") : 0;
            this.roomId = object.has("roomid") ? object.getInt("roomid") : 0;
            this.serverId = object.has("serverid") ? object.getInt("serverid") : 0;
            this.anchorId = object.has("anchorid") ? object.getInt("anchorid") : 0;
            JSONObject tempObj = object.getJSONObject("fromUser");
            this.fromIdx = tempObj.has("idx") ? tempObj.getInt("idx") : 0;
            this.fromName = tempObj.has("name") ? tempObj.getString("name") : "";
            this.fromLevel = tempObj.has("level") ? tempObj.getInt("level") : 0;
            this.fromGrandLevel = tempObj.has("grade") ? tempObj.getInt("grade") : 1;
            this.fromHead = tempObj.has("photo") ? tempObj.getString("photo") : "";
            this.content = object.has("content") ? object.getString("content") : "";
            // Reached only if every read above succeeded, so a payload that fails part-way stays
            // false here.
            this.isFullServer = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean only picks this overload over the chat one. This path reads msg, gameid and
     * gamename rather than fromUser, and it never touches the sender fields.
     */
    public Barrage(String contentJson, boolean systemMsg) {
        try {
            JSONObject object = new JSONObject(contentJson);
            this.content = object.has("msg") ? object.getString("msg") : "";
            this.gameId = object.has("gameid") ? object.getInt("gameid") : 0;
            this.gameName = object.has("gamename") ? object.getString("gamename") : "";
            this.type = 4;
            this.isFullServer = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift must be non-null because every field is read from it. The sender and receiver
     * fields, including the head URL, are copied across, and the gift itself is kept for getGift.
     * content joins fromName, toName, count, unit and name with no separators, then appends four
     * spaces. For example, the values A, B, 3, 个 and 花 give "AB3个花    ".
     */
    public Barrage(Gift gift) {
        this.type = 5;
        this.fromIdx = gift.getFromUserIdx();
        this.fromGrandLevel = gift.getFromGrandLevel();
        this.fromHead = gift.getHeadUrl();
        this.fromLevel = gift.getFromLevel();
        this.fromName = gift.getFromName();
        this.toIdx = gift.getToUserIdx();
        this.toName = gift.getToName();
        this.gift = gift;
        this.content = fromName + toName + gift.getCount() + gift.getUnit() + gift.getName() + "    ";
    }

    public Gift getGift() {
        return gift;
    }

}
