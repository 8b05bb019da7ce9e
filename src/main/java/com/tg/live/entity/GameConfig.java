package com.tg.live.entity;

/**
 * The leisure game page (LeisureControl.aspx): whether it is shown (dispaly 1), its address and
 * its title.
 */
public class GameConfig {

    /**
     * Only the value 1 shows the page; 0 or any other value does not.
     */
    private int dispaly;
    private String url;
    private String title;

    public int getDispaly() {
        return dispaly;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
