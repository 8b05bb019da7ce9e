package com.tg.live.entity;

/**
 * One entry of the live config list (get_config_12.aspx): its id and its value, which may be a
 * number, a text or an object depending on the id.
 */
public class Config {

    private int id;
    /**
     * data is typed Object, so a caller must check its real type for the id before casting it.
     */
    private Object data;

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
