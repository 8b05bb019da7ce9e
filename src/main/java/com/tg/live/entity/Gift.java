/*
 * Represents one gift, either as a catalog entry (price, icons, tab, unit) or as a gift sent from
 * one user to another. It is built from several sources: Gson-mapped JSON, fixed-layout byte
 * buffers read with ByteReader, backpack and property objects, and fastjson voice-room messages.
 * Sent gifts are identified by sender, receiver and giftId through isSameGift, equals and
 * getGiftKey. mergeGift folds repeat sends of the same gift into one instance, summing counts and
 * combo end numbers and merging lucky-win records through addWins. Range checks on giftId classify
 * the special gifts.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tg.live.util.ByteReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gift implements Serializable,Cloneable {

    private int propertyId;
    private int funtype;
    @SerializedName("sortid_m")
    private int sort;
    @SerializedName("smallimg")
    private String smallImg;
    private int level;//礼物对应的等级
    private int isuse;
    @SerializedName("giftid")
    private int giftId;
    @SerializedName("Name")
    private String name;
    private String icon;
    private int price;
    private String content;
    @SerializedName("hoticon")
    private String hotIcon;
    private int fromUserIdx;
    private int fromLevel;
    private int toUserIdx;
    /**
     * count and endNum grow together in mergeGift, while startNum changes only through
     * setStartNum.
     */
    private int count;
    private long lastShowTime;
    private String fileName;//资源
    private boolean isLuxurious;//是否为豪礼
    private String localHeadPath;
    private String toLocalHeadPath;
    private int startNum;//连击数开始
    private int endNum;//连击数结束
    private String fromName;
    private String headUrl;
    private String toName;
    private String toHeadUrl;
    private boolean isSelect;
    private boolean autoSelect;//是否自动选中
    private int fromGrandLevel;
    private String unit;//单位
    private int bigGiftType;
    private List<LuckyWin> luckyWinList;
    /**
     * tabId comes from the JSON key pid_m and drives isDrawGift and the tab grouping in GiftData.
     */
    @SerializedName("pid_m")
    private int tabId;
    private String webpIcon;
    private String giftCartoon;
    private int surplusNum;
    private int from; //是否是背包礼物 1 是，0 不是
    private int fromSex;//赠送礼物用户性别

    /**
     * Receivers of a multi-recipient gift. This stays null until voiceGift or propertyGift runs,
     * and getToUseList does not create it.
     */
    private List<VoiceGiftUser> toUseList;
    private int fromheadid;
    private int giftshowid;

    private int levelType;
    private int shortLevel;
    @SerializedName("interactive_svg")
    private String svg;

    public Gift() {

    }

    /**
     * Reads a fixed header from m_read_data: sender, receiver, giftId and count as ints at offsets
     * 0, 4, 8 and 12, then nJsonLen at 16, so the buffer needs at least 20 bytes. The position
     * data is parsed from the separate json string, not from the buffer.
     */
    public Gift(byte[] m_read_data, String json) {
        fromUserIdx = ByteReader.readInt(m_read_data, 0);
        toUserIdx = ByteReader.readInt(m_read_data, 4);
        giftId = ByteReader.readInt(m_read_data, 8);
        count = ByteReader.readInt(m_read_data, 12);

        nJsonLen = ByteReader.readInt(m_read_data, 16);
        ShowPos = new Gson().fromJson(json, GiftArrayIndex.class);
    }

    /**
     * These are public and are reached both directly and through getnJsonLen and getShowPos; only
     * the byte-and-JSON constructor sets them.
     */
    public int nJsonLen;
    public GiftArrayIndex ShowPos;

    /**
     * Parses a record of at least 636 bytes: giftId at 0, a type flag at 4, sender and receiver at
     * 8 and 12, two 50-byte names at 16 and 66, two 256-byte head URLs at 116 and 372, then the
     * level and grand level at 628 and 632. Each offset is the previous one plus that field's
     * width, e.g. 116 + 256 = 372.
     */
    public Gift(byte[] m_read_data) {
        giftId = ByteReader.readInt(m_read_data, 0);
        int i = ByteReader.readInt(m_read_data, 4);
        // Zero maps to 5 and any nonzero flag maps to 6; the raw flag is not kept.
        bigGiftType = i == 0 ? 5 : 6;
        fromUserIdx = ByteReader.readInt(m_read_data, 8);
        toUserIdx = ByteReader.readInt(m_read_data, 12);
        fromName = ByteReader.readString(m_read_data, 16, 50);
        toName = ByteReader.readString(m_read_data, 66, 50);
        headUrl = ByteReader.readString(m_read_data, 116, 256);
        toHeadUrl = ByteReader.readString(m_read_data, 372, 256);
        fromLevel = ByteReader.readInt(m_read_data, 628);
        fromGrandLevel = ByteReader.readInt(m_read_data, 632);
        // The record carries no count, so each gift built this way counts as one.
        count = 1;
    }

    /**
     * Copies ids and quantity from a backpack use; name, icon and price stay unset until
     * setPropertyInfo or the setters fill them.
     */
    public Gift(PackageGiftUse packageGiftUse) {
        giftId = packageGiftUse.getIndex();
        count = packageGiftUse.getNum();
        fromUserIdx = packageGiftUse.getFromidx();
        toUserIdx = packageGiftUse.getToidx();
        unit = "个";
        from = 1;


    }

    /**
     * Copies sender and receiver details from uniqueProperty. toHeadUrl is set to an empty string
     * instead of being left null.
     */
    public Gift(UniqueProperty uniqueProperty) {
        giftId = uniqueProperty.getnItemIndex();
        fromUserIdx = uniqueProperty.getnFromUserID();
        toUserIdx = uniqueProperty.getnToUserID();
        fromName = uniqueProperty.getSzUserName();
        toName = uniqueProperty.getSzRecUserName();
        headUrl = uniqueProperty.getSzFromHead();
        count = uniqueProperty.getnNum();
        toHeadUrl = "";
        unit = "个";
        from = 1;
        fromGrandLevel = uniqueProperty.getnFromGrade();
        fromLevel = uniqueProperty.getnFromLevel();
        fromSex = uniqueProperty.getnFromSex();

    }

    /**
     * Delegates so that construction and later refreshes share one copy routine; a null argument
     * leaves every field at its default.
     */
    public Gift(PropertyInfo mPropertyInfo) {
        setPropertyInfo(mPropertyInfo);
    }

    /**
     * Overwrites the catalog fields in place. giftId and propertyId both take getGiftid, and from
     * is forced to 1 on every non-null call; a null argument changes nothing.
     */
    public void setPropertyInfo(PropertyInfo mPropertyInfo) {
        if (mPropertyInfo != null) {
            giftId = mPropertyInfo.getGiftid();
            propertyId = mPropertyInfo.getGiftid();
            bigGiftType = mPropertyInfo.getGifttype();
            smallImg = mPropertyInfo.getSmallimg();
            funtype = mPropertyInfo.getFuntype();
            content = mPropertyInfo.getContent();
            level = mPropertyInfo.getLevel();
            price = mPropertyInfo.getPrice();
            icon = mPropertyInfo.getIcon();
            hotIcon = mPropertyInfo.getHoticon();
            unit = mPropertyInfo.getUnit();

            giftCartoon = mPropertyInfo.getSvga();
            webpIcon = mPropertyInfo.getWebpIcon();

            name = mPropertyInfo.getName();
            surplusNum = mPropertyInfo.getSurplusNum();
            from = 1;
        }
    }

    /**
     * Rebuilds toUseList on each call, so receivers from an earlier call are dropped. getIntValue
     * yields 0 for a missing key, so absent fields read as 0, and receivers keep the order of the
     * toUser array.
     */
    public void voiceGift(JSONObject gift) {

        toUseList = new ArrayList<>();
        // 发送者
        fromUserIdx = gift.getIntValue("fromIdx");
        giftId = gift.getIntValue("giftId");
        bigGiftType = gift.getIntValue("giftType");
        fromheadid = gift.getIntValue("fromheadid");
        giftshowid = gift.getIntValue("giftshowid");

        // 接受者
        JSONArray toUser = gift.getJSONArray("toUser");
        for (int j = 0; j < toUser.size(); j++) {
            JSONObject messageList = toUser.getJSONObject(j);
            int uIdx = messageList.getIntValue("uIdx");
            int num = messageList.getIntValue("num");
            int addCash=messageList.getIntValue("addCash");
            VoiceGiftUser voiceGiftUser = new VoiceGiftUser(uIdx, num,addCash);
            toUseList.add(voiceGiftUser);
        }
    }

    /**
     * Works like voiceGift but for backpack use: each NToUserBean becomes one VoiceGiftUser, in
     * list order.
     */
    public void propertyGift(PackageVoiceGiftUse packageVoiceGiftUse) {
        toUseList = new ArrayList<>();
        // 发送者
        fromUserIdx = packageVoiceGiftUse.getNFromidx();
        giftId = packageVoiceGiftUse.getNIndex();
        // 背包礼物
        bigGiftType = 0;
        // 接受者
        for (int i = 0; i < packageVoiceGiftUse.getNToUser().size(); i++) {
            PackageVoiceGiftUse.NToUserBean toUser = packageVoiceGiftUse.getNToUser().get(i);
            int useridx = toUser.getUseridx();
            int num = toUser.getNum();
            int cash = toUser.getCash();
            VoiceGiftUser voiceGiftUser = new VoiceGiftUser(useridx, num, cash);
            toUseList.add(voiceGiftUser);
        }
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public int getFuntype() {
        return funtype;
    }

    public int getSort() {
        return sort;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public int getLevel() {
        return level;
    }

    public int getIsuse() {
        return isuse;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    /**
     * Decided by tabId alone, which stays 0 unless Gson or setTabId sets it.
     */
    public boolean isDrawGift() {
        return getTabId() == 6;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isLuxurious() {
        return isLuxurious;
    }

    public void setLocalHeadPath(String localHeadPath) {
        this.localHeadPath = localHeadPath;
    }

    public void setToLocalHeadPath(String toLocalHeadPath) {
        this.toLocalHeadPath = toLocalHeadPath;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }


    /**
     * Creates the list lazily, so callers, mergeGift included, never receive null, even after
     * setLuckyWinList(null).
     */
    public List<LuckyWin> getLuckyWinList() {
        if (luckyWinList == null) {
            luckyWinList = new ArrayList<>();
        }
        return luckyWinList;
    }

    public void setLuckyWinList(List<LuckyWin> luckyWinList) {
        this.luckyWinList = luckyWinList;
    }

    /**
     * Joins the three ids as decimal text with no separator, e.g. sender 12, receiver 3 and gift
     * 45 give "12345".
     */
    public String getGiftKey() {
        return String.valueOf(fromUserIdx) + toUserIdx + giftId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Matches on sender, receiver and giftId only, ignoring count, combo numbers and catalog
     * fields; a null argument gives false.
     */
    public boolean isSameGift(Gift gift) {
        if (null != gift
                && fromUserIdx == gift.getFromUserIdx()
                && toUserIdx == gift.getToUserIdx()
                && giftId == gift.getGiftId()) {
            return true;
        }
        return false;
    }

    /**
     * Folds a repeat send into this gift: with count 3, endNum 3 and an incoming count of 2, both
     * become 5. The incoming lucky wins go through addWins and may be appended by reference.
     */
    public void mergeGift(Gift gift) {
        count += gift.getCount();
        endNum += gift.getCount();
        addWins(gift.getLuckyWinList());
    }

    /**
     * Merges wins into the list's tail. An empty list takes every entry as-is. Otherwise each
     * incoming win adds to the tail's winCount, unless both are below 500 and their sum reaches
     * 500; then the incoming win is appended and becomes the new tail. E.g. a tail of 300 plus 250
     * appends a new 250 entry, a tail of 300 plus 100 becomes 400, and a tail already at 600
     * absorbs everything.
     */
    public void addWins(List<LuckyWin> luckyWins) {
        if (luckyWinList == null) {
            luckyWinList = new ArrayList<>();
        }
        if (luckyWinList.size() == 0) {
            this.luckyWinList.addAll(luckyWins);
        } else {
            // Merging writes into this tail LuckyWin object itself, not into a copy.
            LuckyWin oldLuckyWin = this.luckyWinList.get(this.luckyWinList.size() - 1);
            for (LuckyWin luckyWin : luckyWins) {
                if (oldLuckyWin.getWinCount() < 500 && luckyWin.getWinCount() < 500 &&
                        oldLuckyWin.getWinCount() + luckyWin.getWinCount() >= 500) {
                    this.luckyWinList.add(luckyWin);
                    oldLuckyWin = luckyWin;
                } else {
                    oldLuckyWin.setWinCount(oldLuckyWin.getWinCount() + luckyWin.getWinCount());
                }
            }
        }
    }

    /**
     * Covers giftId 500 through 589. That range includes the UFO id 501, so a UFO gift is also a
     * Cocos gift and never a normal one.
     */
    public boolean isCocosGift() {
        return giftId >= 500 && giftId < 590;
    }

    public boolean isRedRainGift() {
        return giftId == 2500;
    }

    public boolean isNormalGift() {
        return !isCocosGift() && !isRedRainGift();
    }

    /**
     * True for every gift except the UFO, cheque and red-rain ids; Cocos ids other than 501 still
     * count.
     */
    public boolean is1V1Gift() {
        return !(isUfoGift() || isChequeGift() || isRedRainGift());
    }

    public boolean isUfoGift() {
        return giftId == 501;
    }

    public boolean isChequeGift() {
        return giftId == 101;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    /**
     * Uses the same identity as isSameGift; null and objects of other classes give false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof Gift) {
            Gift gift = (Gift) o;
            result = fromUserIdx == gift.getFromUserIdx()
                    && toUserIdx == gift.getToUserIdx() && giftId == gift.getGiftId();
        }
        return result;
    }

    /**
     * Makes a shallow copy through Object.clone, so luckyWinList, toUseList and ShowPos are shared
     * with the original, and changes made through either, e.g. by addWins, show in both. Because
     * the class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Returns the live list, which may be null.
     */
    public List<VoiceGiftUser> getToUseList() {
        return toUseList;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getnJsonLen() {
        return nJsonLen;
    }

    public void setnJsonLen(int nJsonLen) {
        this.nJsonLen = nJsonLen;
    }

    public GiftArrayIndex getShowPos() {
        return ShowPos;
    }

    public void setShowPos(GiftArrayIndex showPos) {
        ShowPos = showPos;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public String getSvg() {
        return svg;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    /**
     * True for giftId 209, 210 and 211 inclusive.
     */
    public boolean getIsBarrageCard(){
        boolean BarrageCard=false;
        if (giftId >=209 && giftId <= 211){
            BarrageCard=true;
        }
        return  BarrageCard;
    }

    public int getFromheadid() {
        return fromheadid;
    }

    public int getGiftshowid() {
        return giftshowid;
    }

    public void setFromheadid(int fromheadid) {
        this.fromheadid = fromheadid;
    }

    public void setGiftshowid(int giftshowid) {
        this.giftshowid = giftshowid;
    }
}
