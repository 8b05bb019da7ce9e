package com.tg.live.entity;

/**
 * An anchor recommended to a new user (tuilist.aspx type 2), shown in the recommend dialog, where
 * the user picks the anchors to follow.
 */
public class RecommendAnchor {

    private int userIdx;
    private String nickname;
    private String headImg;
    /**
     * Starts true, so every recommended anchor counts as picked unless the user unticks it in the
     * dialog.
     */
    private boolean selected = true;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
