/*
 * Wires the send button of activity_chat to a click listener through the data-binding runtime. The
 * constructor maps the root plus three id-tagged views into slots and hands the list and input to
 * ChatBinding. It then schedules a first pass. A listener set through setVariable or
 * setOnClickListener marks bit 0x1 dirty and requests a rebind. executeBindings later copies the
 * listener onto the button.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

/**
 * Binds activity_chat: the send button reports to the click listener.
 */
public class ActivityChatBinding extends ChatBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The values are slot indices in the array that mapBindings fills, and slot 0 stays the
        // root.
        sViewsWithIds.put(R.id.chat_recycler_view, 1);
        sViewsWithIds.put(R.id.message_input, 2);
        sViewsWithIds.put(R.id.bt_send, 3);
    }

    private final TextView btSendView;
    private long mDirtyFlags = -1L;

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (EditText) bindings[2]);
        this.btSendView = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the rebind-everything bit, distinct from the 0x1 bit that
            // setOnClickListener raises.
            mDirtyFlags = 0x2L;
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
        // Variable id 2 is the only one accepted and any other id returns false. A value that is
        // not a View.OnClickListener fails the cast with ClassCastException.
        if (2 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. For example, right after construction the flags are 0x2, so
        // the first pass still sets the listener, which is null if none was set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            btSendView.setOnClickListener(mOnClickListener);
        }
    }
}
