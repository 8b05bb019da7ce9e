package com.tg.live.entity;

import java.io.Serializable;

/**
 * The stream of a live room: whether the anchor is broadcasting, and where to play it.
 */
public class BaseRoomData implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the fields changes the computed one.
     */
    private int rtmpstate;
    private String rtmpaddress;

    public int getRtmpstate() {
        return rtmpstate;
    }

    public String getRtmpaddress() {
        return rtmpaddress;
    }
}
