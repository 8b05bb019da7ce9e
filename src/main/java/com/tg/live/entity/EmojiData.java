package com.tg.live.entity;

import java.util.List;

/**
 * The emoji list the server sends.
 */
public class EmojiData {

    /**
     * Not initialized, so the list is null unless filled; check before iterating.
     */
    private List<EmojiBean> data;

    public List<EmojiBean> getData() {
        return data;
    }

    /** An emoji: its id and type as sent in messages, and the svga animations it plays. */
    public static class EmojiBean {
        private int id;
        private int type;
        /**
         * May be null or empty; each entry is one svga animation the emoji plays.
         */
        private List<String> svgalist;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public List<String> getSvgalist() {
            return svgalist;
        }
    }
}
