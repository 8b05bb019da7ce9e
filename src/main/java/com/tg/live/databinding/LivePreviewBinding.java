/*
 * Abstract binding that exposes the preview layout's views as final fields, plus a click-listener
 * variable. The concrete subclass supplies the views and decides how the listener reaches them.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the preview before going live: share targets, the local preview and the controls.
 */
public abstract class LivePreviewBinding extends ViewDataBinding {
    public final View controlLayout;
    public final ImageView local;
    public final ImageView moments;
    public final ImageView qq;
    public final ImageView wechat;
    public final ImageView weibo;
    public final ImageView zone;

    /**
     * Starts null, and only subclasses can assign it.
     */
    protected View.OnClickListener mClickListener;

    protected LivePreviewBinding(Object bindingComponent, View root, int localFieldCount
            , View controlLayout
            , ImageView local
            , ImageView moments
            , ImageView qq
            , ImageView wechat
            , ImageView weibo
            , ImageView zone) {
        super(bindingComponent, root, localFieldCount);
        this.controlLayout = controlLayout;
        this.local = local;
        this.moments = moments;
        this.qq = qq;
        this.wechat = wechat;
        this.weibo = weibo;
        this.zone = zone;
    }

    /**
     * Implemented by the concrete binding, which decides which views receive the listener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
