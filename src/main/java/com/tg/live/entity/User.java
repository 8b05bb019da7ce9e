/*
 * Holds one user's profile and login data, and is Serializable so the whole object can be passed
 * in an Intent or written out. The only constructor fills the four login fields; every other field
 * starts as 0 or null. Only password, screenName, birthday, province and city have setters here,
 * while the remaining profile fields have getters only.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's account and profile as getUserInfo.aspx answers it; also the last login kept in the
 * local database (account, password, idx and login type).
 */
public class User implements Serializable {

    private long idx;
    private String loginName;
    private String userName;
    private String password;
    private int loginType;
    private String userToken;
    private String screenName;
    private String realName;
    private String myTitle;
    private String photo;
    private int gender;
    private int level;
    private int frogLevel;
    private int anchorLevel;
    /**
     * isvoiceanchor is an int rather than a boolean; this class gives no meaning to its values.
     */
    private int isvoiceanchor;
    private int followNum;
    private int fansNum;
    private String phoneNum;
    private String allPhoneNum;
    /**
     * birthday is a mutable java.util.Date; setBirthday stores the given reference, so later
     * changes to that Date object show here too, and it is serialized along with the rest of the
     * object.
     */
    private Date birthday;
    private String province;
    private String city;

    /**
     * Fills only the four login fields, so a User built here has null loginName, userToken, photo
     * and names, and 0 for every level and counter, until those are filled elsewhere.
     */
    public User(String userName, String password, long idx, int loginType) {
        this.userName = userName;
        this.password = password;
        this.idx = idx;
        this.loginType = loginType;
    }

    public long getIdx() {
        return idx;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Replaces the stored password, for example after a change, while keeping idx, userName and
     * loginType as they are.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getPhoto() {
        return photo;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getIsvoiceanchor() {
        return isvoiceanchor;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAllPhoneNum() {
        return allPhoneNum;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
