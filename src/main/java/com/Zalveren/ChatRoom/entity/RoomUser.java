/*
 * Holds one chat-room user for display and ordering. It is filled either through setters or from a
 * UserInfo, and that constructor raises a zero grandLevel to 1 and replaces a null photo with an
 * empty string. compare(o2) returns -1 when this user should come first, 1 when o2 should, and 0
 * when neither rule separates them. The checks run in a fixed order: o2 on the main mic, then
 * userType, then online state, then public mic, then level, then grandLevel, then index.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;
import java.util.Date;

public class RoomUser implements Serializable {

	private int userIdx;
	private int idx;
	private String nickname;
	private String photo;
	private int level;
	private String sign;
	private int sex;
	private int grandLevel;
	private int led;
	private int fansNum;
	private int followNum;
	private int dwtime;
	private String liveFlv;
	private int online;
	private boolean audioOn;
	private boolean isPublicMic;
	private String recentContent;
	private Date chatTime;
	private int unreadCount;
	private long cashCount;
	private int babyCount;
	private UserEnterInfo enterInfo;
	/**
	 * When o2 has this flag set, compare returns 1 before any other field is looked at, even if
	 * this user is flagged too.
	 */
	private boolean isMainMic;
	private boolean isGuest;
	/**
	 * compare treats the values 0 and 1 specially: two users that both hold 0 compare equal, and a
	 * 1 sorts ahead of a 0.
	 */
	private int userType;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public RoomUser() {

	}

	/**
	 * Copies display fields from UserInfo: grandLevel comes from getIsVip, led from getLeader, and
	 * cashCount from getIntimacy. userIdx is not set here and stays 0, which the last tie-break in
	 * compare reads.
	 */
	public RoomUser(UserInfo user) {
		this.idx = user.getIdx();
		this.nickname = user.getNick();
		this.sex = user.getSex();
		this.level = user.getLevel();
		this.grandLevel = user.getIsVip();
		// A stored value of 0 becomes 1, so a grandLevel of 0 never leaves this constructor.
		if (this.grandLevel == 0) {
			this.grandLevel = 1;
		}
		this.led=user.getLeader();
		this.cashCount = user.getIntimacy();
		this.photo = user.getHeadUrl();
		// An empty string is stored in place of null, so getPhoto on an object built here does not
		// return null.
		if (this.photo == null) {
			this.photo = "";
		}
		this.isGuest=user.isGuest();
		this.isMainMic=user.isMainMic();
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

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setLed(int led) {
		this.led = led;
	}

	public void setDwtime(int dwtime) {
		this.dwtime = dwtime;
	}

	public void setLiveFlv(String liveFlv) {
		this.liveFlv = liveFlv;
	}

	public String getNickname() {
		return nickname;
	}

	public int getLevel() {
		return level;
	}

	public String getSign() {
		return sign;
	}

	public int getFansNum() {
		return fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public String getPhoto() {
		return photo;
	}

	public int getSex() {
		return sex;
	}

	public boolean isPublicMic() {
		return isPublicMic;
	}

	public void setPublicMic(boolean isPublicMic) {
		this.isPublicMic = isPublicMic;
	}

	public int getLed() {
		return led;
	}

	public int getDwtime() {
		return dwtime;
	}

	public String getLiveFlv() {
		return liveFlv;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setAudioOn(boolean audioOn) {
		this.audioOn = audioOn;
	}

	public boolean isAudioOn() {
		return audioOn;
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

	public void setMainMic(boolean isMainMic) {
		this.isMainMic = isMainMic;
	}

	/**
	 * Example: this user is online and o2 is offline, but only o2 is on the public mic. The online
	 * rule first sets -1, and the public-mic rule then overwrites it with 1, so o2 comes first.
	 */
	public int compare(RoomUser o2) {
		int result = 0;
		int splitChar1 = -1, splitChar2 = 1;
		// The do/while(false) block runs once, and each rule that decides the order uses break to
		// skip the rules after it.
		do {
			if (o2.isMainMic) {  //c2需要在前面
				result = splitChar2;
				break;
			}

			if (this.userType == o2.getUserType() && this.userType == 0) {   //同是房间用户，直接相等
				result = 0;
				break;
			}

			//主要逻辑
			result = 0;
			if (online == o2.getOnline() && isPublicMic == o2.isPublicMic() && userType == o2.getUserType()) {
			}
			// These six checks do not break, so a later match overwrites an earlier one.
			// Public-mic status therefore outranks online state, which outranks userType. Level is
			// reached only when all six leave 0.
			if (userType == 1 && o2.getUserType() == 0) {
				result = splitChar1;
			}
			if (online != 0 && o2.getOnline() == 0) {
				result = splitChar1;
			}
			if (isPublicMic && !o2.isPublicMic()) {
				result = splitChar1;
			}
			if (userType == 0 && o2.getUserType() == 1) {
				result = splitChar2;
			}
			if (online == 0 && o2.getOnline() != 0) {
				result = splitChar2;
			}
			if (!isPublicMic && o2.isPublicMic()) {
				result = splitChar2;
			}
			if (result != 0) {
				break;
			}
			// Levels 36 and 130 are compared as 10, and every other level is compared as it is.
			// For example, 36 against 12 becomes 10 against 12, so o2 comes first.
			int c1Level = this.level == 36 || this.level == 130 ? 10 : this.level;
			int c2Level = o2.getLevel() == 36 || o2.getLevel() == 130 ? 10 : o2.getLevel();
			if (c1Level > c2Level) {
				result = splitChar1;
				break;
			}
			if (c1Level < c2Level) {
				result = splitChar2;
				break;
			}
			//两个用户等级相同，比较财富等级。
			if (this.grandLevel > o2.getGrandLevel()) {
				result = splitChar1;
				break;
			}
			if (o2.getGrandLevel() > this.grandLevel) {
				result = splitChar2;
				break;
			}
			//两个用户财富等级也相同，比较用户Idx
			if (o2.getIdx() > this.userIdx) {
				// This tie-break compares o2's idx with this object's userIdx field. A larger o2
				// value gives -1, a smaller one gives 1, and equal values leave 0.
				result = splitChar1;
				break;
			}
			if (o2.getIdx() < this.userIdx) {
				result = splitChar2;
				break;
			}
		} while (false);
		return result;
	}

	public boolean isGuest() {
		return isGuest;
	}

	public void setGuest(boolean guest) {
		isGuest = guest;
	}
}
