/*
 * Live room entry filled by Gson. It holds the stream's flv address, a position text, a deprecated
 * record id, and the room, server and anchor ids.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 直播房间实体类
 */
public class Online {
    
	private String flv; // flv地址
	private String position;// 位置
	@SerializedName("lrid")
	@Deprecated
	private int id; // 直播记录ID
	@SerializedName("roomid")
	private int roomId; // 房间号
	@SerializedName("serverid")
	private int serverId; // 服务器
	@SerializedName("useridx")
	private int userIdx;// 主播ID
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRoomId() {
		return roomId;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public int getUserIdx() {
		return userIdx;
	}
	public void setUserIdx(int userIdx) {
		this.userIdx = userIdx;
	}
	public String getFlv() {
		return flv;
	}
	public void setFlv(String flv) {
		this.flv = flv;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	
}
