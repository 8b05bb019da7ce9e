/*
 * Locates the text and delete views by id and passes them to TextImageItemBinding; with no
 * variables, the dirty flag only tracks invalidateAll, and executeBindings just clears it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;

/**
 * Binds item_text_image.
 */
public class ItemTextImageBinding extends TextImageItemBinding {

    /**
     * Slots 1 and 2 hold the text and delete views, and slot 0 holds the root, hence the array
     * size of 3 below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_text, 1);
        sViewsWithIds.put(R.id.delete_view, 2);
    }

    private long mDirtyFlags = -1L;

    public ItemTextImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemTextImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the delete view before the text view, so the slots are passed
        // as 2 and then 1.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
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
        // No variable is accepted; false tells the caller the id was ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
