/*
 * Holds final references to an image, a text and a ConstraintLayout. Also keeps a click handler
 * slot that subclasses fill through setClickHandler and read when one of these views is clicked.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBinding extends ViewDataBinding {

    protected View.OnClickListener mClickHandler;

    public final ImageView imageView;

    public final ConstraintLayout root;

    public final TextView textView;

    /**
     * Two roots arrive here. The View root goes only to the base class, while root1 becomes the
     * public root field.
     */
    protected AbstractButtonBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ConstraintLayout root1, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.root = root1;
        this.textView = textView;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
