package com.tg.live.entity;

/**
 * One of the three biggest contributors of a team fight team.
 */
public class Top3UserBean {

    private int useridx;
    /**
     * Filled only by parsing, and null when the answer has no photo.
     */
    private String photo;

    public int getUseridx() {
        return useridx;
    }

    public String getPhoto() {
        return photo;
    }

}
