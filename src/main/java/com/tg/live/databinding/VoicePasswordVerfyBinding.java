/*
 * Binds the room password dialog layout to one click listener, which it puts on both the confirm
 * and cancel text views. setClickListener, or setVariable with id 2, stores the listener, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the dirty bits under
 * the lock. If either bit was set, it assigns the listener to both views.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.VoicePwView;

/**
 * Binds voice_password_verfy: cancel and confirm report to the click listener.
 */
public class VoicePasswordVerfyBinding extends VoicePwdBinding {

    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 holds the
     * root, so ids start at 1 and mapBindings is asked for 6 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.pw_view, 3);
        sViewsWithIds.put(R.id.tv_sure, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
    }

    private final TextView tvCancelView;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full rebind was requested. It starts
     * as -1L, with every bit set, until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public VoicePasswordVerfyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VoicePasswordVerfyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (tv_sure) becomes confirmView. A localFieldCount of 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[4]
                , (View) bindings[2]
                , (VoicePwView) bindings[3]);
        this.tvCancelView = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, so the next executeBindings reassigns the listener
            // even when it is still null.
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
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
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
        if ((dirtyFlags & 0x3L) != 0) {
            tvCancelView.setOnClickListener(mClickListener);
            confirmView.setOnClickListener(mClickListener);
        }
    }
}
