/*
 * Holds one chat message between two users as a plain data object that Gson can fill from JSON and
 * that the constructors can also build locally. The sender and the receiver each carry an id,
 * nickname, photo, level, grade level, star and sex. Alongside them sit the content, read state,
 * timestamps, and gift, jump, car and emoji data. The constructors give different starting states:
 * a short one for a typed local message, a full positional one, and two that pair the logged-in
 * user from AppHolder with the fixed id -10086, one for each direction. String getters for names,
 * photos and content turn null into an empty string, so callers can use them without null checks.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.AppHolder;
import com.tg.live.im.utils.TimeUtils;

public class ChatDetailInfo {
    private Long id;                //聊天表id（主页）
    /**
     * Gson reads and writes this field under the key "Type". Fields without an annotation use
     * their own Java names as keys, unless the Gson instance sets a naming policy.
     */
    @SerializedName("Type")
    private int type;//访客类型
    @SerializedName("ContentType")
    private long contentType; //消息类型
    private long fromIdx; //发送者Id
    private String fromNickname; //发送者昵称
    private String fromPhoto; //发送者头像
    private long fromLevel; //发送者等级
    private long fromGradeLevel;
    private long fromStar; //发送者明星信息
    private long fromSex; //发送者性别
    private long toIdx; //接受者Id
    private String toNickname;//接受者昵称
    private String toPhoto; //接受者头像
    private long toLevel; //接受者等级
    private long toGradeLevel;
    private long toStar;//接受者是否是明星
    private long toSex; //接受者性别
    /**
     * When parsing, a value under "Content", "AudioUrl" or "PicUrl" lands here, so text, voice and
     * picture payloads share one field. If more than one of these keys appears, Gson keeps the one
     * it read last. When writing, only "Content" is used.
     */
    @SerializedName(alternate = {"AudioUrl", "PicUrl"}, value = "Content")
    private String content; //消息内容
    private long read; //消息是否已读
    /**
     * Message time in milliseconds. The ReplyMessage constructor fills it through
     * TimeUtils.toMillis, and the String constructor fills it with System.currentTimeMillis.
     */
    private long timeRubs;
    /**
     * Kept apart from timeRubs. No constructor sets it, so it stays null unless Gson or setTime
     * fills it, and getTime returns it unchanged, null included.
     */
    private String time;  //消息发送时间
    private long tabTime;   //会话最新时间
    @SerializedName("AudioLen")
    private long audioLen;  //语音时长
    @SerializedName("GiftIdx")
    private int giftIdx;
    @SerializedName("GiftNum")
    private int giftNum;
    @SerializedName("GiftCoin")
    private int giftCoin;
    @SerializedName("JumpType")
    private int jumpType;  //跳转类型
    @SerializedName("JumpUrl")
    private String jumpUrl;
    @SerializedName("Title")
    private String title;
    @SerializedName("CarID")
    private int carID;  //座驾id
    //表情
    @SerializedName("emojid")
    private int emojiId;   //表情id
    /**
     * The three emoji fields are bound to the short keys emojid, emojtype and emojrand. The Java
     * names can change freely, but these keys must match the JSON.
     */
    @SerializedName("emojtype")
    private int emojiType;//表情类型
    @SerializedName("emojrand")
    private int emojiRand;//表情的随机数字



    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public int getEmojiRand() {
        return emojiRand;
    }

    public void setEmojiRand(int emojiRand) {
        this.emojiRand = emojiRand;
    }

    /**
     * Builds a message from only the two parties, the content and the time. contentType is forced
     * to 4 whatever the caller wants. Every other field, id included, keeps its default of null or
     * 0.
     */
    public ChatDetailInfo(long fromIdx, long toIdx, String content, long timeRubs) {
        this.contentType = 4;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.content = content;
        this.timeRubs = timeRubs;
    }

    /**
     * Positional constructor covering every stored field except type and time, which stay at their
     * defaults. Arguments must follow this exact order, and many neighbours share the type long or
     * int, so a swapped pair still compiles. For example, passing fromGradeLevel before fromLevel
     * gives no error, yet stores each value in the other field.
     */
    public ChatDetailInfo(Long id, long contentType, long fromIdx, String fromNickname,
                          String fromPhoto, long fromLevel, long fromGradeLevel, long fromStar, long fromSex, long toIdx,
                          String toNickname, String toPhoto, long toLevel, long toGradeLevel, long toStar, long toSex, String content, long read,
                          long timeRubs, long tabTime, long audioLen, int giftIdx, int giftNum, int giftCoin, int jumpType
            , String jumpUrl, String title, int carID, int emojiId, int emojiType, int emojiRand) {
        this.id = id;
        this.contentType = contentType;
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
        this.content = content;
        this.read = read;
        this.timeRubs = timeRubs;
        this.tabTime = tabTime;
        this.audioLen = audioLen;
        this.giftIdx = giftIdx;
        this.giftNum = giftNum;
        this.giftCoin = giftCoin;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.carID = carID;
        this.emojiId = emojiId;
        this.emojiType = emojiType;
        this.emojiRand = emojiRand;
    }

    /**
     * Turns a ReplyMessage into an incoming message from the fixed sender id -10086 to the
     * logged-in user, with the reply's time converted to milliseconds by TimeUtils.toMillis.
     * contentType stays 0. The photos and toNickname stay null, which reads back as "" through the
     * getters.
     */
    public ChatDetailInfo(ReplyMessage replyMessage) {
        this.fromIdx = -10086;
        this.fromNickname = "客服";
        this.fromSex = 0;
        this.toIdx = AppHolder.getInstance().getUserIdx();
        this.timeRubs = TimeUtils.toMillis(replyMessage.getTime());
        this.content = replyMessage.getContent();

    }

    /**
     * Builds the outgoing counterpart: the logged-in user sends s to id -10086, stamped with the
     * current time. AppHolder.getInstance().getUserInfo() must return non-null here, or the
     * getNick call throws a NullPointerException.
     */
    public ChatDetailInfo(String s) {
        this.fromIdx = AppHolder.getInstance().getUserIdx();
        this.fromNickname = AppHolder.getInstance().getUserInfo().getNick();
        this.fromSex = 0;
        this.toIdx = -10086;
        this.toNickname = "客服";
        this.timeRubs = System.currentTimeMillis();
        this.content = s;


    }

    public ChatDetailInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContentType() {
        return this.contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public long getFromIdx() {
        return this.fromIdx;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    /**
     * Returns "" rather than null. The same null-to-empty rule holds for fromPhoto, toNickname,
     * toPhoto and content. It does not hold for time, jumpUrl or title, whose getters may return
     * null.
     */
    public String getFromNickname() {
        return this.fromNickname == null ? "" : this.fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromPhoto() {
        return this.fromPhoto == null ? "" : this.fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public long getFromLevel() {
        return this.fromLevel;
    }

    public void setFromLevel(long fromLevel) {
        this.fromLevel = fromLevel;
    }

    public long getFromGradeLevel() {
        return fromGradeLevel;
    }

    public void setFromGradeLevel(long fromGradeLevel) {
        this.fromGradeLevel = fromGradeLevel;
    }

    public long getFromStar() {
        return this.fromStar;
    }

    public void setFromStar(long fromStar) {
        this.fromStar = fromStar;
    }

    public long getFromSex() {
        return this.fromSex;
    }

    public void setFromSex(long fromSex) {
        this.fromSex = fromSex;
    }

    public long getToIdx() {
        return this.toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getToNickname() {
        return this.toNickname == null ? "" : this.toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return this.toPhoto == null ? "" : this.toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public long getToLevel() {
        return this.toLevel;
    }

    public void setToLevel(long toLevel) {
        this.toLevel = toLevel;
    }

    public long getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(long toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public long getToStar() {
        return this.toStar;
    }

    public void setToStar(long toStar) {
        this.toStar = toStar;
    }

    public long getToSex() {
        return this.toSex;
    }

    public void setToSex(long toSex) {
        this.toSex = toSex;
    }

    public String getContent() {
        return this.content == null ? "" : this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRead() {
        return this.read;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public long getTimeRubs() {
        return this.timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public long getTabTime() {
        return this.tabTime;
    }

    public void setTabTime(long tabTime) {
        this.tabTime = tabTime;
    }

    public long getAudioLen() {
        return this.audioLen;
    }

    public void setAudioLen(long audioLen) {
        this.audioLen = audioLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGiftIdx() {
        return giftIdx;
    }

    public void setGiftIdx(int giftIdx) {
        this.giftIdx = giftIdx;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    /**
     * Prints the fields from id through giftCoin. jumpType, jumpUrl, title, carID and the emoji
     * fields are not included. String fields print "null" rather than the "" that the getters
     * return.
     */
    @Override
    public String toString() {
        return "ChatDetailInfo{" +
                "id=" + id +
                ", type=" + type +
                ", contentType=" + contentType +
                ", fromIdx=" + fromIdx +
                ", fromNickname='" + fromNickname + '\'' +
                ", fromPhoto='" + fromPhoto + '\'' +
                ", fromLevel=" + fromLevel +
                ", fromGradeLevel=" + fromGradeLevel +
                ", fromStar=" + fromStar +
                ", fromSex=" + fromSex +
                ", toIdx=" + toIdx +
                ", toNickname='" + toNickname + '\'' +
                ", toPhoto='" + toPhoto + '\'' +
                ", toLevel=" + toLevel +
                ", toGradeLevel=" + toGradeLevel +
                ", toStar=" + toStar +
                ", toSex=" + toSex +
                ", content='" + content + '\'' +
                ", read=" + read +
                ", timeRubs=" + timeRubs +
                ", time='" + time + '\'' +
                ", tabTime=" + tabTime +
                ", audioLen=" + audioLen +
                ", giftIdx=" + giftIdx +
                ", giftNum=" + giftNum +
                ", giftCoin=" + giftCoin +
                '}';
    }
}
