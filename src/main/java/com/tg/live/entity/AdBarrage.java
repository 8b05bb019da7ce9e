package com.tg.live.entity;

/**
 * An ad the room server sends as a barrage: its text and link, its type (4 opens nothing),
 * sendMessage (0 no chat line, 2 only a chat line) and the app packages it is shown in.
 */
public class AdBarrage {

    private int type;
    private String content;
    private String linkAddress;
    private int sendMessage;
    private String packagelimit;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public int getSendMessage() {
        return sendMessage;
    }

    public String getPackagelimit() {
        return packagelimit;
    }
}
