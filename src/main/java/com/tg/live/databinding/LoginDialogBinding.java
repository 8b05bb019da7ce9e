/*
 * Abstract binding that keeps the agreement checkbox and the title view as final fields, plus a
 * view-model variable. A subclass implements the setter.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.module.home.login.LoginViewModel;

/**
 * Views of the login dialog and its view model, which handles the dialog's clicks.
 */
public abstract class LoginDialogBinding extends ViewDataBinding {
    public final CheckBox cbAgreementDialog;
    public final TextView llLoginDialogTitle;

    /**
     * Read through getViewModel; it is null until a subclass assigns it.
     */
    protected LoginViewModel mViewModel;

    protected LoginDialogBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox cbAgreementDialog
            , TextView llLoginDialogTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cbAgreementDialog = cbAgreementDialog;
        this.llLoginDialogTitle = llLoginDialogTitle;
    }

    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(LoginViewModel viewModel);
}
