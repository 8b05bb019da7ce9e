package com.tg.live.entity;

/**
 * The answer of a phone verify, bind or register: whether it succeeded and the server's message.
 */
public class PhoneBindResponse {

    private boolean success;
    /**
     * msg is the server's text; it is present on failure as well as success.
     */
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
