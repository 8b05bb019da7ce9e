package com.tg.live.entity;

import java.util.List;

/**
 * The backgrounds a voice room can have.
 */
public class VoiceBg {

    /**
     * Null when the answer has no bgInfo. The getter returns the list itself, not a copy.
     */
    private List<BgInfoBean> bgInfo;

    public List<BgInfoBean> getBgInfo() {
        return bgInfo;
    }

    /** A background: its id and its image. */
    public static class BgInfoBean {
        private int bgId;
        private String imgBg;

        public int getBgId() {
            return bgId;
        }

        public String getImgBg() {
            return imgBg;
        }
    }
}
