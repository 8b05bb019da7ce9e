/*
 * Abstract binding for a list row that exposes a delete icon and a user label; a subclass finds
 * both views in its layout and passes them in with the local field count.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A chosen user with a delete button.
 */
public abstract class TextImageItemBinding extends ViewDataBinding {
    public final ImageView deleteView;
    public final TextView userText;

    protected TextImageItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView deleteView
            , TextView userText) {
        super(bindingComponent, root, localFieldCount);
        this.deleteView = deleteView;
        this.userText = userText;
    }
}
