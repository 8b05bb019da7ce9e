/*
 * Binds a single value, a click listener, onto tv_binds. setClickListener, or setVariable with id
 * 2, stores the listener and sets a dirty bit, and the next executeBindings pass applies it. Bit
 * 0x1 marks a new listener and bit 0x2 a full invalidation, and either one makes the pass reassign
 * the listener.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

/**
 * Binds guest_tip_view, the banner that asks a guest to bind an account (included by hot_fragment):
 * its bind button reports to the click listener.
 */
public class GuestTipViewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_binds, 1);
    }

    public final ConstraintLayout bannerLayout;
    public final TextView tvBinds;

    private View.OnClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public GuestTipViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private GuestTipViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bannerLayout = (ConstraintLayout) bindings[0];
        this.tvBinds = (TextView) bindings[1];
        this.bannerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 and drops any pending 0x1. executeBindings treats both bits alike, so the
            // listener is still reapplied.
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
        // 2 is the id this binding maps to the listener. Any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the dirty bit is set. If several calls come before a pass,
        // only the last listener is applied.
        this.mClickListener = clickListener;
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
        // The mask 0x3 covers both bits. The flags hold 0x1 after setClickListener and 0x2 after
        // invalidateAll, and either value gives a nonzero result here, so the current listener,
        // possibly null, is set.
        if ((dirtyFlags & 0x3L) != 0) {
            tvBinds.setOnClickListener(mClickListener);
        }
    }
}
