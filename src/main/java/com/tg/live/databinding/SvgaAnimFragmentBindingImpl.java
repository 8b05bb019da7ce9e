/*
 * Concrete binding for the gift-animation layout. mapBindings fills four slots, and the
 * constructor passes the player and the two info views up in slot order, then tags the root and
 * invalidates. With no variables, the dirty flag only tracks whether the first rebind has run.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.SvgaGiftInfoView;

/**
 * Binds svga_anim_fragment; the fragment plays the gifts itself.
 */
public class SvgaAnimFragmentBindingImpl extends SvgaAnimFragmentBinding {

    /**
     * Slots 1 to 3 follow the order in which the superclass constructor takes the views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.svga_image, 1);
        sViewsWithIds.put(R.id.gift_info_view, 2);
        sViewsWithIds.put(R.id.ufo_info_view, 3);
    }

    private long mDirtyFlags = -1L;

    public SvgaAnimFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SvgaAnimFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SVGAImageView) bindings[1]
                , (SvgaGiftInfoView) bindings[2]
                , (SvgaGiftInfoView) bindings[3]);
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
            // Gives the same result as returning mDirtyFlags != 0, with the false return outside
            // the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
