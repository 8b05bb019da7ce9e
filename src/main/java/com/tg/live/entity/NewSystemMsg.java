package com.tg.live.entity;

/**
 * A system message the room server sends as JSON: its text, a link and the app packages it is
 * shown in (packagelimit).
 */
public class NewSystemMsg {

    private int id;
    private String content;
    private String url;
    /**
     * packagelimit holds the allowed packages as one String, not as a list.
     */
    private String packagelimit;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPackagelimit() {
        return packagelimit;
    }
}
