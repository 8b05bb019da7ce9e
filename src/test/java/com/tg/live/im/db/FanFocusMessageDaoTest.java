/*
 * Writes two fan and focus messages through the greenDAO DAO into an in-memory SQLite database. It
 * then checks that a query by login index returns only the matching row, with its id assigned and
 * its text columns intact.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.tg.live.im.entity.FanFocusMessage;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FanFocusMessageDaoTest {

    @Test
    public void messageIsWrittenAndReadBackForItsAccount() {
        // SQLiteDatabase.create(null) opens a database held in memory only. createAllTables with
        // false issues plain CREATE TABLE, which a fresh database accepts.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        DaoMaster.createAllTables(db, false);
        // IdentityScopeType.None keeps no cache of entities, so the query builds new objects from
        // the stored rows.
        FanFocusMessageDao dao = new DaoMaster(db).newSession(IdentityScopeType.None).getFanFocusMessageDao();

        dao.insert(new FanFocusMessage(null, 5001, 1, 2, "2024-01-02 10:00:00", 77, "粉丝", "p.png", 3, 1, 0, 1,
                5001, "me", "m.png", 9, 2, 0, 2, "关注了你", "hello"));
        dao.insert(new FanFocusMessage(null, 6002, 1, 2, "2024-01-02 11:00:00", 78, "other", null, 0, 0, 0, 0,
                6002, null, null, 0, 0, 0, 0, null, "not mine"));

        // The second row holds 6002 where the first holds 5001, so exactly one row should match
        // the filter.
        List<FanFocusMessage> mine = dao.queryBuilder()
                .where(FanFocusMessageDao.Properties.LoginIdx.eq(5001)).list();

        assertEquals(1, mine.size());
        FanFocusMessage read = mine.get(0);
        // The null id given on insert lets the database assign one.
        assertNotNull(read.getId());
        assertEquals("粉丝", read.getFromNickname());
        assertEquals("关注了你", read.getThemeTitle());
        assertEquals("hello", read.getContent());
    }
}
