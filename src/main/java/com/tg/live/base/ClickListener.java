package com.tg.live.base;

import android.view.View;

/**
 * Click on a list row (or a view inside it) at the given adapter position.
 */
public interface ClickListener {
    /**
     * view tells the row from a child inside it when one listener serves both.
     */
    void onClick(View view, int pos);
}
