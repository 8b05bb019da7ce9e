/*
 * Holds the chat list and message input, which a layout-specific subclass takes from its mapped
 * views and passes up the constructor chain. It also keeps the click listener that the subclass
 * applies to its send button when it rebinds.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a private chat: the messages and the input.
 */
public abstract class ChatBinding extends ViewDataBinding {
    public final RecyclerView chatRecyclerView;
    public final EditText messageInput;

    /**
     * Written by the subclass's setOnClickListener and read during its executeBindings pass.
     */
    protected View.OnClickListener mOnClickListener;

    protected ChatBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView chatRecyclerView
            , EditText messageInput) {
        super(bindingComponent, root, localFieldCount);
        this.chatRecyclerView = chatRecyclerView;
        this.messageInput = messageInput;
    }

    public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
