package com.tg.live.entity;

/**
 * An answer that says whether the action succeeded, with a message to show.
 */
public class ResponseT {

    /**
     * This is also false when the answer lacks the field, because a boolean defaults to false.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
