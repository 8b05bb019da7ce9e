package com.tg.live.entity;

/**
 * A plain answer of the API: its code (e.g. "A00001"), message and data as JSON text.
 */
public class Response {

    private String code;
    private String msg;
    /**
     * JSON text that is still to be parsed into the type the code expects.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
