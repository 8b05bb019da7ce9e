/*
 * Declares the mic queue dialog's list and position text, plus a protected click listener. A
 * subclass stores the listener in setClickListener and uses it while binding. The constructor only
 * keeps the views it is given.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the mic queue dialog: the queue and the user's place in it.
 */
public abstract class VoiceTalkQueueBinding extends ViewDataBinding {
    public final TextView queuePositionText;
    public final RecyclerView recyclerView;

    protected View.OnClickListener mClickListener;

    /**
     * Takes the position text before the RecyclerView, the reverse of their slot numbers in the
     * implementing subclass.
     */
    protected VoiceTalkQueueBinding(Object bindingComponent, View root, int localFieldCount
            , TextView queuePositionText
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.queuePositionText = queuePositionText;
        this.recyclerView = recyclerView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
