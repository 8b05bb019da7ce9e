package com.tg.live.entity;

/**
 * A push message as it arrives: title and text to show, the user it is for and the encoded
 * PushData in custom_content.
 */
public class NotifyData {

    private String title;
    private String content;
    /**
     * custom_content is still encoded; it must be decoded into PushData before reading what the
     * push opens.
     */
    private String custom_content;
    /**
     * userIdx is a long here, unlike the int user idx used elsewhere.
     */
    private long userIdx;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public long getUserIdx() {
        return userIdx;
    }
}
