package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on a row of a BaseRecyclerAdapter: the list, the row view, its item and position.
 */
public interface OnItemClickListener<T> {
    /**
     * item comes from the adapter's raw list; nothing checks that it is really a T.
     */
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
