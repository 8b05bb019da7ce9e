/*
 * Gives callers typed, final references to the seven views of a guard row, so they need no view
 * lookups of their own; a generated subclass locates the views in the inflated layout and hands
 * them to the protected constructor, which stores each one exactly once.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

/**
 * Views of one of the user's guards: the anchor's head, the guard badge and the time left.
 */
public abstract class ItemMeGuardBinding extends ViewDataBinding {
    public final View container;
    public final ImageView guardIcon;
    public final TextView guardName;
    public final HeadFrameView headFrame;
    public final GradeLevelView levelView;
    public final TextView myName;
    public final TextView surplusTip;

    protected ItemMeGuardBinding(Object bindingComponent, View root, int localFieldCount
            , View container
            , ImageView guardIcon
            , TextView guardName
            , HeadFrameView headFrame
            , GradeLevelView levelView
            , TextView myName
            , TextView surplusTip) {
        // localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking by it;
        // the shown subclass passes zero because nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.guardIcon = guardIcon;
        this.guardName = guardName;
        this.headFrame = headFrame;
        this.levelView = levelView;
        this.myName = myName;
        this.surplusTip = surplusTip;
    }
}
