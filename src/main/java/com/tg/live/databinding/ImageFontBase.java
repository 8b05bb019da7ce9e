/*
 * Declares the views of a notice row as public final fields: an image card with title and content,
 * a chat-style line with time and unread count, and order, recharge and check texts. The abstract
 * class only stores what its constructor receives and forwards the component, root and local field
 * count to ViewDataBinding. A concrete binding has to find the views and pass them in.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Views of a notice row: an image with title and text, and a chat-like line with time and unread count.
 */
public abstract class ImageFontBase extends ViewDataBinding {
    public final ConstraintLayout chatLayout;
    public final TextView chatTv;
    public final PhotoView imageFont;
    public final TextView imageFontContent;
    public final ConstraintLayout imageFontLayout;
    public final TextView imageFontTitle;
    public final ImageView iv;
    public final PhotoView ivOfficial;
    /**
     * Typed as plain View, so line and viewLine accept any view.
     */
    public final View line;
    public final TextView orderTv;
    public final TextView rechargeTv;
    public final RelativeLayout rootLayout;
    public final TextView tvChatTime;
    public final TextView tvCheck;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final TextView tvUnread;
    public final View viewLine;

    /**
     * The parameter order differs from the field order, with rootLayout placed before iv.
     * Neighbouring parameters often share a type (TextView, PhotoView, View), so a swapped
     * argument still compiles and silently stores the wrong view in a field.
     */
    protected ImageFontBase(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout chatLayout
            , TextView chatTv
            , PhotoView imageFont
            , TextView imageFontContent
            , ConstraintLayout imageFontLayout
            , TextView imageFontTitle
            , RelativeLayout rootLayout
            , ImageView iv
            , PhotoView ivOfficial
            , View line
            , TextView orderTv
            , TextView rechargeTv
            , TextView tvChatTime
            , TextView tvCheck
            , TextView tvTime
            , TextView tvTitle
            , TextView tvUnread
            , View viewLine) {
        super(bindingComponent, root, localFieldCount);
        this.chatLayout = chatLayout;
        this.chatTv = chatTv;
        this.imageFont = imageFont;
        this.imageFontContent = imageFontContent;
        this.imageFontLayout = imageFontLayout;
        this.imageFontTitle = imageFontTitle;
        this.rootLayout = rootLayout;
        this.iv = iv;
        this.ivOfficial = ivOfficial;
        this.line = line;
        this.orderTv = orderTv;
        this.rechargeTv = rechargeTv;
        this.tvChatTime = tvChatTime;
        this.tvCheck = tvCheck;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUnread = tvUnread;
        this.viewLine = viewLine;
    }
}
