/*
 * Plain holder for a slide up/down result: a list of anchor beans, a boolean flag, and the index,
 * name, photo and server id of another room.
 */
package com.tg.live.entity;

import java.util.List;

public class VoiceSlideUpDown {
    /**
     * Stays null until setAnchorlist is called; the setter stores the given list reference as is
     * and the getter returns that same reference.
     */
    private List<VoiceSlideAnchorBean> anchorlist;
    private boolean isophone;
    /**
     * These four other-room fields together describe one room, but their setters are independent
     * and do not check each other.
     */
    private int otherroomidx;
    private String otherroomname;
    private String otherroomphoto;
    private int otherserverid;

    public List<VoiceSlideAnchorBean> getAnchorlist() {
        return anchorlist;
    }

    public void setAnchorlist(List<VoiceSlideAnchorBean> anchorlist) {
        this.anchorlist = anchorlist;
    }

    /**
     * Named isIsophone because the boolean field itself already begins with "is".
     */
    public boolean isIsophone() {
        return isophone;
    }

    public void setIsophone(boolean isophone) {
        this.isophone = isophone;
    }

    public int getOtherroomidx() {
        return otherroomidx;
    }

    public void setOtherroomidx(int otherroomidx) {
        this.otherroomidx = otherroomidx;
    }

    public String getOtherroomname() {
        return otherroomname;
    }

    public void setOtherroomname(String otherroomname) {
        this.otherroomname = otherroomname;
    }

    public String getOtherroomphoto() {
        return otherroomphoto;
    }

    public void setOtherroomphoto(String otherroomphoto) {
        this.otherroomphoto = otherroomphoto;
    }

    public int getOtherserverid() {
        return otherserverid;
    }

    public void setOtherserverid(int otherserverid) {
        this.otherserverid = otherserverid;
    }
}
