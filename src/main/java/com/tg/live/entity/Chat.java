/*
 * Holds one live-room chat entry, such as text, gift, welcome, private message or emoji, and gives
 * it to a multi-type list adapter through getItemType. Each constructor fills its own subset of
 * fields from one source: gift objects, a welcome message, an IM detail record, a socket packet, a
 * JSON string or a byte buffer. Fields that a source does not carry keep Java defaults.
 * voiceSystemMessage then overlays system and kick-out state on an existing instance. The medal
 * and special-number getters read from the attached Emoji when the isEmoji flag is set, so that
 * flag and mEmoji must be set together.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.ChatPacket;
import com.tg.live.util.ByteReader;

import java.io.Serializable;

/**
 * 直播间聊天消息实体
 */

public class Chat implements MultiItemEntity, Serializable {

    /**
     * Which party is "from" and which is "to" depends on the constructor: the WelcomeMsg
     * constructor puts the anchor in from and the welcomed user in to.
     */
    private int fromUserIdx;
    private String fromUserName;
    private int toUserIdx;
    private String toUserName;
    /**
     * Public and writable directly as well as through getChatType/setChatType. No constructor here
     * sets it, so it stays 0 unless assigned.
     */
    public int chatType;
    private String content;

    /**
     * Message kind code. The ChatDetailInfo constructor sets 1, and the ChatPacket constructor
     * sets TYPE_TEXT (1) for private and 0 for public. The JSON and byte constructors copy it from
     * the source. getItemType does not use it.
     */
    private int type;
    private int fansLevel;
    private String guardmedalname;

    private boolean isCriticalHit;

    private boolean isSystemMsg;
    private boolean isPublicChat;
    private boolean isGiftMsg;
    private boolean isLikeMsg;
    private int unreadCount;
    private long time;
    private boolean isOpenGuard = false;


    /**
     * Switches the medal and special-number getters to read from mEmoji. setEmoji(Emoji) does not
     * change it, so callers set the flag and the object separately.
     */
    private boolean isEmoji;

    private int giftId;
    private int fromLevel;
    private int fromGrandLevel;
    private int giftCount;
    private boolean isUserEnterMsg;
    private boolean isRewardMsg;
    private boolean redPacket;

    private int redPacketIndex;
    private boolean isTopic;
    /**
     * Becomes true through voiceSystemMessage only when the code read there is 98, or through
     * setKickOut.
     */
    private boolean isKickOut;
    private boolean isNewAttend;

    private String fromHead;
    private String toHead;
    private int fromSex;
    private int toLevel;
    private int toSex;
    private int jumpType;
    private String jumpUrl;
    private String title;
    private String url;
    private int carID;

    public boolean isShareCash() {
        return isShareCash;
    }

    public void setShareCash(boolean shareCash) {
        isShareCash = shareCash;
    }

    private boolean isShareCash;
    /**
     * Compared with a caller's id by isNewRoom. It stays 0 until setSystemChatId is called, so
     * isNewRoom(0) is false on a fresh instance.
     */
    private int systemChatId;
    /**
     * Pay-medal code. It is read through getPaymedel, which can substitute the emoji's value.
     */
    private int paymedel;
    /**
     * Special-number id. getIsSpecialNum treats any value above 0 as special, so 0 and negatives
     * mean none.
     */
    private int nShortIdx;
    private int nShortLevel;
    private int emojiId;
    private boolean isPcChat;
    private boolean isSysLucky;
    private int emojiType;
    /**
     * Kept as a long. getItemType maps exactly 7 to TYPE_EMOJI, and every other value, including
     * the default 0, to TYPE_TEXT.
     */
    private long contentType;
    private int fromstart;
    private int tostart;
    /**
     * Activity medal code; getIsActivityCard checks for exactly 1. The JSON constructor leaves it
     * at 0.
     */
    private int nActivMedal;
    private int nMoonMedal;
    private boolean isActivityMsg;
    private boolean isSystemProperty;
    private boolean isAdBarrage;
    private boolean isEnterForYou;
    private int anchorIdx;
    private int guardType;
    private boolean isGuard;

    /**
     * Non-null only for team-fight damage entries. isTeamFightDamage answers from this reference
     * rather than from a separate flag.
     */
    private TeamFightDamageData teamFightDamageData;

    public boolean isOpenGuard() {
        return isOpenGuard;
    }

    public TeamFightDamageData getTeamFightDamageData() {
        return teamFightDamageData;
    }

    public void setTeamFightDamageData(TeamFightDamageData teamFightDamageData) {
        this.teamFightDamageData = teamFightDamageData;
    }

    public boolean isTeamFightDamage() {
        return teamFightDamageData != null;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public long getContentType() {
        return contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public boolean isActivityMsg() {
        return isActivityMsg;
    }

    public void setActivityMsg(boolean activityMsg) {
        isActivityMsg = activityMsg;
    }

    public boolean isSystemProperty() {
        return isSystemProperty;
    }

    public void setSystemProperty(boolean systemProperty) {
        isSystemProperty = systemProperty;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCriticalHit() {
        return isCriticalHit;
    }

    public void setCriticalHit(boolean criticalHit) {
        isCriticalHit = criticalHit;
    }

    public boolean isAdBarrage() {
        return isAdBarrage;
    }

    public void setAdBarrage(boolean adBarrage) {
        isAdBarrage = adBarrage;
    }

    public boolean isEnterForYou() {
        return isEnterForYou;
    }

    public void setEnterForYou(boolean enterForYou) {
        isEnterForYou = enterForYou;
    }

    public boolean isSysLucky() {
        return isSysLucky;
    }

    public void setSysLucky(boolean sysLucky) {
        isSysLucky = sysLucky;
    }

    public boolean isPcChat() {
        return isPcChat;
    }

    public void setPcChat(boolean pcChat) {
        isPcChat = pcChat;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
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

    public void setSystemMsg(boolean systemMsg) {
        isSystemMsg = systemMsg;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean publicChat) {
        isPublicChat = publicChat;
    }

    public boolean isGiftMsg() {
        return isGiftMsg;
    }

    public void setGiftMsg(boolean giftMsg) {
        isGiftMsg = giftMsg;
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

    public void setLikeMsg(boolean likeMsg) {
        isLikeMsg = likeMsg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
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

    public void setUserEnterMsg(boolean userEnterMsg) {
        isUserEnterMsg = userEnterMsg;
    }

    public boolean isRewardMsg() {
        return isRewardMsg;
    }

    public void setRewardMsg(boolean rewardMsg) {
        isRewardMsg = rewardMsg;
    }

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

    public boolean isEmoji() {
        return isEmoji;
    }

    public void setEmoji(boolean emoji) {
        isEmoji = emoji;
    }

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    /**
     * Returns the attached Emoji object. This is separate from the boolean isEmoji() flag, even
     * though both setters are named setEmoji.
     */
    public Emoji getEmoji() {
        return mEmoji;
    }

    public void setEmoji(Emoji emoji) {
        mEmoji = emoji;
    }

    /**
     * Dereferenced by getPaymedel, getIsMountCard, getIsSpecialNum and getIsActivityCard whenever
     * isEmoji is true. It must be non-null then, or those getters throw NullPointerException.
     */
    private Emoji mEmoji;


    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean kickOut) {
        isKickOut = kickOut;
    }

    public boolean isNewAttend() {
        return isNewAttend;
    }

    public void setNewAttend(boolean newAttend) {
        isNewAttend = newAttend;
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
     * True when chatId differs from the stored systemChatId. For example, with 5 stored, an
     * argument of 6 gives true and 5 gives false.
     */
    public boolean isNewRoom(int chatId) {
        return systemChatId != chatId;
    }

    public void setSystemChatId(int systemChatId) {
        this.systemChatId = systemChatId;
    }

    /**
     * Row types returned by getItemType. TYPE_EMOJI equals the contentType value 7 that selects
     * it.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_EMOJI = 7;

    public Chat() {
    }

    /**
     * Builds a gift entry with no content text. giftType comes from Gift.getFrom here, while the
     * SVGAGift constructor uses getGiftType.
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
        this.giftType = gift.getFrom();
        this.isGiftMsg = true;
    }

    /**
     * Same field mapping as the Gift constructor, read through the SVGA gift's own getter names.
     */
    public Chat(SVGAGift gift) {
        this.fromUserIdx = gift.getFromIdx();
        this.fromUserName = gift.getFromName();
        this.fromLevel = gift.getFromLevel();
        this.fromGrandLevel = gift.getFromGrandLevel();
        this.toUserIdx = gift.getToIdx();
        this.toUserName = gift.getToName();
        this.giftId = gift.getId();
        this.giftCount = gift.getCount();
        this.isGiftMsg = true;
        this.giftType = gift.getGiftType();
    }

    public Chat(WelcomeMsg msg) {
        this.fromUserIdx = msg.getAnchoridx();
        this.toUserIdx = msg.getUseridx();
        this.fromUserName = msg.getFromName();
        this.toUserName = msg.getToName();
        this.content = "@你," + msg.getwMsg();
        this.isPublicChat = true;
    }

    /**
     * Maps an IM detail record with type fixed at 1. The (int) casts narrow the record's numeric
     * values. contentType is copied as is and later decides the emoji or text row.
     */
    public Chat(ChatDetailInfo detailInfo) {
        this.type = 1;
        this.fromUserIdx = (int) detailInfo.getFromIdx();
        this.fromUserName = detailInfo.getFromNickname();
        this.fromLevel = (int) detailInfo.getFromLevel();
        this.fromGrandLevel = (int) detailInfo.getFromGradeLevel();
        this.fromHead = detailInfo.getFromPhoto();
        this.fromSex = (int) detailInfo.getFromSex();
        this.fromstart = (int) detailInfo.getFromStar();
        this.toUserIdx = (int) detailInfo.getToIdx();
        this.toUserName = detailInfo.getToNickname();
        this.toLevel = (int) detailInfo.getToLevel();
        this.toHead = detailInfo.getToPhoto();
        this.toSex = (int) detailInfo.getToSex();
        this.tostart = (int) detailInfo.getToStar();
        this.content = detailInfo.getContent();
        this.time = detailInfo.getTimeRubs();
        this.toGrandLevel = (int) detailInfo.getToGradeLevel();
        this.jumpType = detailInfo.getJumpType();
        this.jumpUrl = detailInfo.getJumpUrl();
        this.title = detailInfo.getTitle();
        this.carID = detailInfo.getCarID();
        this.contentType = detailInfo.getContentType();
        this.emojiId = detailInfo.getEmojiId();
        this.emojiType = detailInfo.getEmojiType();
    }

    /**
     * isPrivate picks the kind. true gives type TYPE_TEXT and a non-public entry; false gives type
     * 0 and a public entry. Levels, heads and the other fields stay at defaults.
     */
    public Chat(ChatPacket chatPacket, boolean isPrivate) {
        this.fromUserIdx = chatPacket.fromIdx;
        this.fromUserName = chatPacket.fromName;
        this.toUserIdx = chatPacket.toIdx;
        this.toUserName = chatPacket.toName;
        this.content = chatPacket.content;
        if (isPrivate) {
            this.type = TYPE_TEXT;
            this.isPublicChat = false;
        } else {
            this.type = 0;
            this.isPublicChat = true;
        }
    }

    /**
     * Parses a JSON-like message map. Ids, type, content and the medal, short-number, guard and fan
     * fields use the map's e/f readers. Keys absent from the text are
     * left to those readers' defaults.
     */
    public Chat(String data) {
        // Only ids, type, content and badge fields are read. Sender and receiver names, heads and
        // levels stay null or 0, and nActivMedal is not read, so getIsActivityCard is false for a
        // non-emoji entry built here.
        JSONObject messageMap = JSONObject.parseObject(data);
        this.fromUserIdx = messageMap.getIntValue("fromIdx");
        this.toUserIdx = messageMap.getIntValue("toIdx");
        this.type = messageMap.getIntValue("msgType");
        this.content = messageMap.getString("content");
        this.paymedel = messageMap.getIntValue("nPayMedel");
        this.nShortIdx = messageMap.getIntValue("nShortIdx");
        this.nMoonMedal = messageMap.getIntValue("nMoonMedal");
        this.nShortLevel = messageMap.getIntValue("nShortLevel");
        this.guardType = messageMap.getIntValue("guardtype");
        this.fansLevel = messageMap.getIntValue("fanslevel");
        this.guardmedalname = messageMap.getString("guardmedalname");
    }

    /**
     * Fixed layout: three 4-byte ints at offsets 0, 4 and 8 (from id, to id, type), then content
     * filling the rest. data needs at least 12 bytes; for example, a 20-byte buffer leaves 8 bytes
     * of content.
     */
    public Chat(byte[] data) {
        this.fromUserIdx = ByteReader.readInt(data, 0);
        this.toUserIdx = ByteReader.readInt(data, 4);
        this.type = ByteReader.readInt(data, 8);
        this.content = ByteReader.readString(data, 12, data.length - 12);
    }

    /**
     * The first int is a code: 100 marks a system message, and 98 marks a system message that is
     * also a kick-out. Any other code leaves both flags as they were, but content is still
     * replaced with the bytes from offset 4 onward.
     */
    public void voiceSystemMessage(byte[] data) {
        int type = ByteReader.readInt(data, 0);
        if (type == 100 || type == 98) {
            this.isSystemMsg = true;
            this.isKickOut = type == 98;
        }
        this.content = ByteReader.readString(data, 4, data.length - 4);
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * Set by both gift constructors; the other constructors leave it 0.
     */
    private int giftType;

    public void setPaymedel(int paymedel) {
        this.paymedel = paymedel;
    }

    public int getPaymedel() {
        // With isEmoji set, the emoji's code is tested, but only the value 1 is taken from it; any
        // other result falls back to this object's own paymedel. For example, an emoji value of 1
        // returns 1, while an emoji value of 2 with our own 0 returns 0.
        int pmedel = isEmoji() ? mEmoji.getPaymedel() : paymedel;
        if (pmedel == 1) {
            return 1;
        } else {
            return paymedel;
        }
    }

    public boolean getIsMountCard() {
        // A mount card means the moon-medal code is exactly 1, read from mEmoji when isEmoji is
        // set.
        int nMoonMedal = isEmoji() ? mEmoji.getnMoonMedal() : this.nMoonMedal;
        return nMoonMedal == 1;
    }

    public boolean getIsSpecialNum() {
        // Emoji.getnShortIdx already returns the "above 0" test, so both branches answer whether
        // the short id is positive.
        return isEmoji ? mEmoji.getnShortIdx() : nShortIdx > 0;
    }

    public void setnShortIdx(int nShortIdx) {
        this.nShortIdx = nShortIdx;
    }

    public int getToGrandLevel() {
        return toGrandLevel;
    }

    public void setToGrandLevel(int toGrandLevel) {
        this.toGrandLevel = toGrandLevel;
    }

    public int getFromstart() {
        return fromstart;
    }

    public void setFromstart(int fromstart) {
        this.fromstart = fromstart;
    }

    public int getTostart() {
        return tostart;
    }

    public void setTostart(int tostart) {
        this.tostart = tostart;
    }

    public int getnActivMedal() {
        return nActivMedal;
    }

    public void setnActivMedal(int nActivMedal) {
        this.nActivMedal = nActivMedal;
    }

    public boolean getIsActivityCard() {
        // Same source choice as getIsMountCard, applied to the activity medal code.
        int nActivMedal = isEmoji() ? mEmoji.getnActivityMedal() : this.nActivMedal;
        return nActivMedal == 1;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }

    /**
     * Filled only by the ChatDetailInfo constructor or by its setter.
     */
    private int toGrandLevel;

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public boolean isGuard() {
        return isGuard;
    }

    public void setGuard(boolean guard) {
        isGuard = guard;
    }

    public void setOpenGuard(boolean openGuard) {
        isOpenGuard = openGuard;
    }

    /**
     * Selects the adapter layout for this row from contentType alone.
     */
    @Override
    public int getItemType() {
        if (contentType == 7) {
            return TYPE_EMOJI;
        } else {
            return TYPE_TEXT;
        }
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public String getGuardmedalname() {
        return guardmedalname;
    }

    public void setGuardmedalname(String guardmedalname) {
        this.guardmedalname = guardmedalname;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
