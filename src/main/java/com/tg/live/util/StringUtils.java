package com.tg.live.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Emptiness checks for text and lists, list comparison, and disposing of a subscription.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** Drops the null entries of the list in place. */
    public static void normalize(List<?> list) {
        if (list == null) {
            return;
        }
        // The iterator's remove is used because removing inside a for-each loop throws
        // ConcurrentModificationException.
        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /** True when both lists hold equal items in the same order; null counts as empty. */
    public static boolean isSameList(List<?> a, List<?> b) {
        // Null and empty are treated alike: null against an empty list gives true.
        if (isEmpty(a) || isEmpty(b)) {
            return isEmpty(a) && isEmpty(b);
        }
        // List.equals compares items in order with equals, whatever list classes a and b are.
        return a.equals(b);
    }

    public static void dispose(Disposable disposable) {
        // Null and already disposed subscriptions are skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
