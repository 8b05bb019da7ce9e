/*
 * Defines the schema of chat_room.db at version 9: onCreate builds every table in its latest
 * layout, and onUpgrade adds the columns that later versions introduced to older files. The
 * upgrade helpers chain downward, with the version 9 step first running the version 7 step for
 * files older than 7, which in turn runs the version 6 step for files older than 6, so each
 * missing column is added once.
 */
package com.tg.live.chatdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatRoomDbHelper extends SQLiteOpenHelper {

	public ChatRoomDbHelper(Context context) {
		// SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
		// below 9.
		super(context, "chat_room.db", null, 9);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(" CREATE TABLE IF NOT EXISTS room ("
				+ "id integer primary key autoincrement, "
				+ " rid integer not null, "
				+ " title text not null, "
				+ " icon_url text, "
				+ " member_count integer not null, "
				+ " max_number integer not null, "
				+ " cid integer not null, "
				+ " room_ip text not null, "
				+ " room_port text not null "
				+ "); ");

		db.execSQL(" CREATE TABLE IF NOT EXISTS user ("
				+ "id integer primary key autoincrement, "
				+ " uid integer not null, "
				+ " login_name text not null, "
				+ " screen_name text, "
				+ " birthday integer, "
				+ " gender integer not null, "
				+ " province text, "
				+ " city text, "
				+ " status text, "
				+ " expiration_date integer not null, "
				+ " level integer not null, "
				+ " frog_level integer not null, "
				+ " experience_value integer not null, "
				+ " upgrade_requirements_value integer not null, "
				+ " point integer not null "
				+ "); ");

		db.execSQL(" CREATE TABLE IF NOT EXISTS login ("
				+ "id integer primary key autoincrement, "
				+ " user text not null, "
				+ " pass text not null, "
				+ " uid integer not null, "
				+ " login_type not null, login_time integer not null "
				+ "); ");
		
		db.execSQL(" CREATE TABLE IF NOT EXISTS search_key_word ("
				+ "id integer primary key autoincrement, "
				+ " uid integer, "
				+ " key_word text not null "
				+ " ); ");

		// from_id as the primary key gives one summary row per peer, which ChatDbManager
		// overwrites with replace.
		db.execSQL(" CREATE TABLE IF NOT EXISTS chat_list ("
				+ "from_id integer primary key, "
				+ " from_name text not null, "
				+ " from_head text not null, "
				+ " from_sex integer not null, "
				+ " from_level integer not null, "
				+ "user_id integer not null, "
				+ "content text not null, "
				+ "time integer not null, "
				+ "grade_level integer, "
				+ "isstart integer, "
				+ "unread integer not null"
				+ "); ");
		// from_id is an INTEGER PRIMARY KEY and so an alias for rowid; rows inserted without it
		// get new ids.
		db.execSQL(" CREATE TABLE IF NOT EXISTS search_history ("
				+ "from_id integer primary key, "
				+ " anchor text, "
				+ " room text, "
				+ " user_id integer not null, "
				+ "time long not null" + "); ");
		// With no key, every insert adds a row; the numbered comments count columns.
		db.execSQL(" CREATE TABLE IF NOT EXISTS chat_content ("
				+ "from_id integer not null, "
				+ " from_name text, "
				+ " from_head text, "
				+ " from_sex integer, "
				+ " from_level integer, "      // 5
				+ "to_id integer not null, "
				+ " to_name text, "
				+ " to_head text, "
				+ " to_sex integer, "
				+ " to_level integer, "        // 10
				+ "content text not null, "
				+ "is_read integer, "
				+ "carid integer, "
				+ "emojiId integer, "
				+ "emojiType integer, "        // 15
				+ "contentType integer, "
				+ "time integer not null "
				+ "); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS black_list ("
				+ "id integer primary key autoincrement, "
				+ " useridx integer not null, "
				+ "blackidx integer not null, "
				+ "name text not null, "
				+ " head text not null, "
				+ " time integer not null "
				+ "); ");
		// One task row per user id.
		db.execSQL(" CREATE TABLE IF NOT EXISTS day_task ("
				+ "user_id integer primary key autoincrement, "
				+ " count integer not null,"
				+ "date text not null); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newVersion is the 9 passed to super, so case 9 is taken for every older file: oldVersion
		// 5 adds grade_level and isstart, then carid, then the three emoji columns, while
		// oldVersion 8 adds only the emoji columns.
		switch (newVersion) {
			case 9: {
				Version9Upgrade.addEmojiColumns(db, oldVersion);
				break;
			}
			case 7: {
				Version7Upgrade.addCaridColumn(db, oldVersion);
				break;
			}
			case 6: {
				Version6Upgrade.addGradeColumns(db);
				Version7Upgrade.addCaridColumn(db, oldVersion);
				break;
			}
		}
	}


	private static final class Version9Upgrade {
		private static void addEmojiColumns(SQLiteDatabase db, int oldVersion) {
			// Brings files below version 7 up to date first so that carid exists before the emoji
			// columns are added.
			if (oldVersion < 7) {
				Version7Upgrade.addCaridColumn(db, oldVersion);
			}

			db.execSQL("ALTER TABLE chat_content ADD COLUMN emojiId INTEGER");
			db.execSQL("ALTER TABLE chat_content ADD COLUMN emojiType INTEGER");
			db.execSQL("ALTER TABLE chat_content ADD COLUMN contentType INTEGER");
		}
	}

	private static final class Version7Upgrade {
		private static void addCaridColumn(SQLiteDatabase db, int oldVersion) {
			// Files below version 6 also lack the chat_list grade columns.
			if (oldVersion < 6) {
				Version6Upgrade.addGradeColumns(db);
			}

			db.execSQL("ALTER TABLE chat_content ADD COLUMN carid INTEGER");
		}
	}

	private static final class Version6Upgrade {
		private static void addGradeColumns(SQLiteDatabase db) {
			// Adds the two chat_list columns that updateChatList writes and getChatList reads.
			db.execSQL("ALTER TABLE chat_list ADD COLUMN grade_level INTEGER");
			db.execSQL("ALTER TABLE chat_list ADD COLUMN isstart INTEGER");
		}
	}
}
