/*
 * A generic long-press hook that gives the parent view, the pressed view, the item and its
 * position.
 */
package com.tg.live.anim;

import android.view.View;
import android.view.ViewGroup;

public interface LongClickCallback<T> {
    void onLongClick(ViewGroup r, View v, T t, int position);
}
