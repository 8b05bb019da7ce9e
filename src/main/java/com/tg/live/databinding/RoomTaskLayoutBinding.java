/*
 * Binding that finds seven views by id and keeps them in public final fields for callers.
 * mapBindings fills an eight-slot array, and the constructor casts each slot to its field, tags
 * the root and invalidates. No variables exist, so executeBindings only resets the dirty flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;
import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Binds room_task_layout: the task tabs and pages, the close button and the voice bonus.
 */
public class RoomTaskLayoutBinding extends ViewDataBinding {

    /**
     * Id-to-slot map for mapBindings. Slot 0 is kept for the root, so the ids use 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.task_container, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.iv_voice_bonus, 6);
        sViewsWithIds.put(R.id.rl_sd_anim, 7);
    }

    public final ImageView closeButton;
    public final View emptyView;
    public final ImageView ivVoiceBonus;
    public final SBRedPacketRelativeLayout rlSdAnim;
    public final SlidingTabLayout tabLayout;
    public final View taskContainer;
    public final ViewPager viewPager;

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public RoomTaskLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the root slot plus seven id slots, one more than the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RoomTaskLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each field reads the slot its id got above. For example, close_button maps to 5, so
        // bindings[5] becomes closeButton. A view of a different type fails this cast with
        // ClassCastException.
        this.closeButton = (ImageView) bindings[5];
        this.emptyView = (View) bindings[4];
        this.ivVoiceBonus = (ImageView) bindings[6];
        this.rlSdAnim = (SBRedPacketRelativeLayout) bindings[7];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.taskContainer = (View) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's plain tag is cleared, and stores this binding on the root view.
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
        // There are no variables, so every id gets false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
