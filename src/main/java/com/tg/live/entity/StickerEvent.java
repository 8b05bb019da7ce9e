/*
 * Immutable pair of a sticker id and an int type, both fixed in the constructor and exposed only
 * through getters.
 */
package com.tg.live.entity;

public class StickerEvent {
    private int stickerId;
    private int type;

    public StickerEvent(int stickerId,int type) {
        this.stickerId = stickerId;
        this.type = type;
    }

    public int getStickerId() {
        return stickerId;
    }

    public int getType() {
        return type;
    }

}
