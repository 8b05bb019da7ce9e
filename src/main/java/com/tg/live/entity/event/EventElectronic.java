package com.tg.live.entity.event;

/**
 * Event holding a status code, a star level and a real name. Four status constants, 100 to 103,
 * are defined for code. Fields default to 0, 0 and null, and a code of 0 matches none of the
 * constants.
 */
public class EventElectronic {

    public static final int SIGN_SUCCESS = 100;
    public static final int SIGN_FAIL = 101;
    public static final int SIGN_START = 102;
    public static final int SIGN_NONE = 103;

    private int code;
    private int starLevel;
    private String realName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
