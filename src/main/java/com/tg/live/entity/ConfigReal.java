package com.tg.live.entity;

/**
 * One entry of the config list of get_config.aspx, whose value is a text.
 */
public class ConfigReal {

    private int id;
    /**
     * Unlike Config.data this is always a String, so a numeric value must be parsed by the caller.
     */
    private String data;

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
