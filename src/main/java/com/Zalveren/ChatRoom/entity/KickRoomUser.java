/*
 * Carries one moderation action against a room user: a result code, the acting and target users, a
 * time and a reason.
 */
package com.Zalveren.ChatRoom.entity;

public class KickRoomUser {
	public int nRes;
	public int nFromUserIdx;
	public String sFromUserName;
	public int nToUserIdx;
	public String sToUserName;
	public int nTime; // 禁言的时间
	public String reason;// 禁言的理由

	/**
	 * The name fields are left null here. Callers set sFromUserName and sToUserName directly.
	 */
	public KickRoomUser(int nRes, int nFromUserIdx, int nToUserIdx, int nTime, String reason) {
		this.nRes = nRes;
		this.nFromUserIdx = nFromUserIdx;
		this.nToUserIdx = nToUserIdx;
		this.nTime = nTime;
		this.reason = reason;
	}

	public KickRoomUser() {
	}

	@Override
	public String toString() {
		// The labels res, fromUserIdx and toUserIdx differ from the field names nRes, nFromUserIdx
		// and nToUserIdx.
		return "KickRoomUser [res=" + nRes + ", fromUserIdx=" + nFromUserIdx + ", sFromUserName=" + sFromUserName + ", toUserIdx="
				+ nToUserIdx + ", sToUserName=" + sToUserName + ", nTime=" + nTime + ", reason=" + reason + "]";
	}

}
