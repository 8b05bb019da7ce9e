/*
 * Declares the three views of a lucky win row and the LuckyWin value that a subclass binds to
 * them. The constructor only stores the views it is handed.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.LuckyWin;

/**
 * A lucky win row: the gift, how many times it won and the action button.
 */
public abstract class WinMultipleItemBinding extends ViewDataBinding {
    public final TextView actionView;
    public final ImageView giftImage;
    public final TextView winCountText;

    /**
     * Protected so the implementing subclass can read it while binding. It stays null until a
     * subclass assigns it.
     */
    protected LuckyWin mWin;

    protected WinMultipleItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView actionView
            , ImageView giftImage
            , TextView winCountText) {
        super(bindingComponent, root, localFieldCount);
        this.actionView = actionView;
        this.giftImage = giftImage;
        this.winCountText = winCountText;
    }

    public abstract void setWin(LuckyWin win);
}
