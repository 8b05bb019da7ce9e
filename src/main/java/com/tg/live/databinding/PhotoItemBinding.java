/*
 * Binds a layout with a ConstraintLayout root to PhotoBase. mapBindings fills a seven-slot array
 * with the root in slot 0 and the six listed ids in slots 1 to 6. The private constructor casts
 * the child slots into the base constructor, and the root stays in mRoot. No variable is stored,
 * so executeBindings only clears mDirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class PhotoItemBinding extends PhotoBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers are local to this table; VoiceRoomItemBinding numbers the same ids
        // differently, so slot values cannot be copied between the two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_voice_room, 1);
        sViewsWithIds.put(R.id.iv_lock, 2);
        sViewsWithIds.put(R.id.room_name, 3);
        sViewsWithIds.put(R.id.shade_view, 4);
        sViewsWithIds.put(R.id.type_name, 5);
        sViewsWithIds.put(R.id.all_num, 6);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private PhotoItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow PhotoBase's order: slot 6 (all_num) first, slot 1 (bg_voice_room)
        // second, slot 5 (type_name) last.
        super(bindingComponent, view, 0
            , (TextView) bindings[6]
            , (CircleImageView) bindings[1]
            , (PhotoView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            );
        // The root gets no base field, so it is held here and its tag cleared before setRootTag.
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
