/*
 * Wraps the login dialog's views. The checkbox and the title view go to the superclass, and the
 * eight clickable views are kept here. Setting the view model, directly or through setVariable
 * with id 15, marks bit 0x1, notifies observers and requests a rebind. executeBindings then points
 * all eight views at the view model's onClick, or clears their listeners when the model is null.
 * Bit 0x2 is the invalidate-all flag, so the first pass binds listeners even before a view model
 * is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.module.home.login.LoginViewModel;

/**
 * Binds dialog_login: the close, login and agreement views send their clicks to the view model.
 */
public class DialogLoginBinding extends LoginDialogBinding {

    /**
     * Each id maps to its index in the array that mapBindings returns. The constructor below reads
     * views back by these indices, so the table and the casts must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_login_dialog_title, 1);
        sViewsWithIds.put(R.id.cb_agreement_dialog, 2);
        sViewsWithIds.put(R.id.iv_close_btn_login, 3);
        sViewsWithIds.put(R.id.iv_login_account_dialog, 4);
        sViewsWithIds.put(R.id.iv_login_weibo_dialog, 5);
        sViewsWithIds.put(R.id.iv_login_qq_dialog, 6);
        sViewsWithIds.put(R.id.tv_register_agreement_dialog, 7);
        sViewsWithIds.put(R.id.tv_privacy_agreement_dialog, 8);
        sViewsWithIds.put(R.id.ll_login_phone, 9);
        sViewsWithIds.put(R.id.ll_login_wx, 10);
    }

    private final ImageView ivCloseBtnLoginView;
    private final ImageView ivLoginAccountDialogView;
    private final ImageView ivLoginWeiboDialogView;
    private final ImageView ivLoginQqDialogView;
    private final TextView tvRegisterAgreementDialogView;
    private final TextView tvPrivacyAgreementDialogView;
    private final LinearLayout llLoginPhoneView;
    private final LinearLayout llLoginWxView;
    /**
     * Starts with every bit set. The invalidateAll call in the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogLoginBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots: index 0 for the root and indices 1 to 10 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private DialogLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[2]
                , (TextView) bindings[1]);
        this.ivCloseBtnLoginView = (ImageView) bindings[3];
        this.ivLoginAccountDialogView = (ImageView) bindings[4];
        this.ivLoginWeiboDialogView = (ImageView) bindings[5];
        this.ivLoginQqDialogView = (ImageView) bindings[6];
        this.tvRegisterAgreementDialogView = (TextView) bindings[7];
        this.tvPrivacyAgreementDialogView = (TextView) bindings[8];
        this.llLoginPhoneView = (LinearLayout) bindings[9];
        this.llLoginWxView = (LinearLayout) bindings[10];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from the view. The line before
        // clears the root's layout tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the view model's variable id. Any other id returns false, telling the caller this
        // layout has no such variable. A value of the wrong type fails the cast.
        if (15 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll. A view model set before the first
            // frame therefore leaves flags at 0x3, and one full pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this observable binding that variable 15 changed.
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter running during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit triggers the same work: 0x1 for a new view model, 0x2 for invalidate-all. For
        // example, flags 0x2 with no view model yet set bind null listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            LoginViewModel viewModel = mViewModel;
            // The method reference is built anew on each pass. With a null view model, all eight
            // views lose their listener.
            View.OnClickListener viewModelOnClick = viewModel == null ? null : viewModel::onClick;
            ivCloseBtnLoginView.setOnClickListener(viewModelOnClick);
            ivLoginAccountDialogView.setOnClickListener(viewModelOnClick);
            ivLoginWeiboDialogView.setOnClickListener(viewModelOnClick);
            ivLoginQqDialogView.setOnClickListener(viewModelOnClick);
            tvRegisterAgreementDialogView.setOnClickListener(viewModelOnClick);
            tvPrivacyAgreementDialogView.setOnClickListener(viewModelOnClick);
            llLoginPhoneView.setOnClickListener(viewModelOnClick);
            llLoginWxView.setOnClickListener(viewModelOnClick);
        }
    }
}
