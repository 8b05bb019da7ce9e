package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A customer service reply among the offline messages (Type 6).
 */
public class ReplyMessage {
    private String time;
    /**
     * Gson reads this field from the key "Content"; time keeps its own name.
     */
    @SerializedName("Content")
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
