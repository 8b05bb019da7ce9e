/*
 * Carries one chat entry: sender and receiver identity, content, and boolean flags that mark the
 * entry as public, private, system, gift, like, user-enter, reward or red-packet. There are three
 * ways to build one. The empty constructor is for setter-based filling. The ChatPacket constructor
 * copies the packet's public fields and derives type and isPublicChat from one flag. The Gift
 * constructor copies the gift's identity and gift fields and sets isGiftMsg. The separate setters
 * do not keep type and isPublicChat in step; only the packet constructor sets them together.
 */
package com.Zalveren.ChatRoom.entity;

import com.Zalveren.ChatRoom.net.socket.ChatPacket;

import java.io.Serializable;
import java.util.Date;

/**
 * 聊天对象
 */
public class Chat implements Serializable {
    private int fromUserIdx;// 发送人Idx
    private String fromHead;// 发送人头像
    private int fromSex;// 发送人性别
    private String fromUserName;// 发送人用户名
    private int fromLevel;// 发送人等级
    private int fromGrandLevel;

    private int toUserIdx;// 接受人Idx
    private int toLevel;// 接受人等级
    private String toUserName;// 接受人用户名
    private String toHead;// 接受人头像
    private int toSex;// 接受人性别

    private String content;// 内容
    /**
     * setType changes only this field, so isPublicChat can disagree with it unless both are set.
     */
    private int type;// 聊天类型 0 公共聊天，1 私聊

    private boolean isPublicChat;// 是否是公共聊天

    private boolean isPcChat;// 是否是PC聊天

    private boolean isSystemMsg;// 系统消息

    private boolean isGiftMsg;// 礼物消息

    private int giftId;// 送的那一款礼物
    private int giftCount;

    private boolean isLikeMsg;// 点赞消息

    private boolean isUserEnterMsg;// 用户进入房间的消息

    private boolean isEnterForYou; // 贵族进入直播间

    /**
     * Written by setGiftType or the Gift constructor; its getter appears further down, next to
     * isUserEnterMsg.
     */
    private int giftType;

    private boolean isRewardMsg; // 有礼物打赏

    private boolean isSysLucky;

    /**
     * 有礼物打赏
     */
    public boolean isRewardMsg() {
        return isRewardMsg;
    }

    public void setRewardMsg(boolean isRewardMsg) {
        this.isRewardMsg = isRewardMsg;
    }

    public boolean isEnterForYou() {
        return isEnterForYou;
    }

    public void setEnterForYou(boolean isEnterForYou) {
        this.isEnterForYou = isEnterForYou;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public boolean isSysLucky() {
        return isSysLucky;
    }

    public void setSysLucky(boolean isSysLucky) {
        this.isSysLucky = isSysLucky;
    }

    public boolean isPcChat() {
        return isPcChat;
    }

    public void setPcChat(boolean isPcChat) {
        this.isPcChat = isPcChat;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSystemMsg() {
        return isSystemMsg;
    }

    public void setSystemMsg(boolean isSystemMsg) {
        this.isSystemMsg = isSystemMsg;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean isPublicChat) {
        this.isPublicChat = isPublicChat;
    }

    public boolean isGiftMsg() {
        return isGiftMsg;
    }

    public void setGiftMsg(boolean isGiftMsg) {
        this.isGiftMsg = isGiftMsg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }


    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean isLikeMsg() {
        return isLikeMsg;
    }

    public void setLikeMsg(boolean isLikeMsg) {
        this.isLikeMsg = isLikeMsg;
    }

    /**
     * No constructor sets this, so it stays null unless setTime is called.
     */
    private Date time;// 发送时间
    /**
     * Stays 0 until setUnreadCount is called; nothing in this class increments it.
     */
    private int unreadCount;// 未读消息数量


    private boolean redPacket;  //  是否存在红包
    private int redPacketIndex; // 红包暗号索引

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public boolean isUserEnterMsg() {
        return isUserEnterMsg;
    }

    public void setUserEnterMsg(boolean isUserEnterMsg) {
        this.isUserEnterMsg = isUserEnterMsg;
    }

    public int getGiftType() {
        return giftType;
    }

    public Chat() {

    }

    /**
     * Reads public fields directly from chatPacket, which must be non-null. Sender level, head,
     * sex and the receiver's details are not copied, so they stay 0 or null.
     */
    public Chat(ChatPacket chatPacket, boolean privateChatMsg) {
        this.fromUserIdx = chatPacket.fromIdx;
        this.fromUserName = chatPacket.fromName;
        this.toUserIdx = chatPacket.toIdx;
        this.toUserName = chatPacket.toName;
        this.content = chatPacket.chatContent;

        // With privateChatMsg true the result is type 1 and isPublicChat false; with false it is
        // type 0 and isPublicChat true.
        if (privateChatMsg) {
            this.type = 1;
            isPublicChat = false;
        } else {
            this.type = 0;
            isPublicChat = true;
        }
    }

    /**
     * Leaves content, type and fromHead unset. The result therefore has type 0 with isPublicChat
     * false, and it is recognised as a gift only through isGiftMsg and giftId.
     */
    public Chat(Gift gift) {
        this.fromUserIdx = gift.getFromUserIdx();
        this.fromUserName = gift.getFromName();
        this.fromLevel = gift.getFromLevel();
        this.fromGrandLevel = gift.getFromGrandLevel();
        this.toUserIdx = gift.getToUserIdx();
        this.toUserName = gift.getToName();
        this.giftId = gift.getGiftId();
        this.giftCount = gift.getCount();
        this.giftType = gift.getGiftType();
        this.isGiftMsg = true;
    }

}
