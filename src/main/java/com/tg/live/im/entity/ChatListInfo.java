/*
 * Plain data holder with no behaviour of its own. One constructor takes every field in declaration
 * order and the other leaves all fields at their defaults. Each field has a getter and setter that
 * read or write it directly, with no checks or conversion.
 */
package com.tg.live.im.entity;

/**
 * A row of the message list: the latest message with one other user, for the logged-in account
 * loginIdx, with the count of unread messages.
 */
public class ChatListInfo {
    /**
     * Boxed, so it stays null after the no-argument constructor or when null is passed, while the
     * primitive fields default to 0.
     */
    private Long id;
    private long loginIdx;
    private long otherIdx;
    private String otherHead;
    private long otherLevel;
    private long otherGradeLevel;
    private long otherStar;
    private long otherSex;
    private String title;
    private String content;
    /**
     * Stored exactly as given: nothing here clamps it, resets it or ties it to content, so a
     * negative or stale count is kept unchanged.
     */
    private long unread;
    private long type;
    /**
     * time and sTime are set independently and neither is derived from the other, so changing one
     * through its setter leaves the other as it was.
     */
    private long time;
    /**
     * orderJump and orderType are the only boxed Long fields besides id, so they can be null, and
     * assigning a getter's result to a long then throws NullPointerException on unboxing.
     */
    private Long orderJump;
    private Long orderType;
    private String sTime;
    /**
     * The only int field; the other numeric fields are long or Long.
     */
    private int isType;

    /**
     * Takes all seventeen fields in declaration order. Many neighbouring parameters share the type
     * long, so swapping two arguments still compiles and stores the values in the wrong fields.
     */
    public ChatListInfo(Long id, long loginIdx, long otherIdx, String otherHead, long otherLevel, long otherGradeLevel, long otherStar, long otherSex, String title, String content, long unread, long type, long time, Long orderJump, Long orderType, String sTime, int isType) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.otherIdx = otherIdx;
        this.otherHead = otherHead;
        this.otherLevel = otherLevel;
        this.otherGradeLevel = otherGradeLevel;
        this.otherStar = otherStar;
        this.otherSex = otherSex;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.type = type;
        this.time = time;
        this.orderJump = orderJump;
        this.orderType = orderType;
        this.sTime = sTime;
        this.isType = isType;
    }

    /**
     * Leaves references null and numbers 0, for code that fills the row afterwards through the
     * setters.
     */
    public ChatListInfo() {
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

    public long getOtherIdx() {
        return otherIdx;
    }

    public void setOtherIdx(long otherIdx) {
        this.otherIdx = otherIdx;
    }

    public String getOtherHead() {
        return otherHead;
    }

    public void setOtherHead(String otherHead) {
        this.otherHead = otherHead;
    }

    public long getOtherLevel() {
        return otherLevel;
    }

    public void setOtherLevel(long otherLevel) {
        this.otherLevel = otherLevel;
    }

    public long getOtherGradeLevel() {
        return otherGradeLevel;
    }

    public void setOtherGradeLevel(long otherGradeLevel) {
        this.otherGradeLevel = otherGradeLevel;
    }

    public long getOtherStar() {
        return otherStar;
    }

    public void setOtherStar(long otherStar) {
        this.otherStar = otherStar;
    }

    public long getOtherSex() {
        return otherSex;
    }

    public void setOtherSex(long otherSex) {
        this.otherSex = otherSex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getOrderJump() {
        return orderJump;
    }

    public void setOrderJump(Long orderJump) {
        this.orderJump = orderJump;
    }

    public Long getOrderType() {
        return orderType;
    }

    public void setOrderType(Long orderType) {
        this.orderType = orderType;
    }

    public String getSTime() {
        return sTime;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }
}
