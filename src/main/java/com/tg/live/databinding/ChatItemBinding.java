/*
 * Binds the chat row layout to the ChatBase fields. The static id table tells mapBindings which
 * slot of a nine-element array each view lands in, and the private constructor casts those slots
 * into the base constructor. No variable is stored, so executeBindings only resets mDirtyFlags.
 * That flag is the one piece of state invalidateAll, hasPendingBindings and executeBindings share
 * under the instance lock.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

public class ChatItemBinding extends ChatBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root, so the eight ids take slots 1 to 8 and mapBindings is asked
        // for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.iv_official, 2);
        sViewsWithIds.put(R.id.chat_layout, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_unread, 5);
        sViewsWithIds.put(R.id.chatTv, 6);
        sViewsWithIds.put(R.id.tv_chat_time, 7);
        sViewsWithIds.put(R.id.btTake, 8);
    }
    /**
     * -1 sets every bit, so the binding reads as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ChatItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private ChatItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow ChatBase's parameter order, not slot order: slot 8 (btTake) becomes
        // takeButton and slot 0, the root, becomes rootLayout.
        super(bindingComponent, view, 0
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (PhotoView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag stores this binding on the view, so the binding
        // can later be looked up from the root.
        this.rootLayout.setTag(null);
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
