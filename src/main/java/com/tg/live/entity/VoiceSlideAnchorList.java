/*
 * Carries either an anchor list or a room list, and getSlideList exposes whichever is set as one
 * common element type.
 */
package com.tg.live.entity;

import java.util.List;

public class VoiceSlideAnchorList {

    private List<VoiceSlideAnchorBean> anchorlist;

    private List<VoiceSlideRoomBean> roomlist;

    public List<? extends AbstractSlideRoomBean> getSlideList(){
        // The anchor list wins whenever it is non-null, even if a room list is also set; otherwise
        // roomlist is returned, which may itself be null.
        return anchorlist == null ? roomlist : anchorlist;
    }

    public List<VoiceSlideAnchorBean> getAnchorlist() {
        return anchorlist;
    }

    public void setAnchorlist(List<VoiceSlideAnchorBean> anchorlist) {
        this.anchorlist = anchorlist;
    }

    public void setRoomlist(List<VoiceSlideRoomBean> roomlist) {
        this.roomlist = roomlist;
    }

}
