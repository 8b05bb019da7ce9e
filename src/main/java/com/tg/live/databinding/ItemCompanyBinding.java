/*
 * Binds a companion row. mapBindings fills a six-slot array from the id table, and the constructor
 * passes slots 5, 2, 4, 3 and 1 to the base class in its parameter order of value, head, level,
 * name and rank. No variable is accepted and executeBindings only clears the dirty flag, so no
 * view content is set here.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

/**
 * Binds item_company.
 */
public class ItemCompanyBinding extends ItemCompanyBindingBase {

    /**
     * Slot numbers follow the id order here, not the base constructor's parameter order; the casts
     * below reorder them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rank_text, 1);
        sViewsWithIds.put(R.id.head_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.company_value, 5);
    }

    private long mDirtyFlags = -1L;

    public ItemCompanyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemCompanyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three TextViews are passed, so swapping slots 1, 3 and 5 would still compile but put
        // rank, name and value into the wrong fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (CircleImageView) bindings[2]
                , (GradeLevelView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]);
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
