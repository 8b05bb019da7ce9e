/*
 * Barrage is one chat or gift message for a live room, handed to the barrage view through the
 * BarrageItem type. It is built in one of four ways: empty and then filled with setters, copied
 * from a Gift, parsed from a JSON chat message, or parsed from a JSON guard notice. Both JSON
 * constructors read a nested "fromUser" object. The guard form also reads "guardcontent". A
 * JSONException is only printed, so any field not yet reached keeps its Java default.
 */
package com.tg.live.entity;

import com.tg.barrageview.BarrageItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕类
 */
public class Barrage implements BarrageItem, Serializable {
    /**
     * Set from "msgtype" by the chat constructor and fixed at 5 by the Gift constructor. The guard
     * constructor leaves it at 0. getType returns this value to the view.
     */
    private int type;//类型
    private int roomId;//房间ID
    private int serverId;//服务器ID
    private int anchorId;//主播ID
    private int guardType;//守护类型
    private int fansLevel;//粉丝等级
    private String guardMedalName;//守护勋章名称
    private int fromIdx;//发起IDX
    private String fromName;//发起者昵称
    private int fromLevel;//发起者等级
    private int fromGrandLevel;//贵族等级
    private String fromHead;//发起者头像
    private int toIdx;//作用者IDX
    private String toName;//作用者昵称
    private String content;//聊天内容
    /**
     * The chat constructor sets this to true for any nonzero type. The guard constructor always
     * sets it to true once parsing succeeds.
     */
    private boolean isFullServer;//是否是全服弹幕
    private Gift gift;// 礼物
    private String url;
    private int msgType;
    private int sex;//性别
    /**
     * headid and bulletid are filled only by the chat constructor, from "fromUser", or later by
     * their setters.
     */
    private int headid;//头像框
    private int bulletid;//荧屏id

    /**
     * No constructor sets videoType, so it stays 0 until setVideoType is called.
     */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    private int videoType;

    /**
     * title, gameId and gameName are set only through their setters.
     */
    private String title;
    private int gameId;
    private String gameName;

    /**
     * Starts at -1, unlike the other ints, which default to 0. Only setWatchAnchorIdx changes it.
     */
    private int watchAnchorIdx = -1;
    private int guardAnchorIdx;

    /**
     * 成为守护信息
     */

    private int userIdx;

    /**
     * The guard constructor fills userIdx, this field and the fields below through guardName from
     * the "guardcontent" object. Other paths leave them at their defaults.
     */
    private String userName;

    private int anchoridx;

    private String anchorname;

    private int roomidx;

    private String roomname;

    private int day;
    private int fangrouprankid;
    private int openGuardType;

    private int guardId;

    private String guardName;

    /**
     * Leaves every field at its default, except watchAnchorIdx, which is -1. Callers then fill it
     * through setters.
     */
    public Barrage() {
    }

    /**
     * 由礼物生成弹幕
     */
    public Barrage(Gift gift) {
        // The Gift form copies sender, receiver and gift from the Gift. Type 5 is fixed here and
        // does not come from any payload.
        this.type = 5;
        this.fromIdx = gift.getFromUserIdx();
        this.fromGrandLevel = gift.getFromGrandLevel();
        this.fromHead = gift.getHeadUrl();
        this.fromLevel = gift.getFromLevel();
        this.fromName = gift.getFromName();
        this.toIdx = gift.getToUserIdx();
        this.toName = gift.getToName();
        this.gift = gift;
        // This line must run after fromName and toName are assigned above, or the text would
        // contain "null". For example, "A", "B", count 3, unit "x" and name "Rose" give "AB3xRose"
        // followed by four spaces.
        this.content = fromName + toName + gift.getCount() + gift.getUnit() + gift.getName() + "    ";
    }

    public Barrage(String content) {
        try {
            // The content string is parsed as JSON. Missing top-level keys read as 0 or "" through
            // optInt and optString, so only malformed text or a missing "fromUser" aborts parsing.
            JSONObject jsonBarrage = new JSONObject(content);
            this.type = jsonBarrage.optInt("msgtype");
            this.roomId = jsonBarrage.optInt("roomid");
            this.serverId = jsonBarrage.optInt("serverid");
            this.anchorId = jsonBarrage.optInt("anchorid");
            this.guardType = jsonBarrage.optInt("guardtype");
            this.fansLevel = jsonBarrage.optInt("fanslevel");
            this.guardMedalName = jsonBarrage.optString("guardmedalname");

            // getJSONObject throws if "fromUser" is absent. The top-level fields above stay set,
            // but the sender fields, content, giftId and isFullServer keep their defaults.
            JSONObject jsonFromUser = jsonBarrage.getJSONObject("fromUser");
            this.fromIdx = jsonFromUser.optInt("idx");
            this.fromName = jsonFromUser.optString("name");
            this.fromLevel = jsonFromUser.optInt("level");
            // A message without "grade" gets level 1, not 0.
            this.fromGrandLevel = jsonFromUser.optInt("grade", 1);
            this.fromHead = jsonFromUser.optString("photo");

            // headid and bulletid are read from "fromUser", not from the top level.
            this.headid = jsonFromUser.optInt("headid");
            this.bulletid = jsonFromUser.optInt("bulletid");
            this.content = jsonBarrage.optString("content");
            // The gift id comes from the "giftindex" key.
            this.giftId = jsonBarrage.optInt("giftindex");

            // A missing "msgtype" reads as 0, so the message counts as room-only. A msgtype of 3,
            // for example, marks it as full-server.
            if (type == 0) {
                isFullServer = false;
            } else {
                isFullServer = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成为守护
     */
    public Barrage(String json, int msgType) {
        // The guard form stores "msgtype" in msgType, not in type, so getType returns 0 for these
        // objects. It needs both the "fromUser" and "guardcontent" objects.
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.msgType = jsonObject.optInt("msgtype");
            this.roomId = jsonObject.optInt("roomid");
            this.serverId = jsonObject.optInt("serverid");

            JSONObject fromUser = jsonObject.getJSONObject("fromUser");
            this.fromIdx = fromUser.optInt("idx");
            this.fromName = fromUser.optString("name");
            this.fromLevel = fromUser.optInt("level");
            this.fromGrandLevel = fromUser.optInt("grade", 1);
            this.fromHead = fromUser.optString("photo");
            this.sex = fromUser.optInt("sex");

            // If "guardcontent" is missing, a JSONException is thrown after the sender fields are
            // filled. The guard fields and isFullServer then stay at their defaults.
            JSONObject guardcontent = jsonObject.getJSONObject("guardcontent");
            userIdx = guardcontent.optInt("useridx");
            userName = guardcontent.optString("username");
            anchoridx = guardcontent.optInt("anchoridx");
            anchorname = guardcontent.optString("anchorname");
            roomidx = guardcontent.optInt("roomidx");
            roomname = guardcontent.optString("roomname");
            guardId = guardcontent.optInt("guardid");
            // This key is read in camel case as "guardName", while the other guardcontent keys are
            // lowercase.
            guardName = guardcontent.optString("guardName");
            openGuardType = guardcontent.optInt("type");
            day = guardcontent.optInt("day");
            fangrouprankid = guardcontent.optInt("fangrouprankid");
            // This is set last, so it becomes true only when both nested objects parsed.
            this.isFullServer = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Implements BarrageItem, and returns type rather than msgType.
     */
    @Override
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
        if (fromHead == null) {
            return "";
        }
        return fromHead.startsWith("http") ? fromHead : "http://" + fromHead;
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

    /**
     * This writes the same field as setFullServer.
     */
    public void setIsFullServer(boolean isFullServer) {
        this.isFullServer = isFullServer;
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

    /**
     * Returns null unless the object was built from a Gift or setGift was called.
     */
    public Gift getGift() {
        return gift;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * This writes the same field as setIsFullServer.
     */
    public void setFullServer(boolean fullServer) {
        isFullServer = fullServer;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public int getRoomidx() {
        return roomidx;
    }

    public void setRoomidx(int roomidx) {
        this.roomidx = roomidx;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getFangrouprankid() {
        return fangrouprankid;
    }

    public void setFangrouprankid(int fangrouprankid) {
        this.fangrouprankid = fangrouprankid;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }

    /**
     * guardAnchorIdx has no constructor source, so it reads 0 until set.
     */
    public int getGuardAnchorIdx() {
        return guardAnchorIdx;
    }

    public void setGuardAnchorIdx(int guardAnchorIdx) {
        this.guardAnchorIdx = guardAnchorIdx;
    }

    public int getWatchAnchorIdx() {
        return watchAnchorIdx;
    }

    public void setWatchAnchorIdx(int watchAnchorIdx) {
        this.watchAnchorIdx = watchAnchorIdx;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOpenGuardType() {
        return openGuardType;
    }

    public void setOpenGuardType(int openGuardType) {
        this.openGuardType = openGuardType;
    }

    public String getGuardMedalName() {
        return guardMedalName;
    }

    public void setGuardMedalName(String guardMedalName) {
        this.guardMedalName = guardMedalName;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    /**
     * Only the chat constructor sets giftId, from "giftindex", and it stays 0 in the Gift and
     * guard forms.
     */
    private int giftId;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    /**
     * Returns 0 unless the chat constructor read "headid" from "fromUser" or setHeadid was called.
     */
    public int getHeadid() {
        return headid;
    }

    public int getBulletid() {
        return bulletid;
    }

    public void setHeadid(int headid) {
        this.headid = headid;
    }

    public void setBulletid(int bulletid) {
        this.bulletid = bulletid;
    }
}
