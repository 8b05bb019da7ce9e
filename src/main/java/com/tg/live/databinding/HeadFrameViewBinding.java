/*
 * Keeps the avatar and frame views as final fields for callers. A subclass resolves them and
 * passes them to the constructor, and nothing is bound here.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

/**
 * A head with a frame around it.
 */
public abstract class HeadFrameViewBinding extends ViewDataBinding {
    public final CircleImageView avatarImage;
    public final PhotoView frameImage;

    protected HeadFrameViewBinding(Object bindingComponent, View root, int localFieldCount
            , CircleImageView avatarImage
            , PhotoView frameImage) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.frameImage = frameImage;
    }
}
