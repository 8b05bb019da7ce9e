package com.tg.live.entity;

/**
 * The cocos gift package (config entry 2): the address of its file and its version.
 */
public class CocosGift {

    /**
     * There is no setter or constructor; both values stay null unless a parser fills the fields.
     */
    private String version;
    private String config;

    public String getVersion() {
        return version;
    }

    public String getConfig() {
        return config;
    }
}
