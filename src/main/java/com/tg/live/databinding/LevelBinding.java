/*
 * Binds a level card layout whose child views are all found by id and which holds no variables or
 * listeners. The constructor maps eight slots into the base class fields and calls invalidateAll.
 * executeBindings then only clears dirtyFlags, so after the first pass hasPendingBindings reports
 * false.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.LevelProgressView;

public class LevelBinding extends AbstractLevelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Each id maps to a slot index. For example, head_image fills slot 1, which the
        // constructor casts to CircleImageView and passes as headImage; slot 0 is the layout root.
        sViewsWithIds.put(R.id.head_image, 1);
        sViewsWithIds.put(R.id.nick, 2);
        sViewsWithIds.put(R.id.medal_name, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.company_progress, 5);
        sViewsWithIds.put(R.id.company_level, 6);
        sViewsWithIds.put(R.id.company_next_level, 7);
    }

    public LevelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LevelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, such as slot 6 for
        // companyLevel before slot 1 for headImage; changing a slot here changes which field
        // receives that view.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[7], (LevelProgressView) bindings[5], (CircleImageView) bindings[1], (GradeLevelView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // Only the container's tag is cleared, because the other views are located through the id
        // map.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; clearing the flags is what ends the pending state.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
