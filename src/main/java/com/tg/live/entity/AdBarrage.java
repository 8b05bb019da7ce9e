package com.tg.live.entity;

import com.tg.barrageview.BarrageItem;

/**
 * An ad the room server sends as a barrage: its text and link, its type (4 opens nothing),
 * sendMessage (0 no chat line, 2 only a chat line) and the app packages it is shown in.
 */
public class AdBarrage implements BarrageItem {

    private int type;
    private String content;
    private String linkAddress;
    /**
     * Read together with type: with 0 no chat line is added, and with 2 there is only a chat line.
     */
    private int sendMessage;
    private String packagelimit;

    /**
     * The same type serves BarrageItem, so the barrage view and the link handling see one value.
     */
    @Override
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
