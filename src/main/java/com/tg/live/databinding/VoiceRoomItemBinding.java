/*
 * Binds a layout with a ConstraintLayout root to the HomeBigItemBinding fields. The static table
 * gives eight ids slots 1 to 8, and mapBindings fills a nine-slot array. The private constructor
 * casts each child slot to its view type and passes them in the base constructor's order, keeping
 * the root in mRoot. No variable is stored, so setVariable changes nothing and executeBindings
 * only clears mDirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class VoiceRoomItemBinding extends HomeBigItemBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers differ from PhotoItemBinding's for the same ids, for example shade_view is
        // 2 here and 4 there, so each table must match only its own constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_voice_room, 1);
        sViewsWithIds.put(R.id.shade_view, 2);
        sViewsWithIds.put(R.id.iv_lock, 3);
        sViewsWithIds.put(R.id.type_name, 4);
        sViewsWithIds.put(R.id.room_name, 5);
        sViewsWithIds.put(R.id.all_num, 6);
        sViewsWithIds.put(R.id.anchor_level, 7);
        sViewsWithIds.put(R.id.address, 8);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public VoiceRoomItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private VoiceRoomItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Base order starts with slot 8 (address) and slot 6 (all_num) and ends with slot 4
        // (type_name).
        super(bindingComponent, view, 0
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (AnchorLevelView) bindings[7]
            , (CircleImageView) bindings[1]
            , (PhotoView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            );
        // Kept here because the base takes no root argument; its tag is cleared before setRootTag.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
