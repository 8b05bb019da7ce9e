/*
 * Keeps the live state of one room in memory. Users, admins, anchors and singers sit in maps keyed
 * by the decimal string of each user's idx, and a counter beside each map changes only when an add
 * or remove actually takes effect. compereID and slaveCompereID hold the user ids in the main and
 * secondary video slots, and the set/remove methods report which slot changed so that only that
 * slot needs redrawing. mapAllVideos is wrapped as a synchronized map, while the other maps and
 * lists are plain.
 */
package com.tg.live.entity;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RoomInfo {
	public String roomName; // 房间名称

	/**
	 * Public and not final. Each RoomInfo sizes its compereID array from this value when it is
	 * constructed.
	 */
	public static int SHOW_VIDEO_NUMBER = 12; // 可显示视频的个数

	public int anchorNum;//主播个数
	public int compereID[]; // 画面中用户的ID，只用来判断有无变化，如果有变化则刷新界面；否则不刷新。
	public int slaveCompereID[]; // 副摄像头id
	public int adminNum; // 管理员数量
	public int singerNum; // 歌手数量

	public ArrayList<UserInfo> listMicList; // 上麦用户列表

	public int userNum; // 用户数量
	public int singerListNum; // 歌手列表中人数

	public List<String> transIpList;
	public List<String> transIpListWithPort;

	public boolean enableVote; // 是否启用投票功能

	public Map<String, UserInfo> mapUserList; // 用户列表
	public Map<String, UserInfo> mapAllAdmin; // 储存所有管理员
	public Map<String, UserInfo> mapAnchorList; // 储存所有主播
	public Map<Integer, VideoItem> mapAllVideos; // 储存所有视频
	public Map<String, UserInfo> mapSingerList; // 储存所有歌手
	public VideoInfo videoInfo;
	public AudioInfo audioInfo;

	public ArrayList<Integer> listPhoneBind;

	public RoomInfo() {
		compereID = new int[SHOW_VIDEO_NUMBER];
		// Three secondary slots, left at 0 rather than -1, unlike compereID.
		slaveCompereID = new int[3];
		roomName = null;
		transIpList = new ArrayList<String>();
		transIpListWithPort = new ArrayList<String>();

		userNum = 0;
		anchorNum = 0;
		adminNum = 0;
		singerNum = 0;
		singerListNum = 0;
		enableVote = false;
		videoInfo = new VideoInfo();
		audioInfo = new AudioInfo();

		mapUserList = new ArrayMap<String, UserInfo>();
		mapAllAdmin = new ArrayMap<String, UserInfo>();
		mapAnchorList = new ArrayMap<String, UserInfo>();
		mapAllVideos = Collections.synchronizedMap(new ArrayMap<Integer, VideoItem>());
		mapSingerList = new ArrayMap<String, UserInfo>();

		listMicList = new ArrayList<UserInfo>();
		listPhoneBind = new ArrayList<Integer>();

		// -1 marks an empty main video slot, and removeCompere writes the same value back.
		for (int i = 0; i < SHOW_VIDEO_NUMBER; i++) {
			compereID[i] = -1;
		}
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String newName) {
		roomName = newName;
	}

	/**
	 * Returns true only when the user is new. A null user or a repeated idx returns false and
	 * leaves userNum unchanged.
	 */
	public boolean addRoomUser(UserInfo user) {
		boolean ret = false;
		if (user != null) {
			UserInfo pItem = mapUserList.get(String.valueOf(user.getIdx()));
			if (pItem == null) {
				mapUserList.put(String.valueOf(user.getIdx()), user);
				userNum++;
				ret = true;
			}
		}
		return ret;
	}

	public boolean deleteUser(int userIdx) {
		boolean ret = false;
		// userNum drops only when the key was present, so removing the same idx twice lowers it
		// once.
		if (mapUserList.remove(String.valueOf(userIdx)) != null) {
			userNum--;
		}
		return ret;
	}

	public boolean addAnchor(UserInfo anchor) {
		boolean ret = false;
		if (anchor != null) {
			UserInfo pItem = mapAnchorList.get(String.valueOf(anchor.getIdx()));
			if (pItem == null) {
				mapAnchorList.put(String.valueOf(anchor.getIdx()), anchor);
				anchorNum++;
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Takes the map key directly, so the caller must pass the idx in the same String.valueOf form
	 * that addAnchor stores.
	 */
	public boolean deleteAnchor(String anchorIdx) {
		boolean ret = false;
		if (mapAnchorList.remove(anchorIdx) != null) {
			anchorNum--;
		}
		return ret;
	}

	public boolean addAdmin(UserInfo admin) {
		boolean ret = false;
		if (admin != null) {
			UserInfo pItem = mapAllAdmin.get(String.valueOf(admin.getIdx()));
			if (pItem == null) {
				mapAllAdmin.put(String.valueOf(admin.getIdx()), admin);
				adminNum++;
				ret = true;
			}
		}
		return ret;
	}

	public boolean deleteAdmin(int adminIdx) {
		boolean ret = false;
		if (mapAllAdmin.remove(String.valueOf(adminIdx)) != null) {
			adminNum--;
		}
		return ret;
	}

	public boolean addSinger(UserInfo singer) {
		boolean ret = false;
		if (singer != null) {
			UserInfo pItem = mapSingerList.get(String.valueOf(singer.getIdx()));
			if (pItem == null) {
				mapSingerList.put(String.valueOf(singer.getIdx()), singer);
				// A weekStar in [1000, 1900) also counts toward singerNum. For example 1500 raises
				// both counters, while 1900 raises only singerListNum.
				if (singer.getWeekStar() >= 1000 && singer.getWeekStar() < 1900) {
					singerNum++;
					singerListNum++;
				} else {
					singerListNum++;
				}
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * singerNum drops only for singers whose weekStar counted toward it, and singerListNum drops
	 * on every removal.
	 */
	public boolean deleteSinger(int singerIdx) {
		boolean ret = false;
		UserInfo removed = mapSingerList.remove(String.valueOf(singerIdx));
		if (removed != null) {
			// Uses the same range test as addSinger, so the two counters stay paired as long as
			// the singer's weekStar is unchanged between add and remove.
			if (removed.getWeekStar() >= 1000 && removed.getWeekStar() < 1900) {
				singerNum--;
			}
			singerListNum--;
		}
		return ret;
	}

	/**
	 * Returns the slot that changed, or -1 when the position is outside 0..SHOW_VIDEO_NUMBER-1 or
	 * already holds that id. For example, setCompere(42, 3) on an empty slot returns 3, and
	 * calling it again returns -1.
	 */
	public int setCompere(int compereID, int position) {
		int ind;
		if (position >= 0 && position < SHOW_VIDEO_NUMBER) {
			if (this.compereID[position] != compereID) {
				this.compereID[position] = compereID;
				ind = position;
			} else {
				ind = -1;
			}
		} else {
			ind = -1;
		}
		return ind;
	}

	/**
	 * Clears only the first slot holding the id and returns its index, or -1 if none match.
	 * Passing -1 clears and returns the first empty slot.
	 */
	public int removeCompere(int compereID) {
		int ind;
		for (int i = 0; i < this.compereID.length; i++) {
			if (this.compereID[i] == compereID) {
				this.compereID[i] = -1;
				ind = i;
				return ind;
			}
		}
		ind = -1;
		return ind;
	}

	public void setSlaveCompereID(int position, int id) {
		// Positions outside 0..2 are ignored without notice.
		if (position >= 0 && position <= 2) {
			this.slaveCompereID[position] = id;
		}
	}

	public void removeSlaveCompere(int compereID) {
		for (int i = 0; i < this.slaveCompereID.length; i++) {
			if (this.slaveCompereID[i] == compereID) {
				this.slaveCompereID[i] = -1;
				return;
			}
		}
	}

	public UserInfo getUser(int userIdx){
		// Returns null when no user with that idx has been added.
		return mapUserList.get(String.valueOf(userIdx));
	}
}
