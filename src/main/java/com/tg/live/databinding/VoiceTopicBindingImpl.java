/*
 * Finds the topic dialog's title and text views and gives them to VoiceTopicBinding. No variables
 * are declared, so its binding pass only clears the dirty flag that invalidateAll set in the
 * constructor.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;

/**
 * Binds voice_topic; the dialog sets the texts itself, so there is nothing to bind.
 */
public class VoiceTopicBindingImpl extends VoiceTopicBinding {

    /**
     * title_view takes slot 1 and content_view slot 2. The root is slot 0, so mapBindings is asked
     * for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }

    private long mDirtyFlags = -1L;

    public VoiceTopicBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private VoiceTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes content before title, so slot 2 goes first. Swapping them
        // would show the title in the text view.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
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
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
