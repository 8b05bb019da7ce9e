package com.tg.live.entity.socket;

import java.util.List;

/**
 * The private messages (JSON texts) that arrived while the user was offline.
 */
public class OfflineMsgList {

    private final List<String> msgList;

    public OfflineMsgList(List<String> msgList) {
        // Keeps the caller's list itself, so later changes to that list show through getMsgList.
        this.msgList = msgList;
    }

    public List<String> getMsgList() {
        return msgList;
    }
}
