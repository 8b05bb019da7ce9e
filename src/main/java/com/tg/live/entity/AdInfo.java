package com.tg.live.entity;

import java.util.List;

/**
 * An ad or activity: its link, title, head picture and share text, the rooms it shows in (roomShowType: 0 all, 1 voice, 2 live) and, for a gift activity, its gifts.
 */
public class AdInfo {

    private String link;
    private String title;
    private String headUrl;
    private String shareDesc;
    private int roomShowType;
    /**
     * Null unless parsing set it. An ad that is not a gift activity may carry none.
     */
    private List<Gift> giftlist;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public int getRoomShowType() {
        return roomShowType;
    }

    public List<Gift> getGiftlist() {
        return giftlist;
    }

}
