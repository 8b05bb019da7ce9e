/*
 * Ranking data for one red packet: its index, an ownCash amount and the RedPacketRank list. ranks
 * is null until setRanks is called, and getRanks returns the stored list.
 */
package com.tg.live.entity;

import java.util.List;

public class RedPacketRanks{
	
	private int ownCash;
	private int index;
	private List<RedPacketRank> ranks;
	
	public int getOwnCash() {
		return ownCash;
	}

	public void setOwnCash(int ownCash) {
		this.ownCash = ownCash;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public List<RedPacketRank> getRanks() {
		return ranks;
	}
	
	public void setRanks(List<RedPacketRank> ranks) {
		this.ranks = ranks;
	}
}
