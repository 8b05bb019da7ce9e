/*
 * getInstance returns a new object on each call that holds the application context. getList
 * reloads both lists from ChatDbManager on every call and returns the one the tag selects, cut to
 * the first SHOWSIZE entries. When a list exceeds MAXSIZE, the stored anchor and room histories
 * are both deleted before the cut. insertItem stores only contents of 3 to 18 characters under the
 * room or anchor tag.
 */
package com.tg.live.entity;

import android.content.Context;

import com.tg.live.chatdb.ChatDbManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Search history for anchors and rooms, stored through ChatDbManager.
 */
public class SearchHistory {
    public static final int INPUTSIZE = 18;
    public static final String ANCHOR = "anchor";
    public static final String ROOM = "room";
    private List<String> idxList = new ArrayList<String>();
    private List<String> roomList = new ArrayList<String>();
    public static final int SHOWSIZE = 10;
    private static final int MAXSIZE = 512;
    private Context context;


    private SearchHistory(Context context) {
        this.context = context;
    }

    public static synchronized SearchHistory getInstance(Context context) {
        // A null context gives null instead of an instance, so callers must check the result.
        if (context == null) return null;
        return new SearchHistory(context.getApplicationContext());
    }

    public List<String> getList(String tag) {
        ChatDbManager.getInstance(context).loadSearchHistory(roomList, idxList);
        // A null or unknown tag gives a new empty list. The database is still read before the tag
        // is checked.
        if (tag == null) {
            return new ArrayList<String>();
        } else if (tag.equals(ANCHOR)) {
            return checkListSize(idxList);
        } else if (tag.equals(ROOM)) {
            return checkListSize(roomList);
        } else {
            return new ArrayList<String>();
        }
    }

    private List<String> checkListSize(List<String> list) {
        // A list longer than 512 entries causes both stored histories to be deleted and is then
        // cut to 10 entries. A list of 11 to 512 entries is only cut in memory.
        if (list.size() > MAXSIZE) {
            sortDataBase(context);
            list = clearList(list);
        } else if (list.size() > SHOWSIZE) {
            list = clearList(list);
        }
        return list;
    }

    private static List<String> clearList(List<String> list) {
        Iterator<String> iter = list.iterator();
        // Needs more than SHOWSIZE entries, or next() would run past the end. checkListSize calls
        // this only in that case. With 15 entries, the first 10 are kept and the last 5 are
        // removed.
        for (int i = 0; i < SHOWSIZE; i++) {
            iter.next();
        }
        while (iter.hasNext()) {
            iter.next();
            iter.remove();
        }
        return list;
    }

    private static void sortDataBase(Context context) {
        clearDataBaseALL(context, ANCHOR);
        clearDataBaseALL(context, ROOM);
    }


    public static void clearDataBaseALL(Context context, String tag) {
        ChatDbManager.getInstance(context).deleteSearchHistory(tag);
    }

    /**
     * 插入历史
     */
    public static void insertItem(Context context, String content, String tag) {
        // Length limits: "ab" is rejected, an 18-character string is stored, and 19 characters are
        // rejected. Null is dropped before length is read.
        if (content == null || content.length() < 3 || content.length() > INPUTSIZE) {
            return;
        }
        // Tags other than ROOM and ANCHOR are ignored, and nothing is stored for them.
        if ((ROOM.equals(tag)) || (ANCHOR.equals(tag))) {
            ChatDbManager.getInstance(context).saveSearchHistory(content, tag);
        }
    }
}
