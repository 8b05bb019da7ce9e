/*
 * Runs a bottom login dialog whose logic lives entirely in LoginViewModel. onCreateView builds the
 * data binding and hands it, this fragment, the child fragment manager, the success callback and
 * the mode to the view model. Registration on EventBus happens only in showDialog and is undone in
 * onDestroy. The four @Subscribe handlers forward login, account, activation and user events to
 * the view model on the main thread. Both dismiss paths call the view model's onDestroy before
 * closing.
 */
package com.tg.live.ui.df

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.drip.live.R
import com.tg.live.base.BaseDialogFragment
import com.tg.live.databinding.LoginDialogBinding
import com.tg.live.entity.event.EventAccountLogin
import com.tg.live.entity.event.EventActivation
import com.tg.live.entity.event.EventLoginDialog
import com.tg.live.entity.event.EventUserLoginDialog
import com.tg.live.ui.module.home.login.LoginViewModel
import com.tg.live.util.KeyValueStore
import com.tg.live.util.ext.DimenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The no-arg constructor gives a null callback and login mode, so a fragment rebuilt this way has
 * no success listener.
 */
class LoginDialog(private var callback: SuccessListener?, private var isLoginMode: Boolean) : BaseDialogFragment() {
    constructor() : this(null, true)

    private lateinit var binding: LoginDialogBinding
    private var viewModel: LoginViewModel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing view model is reused when the view is rebuilt; otherwise one is created
        // scoped to this fragment.
        viewModel = viewModel ?: ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login, container, false)
        binding.viewModel = viewModel
        // The callback and mode are read here, so values set later by updateLoginArgs only apply
        // the next time the view is created.
        viewModel!!.bind(binding, this, childFragmentManager, callback, isLoginMode)
        updateTitle()
        return binding.root
    }

    private fun updateTitle() {
        // Login mode uses a fixed title; the other mode takes its title from a string resource.
        if (isLoginMode) {
            binding.llLoginDialogTitle.text = "登录"
        } else {
            binding.llLoginDialogTitle.text = resources.getString(R.string.fast_login_guard_anchor)
        }

        // setCompoundDrawables draws nothing without bounds, so the drawable gets a 14dp square
        // before being placed at the right of the checkbox.
        val drawable = resources.getDrawable(R.drawable.login_checkbox_style)
        drawable.setBounds(0, 0, DimenUtil.dp2px(14), DimenUtil.dp2px(14))
        binding.cbAgreementDialog.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Only the fields change; the title and the view model are not updated until onCreateView runs
     * again.
     */
    fun updateLoginArgs(callback: SuccessListener?, isLoginMode: Boolean) {
        this.callback = callback
        this.isLoginMode = isLoginMode
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // The default display is only a gate here; its value is not used for sizing.
        dialog?.window?.windowManager?.defaultDisplay?.let {
            setWindowSizeAndAnimation(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, R.style.Animation_CustomPopup)
        }
    }

    override fun showDialog(fm: FragmentManager): Boolean {
        // The check avoids registering twice, which EventBus rejects, when showDialog is called
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return super.showDialog(fm)
    }

    override fun onResume() {
        super.onResume()
        //默认是未选中勾选按钮
        KeyValueStore.putBoolean("is_read_agree", false)
        binding.cbAgreementDialog.isChecked = false
        viewModel?.dismissLoading()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Events are received only between a showDialog call and onDestroy; a dialog shown by
        // other means never gets them.
        EventBus.getDefault().unregister(this)
    }

    fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * With viewModel still null, as before onCreateView, the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(login: EventLoginDialog) {
        viewModel?.onLoginEvent(login)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(login: EventAccountLogin) {
        viewModel?.loginWithPassword(login.name, login.pass)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(activation: EventActivation) {
        viewModel?.onActivationEvent(activation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(user: EventUserLoginDialog) {
        viewModel?.onUserLoginEvent(user)
    }

    override fun dismissSafely() {
        viewModel?.onDestroy()
        super.dismissSafely()
    }

    override fun dismiss() {
        viewModel?.onDestroy()
        super.dismiss()
    }

    /**
     * The result is passed to the view model after the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passed to the view model in bind; it is not called from this class.
     */
    interface SuccessListener {
        fun success()
    }
}
