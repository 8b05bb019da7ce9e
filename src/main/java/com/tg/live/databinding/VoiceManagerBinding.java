/*
 * Abstract binding that exposes one RecyclerView; a subclass finds it in its layout and passes it
 * to this constructor together with the local field count.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The voice room manager list.
 */
public abstract class VoiceManagerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected VoiceManagerBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
