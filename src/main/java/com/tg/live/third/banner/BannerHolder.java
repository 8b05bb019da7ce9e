package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an item in it.
 */
public interface BannerHolder<T> {
    /**
     * Called before bindView, which fills the view made here.
     */
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
