package com.tg.live.im.entity;

/**
 * A system notice kept in the message list: its text, the name of the system it comes from and
 * its jump type (7: rewards given together share one notice). Copies are made per reward with
 * clone(), a shallow copy.
 */
public class SystemNotice implements Cloneable {
    private int jumpType;
    private String systemName;
    private String content;

    public int getJumpType() {
        return jumpType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
