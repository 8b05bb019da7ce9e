/*
 * Binds the mic queue dialog layout, putting the one click listener on its cancel button.
 * setClickListener, or setVariable with id 2, stores the listener, sets dirty bit 0x1 and requests
 * a rebind; invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock
 * and reassigns the listener when either bit was set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

/**
 * Binds voice_talk_queue: the cancel button reports to the click listener.
 */
public class VoiceTalkQueueBindingImpl extends VoiceTalkQueueBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.queue_position_text, 2);
        sViewsWithIds.put(R.id.tv_cancel_queue, 3);
    }

    /**
     * Private, because only this class sets its listener; the abstract parent has no field for
     * this view.
     */
    private final TextView tvCancelQueueView;
    private long mDirtyFlags = -1L;

    public VoiceTalkQueueBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private VoiceTalkQueueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (queue_position_text) and slot 1 (recycler_view) are passed in swapped order to
        // match the parent constructor.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]);
        this.tvCancelQueueView = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The 0x3 mask covers both bits. An invalidateAll with no listener set still runs this
        // branch and assigns null, which clears any listener set earlier.
        if ((dirtyFlags & 0x3L) != 0) {
            tvCancelQueueView.setOnClickListener(mClickListener);
        }
    }
}
