/*
 * Finds five views by id, exposes the top bar, rooms layout and room list, and keeps the two close
 * views private so that only this class wires them. A listener set through setClickListener or
 * setVariable sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings puts the listener on
 * both close views when either bit is present.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

/**
 * Binds voice_empty: the close buttons report to the click listener.
 */
public class VoiceEmptyBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.rooms_layout, 2);
        sViewsWithIds.put(R.id.rv_rooms, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.tv_close, 5);
    }

    /**
     * Typed as plain View, so callers get no layout-specific API from topBar or roomsLayout.
     */
    public final View roomsLayout;
    public final RecyclerView rvRooms;
    public final View topBar;

    private View.OnClickListener mClickListener;

    private final ImageView ivCloseView;
    private final TextView tvCloseView;
    private long mDirtyFlags = -1L;

    public VoiceEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VoiceEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.roomsLayout = (View) bindings[2];
        this.rvRooms = (RecyclerView) bindings[3];
        this.topBar = (View) bindings[1];
        this.ivCloseView = (ImageView) bindings[4];
        this.tvCloseView = (TextView) bindings[5];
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
        // Id 2 is the only variable; a value for it that is not a listener fails the cast, and
        // every other id returns false.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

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
        // Worked case: invalidateAll sets 0x2 and setClickListener ORs in 0x1 to give 0x3, so 0x3
        // & 0x3 is nonzero and both close views get the listener; a later pass with flags at 0
        // skips this block. Because the flags are copied and cleared inside the lock, a listener
        // set during this pass leaves a fresh bit and schedules another one.
        if ((dirtyFlags & 0x3L) != 0) {
            ivCloseView.setOnClickListener(mClickListener);
            tvCloseView.setOnClickListener(mClickListener);
        }
    }
}
