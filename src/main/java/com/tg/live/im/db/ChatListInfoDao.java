/*
 * Maps ChatListInfo objects to rows of the CHAT_LIST_INFO SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads or refreshes entities. The Properties
 * ordinals, the column order in createTable, the bind indexes in both bindValues overloads and the
 * cursor offsets in both readEntity methods all describe one column layout and must change
 * together. Rows are keyed by the nullable Long id: an entity without one is inserted with a NULL
 * _id, SQLite assigns the row id, and updateKeyAfterInsert copies it back into the entity.
 * Nullable object fields map to nullable columns, primitive fields to NOT NULL columns.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_LIST_INFO".
 */
public class ChatListInfoDao extends AbstractDao<ChatListInfo, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal rather than using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CHAT_LIST_INFO";

    /**
     * Properties of entity ChatListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: readEntity reads it at cursor offset plus
         * this ordinal and bindValues binds it at ordinal plus one, because statement parameters
         * start at 1. For example, Title has ordinal 8, so it is bound at index 9 and read from
         * offset + 8. Id is the only property flagged as primary key, and it maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public final static Property OtherIdx = new Property(2, long.class, "otherIdx", false, "OTHER_IDX");
        public final static Property OtherHead = new Property(3, String.class, "otherHead", false, "OTHER_HEAD");
        public final static Property OtherLevel = new Property(4, long.class, "otherLevel", false, "OTHER_LEVEL");
        public final static Property OtherGradeLevel = new Property(5, long.class, "otherGradeLevel", false, "OTHER_GRADE_LEVEL");
        public final static Property OtherStar = new Property(6, long.class, "otherStar", false, "OTHER_STAR");
        public final static Property OtherSex = new Property(7, long.class, "otherSex", false, "OTHER_SEX");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Unread = new Property(10, long.class, "unread", false, "UNREAD");
        public final static Property Type = new Property(11, long.class, "type", false, "TYPE");
        public final static Property Time = new Property(12, long.class, "time", false, "TIME");
        /**
         * OrderJump and OrderType use boxed Long so they can hold null, matching their nullable
         * INTEGER columns; the primitive long properties all sit on NOT NULL columns.
         */
        public final static Property OrderJump = new Property(13, Long.class, "orderJump", false, "ORDER_JUMP");
        public final static Property OrderType = new Property(14, Long.class, "orderType", false, "ORDER_TYPE");
        public final static Property STime = new Property(15, String.class, "sTime", false, "S_TIME");
        /**
         * IsType is the one int property here, so it is read with getInt and bound through
         * bindLong, which widens it.
         */
        public final static Property IsType = new Property(16, int.class, "isType", false, "IS_TYPE");
    }


    /**
     * The DaoConfig carries the table and column setup that AbstractDao uses to build statements,
     * and the session is kept by the superclass.
     */
    public ChatListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op on an existing table instead of
        // failing with an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in the same order as the Property ordinals, which is what lets
        // readEntity read a full row by position.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 1: loginIdx
                "\"OTHER_IDX\" INTEGER NOT NULL ," + // 2: otherIdx
                "\"OTHER_HEAD\" TEXT," + // 3: otherHead
                "\"OTHER_LEVEL\" INTEGER NOT NULL ," + // 4: otherLevel
                "\"OTHER_GRADE_LEVEL\" INTEGER NOT NULL ," + // 5: otherGradeLevel
                "\"OTHER_STAR\" INTEGER NOT NULL ," + // 6: otherStar
                "\"OTHER_SEX\" INTEGER NOT NULL ," + // 7: otherSex
                "\"TITLE\" TEXT," + // 8: title
                "\"CONTENT\" TEXT," + // 9: content
                "\"UNREAD\" INTEGER NOT NULL ," + // 10: unread
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"TIME\" INTEGER NOT NULL ," + // 12: time
                "\"ORDER_JUMP\" INTEGER," + // 13: orderJump
                "\"ORDER_TYPE\" INTEGER," + // 14: orderType
                "\"S_TIME\" TEXT," + // 15: sTime
                "\"IS_TYPE\" INTEGER NOT NULL );"); // 16: isType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads must bind the same values at the same indexes, since either
     * statement type may be used depending on the database wrapper in use.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListInfo entity) {
        // A statement reused for another entity would otherwise keep an earlier entity's value in
        // any slot skipped below; after clearing, each skipped slot is NULL.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, so on insert SQLite's AUTOINCREMENT chooses the
        // _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getOtherIdx());
 
        // Null strings are left unbound and stored as NULL, and readEntity turns them back into
        // null through its isNull checks.
        String otherHead = entity.getOtherHead();
        if (otherHead != null) {
            stmt.bindString(4, otherHead);
        }
        stmt.bindLong(5, entity.getOtherLevel());
        stmt.bindLong(6, entity.getOtherGradeLevel());
        stmt.bindLong(7, entity.getOtherStar());
        stmt.bindLong(8, entity.getOtherSex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getUnread());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getTime());
 
        Long orderJump = entity.getOrderJump();
        if (orderJump != null) {
            stmt.bindLong(14, orderJump);
        }
 
        Long orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(15, orderType);
        }
 
        String sTime = entity.getSTime();
        if (sTime != null) {
            stmt.bindString(16, sTime);
        }
        stmt.bindLong(17, entity.getIsType());
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getOtherIdx());
 
        String otherHead = entity.getOtherHead();
        if (otherHead != null) {
            stmt.bindString(4, otherHead);
        }
        stmt.bindLong(5, entity.getOtherLevel());
        stmt.bindLong(6, entity.getOtherGradeLevel());
        stmt.bindLong(7, entity.getOtherStar());
        stmt.bindLong(8, entity.getOtherSex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getUnread());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getTime());
 
        Long orderJump = entity.getOrderJump();
        if (orderJump != null) {
            stmt.bindLong(14, orderJump);
        }
 
        Long orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(15, orderType);
        }
 
        String sTime = entity.getSTime();
        if (sTime != null) {
            stmt.bindString(16, sTime);
        }
        stmt.bindLong(17, entity.getIsType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at the given offset is read, and a NULL _id comes back as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatListInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order; only the nullable columns are
        // checked with isNull, since the NOT NULL columns always hold a value.
        ChatListInfo entity = new ChatListInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // loginIdx
            cursor.getLong(offset + 2), // otherIdx
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherHead
            cursor.getLong(offset + 4), // otherLevel
            cursor.getLong(offset + 5), // otherGradeLevel
            cursor.getLong(offset + 6), // otherStar
            cursor.getLong(offset + 7), // otherSex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getLong(offset + 10), // unread
            cursor.getLong(offset + 11), // type
            cursor.getLong(offset + 12), // time
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // orderJump
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // orderType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sTime
            cursor.getInt(offset + 16) // isType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatListInfo entity, int offset) {
        // Fills an existing instance from the row instead of creating one, which is what
        // isEntityUpdateable returning true allows.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setOtherIdx(cursor.getLong(offset + 2));
        entity.setOtherHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherLevel(cursor.getLong(offset + 4));
        entity.setOtherGradeLevel(cursor.getLong(offset + 5));
        entity.setOtherStar(cursor.getLong(offset + 6));
        entity.setOtherSex(cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnread(cursor.getLong(offset + 10));
        entity.setType(cursor.getLong(offset + 11));
        entity.setTime(cursor.getLong(offset + 12));
        entity.setOrderJump(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOrderType(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsType(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatListInfo entity, long rowId) {
        // rowId is the id SQLite gave the new row, so after an insert the entity carries its key
        // and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatListInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatListInfo entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; false means the
        // entity has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh already-loaded instances in place through the
        // setter-based readEntity.
        return true;
    }
    
}
