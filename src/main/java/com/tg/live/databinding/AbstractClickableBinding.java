/*
 * Holds final references to one image and two texts, plus a protected click handler that concrete
 * subclasses set through setClickHandler and forward clicks to.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractClickableBinding extends ViewDataBinding {

    protected View.OnClickListener mClickHandler;

    public final ImageView imageView;

    public final TextView firstText;

    public final TextView secondText;

    /**
     * The View root is passed only to the base class; unlike the button variant, no root field is
     * kept at this level.
     */
    protected AbstractClickableBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
