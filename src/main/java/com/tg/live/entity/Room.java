/*
 * Describes a live room for the client: its id, title, icon, server endpoints, counts, and stream
 * address and state. Gson maps the snake-style JSON keys onto the fields through @SerializedName.
 * A Room is built from a RoomHome list entry, copied from another Room, or filled through setters.
 * getTitle and getPort derive their results from the stored strings instead of returning them raw.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tg.live.text.TextFormatter;

import java.io.Serializable;

public class Room implements Serializable {

	/**
	 * Fixed so that serialized Room objects stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -4730078916661577491L;
	@SerializedName("roomid")
	private int roomId;
	private String title;
	private String icon;
	private String ip;
	private String port;
	private long maxNumber;
	@SerializedName("number")
	private long memberCount;
	@SerializedName("classid")
	private String classId;
	@SerializedName("intro")
	private String impression;
	private String password;
	private int anchorIdx;
	private boolean mobileRoom;
	private String giftType;

	/**
	 * These three endpoint strings use the same JSON keys as RoomHome ("videoip", "cncip",
	 * "tmtip"), and the RoomHome constructor copies them across.
	 */
	@SerializedName("videoip")
	private String cmccIps;
	@SerializedName("cncip")
	private String cncIps;
	@SerializedName("tmtip")
	private String commonIps;
	/**
	 * Holds RoomHome's port in the RoomHome constructor and is kept apart from the string port
	 * field read by getPort.
	 */
	private int trnasPort;

	private boolean quickShowVideo;

	@SerializedName("roomname")
	private String roomName;
	private String rtmpaddress;
	private int rtmpstate;
	private int enterType;
	private boolean hide;
	private String transIpWithPort;

	public Room() {

	}

	/**
	 * Copies the RoomHome fields; ip and port stay unset (the socket picks the room server).
	 */
	public Room(RoomHome home) {
		this.roomId = home.getRoomId();

		// The room title is taken from the home entry's nickname, not from its roomName, which
		// goes to roomName below.
		this.title = home.getNickname();
		this.icon = home.getHeadImg();
		// RoomHome keeps giftType as an int, and it is stored here as its decimal string, for
		// example 3 becomes "3".
		this.giftType = String.valueOf(home.getGiftType());
		this.anchorIdx = home.getUserIdx();

		this.roomName = home.getRoomName();
		this.rtmpaddress = home.getRtmpaddress();
		this.rtmpstate = home.getRtmpstate();

		// A video type of 1 marks the room as mobile. Every other value leaves mobileRoom false.
		int videoType = Integer.valueOf(home.getVideoType());

		if (videoType == 1) {
			this.mobileRoom = true;
		}

		// Only this constructor fills the endpoint strings and trnasPort. The copy constructor
		// below leaves them unset.
		this.setCmccIps(home.getCmccIps());
		this.setCncIps(home.getCncIps());
		this.setCommonIps(home.getCommonIps());
		this.setTrnasPort(home.getPort());
	}

	/**
	 * Copies most fields, but not title, the three endpoint strings, trnasPort, quickShowVideo,
	 * enterType, hide or transIpWithPort, which stay at their defaults.
	 */
	public Room(Room entity) {
		this.roomId = entity.getRoomId();
		this.icon = entity.getIcon();
		this.ip = entity.getIp();
		// The port goes through getPort and back to a string, so "8080" stays "8080", while null,
		// empty or "80a" become "0".
		this.port = String.valueOf(entity.getPort());
		this.maxNumber = entity.getMaxNumber();
		this.giftType = entity.getGiftType();
		this.memberCount = entity.getMemberCount();
		this.classId = entity.getClassId();
		this.impression = entity.getImpression();
		this.password = entity.getPassword();
		this.anchorIdx = entity.getAnchorIdx();
		this.mobileRoom = entity.isMobileRoom();
		this.roomName = entity.getRoomName();
		this.rtmpaddress = entity.getRtmpaddress();
		this.rtmpstate = entity.getRtmpstate();
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getTitle() {
		// A null title gives an empty string, and any other title is passed through
		// TextFormatter.format on every call.
		return title == null ? "" : TextFormatter.format(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getPort() {
		// Only a non-empty, all-digit string is parsed. For example "1935" gives 1935, while
		// "19a", "" or null give 0.
		return !TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port) ? Integer.valueOf(port) : 0;
	}

	public long getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(long maxNumber) {
		this.maxNumber = maxNumber;
	}

	public long getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(long memberCount) {
		this.memberCount = memberCount;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getImpression() {
		return impression;
	}

	public void setImpression(String impression) {
		this.impression = impression;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getAnchorIdx() {
		return anchorIdx;
	}

	public void setAnchorIdx(int anchorIdx) {
		this.anchorIdx = anchorIdx;
	}

	public boolean isMobileRoom() {
		return mobileRoom;
	}

	public void setMobileRoom(boolean mobileRoom) {
		this.mobileRoom = mobileRoom;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public String getCmccIps() {
		return cmccIps;
	}

	public void setCmccIps(String cmccIps) {
		this.cmccIps = cmccIps;
	}

	public void setCncIps(String cncIps) {
		this.cncIps = cncIps;
	}

	public void setCommonIps(String commonIps) {
		this.commonIps = commonIps;
	}

	public String getCncIps() {
		return cncIps;
	}

	public String getCommonIps() {
		return commonIps;
	}

	public int getTrnasPort() {
		return trnasPort;
	}

	public void setTrnasPort(int trnasPort) {
		this.trnasPort = trnasPort;
	}

	public boolean isQuickShowVideo() {
		return quickShowVideo;
	}

	public void setQuickShowVideo(boolean quickShowVideo) {
		this.quickShowVideo = quickShowVideo;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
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

	public int getEnterType() {
		return enterType;
	}

	public boolean isHide() {
		return hide;
	}

	public String getTransIpWithPort() {
		return transIpWithPort;
	}

	public void setTransIpWithPort(String transIpWithPort) {
		this.transIpWithPort = transIpWithPort;
	}
}
