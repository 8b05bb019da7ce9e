/*
 * Holds one user's profile and room state for the live client. It is filled by one of several
 * paths: fixed-offset byte records read through ByteReader, fastjson maps, or copies from
 * UserInfo, NewVideoInfo and Chat objects. Each path sets only its own subset of fields, so the
 * rest keep Java defaults unless a setter runs later. compare supplies a list ordering and
 * getTeamType buckets phoneNo. The enter-effect checks combine level, idx, goodId, guard and fans
 * fields with the car entry that ConfigManager holds for nEnterID.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.alibaba.fastjson.JSONObject;
import com.tg.live.AppHolder;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ByteReader;

import java.io.Serializable;
import java.util.Date;

public class RoomUser implements Serializable {
    /**
     * userIdx is written only by setUserIdx. Every init method and constructor in this class fills
     * idx instead, so the two fields can differ.
     */
    private int userIdx;
    private int idx;
    private String nickname;
    private int level;
    private String sign;
    private int fansNum;
    private int followNum;
    private String photo;
    private int sex;
    private boolean isPublicMic;
    private int led;
    private int dwtime;
    private String liveFlv;
    private int online;
    private boolean audioOn;
    private String recentContent;
    private Date chatTime;
    private int unreadCount;
    private long cashCount;
    private int babyCount;
    private int grandLevel;
    private UserEnterInfo enterInfo;
    private boolean isGuest;
    private boolean isMainMic;
    private int isLive;
    private int chat;
    private String rtmpAddress;/*流id*/
    private int mainAnchorId;/*对应主播用户idx*/
    private boolean isforbid;/*是否禁言*/
    private boolean isMorn;

    private int userType;
    private int cash;
    private int phoneNo;
    private boolean closeTalk;
    private boolean isLock;
    private boolean isTalk;
    private int isStart;
    private boolean openBoss;
    private int battleVal;
    /**
     * Gson maps the JSON keys named in these annotations onto the fields. The fastjson and byte
     * paths below set moonMedal and activityMedal by reading keys or offsets directly, so the
     * annotations do not affect them.
     */
    @SerializedName("nMoonMedal")
    private int moonMedal;/*运营月星等级*/
    @SerializedName("nActivMedal")
    private int activityMedal;/*活动月星等级*/
    @SerializedName("nAnchorLevel")
    private int anchorLevel;
    @SerializedName("nAnchorIdx")
    private int anchorIdx;
    @SerializedName("nGuardIdx")
    private int guardIdx;
    private int guardType;
    private int fansLevel;
    private String fansName;
    private int fRecharge;
    private int clientType;
    private int goodId;

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public int getMainAnchorId() {
        return mainAnchorId;
    }

    public void setMainAnchorId(int mainAnchorId) {
        this.mainAnchorId = mainAnchorId;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public boolean isIsforbid() {
        return isforbid;
    }

    public void setIsforbid(boolean isforbid) {
        this.isforbid = isforbid;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public boolean isMorn() {
        return isMorn;
    }

    public void setMorn(boolean morn) {
        isMorn = morn;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 头像
     */
    public int headID;
    /**
     * 进场特效
     */
    public int nEnterID;
    /**
     * 礼物显示
     */
    public int nGiftShowID;
    /**
     * 飘屏显示
     */
    public int nBulletShowID;


    /**
     * Reads a fixed-layout anchor record: ints at offsets 0, 4, 8 and 12, a 64-byte nickname at 16
     * and a 256-byte photo at 80, so the record spans 336 bytes. A value of exactly 1 at offset 8
     * or 12 sets closeTalk or isLock, and any other value clears it.
     */
    public void initAnchorUser(byte[] data) {
        this.phoneNo = ByteReader.readInt(data, 0);
        this.idx = ByteReader.readInt(data, 4);
        this.closeTalk = ByteReader.readInt(data, 8) == 1;
        this.isLock = ByteReader.readInt(data, 12) == 1;
        this.nickname = ByteReader.readString(data, 16, 64);
        this.photo = ByteReader.readString(data, 80, 256);
        // isTalk is derived rather than read: any positive idx sets it, while 0 or a negative idx
        // clears it.
        this.isTalk = this.idx > 0;

    }

    /**
     * Sets the same fields as the byte overload, taken from fastjson keys. getIntValue yields 0
     * for a missing key, so an absent cash, phoneNo or status leaves that field at 0 or false. idx
     * is read from the key userIdx, and closeTalk comes from status.
     */
    public void initAnchorUser(JSONObject map) {
        this.cash = map.getIntValue("cash");
        this.phoneNo = map.getIntValue("phoneNo");
        this.idx = map.getIntValue("userIdx");
        this.closeTalk = map.getIntValue("status") == 1;
        this.isLock = map.getIntValue("isLock") == 1;
        this.nickname = map.getString("nickName");
        this.photo = map.getString("photo");
        this.isTalk = this.idx > 0;
        // battleVal arrives as a string and is parsed only when non-empty, so a missing key keeps
        // the previous battleVal. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException out of this method.
        String battleVal = map.getString("battleVal");
        if (!TextUtils.isEmpty(battleVal)) {
            this.battleVal = Integer.parseInt(battleVal);
        }
        this.isLive = map.getIntValue("islive");
    }

    /**
     * 请求连麦列表
     */
    public void initRequestPhoneList(byte[] data) {
        // Layout: idx, level and grandLevel as ints at 0, 4 and 8, a 64-byte nickname at 12, a
        // 256-byte photo at 76, and sex at 332, right after the photo (76 + 256). The record
        // therefore spans 336 bytes.
        this.idx = ByteReader.readInt(data, 0);
        this.level = ByteReader.readInt(data, 4);
        this.grandLevel = ByteReader.readInt(data, 8);
        this.nickname = ByteReader.readString(data, 12, 64);
        this.photo = ByteReader.readString(data, 76, 256);
        this.sex = ByteReader.readInt(data, 332);


    }

    public void initUserList(JSONObject map, boolean isLiveList) {
        // Any exception is caught and only printed. Fields assigned before the failing line keep
        // their new values, and the rest keep their old ones.
        try {
            this.idx = map.getIntValue("nUseridx");
            this.nickname = map.getString("szNickName");
            this.level = map.getIntValue("nLevel");
            this.sign = map.getString("szSignatures");
            this.fansNum = map.getIntValue("nFansNum");
            this.followNum = map.getIntValue("nFollowNum");
            this.photo = map.getString("szPhoto");
            this.sex = map.getIntValue("sex");
            this.isPublicMic = map.getIntValue("nphoneType") == 0;
            this.led = map.getIntValue("nLead");
            this.grandLevel = map.getIntValue("nGradeLevel");
            // A grandLevel of 0 is raised to 1, so this path never leaves 0. The byte constructor
            // and the UserInfo constructor apply the same rule.
            if (this.grandLevel == 0) this.grandLevel = 1;
            if (!isLiveList) fRecharge = map.getIntValue("nWeight");
            this.fRecharge = map.getIntValue("nPayMedal");
            this.goodId = map.getIntValue("nShortIdx");
            this.moonMedal = map.getIntValue("nMoonMedal");
            this.activityMedal = map.getIntValue("nActivMedal");
            this.nShortLevel = map.getIntValue("nShortLevel");
            this.guardType = map.getIntValue("nguardtype");
            this.fansLevel = map.getIntValue("nfanslevel");
            this.nEnterID = map.getIntValue("enterid");
            this.headID = map.getIntValue("headid");
            this.nGiftShowID = map.getIntValue("giftshowid");
            this.nBulletShowID = map.getIntValue("bulletshowid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoomUser() {
    }

    /**
     * Copies the profile held in UserInfo. grandLevel is taken from getIsVip, cashCount from
     * getIntimacy and fRecharge from getIsPotential.
     */
    public RoomUser(UserInfo userInfo) {
        this.idx = userInfo.getIdx();
        this.nickname = userInfo.getNick();
        this.sex = userInfo.getSex();
        this.level = userInfo.getLevel();
        this.grandLevel = userInfo.getIsVip();
        if (grandLevel == 0) {
            grandLevel = 1;
        }
        this.led = userInfo.getLeader();
        this.cashCount = userInfo.getIntimacy();
        this.photo = userInfo.getHeadUrl();
        // A null head URL is stored as an empty string, so the photo field itself is non-null
        // after this constructor.
        if (photo == null) {
            photo = "";
        }
        this.isGuest = userInfo.isGuest();
        this.isMainMic = userInfo.isMainMic();
        this.rtmpAddress = userInfo.getRtmpAddress();
        this.fRecharge = userInfo.getIsPotential();
        this.goodId = userInfo.getGoodId();
        this.nShortLevel = userInfo.getShortLevel();
        this.clientType = userInfo.getClientType();
        this.moonMedal = userInfo.getnMoonMedal();
        this.activityMedal = userInfo.getnActivMedal();
        this.anchorIdx = userInfo.getnAnchorIdx();
        this.guardIdx = userInfo.getnGuardIdx();
        this.fansName = userInfo.getnGuardMedalName();
        this.headID = userInfo.headID;
        this.nEnterID = userInfo.nEnterID;
        this.nGiftShowID = userInfo.nGiftShowID;
        this.nBulletShowID = userInfo.nBulletShowID;
    }

    /**
     * Keeps only the stream mapping: idx from getnToUseridx, mainAnchorId from getnFromidx, and
     * rtmpAddress. Every other field stays at its default.
     */
    public RoomUser(NewVideoInfo newVideoInfo) {
        this.idx = newVideoInfo.getnToUseridx();
        this.mainAnchorId = newVideoInfo.getnFromidx();
        this.rtmpAddress = newVideoInfo.getRtmpAddress();
    }

    /**
     * Decodes a fixed-offset user record: a 64-byte nickname at 4, a 128-byte sign at 72, a
     * 200-byte photo at 208, then ints from 408. Offsets 424 and 448 are not read, and the 12-byte
     * fansName sits at 464. The last int ends at 492, so the record spans at least 492 bytes.
     */
    public RoomUser(byte[] data, boolean isLiveList) {
        this.idx = ByteReader.readInt(data, 0);
        this.nickname = ByteReader.readString(data, 4, 64);
        this.level = ByteReader.readInt(data, 68);
        this.sign = ByteReader.readString(data, 72, 128);
        this.fansNum = ByteReader.readInt(data, 200);
        this.followNum = ByteReader.readInt(data, 204);

        this.photo = ByteReader.readString(data, 208, 200);

        this.sex = ByteReader.readInt(data, 408);
        this.isPublicMic = ByteReader.readInt(data, 412) == 0;
        this.led = ByteReader.readInt(data, 416);
        this.grandLevel = ByteReader.readInt(data, 420);

        if (this.grandLevel == 0) this.grandLevel = 1;
        // fRecharge is read from offset 428 only when isLiveList is false. For live lists it keeps
        // the value it already had, which is 0 for a new object.
        if (!isLiveList) fRecharge = ByteReader.readInt(data, 428);
        this.goodId = ByteReader.readInt(data, 432);
        this.isStart = ByteReader.readInt(data, 436);
        this.moonMedal = ByteReader.readInt(data, 440);
        this.activityMedal = ByteReader.readInt(data, 444);
        this.nShortLevel = ByteReader.readInt(data, 452);
        this.guardType = ByteReader.readInt(data, 456);
        this.fansLevel = ByteReader.readInt(data, 460);
        this.fansName = ByteReader.readString(data, 464, 12);
        this.headID = ByteReader.readInt(data, 476);
        this.nEnterID = ByteReader.readInt(data, 480);
        this.nGiftShowID = ByteReader.readInt(data, 484);
        this.nBulletShowID = ByteReader.readInt(data, 488);

    }

    /**
     * Builds a conversation entry from one side of a Chat: isFromUser picks the sender's fields,
     * otherwise the receiver's. unreadCount starts at 1 and recentContent holds the chat text, so
     * the entry counts that one message as unread.
     */
    public RoomUser(Chat chat, boolean isFromUser) {
        this.idx = isFromUser ? chat.getFromUserIdx() : chat.getToUserIdx();
        this.nickname = isFromUser ? chat.getFromUserName() : chat.getToUserName();
        this.sex = isFromUser ? chat.getFromSex() : chat.getToSex();
        this.level = isFromUser ? chat.getFromLevel() : chat.getToLevel();
        this.photo = isFromUser ? chat.getFromHead() : chat.getToHead();
        this.grandLevel = isFromUser ? chat.getFromGrandLevel() : chat.getToGrandLevel();
        // isStart is copied raw here rather than through setIsStart, so it may hold values other
        // than 0 and 1.
        this.isStart = isFromUser ? chat.getFromstart() : chat.getTostart();
        this.unreadCount = 1;
        this.recentContent = chat.getContent();

    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getPhoto() {
        if (photo == null) {
            return "";
        }
        if (photo.startsWith("http")) {
            return photo;
        }
        return "http://" + photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isPublicMic() {
        return isPublicMic;
    }

    public void setPublicMic(boolean publicMic) {
        isPublicMic = publicMic;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    /**
     * True when led is 60 or 100 (written as 10 * 6 and 10 * 10) or when level is 130. No other
     * field is consulted.
     */
    public boolean isVoiceManager() {
        return (10 * 6) == led || (10 * 10) == led || level == (13 * 10);
    }

    public int getDwtime() {
        return dwtime;
    }

    public void setDwtime(int dwtime) {
        this.dwtime = dwtime;
    }




    public String getLiveFlv() {
        return liveFlv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }


    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    public UserEnterInfo getEnterInfo() {
        return enterInfo;
    }

    public void setEnterInfo(UserEnterInfo enterInfo) {
        this.enterInfo = enterInfo;
    }

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }

    /**
     * Orders users for a list: a negative result places this user before roomUser, and a positive
     * one after it. The checks run in order: roomUser on the main mic, then both at userType 0,
     * then the userType, online and public-mic flags, then effective level, grandLevel and idx.
     */
    public int compare(RoomUser roomUser) {
        if (roomUser.isMainMic) {
            return 1;
        }
        // Two users with userType 0 compare as equal here, so level, grandLevel and idx are never
        // consulted between them.
        if (this.userType == roomUser.getUserType()) {
            if (this.userType == 0) {
                return 0;
            }
        }

        // Each of the three criteria is tested on its own, and lessThan is checked first, so any
        // single losing criterion outweighs any winning one. Example: this user at userType 1 and
        // online 0, against roomUser at userType 0 and online 1, makes both flags true and returns
        // 1.
        boolean greaterThan = (this.userType == 1 && roomUser.getUserType() == 0) || (this.online != 0 && roomUser.getOnline() == 0) || (this.isPublicMic && !roomUser.isPublicMic());
        boolean lessThan = (this.userType == 0 && roomUser.getUserType() == 1) || (this.online == 0 && roomUser.getOnline() != 0) || (!this.isPublicMic && roomUser.isPublicMic());

        if (lessThan) {
            return 1;
        } else if (greaterThan) {
            return -1;
        }

        /**伪等级*/
        int levelA = this.level == (3 * 12) || this.level == (13 * 10) ? 10 : this.level;
        // Levels 36 (3 * 12) and 130 count as 10 for both users before comparing, and the higher
        // effective level sorts first. For example, level 130 against level 20 returns 1.
        int levelB = roomUser.getLevel() == (3 * 12) || roomUser.getLevel() == 130 ? 10 : roomUser.getLevel();

        if (levelA > levelB) {
            return -1;
        } else if (levelA < levelB) {
            return 1;
        }
        // When effective levels are equal, the higher grandLevel sorts first.
        if (this.grandLevel > roomUser.getGrandLevel()) {
            return -1;
        } else if (roomUser.getGrandLevel() > this.grandLevel) {
            return 1;
        }

        // This compares this user's idx against the other user's idx. A larger idx on the other
        // user sorts this one first.
        if (roomUser.getIdx() > this.idx) {
            return -1;
        } else if (roomUser.getIdx() < this.idx) {
            return 1;
        }
        return 0;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public int getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(int phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean isCloseTalk() {
        return closeTalk;
    }

    public void setCloseTalk(boolean closeTalk) {
        this.closeTalk = closeTalk;
    }

    public boolean isOpenBoss() {
        return openBoss;
    }

    public void setOpenBoss(boolean openBoss) {
        this.openBoss = openBoss;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getfRecharge() {
        return fRecharge;
    }

    public void setfRecharge(int fRecharge) {
        this.fRecharge = fRecharge;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getIsStart() {
        return isStart;
    }

    /**
     * Clamps any input to 0 or 1: for example, 5 stores 1 and -2 stores 0.
     */
    public void setIsStart(int isStart) {
        this.isStart = isStart > 0 ? 1 : 0;
    }

    public int getBattleVal() {
        return battleVal;
    }

    public void setBattleVal(int battleVal) {
        this.battleVal = battleVal;
    }

    public int getMoonMedal() {
        return moonMedal;
    }

    public void setMoonMedal(int moonMedal) {
        this.moonMedal = moonMedal;
    }

    public int getActivityMedal() {
        return activityMedal;
    }

    public void setActivityMedal(int activityMedal) {
        this.activityMedal = activityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }

    /**
     * Although declared this late, it is filled by initUserList, the byte constructor and the
     * UserInfo constructor like the fields above.
     */
    private int nShortLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public int getGuardIdx() {
        return guardIdx;
    }

    public void setGuardIdx(int guardIdx) {
        this.guardIdx = guardIdx;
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

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    /**
     * 团队状态获取
     */
    public int getTeamType() {
        // Buckets phoneNo: 1 gives 0, 2 to 5 give 1, and 6 and above give 2. A phoneNo of 0 or
        // below makes team negative, so it also gives 1.
        int team = phoneNo - 1;
        if (team == 0) {
            return 0;
        } else if (team <= 4) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Returns true only for a non-zero nEnterID whose VipCarInfo exists in ConfigManager and is
     * not a guard entry.
     */
    public boolean hasBuyEnterEffect() {
        if (nEnterID != 0) {
            VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(nEnterID);
            if (vipCarInfo == null || vipCarInfo.isGuardEnterInfo()) {
                return false;
            }
            // On a true result it also starts a Glide preload of the entry's SVGA resource through
            // the application holder. Every call has this side effect, including calls made
            // through hasVoiceEnterEffect and hasVideoEnterEffect.
            Glide.with(AppHolder.getInstance()).load(vipCarInfo.getSvga()).preload();
            return true;
        }
        return false;


    }

    /**
     * Checks run in order and the first match wins: a bought entry effect, level 30 or above
     * except 31 and 36, any idx up to 9999, a goodId from 1 to 9999, guardType 1 or 2, guardType 3
     * with fansLevel 5 or more, and finally grandLevel 30 or more.
     */
    public boolean hasVoiceEnterEffect() {
        if (hasBuyEnterEffect()) {
            return true;
        } else if (this.getLevel() >= 30 && this.getLevel() != 31 && this.getLevel() != 36) {
            return true;
        } else if (this.getIdx() <= 9999) {
            return true;
        } else if (this.getGoodId() > 0 && this.getGoodId() < 10000) {
            return true;
        } else if (this.getGuardType() == 1) {
            return true;
        } else if (this.getGuardType() == 2) {
            return true;
        } else if (this.getGuardType() == 3 && this.getFansLevel() >= 5) {
            return true;
        } else {
            return this.grandLevel >= 30;
        }
    }

    /**
     * Uses the same checks as the voice variant with different limits. Any positive goodId counts,
     * idx must lie strictly between 0 and 9999, and level 130 is excluded along with 31 and 36.
     * Fans at guardType 3 with fansLevel 5 or more count only when shouldFansHasNumberView is
     * true. For example, a level 130 user with no other match is true for voice but false here.
     */
    public boolean hasVideoEnterEffect(boolean shouldFansHasNumberView) {
        if (hasBuyEnterEffect()) {
            return true;
        } else if (this.grandLevel >= 30) {
            return true;
        } else if (this.getGuardType() == 1) {
            return true;
        } else if (this.getGuardType() == 2) {
            return true;
        } else if (this.getGuardType() == 3 && this.getFansLevel() >= 5 && shouldFansHasNumberView) {
            return true;
        } else if (this.getGoodId() > 0) {
            return true;
        } else if (this.getIdx() < 9999 && this.getIdx() > 0) {
            return true;
        } else {
            return this.getLevel() >= 30 && this.getLevel() != 31 && this.getLevel() != 36 && this.getLevel() != 130;
        }
    }

}
