/*
 * Holds one fan or follow message as a plain data object: sender and receiver profiles, a theme
 * title, content, a send time, and the id of the logged-in user it belongs to. Unlike
 * ChatDetailInfo, user ids and levels are int and there are no serialization annotations. Getters
 * return stored values unchanged, so any string may come back null.
 */
package com.tg.live.im.entity;

/**
 * Cloneable permits Object.clone, which makes a shallow field-by-field copy. Every field is a
 * primitive, a Long or a String, none of which can be changed in place, so a copy shares no
 * changeable state with the original.
 */
public class FanFocusMessage implements Cloneable {
    private Long id;                //聊天表id（主页）
    /**
     * This id is long while fromIdx and toIdx are int. Moving an id from ChatDetailInfo's long
     * fields into the int fields needs a cast, which keeps only the low 32 bits of values above
     * Integer.MAX_VALUE.
     */
    private long loginIdx;  //登陆者idx
    /**
     * A mapper that reads field names would use Type, ContentType, ThemeTitle and Content as keys
     * with their capital letters, so renaming these fields changes that mapping.
     */
    private int Type; //访客类型
    private int ContentType; //消息类型
    private int fromIdx; //发送者Id
    private String fromNickname; //发送者昵称
    private String fromPhoto; //发送者头像
    private int fromLevel; //发送者等级
    private int fromGradeLevel;
    private int fromStar; //发送者明星信息
    private int fromSex; //发送者性别
    private int toIdx; //接受者Id
    private String toNickname;//接受者昵称
    private String toPhoto; //接受者头像
    private int toLevel; //接受者等级
    private int toGradeLevel;
    private int toStar;//接受者是否是明星
    private int toSex; //接受者性别
    private String ThemeTitle;  //主题内容
    private String Content; //消息内容
    private String time;  //消息发送时间

    /**
     * The parameters come in a different order from the fields: time follows contentType instead
     * of closing the list, so positional callers must follow this signature, not the field layout.
     * The capitalized fields are assigned without "this" because the lowercase parameters do not
     * hide them.
     */
    public FanFocusMessage(Long id, long loginIdx, int type, int contentType, String time, int fromIdx, String fromNickname, String fromPhoto, int fromLevel, int fromGradeLevel, int fromStar, int fromSex, int toIdx, String toNickname, String toPhoto, int toLevel, int toGradeLevel, int toStar, int toSex, String themeTitle, String content) {
        this.id = id;
        this.loginIdx = loginIdx;
        Type = type;
        ContentType = contentType;
        this.time = time;
        this.fromIdx = fromIdx;
        this.fromNickname = fromNickname;
        this.fromPhoto = fromPhoto;
        this.fromLevel = fromLevel;
        this.fromGradeLevel = fromGradeLevel;
        this.fromStar = fromStar;
        this.fromSex = fromSex;
        this.toIdx = toIdx;
        this.toNickname = toNickname;
        this.toPhoto = toPhoto;
        this.toLevel = toLevel;
        this.toGradeLevel = toGradeLevel;
        this.toStar = toStar;
        this.toSex = toSex;
        ThemeTitle = themeTitle;
        Content = content;
    }

    /**
     * Leaves every reference field null and every number 0, to be filled through the setters or by
     * a reflective mapper.
     */
    public FanFocusMessage() {
    }

    public long getLoginIdx() {
        return loginIdx;
    }

    public void setLoginIdx(long loginIdx) {
        this.loginIdx = loginIdx;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGradeLevel() {
        return fromGradeLevel;
    }

    public void setFromGradeLevel(int fromGradeLevel) {
        this.fromGradeLevel = fromGradeLevel;
    }

    public int getFromStar() {
        return fromStar;
    }

    public void setFromStar(int fromStar) {
        this.fromStar = fromStar;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(int toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public int getToStar() {
        return toStar;
    }

    public void setToStar(int toStar) {
        this.toStar = toStar;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
