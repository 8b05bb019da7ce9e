package com.tg.live.entity.event;

/**
 * A login with an account name and password.
 */
public class EventAccountLogin {
    private String name;
    /**
     * Both values are set only in the constructor and never change after that.
     */
    private String pass;

    public EventAccountLogin(String name, String pass) {
        this.name = name;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getPass() {
        return pass;
    }
}
