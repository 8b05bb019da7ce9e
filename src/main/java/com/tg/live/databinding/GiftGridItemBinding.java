/*
 * Binds a gift grid cell by mapping its views, handing them to GridItemBaseBinding and running an
 * empty binding pass, since the layout has no variables or expressions.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

public class GiftGridItemBinding extends GridItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the RelativeLayout root; indices 1 to 5 are found by these ids, so the array
        // below has 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_select, 1);
        sViewsWithIds.put(R.id.grid_item_price, 2);
        sViewsWithIds.put(R.id.tvGiftName, 3);
        sViewsWithIds.put(R.id.grid_item_img, 4);
        sViewsWithIds.put(R.id.tv_giftNum, 5);
    }

    private long dirtyFlags = -1L;

    public GiftGridItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GiftGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows GridItemBaseBinding's parameters: photo from index 4, price 2, select icon
        // 1, root 0, name 3 and count 5.
        super(bindingComponent, root, 0, (PhotoView) bindings[4], (TextView) bindings[2],
                (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[3],
                (TextView) bindings[5]);
        // this.root is the field holding bindings[0]; the bare root on the next line is the
        // constructor parameter, which shadows that field.
        this.root.setTag(null);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
