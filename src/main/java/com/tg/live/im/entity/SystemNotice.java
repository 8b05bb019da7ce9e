package com.tg.live.im.entity;

/**
 * A system notice kept in the message list of the account loginIdx: its text, the name of the
 * system it comes from, its jump type (7: rewards given together share one notice) and the time
 * it was saved. Copies are made per reward with clone(), a shallow copy.
 */
public class SystemNotice implements Cloneable {
    private Long id;
    private long loginIdx;
    /**
     * An int, unlike the long fields; BackpackManager compares it with 7 and 9.
     */
    private int jumpType;
    private String systemName;
    private String content;
    private long time;

    /**
     * Arguments follow field order; id and loginIdx both take numbers, so a swap still compiles.
     */
    public SystemNotice(Long id, long loginIdx, int jumpType, String systemName, String content, long time) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.jumpType = jumpType;
        this.systemName = systemName;
        this.content = content;
        this.time = time;
    }

    public SystemNotice() {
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

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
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

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field. Every field is a primitive, a Long or a String, so
        // calling setContent on a copy replaces only that copy's reference and leaves the original
        // untouched.
        return super.clone();
    }
}
