/*
 * Inflated-layout binding that finds one FrameLayout by id and exposes it; it binds no variables,
 * so its rebind cycle only sets and clears one dirty bit.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

/**
 * Binds svga_anim_fragment_voice: the container the gift animations are added to.
 */
public class SvgaAnimFragmentVoiceBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the container's id to slot 1 of the array that mapBindings fills; slot 0 holds the
        // root, which is why the constructor below passes an array size of 2.
        sViewsWithIds.put(R.id.anim_container, 1);
    }

    public final FrameLayout animContainer;

    private long mDirtyFlags = -1L;

    public SvgaAnimFragmentVoiceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SvgaAnimFragmentVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.animContainer = (FrameLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings clears the flag; nothing is written because no variable exists.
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
