package com.tg.live.im.entity;

/**
 * A reward notice kept in the message list of the account loginIdx: its text and the time it was
 * saved. One posted on the bus makes the reward notice screen load its list again.
 */
public class RewardNotice {
    /**
     * id is boxed and may be null; loginIdx ties the notice to one account.
     */
    private Long id;
    private long loginIdx;
    private String content;
    private long time;

    /**
     * Arguments follow field order, and a long loginIdx also fits the Long id, so a swap still
     * compiles.
     */
    public RewardNotice(Long id, long loginIdx, String content, long time) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.content = content;
        this.time = time;
    }

    public RewardNotice() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLoginIdx() {
        return loginIdx;
    }

    public void setLoginIdx(long loginIdx) {
        this.loginIdx = loginIdx;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
