/*
 * Holds the four views of the splash tip layout as public final fields. A subclass constructor
 * sets them once, passing them in the order bt, bt2, content, title. The superclass keeps the root
 * and the local field count.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.HtmlTextView;

/**
 * Views of the first-start tip: title, text with links and two buttons.
 */
public abstract class DialogSplashTipBinding extends ViewDataBinding {
    public final TextView bt;
    public final TextView bt2;
    public final HtmlTextView content;
    public final TextView title;

    protected DialogSplashTipBinding(Object bindingComponent, View root, int localFieldCount
            , TextView bt
            , TextView bt2
            , HtmlTextView content
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.bt = bt;
        this.bt2 = bt2;
        this.content = content;
        this.title = title;
    }
}
