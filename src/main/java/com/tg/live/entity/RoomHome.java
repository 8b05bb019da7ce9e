/*
 * Gson-mapped entry of the home room list. @SerializedName ties each field to its JSON key.
 * Room(RoomHome) reads its id, nickname, head image, gift type, user index, room name, stream
 * fields, video type, endpoint strings and port to build a Room. The ad and adPosition fields
 * carry no JSON name and are set through setters. A few values that look numeric, such as level
 * and onlineNum, are kept as strings exactly as received.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomHome implements Serializable {

	/**
	 * Read from "useridx". Room(RoomHome) stores it as the room's anchorIdx.
	 */
	@SerializedName("useridx")
	private int userIdx;
	/**
	 * Becomes the Room's title in Room(RoomHome).
	 */
	private String nickname;
	@SerializedName("roomid")
	private int roomId;
	/**
	 * Becomes the Room's icon in Room(RoomHome).
	 */
	@SerializedName("headimg")
	private String headImg;
	private String address;
	@SerializedName("imtype")
	private String imType;
	@SerializedName("serverid")
	private int serverId;
	/**
	 * Room(RoomHome) marks the room as mobile only when this is 1.
	 */
	@SerializedName("videotype")
	private int videoType;
	/**
	 * Kept as the raw string from the JSON, with no numeric parsing here.
	 */
	@SerializedName("onlinenum")
	private String onlineNum;
	@SerializedName("parentid")
	private String parentId;
	/**
	 * Stored as a string, unlike anchorLevel and starLevel, which are ints.
	 */
	private String level;
	@SerializedName("gifttype")
	private int giftType;
	private int sex;
	@SerializedName("roomname")
	private String roomName;
	@SerializedName("starlevel")
	private int starLevel;
	@SerializedName("weekcash1")
	private long weekCash1;
	@SerializedName("weekcash2")
	private long weekCash2;

	/**
	 * Uses the same JSON key as Room's cmccIps, and Room(RoomHome) copies it over. cncIps and
	 * commonIps follow the same pattern.
	 */
	@SerializedName("videoip")
	private String cmccIps;

	@SerializedName("cncip")
	private String cncIps;

	@SerializedName("tmtip")
	private String commonIps;

	/**
	 * Room(RoomHome) copies this into Room.trnasPort, not into Room's string port.
	 */
	private int port;

	@SerializedName("anchorlevel")
	private int anchorLevel;
	@SerializedName("onlineState")
	private int onlineState;
	/**
	 * voiceserverid and voiceroomid have getters but no setters in this class, so they hold only
	 * what deserialization puts there.
	 */
	private String voiceserverid;
	private String voiceroomid;
	private String signatures;
	private String rtmpaddress;
	private int rtmpstate;
	@SerializedName("videodns")
	private String videoDns;
	/** Set on the entries the home list builds from ad info; adPosition is where it goes in the list. */
	private boolean ad;
	/**
	 * Stays 0 unless setAdPosition is called, and is only meaningful on entries whose ad flag is
	 * set.
	 */
	private int adPosition;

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

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImType() {
		return imType;
	}

	public void setImType(String imType) {
		this.imType = imType;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getWeekCash1() {
		return weekCash1;
	}

	public void setWeekCash1(long weekCash1) {
		this.weekCash1 = weekCash1;
	}

	public long getWeekCash2() {
		return weekCash2;
	}

	public void setWeekCash2(long weekCash2) {
		this.weekCash2 = weekCash2;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getCmccIps() {
		return cmccIps;
	}

	public void setCmccIps(String cmccIps) {
		this.cmccIps = cmccIps;
	}

	public String getCncIps() {
		return cncIps;
	}

	public void setCncIps(String cncIps) {
		this.cncIps = cncIps;
	}

	public String getCommonIps() {
		return commonIps;
	}

	public void setCommonIps(String commonIps) {
		this.commonIps = commonIps;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public String getVoiceserverid() {
		return voiceserverid;
	}

	public String getVoiceroomid() {
		return voiceroomid;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getRtmpaddress() {
		return rtmpaddress;
	}

	public void setRtmpaddress(String rtmpaddress) {
		this.rtmpaddress = rtmpaddress;
	}

	public int getRtmpstate() {
		return rtmpstate;
	}

	public void setRtmpstate(int rtmpstate) {
		this.rtmpstate = rtmpstate;
	}

	public String getVideoDns() {
		return videoDns;
	}

	public boolean isAd() {
		return ad;
	}

	public void setAd(boolean ad) {
		this.ad = ad;
	}

	public int getAdPosition() {
		return adPosition;
	}

	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}
}
