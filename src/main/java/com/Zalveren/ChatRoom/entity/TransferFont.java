/*
 * Bundles one chat message with its sender, the sender's level and colour, and the anchor, room
 * and phone type it relates to.
 */
package com.Zalveren.ChatRoom.entity;

public class TransferFont {
    /**
     * The fields are public and also have getters and setters, and both routes use the same
     * storage. The two text fields start as "" rather than null, and the int fields start at 0, so
     * unset values read as empty or zero.
     */
    public String fromUser= "";
    public String chatContent= "";
    public int level = 0;
    public int colorFromUser = 0;
    public int anchorIdx;
    public int roomId;
    public int phoneType;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getColorFromUser() {
        return colorFromUser;
    }

    public void setColorFromUser(int colorFromUser) {
        this.colorFromUser = colorFromUser;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }
}
