/*
 * Binds a layout with a ConstraintLayout root and one CircleImageView to CircleAvatarBase, and
 * takes two variables through setVariable. Id 1 is cast to ClickListener and stored by setUser; id
 * 9 is cast to Integer and stored by setPosition, both in the base's protected fields.
 * executeBindings reads neither value and only resets mDirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.base.ClickListener;
import com.tg.live.ui.view.CircleImageView;

public class GameAdBinding extends CircleAvatarBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_game_ad, 1);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public GameAdBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private GameAdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (CircleImageView) bindings[1]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here; hasPendingBindings checks for any non-zero value, so
                // it still reports a pending rebind.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable was not taken.
        if (1 == variableId) {
            // A null is stored as is; a value of another type throws ClassCastException.
            setUser((ClickListener) variable);
        }
        else if (9 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(ClickListener user) {
        this.user = user;
    }
    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
