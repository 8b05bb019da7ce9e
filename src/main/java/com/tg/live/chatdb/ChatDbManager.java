/*
 * Keeps one shared SQLite connection to the chat database and stores the saved login, per-user
 * search history, private chat summaries, chat messages and a daily task record. Every operation
 * calls openDatabase first, which reuses the open connection or reopens it through
 * ChatRoomDbHelper. The current user id from AppHolder scopes the search history, chat list and
 * day task rows. Changes to the chat list post an EventBus event so that listeners can refresh.
 * Reading the chat list first purges chat rows that are more than three days old.
 */
package com.tg.live.chatdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.ArrayMap;

import com.tg.live.AppHolder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.User;
import com.tg.live.util.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 单例模式 数据库操作
 */
public class ChatDbManager {

	/**
	 * Null until the first openDatabase call, and replaced whenever it is found closed.
	 */
	private SQLiteDatabase database;
	private ChatRoomDbHelper helper;

	/**
	 * Created on the first getInstance call; later calls ignore their context argument.
	 */
	private static ChatDbManager instance;

	public ChatDbManager(Context context) {
		// The application context is used so the long-lived helper does not hold on to a
		// shorter-lived context.
		this.helper = new ChatRoomDbHelper(context.getApplicationContext());
	}

	/**
	 * Synchronized so two threads racing on the first call cannot build two managers.
	 */
	public static synchronized ChatDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDbManager(context);
		}
		return instance;
	}

	public void openDatabase() {
		if (database == null || !database.isOpen()) {
			// The first call runs ChatRoomDbHelper.onCreate or onUpgrade if the file is new or on
			// an older schema version.
			database = helper.getWritableDatabase();
		}
	}

	public void close() {
		// The database is kept open for reuse.
	}

	public int clearLogin() {
		if (database == null || !database.isOpen()) {
			openDatabase();
		}
		// A null where clause removes every saved login, not just the current one.
		int ret = database.delete("login", null, null);
		close();
		return ret;
	}

	/**
	 * The id column is set to uid, so replaceOrThrow overwrites the earlier row for the same uid
	 * and each account keeps a single row; failures throw SQLException to the caller.
	 */
	public void saveLogin(String user, String pass, long uid, int loginType,
			long loginTime) {
		openDatabase();
		// The password is stored encrypted and is decrypted again in getLogin.
		pass = encryptPassword(pass);
		ContentValues values = new ContentValues();
		values.put("id", uid);
		values.put("user", user);
		values.put("pass", pass);
		values.put("uid", uid);
		values.put("login_type", loginType);
		values.put("login_time", loginTime);
		database.replaceOrThrow("login", null, values);
		close();
	}

	private String encryptPassword(String pass) {
		return CryptoUtil.encrypt(pass);
	}

	private String decryptPassword(String encryptedPass) {
		return CryptoUtil.decrypt(encryptedPass);
	}

	public User getLogin() {
		openDatabase();
		// Newest first, so only the most recent login is read: with rows at login_time 100 and
		// 200, the 200 row is returned; an empty table gives null.
		Cursor cursor = database.rawQuery(" select user, pass, uid, login_type "
				+ "from login order by login_time desc ; ", null);
		cursor.moveToFirst();
		User loginUser = null;
		if (!cursor.isAfterLast()) {
			String nickname = cursor.getString(cursor.getColumnIndexOrThrow("user"));
			String decryptedPass = decryptPassword(cursor.getString(cursor.getColumnIndexOrThrow("pass")));
			long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
			int loginType = cursor.getInt(cursor.getColumnIndexOrThrow("login_type"));
			loginUser = new User(nickname, decryptedPass, uid, loginType);
		}
		cursor.close();
		close();
		return loginUser;
	}

	/**
	 * Appends to the caller's lists, newest first, skipping null, empty and already-listed values.
	 * Because saveSearchHistory fills only one of room or anchor per row, each row adds to at most
	 * one list. On an exception the lists keep whatever was added before it.
	 */
	public void loadSearchHistory(List<String> roomList, List<String> anchorList) {
		openDatabase();
		String sql = " select room, anchor from search_history where "
				+ "user_id = '" + AppHolder.getInstance().getUserIdx()
				+ "' order by time desc ; ";
		try {
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
				if (room != null && !"".equals(room)) {
					if (!roomList.contains(room)) {
						roomList.add(room);
					}
				}
				String anchor = cursor.getString(cursor.getColumnIndexOrThrow("anchor"));
				if (anchor != null && !"".equals(anchor)) {
					if (!anchorList.contains(anchor)) {
						anchorList.add(anchor);
					}
				}
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}

	public void saveSearchHistory(String key, String type) {
		// A null key passes the first string test and is stopped by the second one.
		if (AppHolder.getInstance().getUserIdx() != 0 && !"".equals(key)
				&& key != null) {
			openDatabase();
			ContentValues values = new ContentValues();
			// Only "anchor" or "room" is accepted; any other type returns without writing.
			if ("anchor".equals(type)) {
				values.put("anchor", key);
			} else if ("room".equals(type)) {
				values.put("room", key);
			} else {
				close();
				return;
			}
			values.put("user_id", String.valueOf(AppHolder.getInstance()
					.getUserIdx()));
			values.put("time", System.currentTimeMillis());
			try {
				// from_id, the table's rowid key, is never set here, so each save inserts a new
				// row, and repeated keys are removed only when loadSearchHistory reads them.
				database.replaceOrThrow("search_history", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			close();
		}
	}

	/**
	 * type names a column, "room" or "anchor", so only that kind of history is deleted for the
	 * current user; the method does nothing when no user id is set.
	 */
	public void deleteSearchHistory(String type) {
		int userIdx = AppHolder.getInstance().getUserIdx();
		if (userIdx == 0) {
			return;
		}
		openDatabase();
		String sql = " DELETE FROM search_history where user_id = " + userIdx
				+ " and " + type + " is not null ";
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}

	public void updateChatList(RoomUser user, Chat info, boolean isRead) {
		int userIdx = AppHolder.getInstance().getUserIdx();
		openDatabase();
		// from_id is chat_list's primary key, so at most one row, and one unread count, exists per
		// peer.
		String sql = " select unread from chat_list where from_id = "
				+ user.getIdx() + " ; ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		int count = 0;
		if (!cursor.isAfterLast()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		// Unread only grows for unread messages: a stored 2 becomes 3 when isRead is false and
		// stays 2 when it is true.
		if (!isRead) {
			count++;
		}
		ContentValues values = new ContentValues();
		values.put("from_id", user.getIdx());
		values.put("from_name", user.getNickname());
		
		// from_head is NOT NULL in the schema, so a missing photo is stored as an empty string.
		if (user.getPhoto() == null) {
			values.put("from_head", "");
		} else {
			String cover = user.getPhoto();
			if (!cover.startsWith("http://") && !cover.startsWith("https://")) {
				cover = "http://" + cover;
			}
			values.put("from_head", cover);
		}
		values.put("from_sex", user.getSex());
		values.put("from_level", user.getLevel());
		// Content type 7 is shown in the list as a fixed label rather than the message text.
		values.put("content", info.getContentType() == 7L ? "【动画表情】" : info.getContent());
		values.put("time", System.currentTimeMillis());
		values.put("unread", count);
		values.put("user_id", userIdx);
		values.put("isstart", user.getIsStart());
		// replaceOrThrow rewrites the whole row, so when the level is 0 or below, grade_level is
		// left empty rather than kept from the old row.
		if (user.getGrandLevel() > 0)
			values.put("grade_level", user.getGrandLevel());
		database.replaceOrThrow("chat_list", null, values);
		close();
		EventBus.getInstance().chatListChanged().post(true);
	}

	/**
	 * Resets one peer's counter for every user and notifies listeners as updateChatList does.
	 */
	public void clearUnread(int fromId) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		String whereClause = "from_id=?";
		String[] whereArgs = { String.valueOf(fromId) };
		database.update("chat_list", values, whereClause, whereArgs);
		close();
		EventBus.getInstance().chatListChanged().post(true);
	}

	private void deleteExpiredChats() {
		// 3 * 24 * 3600 * 1000 is 259,200,000 ms, three days, and it fits in int before being
		// subtracted from the long time.
		long expiredTime = System.currentTimeMillis() - 3 * 24 * 3600 * 1000;
		openDatabase();
		String whereClause = "time<=?";
		String[] whereArgs = { String.valueOf(expiredTime) };
		database.delete("chat_list", whereClause, whereArgs);
		// The same cutoff applies to summaries and messages, so both are removed together once
		// they are at least three days old.
		database.delete("chat_content", whereClause, whereArgs);
		close();
	}

	public List<RoomUser> getChatList() {
		List<RoomUser> userList = new ArrayList<RoomUser>();
		deleteExpiredChats();
		int userIdx = AppHolder.getInstance().getUserIdx();
		openDatabase();
		String sql = " select * from chat_list where user_id = " + userIdx
				+ " and from_id != -10086 order by time desc ; ";
		RoomUser ru;
		Cursor cursor = database.rawQuery(sql, null);
		// The cursor starts before the first row, so moveToNext alone visits each row, including
		// when the result is empty.
		while (cursor.moveToNext()) {
			ru = new RoomUser();
			ru.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
			ru.setIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
			ru.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("from_name")));
			ru.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("from_head")));
			ru.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("from_sex")));
			ru.setLevel(cursor.getInt((cursor.getColumnIndexOrThrow("from_level"))));
			ru.setRecentContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
			ru.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread")));
			ru.setGrandLevel(cursor.getInt(cursor.getColumnIndexOrThrow("grade_level")));
			long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
			Date date = new Date(time);
			ru.setChatTime(date);
			ru.setIsStart(cursor.getInt(cursor.getColumnIndexOrThrow("isstart")));
			userList.add(ru);
		}
		cursor.close();
		close();
		return userList;
	}

	/**
	 * Only the summary row is removed; that peer's messages stay in chat_content.
	 */
	public void deleteChatList(long fromId) {
		openDatabase();
		String sql = "DELETE FROM chat_list WHERE from_id = " + fromId + ";";
		database.execSQL(sql);
		close();
	}

	/**
	 * chat_content has no primary key, so replaceOrThrow always appends a row, timestamped with
	 * the local save time rather than a time carried by the Chat.
	 */
	public void saveChatContent(Chat info) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("from_id", info.getFromUserIdx());
		values.put("to_id", info.getToUserIdx());
		values.put("content", info.getContent());
		values.put("time", System.currentTimeMillis());
		values.put("carid", info.getCarID());
		values.put("emojiId", info.getEmojiId());
		values.put("emojiType", info.getEmojiType());
		values.put("contentType", info.getContentType());
		database.replaceOrThrow("chat_content", null, values);
		close();
	}

	/**
	 * Returns the messages in both directions between ru and toUserIdx, oldest first.
	 */
	public List<Chat> getChatHistory(RoomUser ru, int toUserIdx) {
		Chat ice;
		List<Chat> list = new ArrayList<Chat>();
		openDatabase();
		String sql = " select * from chat_content where "
				+ "(from_id = '" + ru.getIdx() + "' and to_id = '" + toUserIdx + "') "
				+ "or (to_id = '" + ru.getIdx() + "' and from_id = '" + toUserIdx + "')"
				+ " order by time asc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			try {
				ice = new Chat();
				ice.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
				ice.setFromUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
				// Messages from ru get ru's photo, and messages from toUserIdx get an empty head.
				if (ice.getFromUserIdx() == ru.getIdx()) {
					ice.setFromHead(ru.getPhoto());
				} else if (ice.getFromUserIdx() == toUserIdx) {
					ice.setFromHead("");
				}
				ice.setToUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("to_id")));
				ice.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
				ice.setCarID(cursor.getInt(cursor.getColumnIndexOrThrow("carid")));

				// These columns come from the version 9 upgrade and are looked up without the
				// throwing variant.
				ice.setEmojiId(cursor.getInt(cursor.getColumnIndex("emojiId")));
				ice.setEmojiType(cursor.getInt(cursor.getColumnIndex("emojiType")));
				ice.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));

				list.add(ice);
			} catch (Exception e) {}
		}
		cursor.close();
		close();
		return list;
	}

	/**
	 * user_id is the day_task key, so at most one row matches and the map holds "day_count" and
	 * "day_date"; with no row it is empty.
	 */
	public Map<String, String> getDayTask() {
		openDatabase();
		Map<String, String> map = new ArrayMap<String, String>();
		String sql = " select * from day_task where user_id"
				+ "=" + AppHolder.getInstance().getUserIdx();
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// count is read as text and parsed, so a non-numeric value throws
			// NumberFormatException out of this method.
			int count = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
			String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
			map.put("day_count", count + "");
			map.put("day_date", date);
		}
		cursor.close();
		close();
		return map;
	}

	/**
	 * Removes only the current user's task row.
	 */
	public void deleteDayTask() {
		openDatabase();
		String whereClause = "user_id=?";
		String[] whereArgs = { String.valueOf(AppHolder.getInstance().getUserIdx()) };
		database.delete("day_task", whereClause, whereArgs);
		close();
	}
}
