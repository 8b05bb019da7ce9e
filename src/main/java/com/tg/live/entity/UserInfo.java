/*
 * Holds one user's account state in memory: identity and login data, roles and levels, medals, and
 * ids of display effects. setNick and setHeadUrl also push their values into two MutableLiveData
 * holders, so observers refresh on those changes. clearUserInfo resets part of this state.
 * hasBuyEnterEffect and hasVideoEnterEffect decide from the stored ids and levels whether an
 * entrance effect applies, looking the effect up through ConfigManager and warming Glide's cache
 * for it. Only guardType and fansLevel carry @SerializedName, mapping them to nGuardType and
 * nFanslevel when Gson reads this class.
 */
package com.tg.live.entity;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.tg.live.AppHolder;
import com.tg.live.entity.socket.UserTaskInfo;
import com.tg.live.manager.ConfigManager;

import java.util.List;

public class UserInfo {
    private int idx;
    private String userName;
    private String password;
    private String nick;
    /**
     * Observers of getNameData see each value passed to setNick. Direct writes to nick, such as
     * the one in clearUserInfo, do not reach them.
     */
    private MutableLiveData<String> nameData = new MutableLiveData<>();
    /**
     * 性别女:0 男:1
     */
    private int sex;
    /**
     * 地区
     */
    private String area;
    /**
     * 级别: 0 观众; 1 房管;2 房间主播
     */
    private int leader;
    /**
     * true 超管, false 普通用户
     */
    private boolean admin;
    /**
     * 电子印章
     */
    private int electronicSign;
    private int level;
    /**
     * Kept apart from level. hasVideoEnterEffect checks both, and clearUserInfo resets level but
     * leaves gradeLevel untouched.
     */
    private int gradeLevel;
    /**
     * 禁止发送文本聊天
     */
    private boolean stopTextTalk;
    /**
     * 一周累计礼物星币
     */
    private int weekStar;
    /**
     * 亲密度
     */
    private long intimacy;
    /**
     * 0:非VIP, >=1:VIP用户
     */
    private int isVip;
    /**
     * 用户是否游客
     */
    private boolean isGuest;
    /**
     * 用户是否已手机验证
     */
    private boolean isPhoneVerification;
    /**
     * 1:审核中； 2:名称 审核失败; 3:图标审核失败; 4:已通过审核; 5:重新提交
     */
    private int photoCheckStatus;
    /**
     * 用户token
     */
    private String token;
    /**
     * 用户头像
     */
    private String headUrl;
    /**
     * Fed only by setHeadUrl, so observers of getHeadData see head URL changes made through that
     * setter and nothing else.
     */
    private MutableLiveData<String> headData = new MutableLiveData<>();
    /**
     * 客户端类型 : 1.Android Pad ; 2.Android Phone ; 3.iOS Pad ; 4.iOS Phone; 5.Web Pad; 6.Web Phone;
     */
    private int clientType;
    /**
     * true 开麦权限, false 无开麦权限
     */
    private boolean isMainMic;
    /**
     * 任务列表
     */
    private List<UserTaskInfo> taskInfoList;

    /**
     * 星级 等级
     */
    private int isStar;

    /**
     * 注册时的手机号
     */
    private String phoneNum;
    /**
     * A separate flag from isVoiceAnchor below, each with its own accessors; setting one never
     * changes the other.
     */
    private boolean isornetvoiceanchor;

    private int loginType;

    private boolean isVoiceAnchor;//是否为语音直播房

    private int certifiedStatus;
    private String realName;
    private String allPhoneNum;//全数字号码
    private int ret;
    private String certNo;
    private String myTitle;
    private int starLevel;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    // 一对一主播等级
    private int nAnchorLevel;
    //一对一主播idx
    private int nAnchorIdx;
    //一对一护卫idx
    private int nGuardIdx;
    private int goodId;

    private String rtmpAddress;

    public int getnAnchorLevel() {
        return nAnchorLevel;
    }

    public void setnAnchorLevel(int nAnchorLevel) {
        this.nAnchorLevel = nAnchorLevel;
    }

    public int getnAnchorIdx() {
        return nAnchorIdx;
    }

    public void setnAnchorIdx(int nAnchorIdx) {
        this.nAnchorIdx = nAnchorIdx;
    }

    public int getnGuardIdx() {
        return nGuardIdx;
    }

    public void setnGuardIdx(int nGuardIdx) {
        this.nGuardIdx = nGuardIdx;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public boolean isIsornetvoiceanchor() {
        return isornetvoiceanchor;
    }

    public void setIsornetvoiceanchor(boolean isornetvoiceanchor) {
        this.isornetvoiceanchor = isornetvoiceanchor;
    }

    public boolean isVoiceAnchor() {
        return isVoiceAnchor;
    }

    public void setVoiceAnchor(boolean voiceAnchor) {
        isVoiceAnchor = voiceAnchor;
    }

    public int getElectronicSign() {
        return electronicSign;
    }

    public void setElectronicSign(int electronicSign) {
        this.electronicSign = electronicSign;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(int certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAllPhoneNum() {
        return allPhoneNum;
    }

    public void setAllPhoneNum(String allPhoneNum) {
        this.allPhoneNum = allPhoneNum;
    }

    /**
     * Resets identity, role, chat and verification fields to defaults. Strings become "", except
     * area, which becomes null. Fields not assigned here, among them token, headUrl, gradeLevel,
     * anchorlevel, the medal and effect ids and taskInfoList, keep their values. Because nick is
     * written directly rather than through setNick, observers of nameData are not told of the
     * reset.
     */
    public void clearUserInfo() {
        idx = 0;
        userName = "";
        password = "";
        nick = "";
        sex = 0;
        area = null;
        leader = 0;
        admin = false;
        level = 0;
        stopTextTalk = false;
        weekStar = 0;
        intimacy = 0;
        isVip = 0;
        isGuest = false;
        isPhoneVerification = false;
        photoCheckStatus = 0;
        isMainMic = false;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    /**
     * Reads anchorlevel, declared further down, rather than leader or nAnchorLevel. A value of 0
     * or less means not an anchor.
     */
    public boolean isAnchor() {
        return anchorlevel > 0;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The field changes at once, while postValue hands the value to the main thread later, so this
     * setter can be called from any thread. If several nicks are posted before the main thread
     * runs, observers receive only the last one.
     */
    public void setNick(String nick) {
        this.nick = nick;
        nameData.postValue(nick);
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getNick() {
        return nick;
    }

    public String getArea() {
        return area;
    }

    public int getLeader() {
        return leader;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLeader(int leader) {
        this.leader = leader;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setStopTextTalk(boolean stopTextTalk) {
        this.stopTextTalk = stopTextTalk;
    }

    public boolean isStopTextTalk() {
        return stopTextTalk;
    }

    public void setWeekStar(int weekStar) {
        this.weekStar = weekStar;
    }

    public int getWeekStar() {
        return weekStar;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean isPhoneVerification() {
        return isPhoneVerification;
    }

    public void setPhoneVerification(boolean phoneVerification) {
        isPhoneVerification = phoneVerification;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getPhotoCheckStatus() {
        return photoCheckStatus;
    }

    public void setPhotoCheckStatus(int photoCheckStatus) {
        this.photoCheckStatus = photoCheckStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Same pattern as setNick: headUrl updates immediately, and observers of headData get the
     * newest posted URL once the main thread processes it.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        headData.postValue(headUrl);
    }

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }

    public void setTaskInfoList(List<UserTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }

    public List<UserTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    /**
     * Turns the stored int into a flag. Any value above zero, for example 2, reads as true, while
     * 0 or a negative value reads false.
     */
    public boolean isStar() {
        return isStar > 0;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * A null userName gives false. Otherwise the result is true only when the name begins with the
     * exact, case-sensitive prefix "WeiXin".
     */
    public boolean isWXLogin() {
        return userName != null && userName.startsWith("WeiXin");
    }

    public MutableLiveData<String> getHeadData() {
        return headData;
    }

    public MutableLiveData<String> getNameData() {
        return nameData;
    }

    private int isPotential;

    public int getIsPotential() {
        return isPotential;
    }

    public void setIsPotential(int isPotential) {
        this.isPotential = isPotential;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    // 主播等级
    private int anchorlevel;
    //随身兔星等级
    private int nMoonMedal;
    //是否首冲
    private boolean isFirstRecharge;
    //下方贴的编号
    private int nActivMedal;
    //头框
    private String moonHead;
    //兔星等级base64字符串
    private String sActivMedal;
    //短靓号等级
    private int shortLevel;
    //免费弹幕次数
    private int nFreeBarrage;
    //用户护卫类型
    @SerializedName("nGuardType")
    private int guardType;
    //用户粉丝等级
    @SerializedName("nFanslevel")
    private int fansLevel;
    //用户护卫勋章图片
    private String nGuardMedalName;
    //头像框id
    public int headID;
    //入场特效id
    public int nEnterID;
    //礼物特效id
    public int nGiftShowID;
    //弹幕特效id
    public int nBulletShowID;

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    public int getnActivMedal() {
        return nActivMedal;
    }

    public void setnActivMedal(int nActivMedal) {
        this.nActivMedal = nActivMedal;
    }

    public String getMoonHead() {
        return moonHead;
    }

    public void setMoonHead(String moonHead) {
        this.moonHead = moonHead;
    }

    public String getsActivMedal() {
        return sActivMedal;
    }

    public void setsActivMedal(String sActivMedal) {
        this.sActivMedal = sActivMedal;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public int getnFreeBarrage() {
        return nFreeBarrage;
    }

    public void setnFreeBarrage(int nFreeBarrage) {
        this.nFreeBarrage = nFreeBarrage;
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

    public String getnGuardMedalName() {
        return nGuardMedalName;
    }

    public void setnGuardMedalName(String nGuardMedalName) {
        this.nGuardMedalName = nGuardMedalName;
    }

    /**
     * headID and the other effect ids below are public fields, so code can also change them
     * without going through these setters.
     */
    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    public int getnEnterID() {
        return nEnterID;
    }

    public void setnEnterID(int nEnterID) {
        this.nEnterID = nEnterID;
    }

    public int getnGiftShowID() {
        return nGiftShowID;
    }

    public void setnGiftShowID(int nGiftShowID) {
        this.nGiftShowID = nGiftShowID;
    }

    public int getnBulletShowID() {
        return nBulletShowID;
    }

    public void setnBulletShowID(int nBulletShowID) {
        this.nBulletShowID = nBulletShowID;
    }

    /**
     * Returns true only when nEnterID is non-zero and ConfigManager returns a VipCarInfo for it
     * that is not a guard entrance. An id of 0, an unknown id or a guard entry all give false.
     * Each true result also starts a Glide preload of the effect's SVGA address as a side effect.
     */
    public boolean hasBuyEnterEffect() {
        if (nEnterID != 0) {
            VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(nEnterID);
            if (vipCarInfo != null && !vipCarInfo.isGuardEnterInfo()) {
                // preload() only fills Glide's cache and displays nothing; the method returns true
                // without waiting for the download.
                Glide.with(AppHolder.getInstance()).load(vipCarInfo.getSvga()).preload();
                return true;
            }
        }
        return false;
    }

    /**
     * Conditions are tried in order and the first true one wins, so hasBuyEnterEffect, with its
     * Glide preload, runs on every call. The result is true for a bought effect, gradeLevel of 30
     * or more, a guard type above zero when hasMount is set, any goodId above zero, or idx from 1
     * to 9998. Example: idx 12000 with level 31 and nothing else gives false, level 32 gives true,
     * and idx 500 gives true whatever the level.
     */
    public boolean hasVideoEnterEffect(boolean hasMount) {
        if (hasBuyEnterEffect() || getGradeLevel() >= 30
                || (getGuardType() > 0 && hasMount) || goodId > 0 || (idx > 0 && idx < 9999)) {
            return true;
        } else {
            // Reached only when every check above failed. Level then decides: 30 and above
            // qualifies except exactly 31, 36 and 130, which are the only levels from 30 up that
            // return false.
            if (level >= 30 && level != 31 && level != 36 && level != 130) {
                return true;
            } else {
                return false;
            }
        }
    }
}
