/*
 * Records the result of a mute request: the forbidden flag, result code res, and the acting and
 * target user ids. The constructor sets all four, but the fields are public and non-final, so they
 * remain writable.
 */
package com.tg.live.entity;

public class ForbiddenTalk {
    public boolean isForbidden;
    public int res;
    public int fromUserIdx;
    public int toUserIdx;

    public ForbiddenTalk(boolean isForbidden, int res, int fromUserIdx, int toUserIdx) {
        this.isForbidden = isForbidden;
        this.res = res;
        this.fromUserIdx = fromUserIdx;
        this.toUserIdx = toUserIdx;
    }

    /**
     * Lists all four fields in constructor order.
     */
    @Override
    public String toString() {
        return "ForbiddenTalk [isForbidden=" + isForbidden + ", res=" + res + ", fromUserIdx=" + fromUserIdx
                + ", toUserIdx=" + toUserIdx + "]";
    }
}
