/*
 * Builds the gift tip from its root, exposing the gift image through the base class and keeping
 * the cancel and ok buttons private. setOnClickListener stores the listener, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears both bits
 * and, if either was set, gives the same listener to both buttons, so the handler must tell them
 * apart by the view it receives.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds intercept_gift_tip_fragment: cancel and ok report to the click listener.
 */
public class InterceptGiftTipFragmentBinding extends InterceptGiftTipBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gift_image, 1);
        sViewsWithIds.put(R.id.bt_cancel, 2);
        sViewsWithIds.put(R.id.bt_ok, 3);
    }

    /**
     * Kept private, so code outside this binding reaches the buttons only through the listener set
     * on them.
     */
    private final TextView btCancelView;
    private final TextView btOkView;
    private long mDirtyFlags = -1L;

    public InterceptGiftTipFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private InterceptGiftTipFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]);
        this.btCancelView = (TextView) bindings[2];
        // Slots 2 and 3 come from the id table entries for cancel and ok.
        this.btOkView = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is separate from the listener bit but inside the 0x3 mask, so a full
            // invalidate reapplies the listener too.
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
        // Only id 2 is handled; a value of the wrong type throws at the cast, and other ids return
        // false.
        if (2 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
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
        // After construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so both buttons get the
        // current listener, which is null until one is set.
        if ((dirtyFlags & 0x3L) != 0) {
            btCancelView.setOnClickListener(mOnClickListener);
            btOkView.setOnClickListener(mOnClickListener);
        }
    }
}
