/*
 * Holds a user's profile card as Gson reads it from JSON. @SerializedName maps server keys onto
 * fields, and unannotated fields are matched by their own names. Besides plain accessors, the card
 * converts itself into a RoomUser through toRoomUser and into a Room through toRoom. Screen and
 * voice room names are stored raw and passed through TextFormatter.format only when read or
 * converted. Stream state for toRoom comes from the inherited BaseRoomData, and implementing
 * Serializable lets whole instances travel through Java serialization.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tg.live.text.TextFormatter;

import java.io.Serializable;

/**
 * Extends BaseRoomData, whose getRtmpstate and getRtmpaddress supply toRoom's stream state and
 * address, since this class declares neither.
 */
public class UserForCard extends BaseRoomData implements Serializable{
    /**
     * Gson fills idx from the JSON key "id". toRoomUser passes it on as the user's index, and
     * toRoom passes it on as the room's anchor index.
     */
    @SerializedName("id")
    private int idx;
    @SerializedName("follownum")
    private int followNum;
    @SerializedName("fansnum")
    private int fansNum;
    @SerializedName("login_name")
    private String loginName;
    @SerializedName("screen_name")
    private String screenName;
    @SerializedName("birthday")
    private String birthday;
    /**
     * The JSON "gender" value lands in sex and is copied unchanged into RoomUser by toRoomUser.
     */
    @SerializedName("gender")
    private int sex;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("level")
    private int level;
    /**
     * Any value above zero makes toRoomUser mark the user as started (isStart 1), alongside the
     * voice-anchor flag.
     */
    @SerializedName("anchorlevel")
    private int anchorLevel;
    /**
     * frog_level is handed to RoomUser as its grand level in toRoomUser.
     */
    @SerializedName("frog_level")
    private int frogLevel;
    @SerializedName("experience_value")
    private int experienceValue;
    @SerializedName("upgrade_requirements_value")
    private String upgradeRequirementsValue;
    @SerializedName("myphoto")
    private String myPhoto;
    /**
     * Kept as text, but toRoom parses it with Integer.valueOf, so it must hold a decimal integer
     * by the time toRoom is called.
     */
    @SerializedName("roomid")
    private String roomId;
    /**
     * toRoom treats exactly "1" as a mobile room; null or any other text gives a non-mobile room.
     */
    @SerializedName("videotype")
    private String videoType;
    @SerializedName("status")
    private String status;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("key")
    private String key;
    @SerializedName("phoneNum")
    private String phoneNum;
    @SerializedName("point")
    private String point;
    @SerializedName("consume")
    private String consume;
    @SerializedName("starlevel")
    private String starLevel;
    private String activeState;
    @SerializedName("weekcash1")
    private String weekCashOnce;
    @SerializedName("weekcash2")
    private String weekCashAll;
    @SerializedName("cashuser1")
    private String guardIdx1;
    @SerializedName("cashphoto1")
    private String guardPhoto1;
    @SerializedName("cashuser2")
    private String guardIdx2;
    @SerializedName("cashphoto2")
    private String guardPhoto2;
    @SerializedName("cashuser3")
    private String guardIdx3;
    @SerializedName("cashphoto3")
    private String guardPhoto3;
    @SerializedName("mytitle")
    private String mytitle;
    // 是否一对一聊天
    private int isonetooneanchor;
    @SerializedName("ishavepaymedal")
    private int isHavePayMedal;
    @SerializedName("paymedalimg")
    private String payMedalImg;
    private int isforbid;
    private String contractStatus;
    // "1" 表示语音主播
    private String isonetvoiceanchor;
    private String voiceroomid;//语音房间号
    private String voiceserverid;//语音服务器编号
    /**
     * Distinct from roomName below: Gson binds the JSON key "roomname" here and "roomName" there.
     * getRoomname formats this one, while toRoom copies only roomName.
     */
    private String roomname;//语音房间名
    private int mycarid;
    @SerializedName("shortlevel")
    private int shortLevel;
    private int guardId;
    /**
     * Passed to Room unformatted by toRoom, unlike the screen name, which goes through
     * TextFormatter.format.
     */
    private String roomName;

    /**
     * Sent to RoomUser as its good id by toRoomUser.
     */
    private int shortidx;

    public int getShortidx() {
        return shortidx;
    }

    public void setShortidx(int shortidx) {
        this.shortidx = shortidx;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    /**
     * Builds a new RoomUser on each call from the card's current values. isStart is 1 when
     * anchorLevel > 0 or isonetvoiceanchor is "1". For example, anchorLevel 0 with flag "1" gives
     * 1, anchorLevel 3 with a null flag gives 1, and anchorLevel 0 with a null flag gives 0.
     */
    public RoomUser toRoomUser() {
        RoomUser user = new RoomUser();
        user.setIdx(idx);
        // The nickname goes through the same TextFormatter.format call that getScreenName uses, so
        // the raw screenName field is never handed over directly.
        user.setNickname(TextFormatter.format(screenName));
        user.setLevel(level);
        user.setGrandLevel(frogLevel);
        user.setFansNum(fansNum);
        user.setFollowNum(followNum);
        user.setPhoto(myPhoto);
        user.setSex(sex);
        user.setGoodId(shortidx);
        user.setnShortLevel(shortLevel);
        // TextUtils.equals accepts a null flag, so a card without isonetvoiceanchor falls back to
        // anchorLevel alone instead of throwing.
        if (anchorLevel > 0 || TextUtils.equals(isonetvoiceanchor, "1"))
            user.setIsStart(1);
        else
            user.setIsStart(0);
        return user;
    }

    /**
     * Builds a new Room for this user's room on each call. roomId must be a decimal string:
     * Integer.valueOf throws NumberFormatException on null or on text such as "abc", and nothing
     * here catches it, so the exception reaches the caller before any Room is returned.
     */
    public Room toRoom() {
        Room room = new Room();
        room.setRoomId(Integer.valueOf(roomId));
        room.setTitle(TextFormatter.format(screenName));
        room.setIcon(myPhoto);
        room.setAnchorIdx(idx);
        room.setRoomName(roomName);
        room.setMobileRoom("1".equals(videoType));
        // Stream state and address are read through the BaseRoomData getters at call time, so they
        // reflect whatever the superclass holds when toRoom runs.
        room.setRtmpstate(getRtmpstate());
        room.setRtmpaddress(getRtmpaddress());
        return room;
    }

    public int getIsforbid() {
        return isforbid;
    }

    public void setIsforbid(int isforbid) {
        this.isforbid = isforbid;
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

    public String getIsonetvoiceanchor() {
        return isonetvoiceanchor;
    }

    /**
     * Calling equals on the literal keeps this null-safe, so a missing flag yields false. This is
     * the same test toRoomUser applies.
     */
    public boolean isVoiceAnchor() {
        return "1".equals(isonetvoiceanchor);
    }

    public void setIsonetvoiceanchor(String isonetvoiceanchor) {
        this.isonetvoiceanchor = isonetvoiceanchor;
    }

    public int getIdx() {
        return idx;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    /**
     * Changes only this object's fansNum, by one per call. A later setFansNum or a fresh parse
     * replaces the incremented value.
     */
    public void addFans() {
        this.fansNum++;
    }
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Formats on every read while setScreenName stores the raw text, so the field keeps the value
     * exactly as it was set. A null screenName is handed to format as is.
     */
    public String getScreenName() {
        return TextFormatter.format(screenName);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public void setFrogLevel(int frogLevel) {
        this.frogLevel = frogLevel;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public String getUpgradeRequirementsValue() {
        return upgradeRequirementsValue;
    }

    public void setUpgradeRequirementsValue(String upgradeRequirementsValue) {
        this.upgradeRequirementsValue = upgradeRequirementsValue;
    }

    public String getMyPhoto() {
        return myPhoto;
    }

    public void setMyPhoto(String myPhoto) {
        this.myPhoto = myPhoto;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getWeekCashOnce() {
        return weekCashOnce;
    }

    public void setWeekCashOnce(String weekCashOnce) {
        this.weekCashOnce = weekCashOnce;
    }

    public String getWeekCashAll() {
        return weekCashAll;
    }

    public void setWeekCashAll(String weekCashAll) {
        this.weekCashAll = weekCashAll;
    }

    public String getGuardIdx1() {
        return guardIdx1;
    }

    public void setGuardIdx1(String guardIdx1) {
        this.guardIdx1 = guardIdx1;
    }

    public String getGuardPhoto1() {
        return guardPhoto1;
    }

    public void setGuardPhoto1(String guardPhoto1) {
        this.guardPhoto1 = guardPhoto1;
    }

    public String getGuardIdx2() {
        return guardIdx2;
    }

    public void setGuardIdx2(String guardIdx2) {
        this.guardIdx2 = guardIdx2;
    }

    public String getGuardPhoto2() {
        return guardPhoto2;
    }

    public void setGuardPhoto2(String guardPhoto2) {
        this.guardPhoto2 = guardPhoto2;
    }

    public String getGuardIdx3() {
        return guardIdx3;
    }

    public void setGuardIdx3(String guardIdx3) {
        this.guardIdx3 = guardIdx3;
    }

    public String getGuardPhoto3() {
        return guardPhoto3;
    }

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    public void setGuardPhoto3(String guardPhoto3) {
        this.guardPhoto3 = guardPhoto3;
    }

    public int getIsonetooneanchor() {
        return isonetooneanchor;
    }

    public void setIsonetooneanchor(int isonetooneanchor) {
        this.isonetooneanchor = isonetooneanchor;
    }

    /**
     * Null and empty both return "" without calling TextFormatter.format; any other name is
     * formatted on each read. getRoomName, by contrast, returns roomName raw.
     */
    public String getRoomname() {
        if (TextUtils.isEmpty(roomname))
            return "";
        return TextFormatter.format(roomname);
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }

    public void setIsHavePayMedal(int isHavePayMedal) {
        this.isHavePayMedal = isHavePayMedal;
    }

    public String getPayMedalImg() {
        return payMedalImg;
    }

    public void setPayMedalImg(String payMedalImg) {
        this.payMedalImg = payMedalImg;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getMycarid() {
        return mycarid;
    }

    public void setMycarid(int mycarid) {
        this.mycarid = mycarid;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }
}
