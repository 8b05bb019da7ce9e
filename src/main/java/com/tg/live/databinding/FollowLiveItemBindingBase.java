/*
 * Holds the four views of a live room item as public final fields. A subclass fills them once, in
 * the order audience count, cover, lock, name. It declares no variables or setters.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Views of a followed room that is live: cover, name, audience and lock.
 */
public abstract class FollowLiveItemBindingBase extends ViewDataBinding {
    public final TextView allNum;
    public final PhotoView cover;
    public final ImageView lock;
    public final TextView name;

    protected FollowLiveItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView allNum
            , PhotoView cover
            , ImageView lock
            , TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.allNum = allNum;
        this.cover = cover;
        this.lock = lock;
        this.name = name;
    }
}
