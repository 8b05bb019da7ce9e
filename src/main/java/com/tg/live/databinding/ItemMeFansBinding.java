/*
 * Binds a fan row. The constructor casts slots 1 to 7 of an eight-slot array into the base class
 * view fields. setItem and setPosition store their values in fields inherited from
 * FansItemBinding, set bits 0x1 and 0x2, and notify property ids 6 and 9; invalidateAll sets bit
 * 0x4. executeBindings clears every bit without reading the item or the position, so a pass
 * changes no view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.entity.MeFollow;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

/**
 * Binds item_me_fans; the adapter sets the fan and its place in the list, and fills the views itself.
 */
public class ItemMeFansBinding extends FansItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.sub_text, 3);
        sViewsWithIds.put(R.id.sex_icon, 4);
        sViewsWithIds.put(R.id.level_view, 5);
        sViewsWithIds.put(R.id.status_icon, 6);
        sViewsWithIds.put(R.id.follow_button, 7);
    }

    private long mDirtyFlags = -1L;

    public ItemMeFansBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 covers the root in slot 0 and the seven ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMeFansBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HeadFrameView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (GradeLevelView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 sits above the two variable bits, so a full invalidate is kept apart from a
            // variable change.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6 and 9 map to the item and the position. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        if (6 == variableId) {
            setItem((MeFollow) variable);
        } else if (9 == variableId) {
            // A null passes the Integer cast and is stored as it is.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(MeFollow item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 6, the same id that setVariable maps to setItem.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses id 9, matching the position branch of setVariable.
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Neither mItem nor mPosition is read here; the pass only resets the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
