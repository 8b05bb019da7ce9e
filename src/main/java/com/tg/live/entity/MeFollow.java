/*
 * Follow-list entry mapped from JSON by Gson. SerializedName links lowercase server keys such as
 * useridx and headimg to camel-case fields, while unannotated fields use their own names as keys.
 * A second constructor builds the same entity from a FanFocusMessage. toRoom turns an entry into a
 * Room, combining its own fields with the rtmp values inherited from BaseRoomData.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.text.TextFormatter;
import com.tg.live.im.entity.FanFocusMessage;

public class MeFollow extends BaseRoomData {
    @SerializedName("useridx")
    private int userIdx;
    private String nickname;
    /**
     * The server key roomid is read as a String; toRoom converts it to an int.
     */
    @SerializedName("roomid")
    private String roomId;
    @SerializedName("headimg")
    private String headImg;
    private String address;
    @SerializedName("imtype")
    private String imType;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("parentid")
    private String parentId;
    private int pushstate;
    @SerializedName("videotype")
    private String videoType;
    @SerializedName("onlineState")
    private int onlineState;
    @SerializedName("onlinenum")
    private String onlineNum;
    @SerializedName("livesta")
    private String liveStatus;
    private String sex;
    @SerializedName("levelvip")
    private String levelVip;
    /**
     * Defaults to 1. Gson runs the public no-argument constructor, so the initializer holds when
     * the JSON has no status key and is overwritten when it has one.
     */
    private int status = 1;
    @SerializedName("starlevel")
    private int starLevel;
    private String voiceserverid;
    private String voiceroomid;
    @SerializedName("mytitle")
    private String myTitle;
    @SerializedName("level")
    private int level;
    private String date;
    /**
     * Mapped from shortlevel; nothing here relates it to level or starLevel.
     */
    @SerializedName("shortlevel")
    private int shortLevel;


    public MeFollow() {
    }

    /**
     * Copies only sender details and time; roomId, videoType and the other room fields stay null
     * or 0. Numeric level and sex are stored as strings through String.valueOf, so a level of 5
     * becomes "5".
     */
    public MeFollow(FanFocusMessage signalMessage) {
        userIdx = signalMessage.getFromIdx();
        nickname = signalMessage.getFromNickname();
        // The grade level fills level, while the message's plain level fills levelVip as text.
        level = signalMessage.getFromGradeLevel();
        levelVip = String.valueOf(signalMessage.getFromLevel());
        headImg = signalMessage.getFromPhoto();
        sex = String.valueOf(signalMessage.getFromSex());
        date = signalMessage.getTime();
    }

    public int getPushstate() {
        return pushstate;
    }

    public void setPushstate(int pushstate) {
        this.pushstate = pushstate;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevelVip() {
        return levelVip;
    }

    public void setLevelVip(String levelVip) {
        this.levelVip = levelVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(String voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(String voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    /**
     * Builds a fresh Room on each call. The title passes through TextFormatter.format, and the
     * rtmp state and address come from the BaseRoomData getters.
     */
    public Room toRoom() {
        Room room = new Room();
        // roomId must hold a decimal integer. Integer.valueOf throws NumberFormatException for
        // null or for text such as "12a", while "1024" gives room 1024.
        room.setRoomId(Integer.valueOf(roomId));
        room.setTitle(TextFormatter.format(myTitle));
        room.setIcon(headImg);
        room.setAnchorIdx(userIdx);
        // "1".equals tolerates null, so a missing videoType marks the room as not mobile, as does
        // any value other than exactly "1".
        room.setMobileRoom("1".equals(videoType));
        room.setRtmpstate(getRtmpstate());
        room.setRtmpaddress(getRtmpaddress());
        return room;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }
}
