package com.tg.live.entity;

/**
 * A game's lucky-win notice shown in the room's chat as a full-server line (deliver type 9): the
 * game it comes from and its text.
 */
public class GameLucky {

    /**
     * type is the game the notice comes from, not the deliver type, which is always 9.
     */
    private int type;
    private String content;

    public GameLucky(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
