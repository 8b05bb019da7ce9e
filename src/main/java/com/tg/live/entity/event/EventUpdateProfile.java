/*
 * Holds the four edited profile strings, fixed at construction, for whoever handles the profile
 * change; with no setters, each value stays as it was passed.
 */
package com.tg.live.entity.event;

/**
 * The user's profile was edited: nickname, birthday, province and city.
 */
public class EventUpdateProfile {
    private String nick;
    private String birthday;
    private String province;
    private String city;

    /**
     * Arguments go in the order nick, birthday, province, city, and swapping two of these strings
     * would still compile.
     */
    public EventUpdateProfile(String nick, String birthday, String province, String city) {
        this.nick = nick;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
    }

    public String getNick() {
        return nick;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
