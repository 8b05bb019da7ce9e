/*
 * Declares the gift image and the click listener field of the intercepting gift tip; subclasses
 * implement setOnClickListener to store the listener and apply it to their buttons.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Views of the tip shown before an intercepting gift is sent.
 */
public abstract class InterceptGiftTipBinding extends ViewDataBinding {
    public final PhotoView giftImage;

    protected View.OnClickListener mOnClickListener;

    protected InterceptGiftTipBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView giftImage) {
        super(bindingComponent, root, localFieldCount);
        this.giftImage = giftImage;
    }

    public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
