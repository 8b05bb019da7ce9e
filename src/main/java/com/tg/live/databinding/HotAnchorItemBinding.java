package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of a pinned anchor in the home carousel: the anchor card with its live preview.
 */
public abstract class HotAnchorItemBinding extends ViewDataBinding {
    /**
     * A nested binding for an included layout, not a view. It keeps its own pending state.
     */
    public final HotRecAnchorViewBinding anchorCard;

    protected HotAnchorItemBinding(Object bindingComponent, View root, int localFieldCount
            , HotRecAnchorViewBinding anchorCard) {
        super(bindingComponent, root, localFieldCount);
        this.anchorCard = anchorCard;
    }
}
