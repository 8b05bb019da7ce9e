package com.tg.live.entity;

/**
 * A rank board on the home page: its title, its type (which page it opens) and the photos of its
 * top three.
 */
public class HomeRankType {

    private int type;
    private String title;
    /**
     * photo1 to photo3 follow the board's top three in order: photo1 is first place and photo3 is
     * third.
     */
    private String photo1;
    private String photo2;
    private String photo3;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }
}
