/*
 * Models a user profile card parsed from JSON, with Gson annotations mapping the server's
 * snake_case or lower-case keys onto camelCase fields. Besides plain accessors, it converts itself
 * into the app's RoomUser and Room types. Both conversions run the stored screen name through
 * StringCodec.decode, and toRoom also asks the ConnectionManager singleton for a room address. The
 * screen name is kept in the raw form received; only its getter and the two converters decode it.
 * The class implements Serializable.
 */
package com.Zalveren.ChatRoom.entity;

import com.Zalveren.ChatRoom.c.ConnectionManager;
import com.Zalveren.ChatRoom.g.StringCodec;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserForCard implements Serializable {

    @SerializedName("login_name")
    private String loginName;

    @SerializedName("screen_name")
    private String screenName;

    /**
     * The JSON key "id" lands in idx and "gender" in sex. Both are ints, so Gson parsing throws if
     * the server sends a non-numeric value for either.
     */
    @SerializedName("id")
    private int idx;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("gender")
    private int sex;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("level")
    private int level;
    /**
     * 蛙平台等级
     */
    @SerializedName("frog_level")
    private int frogLevel;

    /**
     * experienceValue is an int while upgradeRequirementsValue is a string, so comparing the two
     * needs a parse by the caller.
     */
    @SerializedName("experience_value")
    private int experienceValue;

    @SerializedName("upgrade_requirements_value")
    private String upgradeRequirementsValue;

    @SerializedName("myphoto")
    private String myPhoto;

    /**
     * roomId and videoType arrive as strings even though they hold numbers; toRoom converts roomId
     * to an int and compares videoType as text.
     */
    @SerializedName("roomid")
    private String roomId;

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

    @SerializedName("activeState")
    private String activeState;

    @SerializedName("fansnum")
    private int fansNum;

    @SerializedName("follownum")
    private int followNum;

    /**
     * weekcash1 and weekcash2 map to weekCashOnce and weekCashAll, and cashuser and cashphoto map
     * to guardIdx and guardPhoto, so these field names do not echo the JSON keys.
     */
    @SerializedName("weekcash1")
    private String weekCashOnce;

    @SerializedName("weekcash2")
    private String weekCashAll;


    @SerializedName("cashuser")
    private String guardIdx;


    @SerializedName("cashphoto")
    private String guardPhoto;

    /**
     * Copies the id, level, fan and follow counts, photo and gender into a new RoomUser, using the
     * decoded screen name as the nickname. No other fields are carried over.
     */
    public RoomUser toRoomUser() {
        RoomUser roomUser = new RoomUser();
        roomUser.setIdx(idx);
        roomUser.setNickname(StringCodec.decode(screenName));
        roomUser.setLevel(level);
        roomUser.setFansNum(fansNum);
        roomUser.setFollowNum(followNum);
        roomUser.setPhoto(myPhoto);
        roomUser.setSex(sex);

        return roomUser;
    }

    public Room toRoom() {
        Room room = new Room();
        // Integer.valueOf throws NumberFormatException when roomId is null or not a plain integer.
        // For example, "1024" becomes 1024, but "" or null aborts the whole conversion, so callers
        // need a card that came with a room id.
        room.setRoomId(Integer.valueOf(roomId));
        room.setTitle(StringCodec.decode(screenName));
        room.setIcon(myPhoto);

        room.setAnchorIdx(idx);

        // The address is fetched from ConnectionManager at call time with false as the argument.
        // When that returns null, the Room keeps whatever ip and port it was created with.
        RoomIpInfo roomIpInfo = ConnectionManager.getInstance().getRoomIp(false);
        if (roomIpInfo != null) {
            room.setIp(roomIpInfo.getIp());
            room.setPort(roomIpInfo.getPort());
        }

        // Only the exact string "1" marks a mobile room; "0", "01", " 1" or a null videoType all
        // give false. Calling equals on the literal avoids a NullPointerException when videoType
        // is null.
        room.setMobileRoom("1".equals(videoType));

        return room;
    }

    public int getIdx() {
        return idx;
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
     * Bumps the local fan count by one, for example from 41 to 42; nothing else is updated and
     * there is no upper bound.
     */
    public void addFans() {
        fansNum++;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns the decoded name, while setScreenName stores its argument untouched. A value read
     * here and written back through the setter is therefore stored in decoded form and passed
     * through decode again on the next read.
     */
    public String getScreenName() {
        return StringCodec.decode(screenName);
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

    public String getGuardIdx() {
        return guardIdx;
    }

    public void setGuardIdx(String guardIdx) {
        this.guardIdx = guardIdx;
    }

    public String getGuardPhoto() {
        return guardPhoto;
    }

    public void setGuardPhoto(String guardPhoto) {
        this.guardPhoto = guardPhoto;
    }
}
