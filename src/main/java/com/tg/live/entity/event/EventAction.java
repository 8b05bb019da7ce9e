/*
 * Event carrying an action code and a target idx. The class defines six action codes, 1 to 6, from
 * KICK_OUT to OFF_LIVE, for the action field. Nothing here checks that action holds one of them,
 * and 0 is the default.
 */
package com.tg.live.entity.event;

public class EventAction {

    public static final int KICK_OUT = 1;
    public static final int INVITE_LIVE = 2;
    public static final int ADD_ADMIN = 3;
    public static final int FORBIDDEN_TALK = 4;
    public static final int MAIN_MIC = 5;
    public static final int OFF_LIVE = 6;

    private int action;
    private int idx;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
