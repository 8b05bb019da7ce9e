/*
 * Resolves the banner, tab bar and pager through mapBindings and hands them to HomeVoiceBinding.
 * The root is untagged and registered with this binding, and one pass is scheduled. There are no
 * variables, so that pass and every later one only clear the dirty flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.ui.view.ConvenientBanner;

/**
 * Binds home_voice_fragment.
 */
public class HomeVoiceFragmentBinding extends HomeVoiceBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 are cast in the constructor to ConvenientBanner, TabLayout and ViewPager,
        // in that order. An id moved to another slot would fail the cast when the binding is
        // built.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private long mDirtyFlags = -1L;

    public HomeVoiceFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private HomeVoiceFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConvenientBanner) bindings[1]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]);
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
            // True from construction until the first executeBindings pass clears the flag.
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
