/*
 * Maps ChatDetailInfo objects to and from rows of the SQLite table CHAT_DETAIL_INFO through
 * greenDAO's AbstractDao. Properties fixes each field's ordinal and column name, createTable and
 * dropTable manage the schema, and the two bindValues methods copy an entity into a prepared
 * statement while the two readEntity methods rebuild one from a cursor row. All of these depend on
 * one shared column order: ordinal i is column i in the CREATE statement, bind index i + 1 and
 * cursor position offset + i. After an insert, updateKeyAfterInsert writes the row id back into
 * the entity, which makes hasKey true and lets the entity be updated later.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_DETAIL_INFO".
*/
public class ChatDetailInfoDao extends AbstractDao<ChatDetailInfo, Long> {

    /**
     * The same table name is written out again, quoted, inside createTable and dropTable, so
     * changing it here alone would leave the SQL pointing at the old table.
     */
    public static final String TABLENAME = "CHAT_DETAIL_INFO";

    /**
     * Properties of entity ChatDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only Id is flagged as the key, and its column "_id" is the one createTable
         * declares INTEGER PRIMARY KEY AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals must match the position of the column in createTable and the order used in both
         * bind methods and both read methods. Inserting a property in the middle shifts every
         * later index in all five places.
         */
        public final static Property ContentType = new Property(1, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FromIdx = new Property(2, long.class, "fromIdx", false, "FROM_IDX");
        /**
         * String properties and Id are the only nullable values, and they are the only ones that
         * the bind and read methods check for null.
         */
        public final static Property FromNickname = new Property(3, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromPhoto = new Property(4, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property FromLevel = new Property(5, long.class, "fromLevel", false, "FROM_LEVEL");
        public final static Property FromGradeLevel = new Property(6, long.class, "fromGradeLevel", false, "FROM_GRADE_LEVEL");
        public final static Property FromStar = new Property(7, long.class, "fromStar", false, "FROM_STAR");
        public final static Property FromSex = new Property(8, long.class, "fromSex", false, "FROM_SEX");
        public final static Property ToIdx = new Property(9, long.class, "toIdx", false, "TO_IDX");
        public final static Property ToNickname = new Property(10, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property ToPhoto = new Property(11, String.class, "toPhoto", false, "TO_PHOTO");
        public final static Property ToLevel = new Property(12, long.class, "toLevel", false, "TO_LEVEL");
        public final static Property ToGradeLevel = new Property(13, long.class, "toGradeLevel", false, "TO_GRADE_LEVEL");
        public final static Property ToStar = new Property(14, long.class, "toStar", false, "TO_STAR");
        public final static Property ToSex = new Property(15, long.class, "toSex", false, "TO_SEX");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Read = new Property(17, long.class, "read", false, "READ");
        public final static Property TimeRubs = new Property(18, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property TabTime = new Property(19, long.class, "tabTime", false, "TAB_TIME");
        public final static Property AudioLen = new Property(20, long.class, "audioLen", false, "AUDIO_LEN");
        /**
         * From here the Java type is int rather than long. The read methods therefore use getInt
         * for these columns, while the bind methods still call bindLong, which widens the int
         * without loss.
         */
        public final static Property GiftIdx = new Property(21, int.class, "giftIdx", false, "GIFT_IDX");
        public final static Property GiftNum = new Property(22, int.class, "giftNum", false, "GIFT_NUM");
        public final static Property GiftCoin = new Property(23, int.class, "giftCoin", false, "GIFT_COIN");
        public final static Property JumpType = new Property(24, int.class, "jumpType", false, "JUMP_TYPE");
        public final static Property JumpUrl = new Property(25, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property Title = new Property(26, String.class, "title", false, "TITLE");
        public final static Property CarID = new Property(27, int.class, "carID", false, "CAR_ID");
        public final static Property EmojiId = new Property(28, int.class, "emojiId", false, "EMOJI_ID");
        public final static Property EmojiType = new Property(29, int.class, "emojiType", false, "EMOJI_TYPE");
        public final static Property EmojiRand = new Property(30, int.class, "emojiRand", false, "EMOJI_RAND");
    }


    /**
     * Both arguments are handed to AbstractDao unchanged; the config carries the table metadata
     * the base class works from.
     */
    public ChatDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, createTable on a database that already has the table does nothing
        // instead of failing. For example, true yields CREATE TABLE IF NOT EXISTS
        // "CHAT_DETAIL_INFO" (...
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column backing a primitive field is NOT NULL, since a primitive cannot hold null.
        // TEXT columns allow NULL, so a string field that is null is stored as NULL and read back
        // as null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_DETAIL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 1: contentType
                "\"FROM_IDX\" INTEGER NOT NULL ," + // 2: fromIdx
                "\"FROM_NICKNAME\" TEXT," + // 3: fromNickname
                "\"FROM_PHOTO\" TEXT," + // 4: fromPhoto
                "\"FROM_LEVEL\" INTEGER NOT NULL ," + // 5: fromLevel
                "\"FROM_GRADE_LEVEL\" INTEGER NOT NULL ," + // 6: fromGradeLevel
                "\"FROM_STAR\" INTEGER NOT NULL ," + // 7: fromStar
                "\"FROM_SEX\" INTEGER NOT NULL ," + // 8: fromSex
                "\"TO_IDX\" INTEGER NOT NULL ," + // 9: toIdx
                "\"TO_NICKNAME\" TEXT," + // 10: toNickname
                "\"TO_PHOTO\" TEXT," + // 11: toPhoto
                "\"TO_LEVEL\" INTEGER NOT NULL ," + // 12: toLevel
                "\"TO_GRADE_LEVEL\" INTEGER NOT NULL ," + // 13: toGradeLevel
                "\"TO_STAR\" INTEGER NOT NULL ," + // 14: toStar
                "\"TO_SEX\" INTEGER NOT NULL ," + // 15: toSex
                "\"CONTENT\" TEXT," + // 16: content
                "\"READ\" INTEGER NOT NULL ," + // 17: read
                "\"TIME_RUBS\" INTEGER NOT NULL ," + // 18: timeRubs
                "\"TAB_TIME\" INTEGER NOT NULL ," + // 19: tabTime
                "\"AUDIO_LEN\" INTEGER NOT NULL ," + // 20: audioLen
                "\"GIFT_IDX\" INTEGER NOT NULL ," + // 21: giftIdx
                "\"GIFT_NUM\" INTEGER NOT NULL ," + // 22: giftNum
                "\"GIFT_COIN\" INTEGER NOT NULL ," + // 23: giftCoin
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 24: jumpType
                "\"JUMP_URL\" TEXT," + // 25: jumpUrl
                "\"TITLE\" TEXT," + // 26: title
                "\"CAR_ID\" INTEGER NOT NULL ," + // 27: carID
                "\"EMOJI_ID\" INTEGER NOT NULL ," + // 28: emojiId
                "\"EMOJI_TYPE\" INTEGER NOT NULL ," + // 29: emojiType
                "\"EMOJI_RAND\" INTEGER NOT NULL );"); // 30: emojiRand
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing; with true it does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatDetailInfo entity) {
        // A statement can be reused across inserts, so old bindings are cleared first. Any
        // parameter skipped below for a null value is then NULL, rather than a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT assigns a new row id,
        // which updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so ordinal n binds at index n + 1; contentType,
        // ordinal 1, binds at 2.
        stmt.bindLong(2, entity.getContentType());
        stmt.bindLong(3, entity.getFromIdx());
 
        // A null string is simply not bound, which stores NULL in its nullable TEXT column.
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(4, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(5, fromPhoto);
        }
        stmt.bindLong(6, entity.getFromLevel());
        stmt.bindLong(7, entity.getFromGradeLevel());
        stmt.bindLong(8, entity.getFromStar());
        stmt.bindLong(9, entity.getFromSex());
        // The to* fields repeat the from* block in the same order, seven indices later: fromIdx
        // binds at 3 and toIdx at 10, and fromSex binds at 9 and toSex at 16.
        stmt.bindLong(10, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(11, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(12, toPhoto);
        }
        stmt.bindLong(13, entity.getToLevel());
        stmt.bindLong(14, entity.getToGradeLevel());
        stmt.bindLong(15, entity.getToStar());
        stmt.bindLong(16, entity.getToSex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getTimeRubs());
        stmt.bindLong(20, entity.getTabTime());
        stmt.bindLong(21, entity.getAudioLen());
        stmt.bindLong(22, entity.getGiftIdx());
        stmt.bindLong(23, entity.getGiftNum());
        stmt.bindLong(24, entity.getGiftCoin());
        stmt.bindLong(25, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(26, jumpUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(27, title);
        }
        stmt.bindLong(28, entity.getCarID());
        stmt.bindLong(29, entity.getEmojiId());
        stmt.bindLong(30, entity.getEmojiType());
        // Index 31 is the last of the 31 columns in createTable. A new column needs a bind at
        // index 32 here and in the other overload.
        stmt.bindLong(31, entity.getEmojiRand());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatDetailInfo entity) {
        // Binds exactly what the DatabaseStatement overload binds, but onto a raw Android
        // SQLiteStatement. The two overloads must be changed together, or one write path will
        // store different data from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContentType());
        stmt.bindLong(3, entity.getFromIdx());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(4, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(5, fromPhoto);
        }
        stmt.bindLong(6, entity.getFromLevel());
        stmt.bindLong(7, entity.getFromGradeLevel());
        stmt.bindLong(8, entity.getFromStar());
        stmt.bindLong(9, entity.getFromSex());
        stmt.bindLong(10, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(11, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(12, toPhoto);
        }
        stmt.bindLong(13, entity.getToLevel());
        stmt.bindLong(14, entity.getToGradeLevel());
        stmt.bindLong(15, entity.getToStar());
        stmt.bindLong(16, entity.getToSex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getTimeRubs());
        stmt.bindLong(20, entity.getTabTime());
        stmt.bindLong(21, entity.getAudioLen());
        stmt.bindLong(22, entity.getGiftIdx());
        stmt.bindLong(23, entity.getGiftNum());
        stmt.bindLong(24, entity.getGiftCoin());
        stmt.bindLong(25, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(26, jumpUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(27, title);
        }
        stmt.bindLong(28, entity.getCarID());
        stmt.bindLong(29, entity.getEmojiId());
        stmt.bindLong(30, entity.getEmojiType());
        stmt.bindLong(31, entity.getEmojiRand());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. A NULL there yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatDetailInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row. Offset is where this entity's columns begin, so the
        // same code can read a block that follows other columns in a wider cursor row. Arguments
        // are passed in ordinal order, so the constructor's parameter order must match Properties.
        ChatDetailInfo entity = new ChatDetailInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contentType
            cursor.getLong(offset + 2), // fromIdx
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromNickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromPhoto
            cursor.getLong(offset + 5), // fromLevel
            cursor.getLong(offset + 6), // fromGradeLevel
            cursor.getLong(offset + 7), // fromStar
            cursor.getLong(offset + 8), // fromSex
            cursor.getLong(offset + 9), // toIdx
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toNickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toPhoto
            cursor.getLong(offset + 12), // toLevel
            cursor.getLong(offset + 13), // toGradeLevel
            cursor.getLong(offset + 14), // toStar
            cursor.getLong(offset + 15), // toSex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.getLong(offset + 17), // read
            cursor.getLong(offset + 18), // timeRubs
            cursor.getLong(offset + 19), // tabTime
            cursor.getLong(offset + 20), // audioLen
            cursor.getInt(offset + 21), // giftIdx
            cursor.getInt(offset + 22), // giftNum
            cursor.getInt(offset + 23), // giftCoin
            cursor.getInt(offset + 24), // jumpType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // jumpUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // title
            cursor.getInt(offset + 27), // carID
            cursor.getInt(offset + 28), // emojiId
            cursor.getInt(offset + 29), // emojiType
            cursor.getInt(offset + 30) // emojiRand
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatDetailInfo entity, int offset) {
        // Refills an existing instance in place rather than creating a new one. It uses the same
        // offsets as the constructor-based readEntity, and the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Primitive columns are read without an isNull check because createTable declares them NOT
        // NULL.
        entity.setContentType(cursor.getLong(offset + 1));
        entity.setFromIdx(cursor.getLong(offset + 2));
        entity.setFromNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromLevel(cursor.getLong(offset + 5));
        entity.setFromGradeLevel(cursor.getLong(offset + 6));
        entity.setFromStar(cursor.getLong(offset + 7));
        entity.setFromSex(cursor.getLong(offset + 8));
        entity.setToIdx(cursor.getLong(offset + 9));
        entity.setToNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToPhoto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToLevel(cursor.getLong(offset + 12));
        entity.setToGradeLevel(cursor.getLong(offset + 13));
        entity.setToStar(cursor.getLong(offset + 14));
        entity.setToSex(cursor.getLong(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRead(cursor.getLong(offset + 17));
        entity.setTimeRubs(cursor.getLong(offset + 18));
        entity.setTabTime(cursor.getLong(offset + 19));
        entity.setAudioLen(cursor.getLong(offset + 20));
        entity.setGiftIdx(cursor.getInt(offset + 21));
        entity.setGiftNum(cursor.getInt(offset + 22));
        entity.setGiftCoin(cursor.getInt(offset + 23));
        entity.setJumpType(cursor.getInt(offset + 24));
        entity.setJumpUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTitle(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCarID(cursor.getInt(offset + 27));
        entity.setEmojiId(cursor.getInt(offset + 28));
        entity.setEmojiType(cursor.getInt(offset + 29));
        entity.setEmojiRand(cursor.getInt(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatDetailInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it makes getKey non-null and hasKey
        // true for this instance from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatDetailInfo entity) {
        // Returns null both for a null entity and for an entity that has not been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatDetailInfo entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one. False
        // means no id has been set, for example on an entity that was never inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows for these entities and refresh them through
        // the in-place readEntity.
        return true;
    }
    
}
