/*
 * Holds the signed-in user's account, profile, permission and session state as mutable fields with
 * plain accessors, plus clearUserInfo to reset most of it. Values go in only through setters;
 * nothing here validates or derives them. UserStatus keeps one instance and reads the index and
 * password through it.
 */
package com.Zalveren.ChatRoom.entity;

public class UserInfo {

    private int idx;

    private String userName;

    private String password;

    private String nick;

    private int sex;

    private String area;

    private int leader;

    private boolean admin;

    private String realName;

    private int level;

    private int starLevel;

    /**
     * ret is stored and returned as given; this class never interprets its value.
     */
    private int ret;

    /**
     * The box counters mix widths: boxWinCount and boxTotal are longs while boxNum is an int.
     */
    private long boxWinCount;

    private int boxNum;

    private long boxTotal;

    private int electronicSign;

    private String certNo;

    private long intimacy;

    private int isVip;

    private boolean stopTextTalk;

    private int weekStar;

    /**
     * For isGuest, isPhoneVerification and isMainMic, the setters drop the is prefix (setGuest,
     * setPhoneVerification, setMainMic), while the getters keep it.
     */
    private boolean isGuest;

    private boolean isPhoneVerification;

    private int clientType;

    private int certifiedStatus;

    private int photoCheckStatus;

    /**
     * token and headUrl have setters and getters but are not touched by clearUserInfo, so they
     * survive a reset.
     */
    private String token;

    private String headUrl;

    private boolean isMainMic;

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

    public long getBoxWinCount() {
        return boxWinCount;
    }

    public void setBoxWinCount(long boxWinCount) {
        this.boxWinCount = boxWinCount;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public long getBoxTotal() {
        return boxTotal;
    }

    public void setBoxTotal(long boxTotal) {
        this.boxTotal = boxTotal;
    }

    /**
     * Resets identity, credentials, profile and permission fields to empty, zero or false. Text
     * fields become "" except area, which becomes null, so getArea can return null after a reset
     * while getNick and getUserName return "". realName, starLevel, ret, the three box counters,
     * electronicSign, certNo, clientType, certifiedStatus, token and headUrl keep their values, so
     * a caller needing a full reset must clear those itself.
     */
    public void clearUserInfo() {
        // After the reset, getIdx reports 0, and so does UserStatus.getUserIdx through it, until a
        // new idx is set.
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }
}
