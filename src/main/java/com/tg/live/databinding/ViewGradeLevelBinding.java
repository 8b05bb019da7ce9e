/*
 * Looks up twelve views by id and passes all of them to the GradeLevelBinding constructor; it
 * takes no variables, so a rebind only clears its dirty bit. The casts here fix each view's type,
 * so the layout must supply matching classes at those ids or construction fails.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds view_grade_level.
 */
public class ViewGradeLevelBinding extends GradeLevelBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 12 follow the layout ids; mapBindings is asked for 13 entries, the extra one
        // being the root at slot 0.
        sViewsWithIds.put(R.id.layout_level, 1);
        sViewsWithIds.put(R.id.iv_level, 2);
        sViewsWithIds.put(R.id.layout_grade, 3);
        sViewsWithIds.put(R.id.iv_grade_one, 4);
        sViewsWithIds.put(R.id.iv_grade_two, 5);
        sViewsWithIds.put(R.id.iv_grade_three, 6);
        sViewsWithIds.put(R.id.iv_special_num, 7);
        sViewsWithIds.put(R.id.iv_pay_medal, 8);
        sViewsWithIds.put(R.id.tv_guard, 9);
        sViewsWithIds.put(R.id.iv_mount, 10);
        sViewsWithIds.put(R.id.iv_activity, 11);
        sViewsWithIds.put(R.id.view_empty, 12);
    }

    private long mDirtyFlags = -1L;

    public ViewGradeLevelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ViewGradeLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent constructor's parameter order, not in slot order: slot 11
        // (iv_activity) comes first as a PhotoView, then slots 4, 6 and 5, and so on, so
        // renumbering the ids above means re-matching this list. A slot whose id is absent from
        // the layout stays null, and the parent receives null.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[11]
                , (ImageView) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (PhotoView) bindings[10]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (View) bindings[3]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[9]
                , (View) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
