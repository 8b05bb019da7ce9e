/*
 * Binds the live card layout to LiveCardBase. The static table gives the seven child ids slots 1
 * to 7, and mapBindings fills an eight-slot array with the ConstraintLayout root in slot 0. The
 * private constructor casts and reorders the slots for the base constructor. No variable is
 * stored; mDirtyFlags, guarded by the instance lock, only records whether a rebind is due.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;

public class LiveCardBinding extends LiveCardBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_logo, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.family, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.audience, 5);
        sViewsWithIds.put(R.id.anchor_level, 6);
        sViewsWithIds.put(R.id.address, 7);
    }
    private long mDirtyFlags = -1L;

    public LiveCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    private LiveCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Order follows LiveCardBase: slot 7 (address) is first, slot 0 (the root) is fifth as
        // rootLayout, and slot 4 (nickname) is last.
        super(bindingComponent, view, 0
            , (TextView) bindings[7]
            , (AnchorLevelView) bindings[6]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // Clears the root's tag before setRootTag ties this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag and then requesting a rebind makes the next pass call
                // executeBindings, which resets the flag to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
