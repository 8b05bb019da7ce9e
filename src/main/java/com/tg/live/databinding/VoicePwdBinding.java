/*
 * Declares the password dialog's four views and a protected click listener. A subclass fills the
 * listener through setClickListener and puts it on its views while binding;
 * VoicePasswordVerfyBinding puts it on confirmView and its cancel view. The constructor only
 * stores the views it is given.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VoicePwView;

/**
 * Views of the room password dialog: the password field and the confirm button.
 */
public abstract class VoicePwdBinding extends ViewDataBinding {
    public final View backgroundView;
    public final TextView confirmView;
    public final View contentLayout;
    public final VoicePwView pwView;

    /**
     * Protected so a subclass's executeBindings can read it. It is null until setClickListener
     * runs.
     */
    protected View.OnClickListener mClickListener;

    protected VoicePwdBinding(Object bindingComponent, View root, int localFieldCount
            , View backgroundView
            , TextView confirmView
            , View contentLayout
            , VoicePwView pwView) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.confirmView = confirmView;
        this.contentLayout = contentLayout;
        this.pwView = pwView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
