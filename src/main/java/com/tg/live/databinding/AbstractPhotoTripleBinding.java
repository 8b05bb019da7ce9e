/*
 * Holds three PhotoView references and a protected click handler slot; concrete subclasses provide
 * setClickHandler and decide which photos forward their clicks to it.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class AbstractPhotoTripleBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setClickHandler stores a listener, so code reading it must allow for
     * null.
     */
    protected View.OnClickListener mClickHandler;

    public final PhotoView photoOne;

    public final PhotoView photoTwo;

    public final PhotoView photoThree;

    protected AbstractPhotoTripleBinding(Object bindingComponent, View root, int localFieldCount, PhotoView photoOne, PhotoView photoTwo, PhotoView photoThree) {
        super(bindingComponent, root, localFieldCount);
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
