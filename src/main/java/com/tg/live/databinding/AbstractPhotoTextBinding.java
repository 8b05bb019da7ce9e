/*
 * Holds final references to one image and one text view, set once in the constructor and exposed
 * publicly; there is no handler or bindable variable at this level.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPhotoTextBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView textView;

    protected AbstractPhotoTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
