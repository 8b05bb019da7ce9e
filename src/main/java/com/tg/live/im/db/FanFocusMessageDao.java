/*
 * Maps FanFocusMessage objects to rows of the FAN_FOCUS_MESSAGE SQLite table for greenDAO's
 * AbstractDao, which calls these hooks to bind values into insert and update statements and to
 * build or refresh entities from query cursors. A row holds the login id, two int codes, a text
 * time, then a block of identity and level fields for a sender and the same block for a receiver,
 * followed by two optional text fields. The Properties ordinals, the createTable column order, the
 * bind indexes in both bindValues overloads and the readEntity cursor offsets form one layout that
 * must stay in step. The nullable Long id is assigned by SQLite on insert and written back by
 * updateKeyAfterInsert.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.FanFocusMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAN_FOCUS_MESSAGE".
 */
public class FanFocusMessageDao extends AbstractDao<FanFocusMessage, Long> {

    /**
     * The same name is repeated as a literal inside createTable and dropTable, so all three must
     * match.
     */
    public static final String TABLENAME = "FAN_FOCUS_MESSAGE";

    /**
     * Properties of entity FanFocusMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset used by readEntity and, plus one, the statement
         * parameter index used by bindValues. For example, ToNickname has ordinal 13, so it is
         * bound at index 14 and read from offset + 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        /**
         * Type, ContentType, ThemeTitle and Content keep capitalized field names; only the column
         * names, not these strings, appear in SQL.
         */
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property ContentType = new Property(3, int.class, "ContentType", false, "CONTENT_TYPE");
        /**
         * Time here is a String on a nullable TEXT column, so it is bound with bindString and may
         * be null.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * The sender fields (ordinals 5 to 11) and receiver fields (12 to 18) have the same shape,
         * so a change to one block usually needs the matching change in the other.
         */
        public final static Property FromIdx = new Property(5, int.class, "fromIdx", false, "FROM_IDX");
        public final static Property FromNickname = new Property(6, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromPhoto = new Property(7, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property FromLevel = new Property(8, int.class, "fromLevel", false, "FROM_LEVEL");
        public final static Property FromGradeLevel = new Property(9, int.class, "fromGradeLevel", false, "FROM_GRADE_LEVEL");
        public final static Property FromStar = new Property(10, int.class, "fromStar", false, "FROM_STAR");
        public final static Property FromSex = new Property(11, int.class, "fromSex", false, "FROM_SEX");
        public final static Property ToIdx = new Property(12, int.class, "toIdx", false, "TO_IDX");
        public final static Property ToNickname = new Property(13, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property ToPhoto = new Property(14, String.class, "toPhoto", false, "TO_PHOTO");
        public final static Property ToLevel = new Property(15, int.class, "toLevel", false, "TO_LEVEL");
        public final static Property ToGradeLevel = new Property(16, int.class, "toGradeLevel", false, "TO_GRADE_LEVEL");
        public final static Property ToStar = new Property(17, int.class, "toStar", false, "TO_STAR");
        public final static Property ToSex = new Property(18, int.class, "toSex", false, "TO_SEX");
        public final static Property ThemeTitle = new Property(19, String.class, "ThemeTitle", false, "THEME_TITLE");
        public final static Property Content = new Property(20, String.class, "Content", false, "CONTENT");
    }


    /**
     * The DaoConfig supplies the table and column setup that AbstractDao uses to build statements,
     * and the session is kept by the superclass.
     */
    public FanFocusMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here equals the Property ordinals; the int and long fields map to NOT NULL
        // columns and the String fields to nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FAN_FOCUS_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 1: loginIdx
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 3: ContentType
                "\"TIME\" TEXT," + // 4: time
                "\"FROM_IDX\" INTEGER NOT NULL ," + // 5: fromIdx
                "\"FROM_NICKNAME\" TEXT," + // 6: fromNickname
                "\"FROM_PHOTO\" TEXT," + // 7: fromPhoto
                "\"FROM_LEVEL\" INTEGER NOT NULL ," + // 8: fromLevel
                "\"FROM_GRADE_LEVEL\" INTEGER NOT NULL ," + // 9: fromGradeLevel
                "\"FROM_STAR\" INTEGER NOT NULL ," + // 10: fromStar
                "\"FROM_SEX\" INTEGER NOT NULL ," + // 11: fromSex
                "\"TO_IDX\" INTEGER NOT NULL ," + // 12: toIdx
                "\"TO_NICKNAME\" TEXT," + // 13: toNickname
                "\"TO_PHOTO\" TEXT," + // 14: toPhoto
                "\"TO_LEVEL\" INTEGER NOT NULL ," + // 15: toLevel
                "\"TO_GRADE_LEVEL\" INTEGER NOT NULL ," + // 16: toGradeLevel
                "\"TO_STAR\" INTEGER NOT NULL ," + // 17: toStar
                "\"TO_SEX\" INTEGER NOT NULL ," + // 18: toSex
                "\"THEME_TITLE\" TEXT," + // 19: ThemeTitle
                "\"CONTENT\" TEXT);"); // 20: Content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAN_FOCUS_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * This overload and the SQLiteStatement one must bind identical values at identical indexes,
     * because either statement type may be used depending on the database wrapper in use.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FanFocusMessage entity) {
        // Without clearing, a reused statement would keep an earlier entity's string in any slot
        // this entity leaves null; after clearing, skipped slots are NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT assigns the _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        // The int fields are widened to long by bindLong and stored as INTEGER; readEntity reads
        // them back with getInt.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getContentType());
 
        // Each nullable String is bound only when present; otherwise its column stays NULL and
        // readEntity returns null for it.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getFromIdx());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(7, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(8, fromPhoto);
        }
        stmt.bindLong(9, entity.getFromLevel());
        stmt.bindLong(10, entity.getFromGradeLevel());
        stmt.bindLong(11, entity.getFromStar());
        stmt.bindLong(12, entity.getFromSex());
        // toIdx at index 13 begins the receiver block, mirroring fromIdx at index 6.
        stmt.bindLong(13, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(14, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(15, toPhoto);
        }
        stmt.bindLong(16, entity.getToLevel());
        stmt.bindLong(17, entity.getToGradeLevel());
        stmt.bindLong(18, entity.getToStar());
        stmt.bindLong(19, entity.getToSex());
 
        String ThemeTitle = entity.getThemeTitle();
        if (ThemeTitle != null) {
            stmt.bindString(20, ThemeTitle);
        }
 
        // Content is the last column, so its parameter index 21 equals the total column count.
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(21, Content);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, against Android's SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FanFocusMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getContentType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getFromIdx());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(7, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(8, fromPhoto);
        }
        stmt.bindLong(9, entity.getFromLevel());
        stmt.bindLong(10, entity.getFromGradeLevel());
        stmt.bindLong(11, entity.getFromStar());
        stmt.bindLong(12, entity.getFromSex());
        stmt.bindLong(13, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(14, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(15, toPhoto);
        }
        stmt.bindLong(16, entity.getToLevel());
        stmt.bindLong(17, entity.getToGradeLevel());
        stmt.bindLong(18, entity.getToStar());
        stmt.bindLong(19, entity.getToSex());
 
        String ThemeTitle = entity.getThemeTitle();
        if (ThemeTitle != null) {
            stmt.bindString(20, ThemeTitle);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(21, Content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL _id is returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FanFocusMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the FanFocusMessage constructor's parameter order; isNull is checked
        // only on the nullable id and TEXT columns, because the NOT NULL columns always hold a
        // value.
        FanFocusMessage entity = new FanFocusMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // loginIdx
            cursor.getInt(offset + 2), // Type
            cursor.getInt(offset + 3), // ContentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // fromIdx
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromNickname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromPhoto
            cursor.getInt(offset + 8), // fromLevel
            cursor.getInt(offset + 9), // fromGradeLevel
            cursor.getInt(offset + 10), // fromStar
            cursor.getInt(offset + 11), // fromSex
            cursor.getInt(offset + 12), // toIdx
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // toNickname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // toPhoto
            cursor.getInt(offset + 15), // toLevel
            cursor.getInt(offset + 16), // toGradeLevel
            cursor.getInt(offset + 17), // toStar
            cursor.getInt(offset + 18), // toSex
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ThemeTitle
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // Content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FanFocusMessage entity, int offset) {
        // Refreshes an existing instance through its setters instead of constructing a new one,
        // which isEntityUpdateable returning true permits.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setContentType(cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromIdx(cursor.getInt(offset + 5));
        entity.setFromNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromLevel(cursor.getInt(offset + 8));
        entity.setFromGradeLevel(cursor.getInt(offset + 9));
        entity.setFromStar(cursor.getInt(offset + 10));
        entity.setFromSex(cursor.getInt(offset + 11));
        entity.setToIdx(cursor.getInt(offset + 12));
        entity.setToNickname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToPhoto(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToLevel(cursor.getInt(offset + 15));
        entity.setToGradeLevel(cursor.getInt(offset + 16));
        entity.setToStar(cursor.getInt(offset + 17));
        entity.setToSex(cursor.getInt(offset + 18));
        entity.setThemeTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContent(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FanFocusMessage entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it makes later updates and
        // deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FanFocusMessage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FanFocusMessage entity) {
        // This dereferences the entity, so callers must pass a non-null one; false means no row id
        // has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update already-loaded instances in place via the
        // setter-based readEntity.
        return true;
    }
    
}
