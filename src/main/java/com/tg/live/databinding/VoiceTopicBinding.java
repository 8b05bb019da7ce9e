package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the voice room topic dialog: the topic title and its text.
 */
public abstract class VoiceTopicBinding extends ViewDataBinding {
    public final TextView contentView;
    public final TextView titleView;

    /**
     * contentView comes before titleView. Both are TextViews, so swapped arguments still compile.
     */
    protected VoiceTopicBinding(Object bindingComponent, View root, int localFieldCount
            , TextView contentView
            , TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.titleView = titleView;
    }
}
