/*
 * Summarizes an anchor's ended broadcast: gift count, minutes live, user count, coin total and a
 * sender index. It can be built empty, from an anchor id alone, or from a MobileMicDown packet.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.MobileMicDown;

import java.io.Serializable;

public class LeaveInfo implements Serializable {
	private int archorId;
	private int giftCount; // 礼物数量
	private int liveTime; // 直播时间
	private int userCount; // 直播人数
	private int crashCount; // 邦币
	private int fromIdx;

	public int getArchorId() {
		return archorId;
	}

	/**
	 * Returns the same field as getArchorId. The only setter for it is setArchorId.
	 */
	public int getAnchorId() {
		return archorId;
	}

	public int getFromIdx() {
		return fromIdx;
	}

	public void setFromIdx(int fromIdx) {
		this.fromIdx = fromIdx;
	}

	public void setArchorId(int archorId) {
		this.archorId = archorId;
	}

	public int getCrashCount() {
		return crashCount;
	}

	public void setCrashCount(int crashCount) {
		this.crashCount = crashCount;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public int getLiveTime() {
		return liveTime;
	}

	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public LeaveInfo() {
		super();
	}

	public LeaveInfo(int archorId) {
		super();
		this.archorId = archorId;
	}

	/**
	 * giftCount and fromIdx stay 0. liveSeconds is divided as an integer, so 119 seconds gives 1
	 * minute and 59 seconds gives 0.
	 */
	public LeaveInfo(MobileMicDown packet) {
		super();
		this.archorId = packet.anchorId;
		// The (int) cast narrows packet.cash to an int.
		this.crashCount = (int) packet.cash;
		this.liveTime = (packet.liveSeconds / 60);
		this.userCount = packet.userCount;
	}
}
