/*
 * Concrete input-row binding with two dirty bits: 0x1 when setClick stores a new listener and 0x2
 * for invalidateAll. setVariable routes id 2 to setClick, and every change requests a rebind.
 * executeBindings takes and clears the bits under the lock, then gives the stored listener to the
 * right icon and the right button.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;

/**
 * Binds simple_input_view: the right icon and button report to the click listener.
 */
public class SimpleInputViewBindingImpl extends SimpleInputViewBinding {

    /**
     * Slots 1 to 5 hold the five views. The constructor reorders them into name order for the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_left_img, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.tv_center, 3);
        sViewsWithIds.put(R.id.iv_right_img, 4);
        sViewsWithIds.put(R.id.tv_right_btn, 5);
    }

    private long mDirtyFlags = -1L;

    public SimpleInputViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SimpleInputViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces any pending 0x1. This does no harm, because executeBindings treats both
            // bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the click listener; any other id is unused and returns false.
        if (2 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        // The listener is stored first, then bit 0x1 marks it changed, and
        // notifyPropertyChanged(2) tells observers before the rebind is scheduled.
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. After setClick, dirtyFlags is 0x1, and after invalidateAll it
        // is 0x2; either gives a non-zero result, so both views get mClick, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            ivRightImg.setOnClickListener(mClick);
            tvRightBtn.setOnClickListener(mClick);
        }
    }
}
