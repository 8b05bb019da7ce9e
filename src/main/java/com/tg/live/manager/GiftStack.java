/*
 * A process-wide last-in-first-out store of gifts, built on a linked list. The context passed to
 * the first getInstance call is kept, and contexts passed later are ignored.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.entity.Gift;

import java.util.LinkedList;
import java.util.List;

public class GiftStack {
    private List<Gift> gifts = new LinkedList<>();
    private volatile static GiftStack instance;
    private Context context;

    private GiftStack(Context context) {
        this.context = context;
    }

    public static GiftStack getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftStack.class) {
                if (instance == null)
                    instance = new GiftStack(context);
            }
        }
        return instance;
    }

    /**
     * A null gift is not stored but is still returned.
     */
    public Gift push(Gift l) {
        if (l != null)
            gifts.add(l);
        return l;
    }

    /**
     * Returns null instead of throwing when the stack is empty.
     */
    public Gift pop() {
        if (gifts.size() > 0)
            return gifts.remove(gifts.size() - 1);
        return null;
    }

    public void clear() {
        gifts.clear();
    }

}
