/*
 * Has getters only and no setters or constructor of its own, so the class never changes its fields
 * itself; unset numbers read as 0, unset strings as null, and voiceAnchor as false.
 */
package com.tg.live.entity;

/**
 * A user found by the anchor search: who they are, where, their fans and levels.
 */
public class SearchUser {

    private int userIdx;
    private String name;
    private String photo;
    private String city;
    /**
     * sex is a plain int code; this class gives no mapping for its values.
     */
    private int sex;
    private int fansNum;
    private int level;
    private int anchorLevel;
    private boolean voiceAnchor;

    public int getUserIdx() {
        return userIdx;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCity() {
        return city;
    }

    public int getSex() {
        return sex;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getLevel() {
        return level;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public boolean isVoiceAnchor() {
        return voiceAnchor;
    }
}
