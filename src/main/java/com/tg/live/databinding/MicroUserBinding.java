/*
 * Binds a micro user item by mapping the head and number views by id, passing them with the root
 * to MicroUserBaseBinding, and accepting two variables, a GiftRoomUser and a rank. The setters
 * only store values in the base fields; executeBindings reads neither and just clears the dirty
 * flags, so no view is updated from them here.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.ui.view.CircleImageView;

public class MicroUserBinding extends MicroUserBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.micro_head, 1);
        sViewsWithIds.put(R.id.micro_num, 2);
    }

    private long dirtyFlags = -1L;

    public MicroUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MicroUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (TextView) bindings[2],
                (ConstraintLayout) bindings[0]);
        // this.root is the ConstraintLayout field taken from bindings[0]; the bare root on the
        // next line is the constructor parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 takes the user and id 9 the rank; a value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (6 == variableId) {
            setUser((GiftRoomUser) variable);
        } else if (9 == variableId) {
            setRank((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(GiftRoomUser user) {
        this.user = user;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
