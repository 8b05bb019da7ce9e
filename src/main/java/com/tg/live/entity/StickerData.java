/*
 * Plain sticker record with getters and setters for an id, a name, picture strings and several
 * other text fields. getPic alone turns a null picture into an empty string. Every other getter
 * returns its field as stored, null included.
 */
package com.tg.live.entity;

public class StickerData {

    private int id;
    private String name;
    private String pic;
    private int states;
    private String picsize;
    /**
     * SVGA1 and SVCA2 keep these spellings, and their getters and setters follow them exactly.
     */
    private String SVGA1;
    private String SVCA2;
    private String stime;
    private String pic2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "" instead of null, so callers can use the picture string without a null check; pic2
     * gets no such guard.
     */
    public String getPic() {
        return pic == null ? "" : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getPicsize() {
        return picsize;
    }

    public void setPicsize(String picsize) {
        this.picsize = picsize;
    }

    public String getSVGA1() {
        return SVGA1;
    }

    public void setSVGA1(String SVGA1) {
        this.SVGA1 = SVGA1;
    }

    public String getSVCA2() {
        return SVCA2;
    }

    public void setSVCA2(String SVCA2) {
        this.SVCA2 = SVCA2;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

}
