/*
 * Row model for a multi-type list. getItemType, from the adapter library's MultiItemEntity
 * interface, tells the adapter which view a row uses. Each constructor fixes that type from the
 * arguments it takes, and layoutType, title, headUrl and object are stored with it. The constants
 * fall into two ranges: 0 to 3 are row types set by the constructors, and 17 to 41 are further
 * codes, of which only ME_FANS is set as a row type here.
 */
package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MePageInfo implements MultiItemEntity {

    /**
     * Row types 0 to 3. ME_TYPE_WALLET is assigned by no constructor here, so it appears only
     * through setItemType, the five-argument constructor or the single-int constructor.
     */
    public static final int ME_TYPE_WALLET = 0;
    public static final int ME_TYPE_NORMAL = 1;
    public static final int ME_TYPE_QUIET = 2;
    public static final int EMPTY = 3;

    /**
     * Codes 17 to 41 lie in a range apart from row types 0 to 3, so passing one to the
     * five-argument or single-int constructor cannot collide with them.
     */
    public static final int ME_CUSTOMER = 25;
    public static final int POPULAR_WORD = 21;

    public static final int ME_FANS = 17;
    public static final int ME_WALLET = 18;
    public static final int ME_LEVEL=40;
    public static final int ME_MANAGER = 19;
    public static final int ME_GAME = 20;

    public static final int ME_RECHARGE_MISSION=39;
    public static final int ME_LIVE = 36;
    public static final int ME_GUARD = 41;
    public static final int ME_VIDEO = 38;
    public static final int ME_ADVICE = 37;
    public static final int ME_SETTING = 35;

    public static final int ME_EARNINGS = 33;
    public static final int ME_MESSAGE = 34;

    private int itemType;
    private int layoutType;
    private String msgTitle;
    private String msgHead;
    private int title;
    private int headUrl;
    private RankHeadPhoto rankHeadPhotos;
    private int object;
    private boolean isQuiet;
    private boolean isNewMsg;
    private int introduce;

    public boolean isNewMsg() {
        return isNewMsg;
    }

    public void setNewMsg(boolean newMsg) {
        isNewMsg = newMsg;
    }

    /**
     * A boolean fourth argument selects this overload and the ME_TYPE_QUIET row type.
     */
    public MePageInfo(int layoutType, int headUrl, int title, boolean isQuiet) {
        this.itemType = ME_TYPE_QUIET;
        this.layoutType = layoutType;
        this.title = title;
        this.isQuiet = isQuiet;
        this.headUrl = headUrl;
    }

    /**
     * Passing a RankHeadPhoto selects this overload and makes the row type ME_FANS, reusing code
     * 17 as a view type.
     */
    public MePageInfo(int layoutType, int headUrl, int title, RankHeadPhoto rankHeadPhotos) {
        this.rankHeadPhotos = rankHeadPhotos;
        this.itemType = ME_FANS;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
    }

    /**
     * The second argument is the row type itself, taken as given. The argument order is
     * layoutType, itemType, headUrl, title, object.
     */
    public MePageInfo(int layoutType, int itemType, int headUrl, int title, int object) {
        this.itemType = itemType;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
        this.object = object;
    }

    public MePageInfo(int layoutType, int headUrl, int title) {
        this.itemType = ME_TYPE_NORMAL;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
    }

    /**
     * String variant of the normal row. head comes before title in the arguments, and they fill
     * msgHead and msgTitle, leaving the int title and headUrl at 0.
     */
    public MePageInfo(int layoutType, String head, String title) {
        this.itemType = ME_TYPE_NORMAL;
        this.layoutType = layoutType;
        this.msgTitle = title;
        this.msgHead = head;
    }

    public MePageInfo() {
        this.itemType = EMPTY;
    }

    /**
     * One value serves as both row type and layout type. For example, MePageInfo(3) is an EMPTY
     * row with layoutType 3, whereas the no-argument constructor leaves layoutType at 0.
     */
    public MePageInfo(int type) {
        this.itemType = type;
        this.layoutType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public int getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(int headUrl) {
        this.headUrl = headUrl;
    }

    public RankHeadPhoto getRankHeadPhotos() {
        return rankHeadPhotos;
    }

    public void setRankHeadPhotos(RankHeadPhoto rankHeadPhotos) {
        this.rankHeadPhotos = rankHeadPhotos;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgHead() {
        return msgHead;
    }

    public void setMsgHead(String msgHead) {
        this.msgHead = msgHead;
    }
}
