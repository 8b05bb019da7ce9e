/*
 * Holds one page of a room list response: the Room results, the total number reported, and an ad
 * flag, all read and written through plain accessors.
 */
package com.tg.live.entity;

import java.util.List;

public class RoomList {

	private List<Room> results;
	private int totalNumber;
	private boolean isAD;
	
	public List<Room> getResults() {
		return results;
	}
	
	public void setResults(List<Room> results) {
		this.results = results;
	}
	
	public int getTotalNumber() {
		return totalNumber;
	}
	
	public void setTotalNumber(int total) {
		this.totalNumber = total;
	}

	public boolean isAD() {
		return isAD;
	}

	public void setAD(boolean isAD) {
		this.isAD = isAD;
	}
}
