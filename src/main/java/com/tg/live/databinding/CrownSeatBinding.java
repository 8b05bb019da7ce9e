/*
 * Binds an inflated crown-seat layout. The public constructor maps the root's views into a
 * seven-slot array, the private one hands them to CrownSeatBindingBase, and invalidateAll then
 * schedules a first binding pass. Dirty state is kept in mDirtyFlags under this object's lock:
 * invalidateAll and executeBindings write it, and hasPendingBindings reads it. The click listener
 * can be set directly or through setVariable, but it is only stored; nothing in this class
 * attaches it to a view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

public class CrownSeatBinding extends CrownSeatBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to binding-array slots 1 to 6; slot 0 is the root, so the array passed
        // to mapBindings has size 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voice_room_bg, 1);
        sViewsWithIds.put(R.id.rv_seat, 2);
        sViewsWithIds.put(R.id.crown_seat, 3);
        sViewsWithIds.put(R.id.crown_head, 4);
        sViewsWithIds.put(R.id.ivChangeCrownSeat, 5);
        sViewsWithIds.put(R.id.tv_crown_user_name, 6);
    }

    private long mDirtyFlags;

    public CrownSeatBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CrownSeatBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.tg.live.ui.view.CircleImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (TextView) bindings[6]
                , (com.tg.live.ui.view.PhotoView) bindings[1]);
        // All bits set, so the binding reads as pending until invalidateAll narrows the flags to
        // 0x2.
        mDirtyFlags = -1;
        rootLayout.setTag(null);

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false, and a non-listener object
        // passed for id 2 throws ClassCastException.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable final android.view.View.OnClickListener ClickListener) {

        // Stores only: no dirty bit is set and no rebind is requested.
        this.clickListener = ClickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so a pass just clears the pending flags and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }


}
