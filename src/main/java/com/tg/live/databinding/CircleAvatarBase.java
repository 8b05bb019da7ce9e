/*
 * Base binding for a layout with one CircleImageView avatar. It also carries a list position and a
 * ClickListener in protected fields, which a subclass's setters fill from setVariable.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.base.ClickListener;
import com.tg.live.ui.view.CircleImageView;

public abstract class CircleAvatarBase extends ViewDataBinding {
    public final CircleImageView avatar;
     protected Integer position;
     protected ClickListener user;

    protected CircleAvatarBase(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

}
