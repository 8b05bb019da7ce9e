/*
 * Holds typed references to the views of a chat row layout, so callers reach them without looking
 * each one up. The views are two ConstraintLayouts (the row root and an inner chat block), avatar
 * and official images, title, message, time and unread texts, and a take button. The protected
 * constructor hands the binding component, root view and observed-field count to ViewDataBinding,
 * then stores each view. A subclass casts the views out of its mapped array and passes them in
 * this parameter order.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class ChatBase extends ViewDataBinding {
    public final TextView takeButton;
    public final ConstraintLayout chatLayout;
    public final TextView chatText;
    public final ConstraintLayout rootLayout;
    public final ImageView avatarView;
    public final PhotoView officialView;
    public final TextView chatTimeView;
    public final TextView titleView;
    public final TextView unreadView;

    protected ChatBase(Object bindingComponent, View root, int localFieldCount
        , TextView takeButton
        , ConstraintLayout chatLayout
        , TextView chatText
        , ConstraintLayout rootLayout
        , ImageView avatarView
        , PhotoView officialView
        , TextView chatTimeView
        , TextView titleView
        , TextView unreadView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.takeButton = takeButton;
        this.chatLayout = chatLayout;
        this.chatText = chatText;
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.officialView = officialView;
        this.chatTimeView = chatTimeView;
        this.titleView = titleView;
        this.unreadView = unreadView;
    }

}
