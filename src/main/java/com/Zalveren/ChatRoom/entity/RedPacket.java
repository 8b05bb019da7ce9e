/*
 * Holds one red packet's state: its index, its coin amount, the sender's index and whether it is
 * unlocked.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;

public class RedPacket implements Serializable {

	/**
	 * Defaults to false. isStart() reads this flag and setStart() writes it.
	 */
	private boolean isStart;  //非锁定
	private int index;     //红包id
	private int cash;      //红包邦币
	private int fromIdx;   //发红包的人
	
	
	public boolean isStart() {
		return isStart;
	}
	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}
	public int getFromIdx() {
		return fromIdx;
	}
	public void setFromIdx(int fromIdx) {
		this.fromIdx = fromIdx;
	}
	public int getCash() {
		return cash;
	}
	public void setCash(int cash) {
		this.cash = cash;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
}
