package com.tg.live.entity;

/**
 * A WeChat mini program pay order: code tells whether the server prepared it.
 */
public class WxOrder {

    /**
     * A boolean named code that is true when the server prepared the order. It is also false when
     * the field is missing.
     */
    private boolean code;
    private String prepayId;
    private String originalId;
    private String appId;

    public boolean getCode() {
        return code;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getAppId() {
        return appId;
    }

}
