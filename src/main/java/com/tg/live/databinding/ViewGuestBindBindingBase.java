/*
 * Abstract holder for five TextViews of the guest dialog and the click listener field; subclasses
 * pass the views in and implement setClick to store the listener and schedule a rebind.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the guest account dialog: the guest's account and password and the ways to bind it.
 */
public abstract class ViewGuestBindBindingBase extends ViewDataBinding {
    public final TextView account;
    public final TextView exit;
    public final TextView exitHint;
    public final TextView password;
    public final TextView tips;

    /**
     * Written by the subclass's setClick and read when its bindings execute; it stays null until
     * setClick is called.
     */
    protected View.OnClickListener mClick;

    protected ViewGuestBindBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView account
            , TextView exit
            , TextView exitHint
            , TextView password
            , TextView tips) {
        super(bindingComponent, root, localFieldCount);
        this.account = account;
        this.exit = exit;
        this.exitHint = exitHint;
        this.password = password;
        this.tips = tips;
    }

    public abstract void setClick(View.OnClickListener click);
}
