/*
 * Runs a login dialog: every button except close and the two agreement links stays blocked until
 * the agreement box is ticked, and then starts a password, phone-number, third-party or one-key
 * login through a shared LoginHelper. bind must run first, because it fills the lateinit
 * references and creates the helper and the Handler that starts a guest login. Outcomes come back
 * as events through onLoginEvent, which closes the loading dialog, calls the success listener or,
 * after a failure when not silent, queues a guest login. One two-second click window is shared by
 * the network login paths.
 */
package com.tg.live.ui.module.home.login

import http.client.request.HttpRequest
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import com.drip.live.R
import com.tg.live.AppHolder
import com.tg.live.databinding.LoginDialogBinding
import com.tg.live.entity.LoginResult
import com.tg.live.entity.PhoneLogin
import com.tg.live.entity.PhoneUser
import com.tg.live.entity.event.EventActivation
import com.tg.live.entity.event.EventLoginDialog
import com.tg.live.entity.event.EventUserLoginDialog
import com.tg.live.manager.LoginHelper
import com.tg.live.third.login.LoginParams
import com.tg.live.ui.activity.AccountLoginActivity
import com.tg.live.ui.activity.RegisterClauseActivity
import com.tg.live.ui.activity.WebActivity
import com.tg.live.ui.df.LoginDialog
import com.tg.live.ui.view.LoadingDialog
import com.tg.live.util.DomainConfig
import com.tg.live.util.GuestLoginManager
import com.tg.live.util.KeyValueStore
import com.tg.live.util.KeyboardUtil
import com.tg.live.util.NetworkUtil
import com.tg.live.util.OneKeyLoginManager
import com.tg.live.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.IOException

class LoginViewModel : ViewModel() {
    private var loginCallback: LoginDialog.SuccessListener? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set to true when a login starts; it is cleared only by the error path of loginByPhone and by
     * dismissLoading when the loading dialog was actually showing.
     */
    private var loginInProgress = false
    private var thirdLoginManager: LoginHelper? = null
    private var requestDisposable: Disposable? = null
    private var isNewUser = false
    /**
     * True from the moment the Handler starts a guest login until a SUCCESS event or
     * cancelPendingLogin clears it; it stops failures from queueing another guest login and, when
     * not silent, makes the next SUCCESS return early.
     */
    private var autoLoginPending = false
    private var handler: Handler? = null
    /**
     * When true, failures never queue a guest login, and a SUCCESS event is always handled in full
     * even while autoLoginPending is set.
     */
    private var silentLogin = false
    private var lastClickTime: Long = 0
    /**
     * These three are set only by bind; reading them before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginDialogBinding
    lateinit var dialog: LoginDialog
    lateinit var fragmentManager: FragmentManager
    /**
     * Filled only by loginWithPassword, so the SUCCESS branch saves credentials only for password
     * logins.
     */
    private var username: String = ""
    private var password: String = ""

    private fun showToast(content: String?) {
        Toast.makeText(AppHolder.getInstance().applicationContext, content, Toast.LENGTH_SHORT).show()
    }

    fun bind(
        binding: LoginDialogBinding,
        dialog: LoginDialog,
        fm: FragmentManager,
        loginCallback: LoginDialog.SuccessListener?,
        silentLogin: Boolean
    ) {
        // Resetting both the checkbox and the stored is_read_agree flag means the user must accept
        // the agreement again each time the dialog is bound.
        this.binding = binding
        this.dialog = dialog
        this.fragmentManager = fm
        this.silentLogin = silentLogin
        this.loginCallback = loginCallback
        thirdLoginManager = LoginHelper(dialog.requireActivity())
        binding.cbAgreementDialog.isChecked = false
        KeyValueStore.putBoolean("is_read_agree", false)
        binding.cbAgreementDialog.setOnCheckedChangeListener(ReadAgreementListener)
        // Handler(Callback) takes the looper of the current thread, so bind must run on a thread
        // that has one, normally the main thread. Any message starts a guest login. Returning
        // false lets the Handler's own handleMessage run afterwards.
        handler = Handler(Handler.Callback {
            if (thirdLoginManager != null) {
                autoLoginPending = true
                val guestLoginManager = GuestLoginManager()
                guestLoginManager.guestLogin(dialog, thirdLoginManager!!,
                    object : GuestLoginManager.OnLoginFinishedCallback {
                        override fun onNoSession() {
                            // When the guest login finds no session, the pending flag and any
                            // queued messages are dropped so later failures can queue a new
                            // attempt.
                            cancelPendingLogin()
                        }
                    })
            }
            false
        })
    }

    fun onClick(v: View) {
        // Close and the two agreement links pass this gate so the user can still read the terms or
        // leave without ticking the box.
        if (!binding.cbAgreementDialog.isChecked &&
            v.id != R.id.tv_register_agreement_dialog &&
            v.id != R.id.tv_privacy_agreement_dialog &&
            v.id != R.id.iv_close_btn_login
        ) {
            ToastUtils.show("请阅读并勾选下方协议")
            return
        }
        when (v.id) {
            R.id.iv_close_btn_login -> {
                dialog.dismissSafely()
            }
            R.id.iv_login_account_dialog -> {      // 账号登陆
                if (dialog.activity != null) dialog.activity!!.startActivityForResult(
                    Intent(dialog.context, AccountLoginActivity::class.java),
                    8886
                )
            }
            R.id.iv_login_weibo_dialog -> {      // 微博登陆
                // The loading dialog is shown only after the network and click interval checks
                // pass.
                if (!NetworkUtil.ensureNetwork(dialog.activity, false)) {
                    ToastUtils.show(R.string.no_network)
                    return
                }
                // Within two seconds of the last accepted click, the tap is ignored silently and
                // no toast is shown.
                if (checkClickInterval()) {
                    showLoading()
                    loginInProgress = true
                    thirdLoginManager!!.loginWithWeibo() // android 微博登陆
                }
            }
            R.id.iv_login_qq_dialog -> {      // qq
                if (!NetworkUtil.ensureNetwork(dialog.activity, false)) {
                    ToastUtils.show(R.string.no_network)
                    return
                }
                if (checkClickInterval()) {
                    showLoading()
                    loginInProgress = true
                    thirdLoginManager?.let {
                        it.loginWithQQ() // 正常的qq登陆
                    }
                }
            }
            R.id.tv_register_agreement_dialog -> {   // 注册协议
                if (dialog.activity != null) dialog.activity!!.startActivity(
                    Intent(
                        dialog.context,
                        RegisterClauseActivity::class.java
                    )
                )
            }
            R.id.tv_privacy_agreement_dialog -> {   // 隐私协议
                val top = dialog.requireContext().getString(R.string.privacy_protocol)
                val url = (DomainConfig.mobileUrl("AppPrivacyPolicy/index.html"))
                val intent = Intent(dialog.context, WebActivity::class.java)
                intent.putExtra("web_url", url)
                intent.putExtra("web_title", top)
                intent.putExtra("web_type", "web_ad")
                if (dialog.activity != null) dialog.activity!!.startActivity(intent)
            }
            R.id.ll_login_phone -> {
                val context = dialog.requireActivity()
                // Unlike the other login buttons, this path runs no network or click-interval
                // check here.
                OneKeyLoginManager.initOneLogin(context)
            }
            R.id.ll_login_wx -> {
                if (!NetworkUtil.ensureNetwork(dialog.activity, false)) {
                    ToastUtils.show(R.string.no_network)
                    return
                }
                if (checkClickInterval()) {
                    loginInProgress = true
                    // loginInProgress is set even when tryAutoLogin returns false; in that case no
                    // loading dialog appears.
                    if (thirdLoginManager!!.tryAutoLogin()) {
                        showLoading()
                    }
                }
            }
        }
    }

    fun loginWithPassword(name: String, pass: String) {
        this.username = name
        this.password = pass
        doLogin()
    }

    private fun showLoading() {
        // The first time a loading dialog is requested, is_install_first is set to true and stays
        // true.
        if (!(KeyValueStore.getBoolean("is_install_first", false))) {
            KeyValueStore.putBoolean("is_install_first", true)
        }
        // Any exception from the activity or the dialog is swallowed, so a detached fragment only
        // skips the spinner and loginInProgress is still set below.
        try {
            if (dialog.requireActivity() != null && !dialog.requireActivity().isFinishing) {
                // One LoadingDialog is created lazily and reused, so START_LOGIN events can show
                // it again later.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(dialog.requireActivity())
                }
                if (!loadingDialog!!.isShowing) {
                    loadingDialog!!.setCancelable(true)
                    loadingDialog!!.setMessage(dialog.requireActivity().getString(R.string.logining))
                    loadingDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
        loginInProgress = true
    }

    fun dismissLoading() {
        // firstLaunch and loginInProgress are reset only when the spinner was visible; if it never
        // showed, both keep their values.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
            LoginHelper.firstLaunch = false
            loginInProgress = false
        }
    }

    private fun doLogin() {
        // firstLaunch is set before any check, so it stays true even when an early return follows.
        LoginHelper.firstLaunch = true
        KeyboardUtil.hideKeyboard(dialog.activity)
        if (!NetworkUtil.ensureNetwork(dialog.activity, false)) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (checkClickInterval()) {
            if (username.isEmpty() || password.isEmpty()) {
                ToastUtils.show(R.string.login_input_empty)
                return
            }
            // A name or password that is empty is rejected first; a password longer than 20
            // characters is rejected next, for example a 21-character password.
            if (password.length > 20) {
                ToastUtils.show(R.string.login_input_fail)
                return
            }
            showLoading()
            // An 11-character name whose first character is '1', such as "12345678901", goes
            // through the phonenum lookup; any other name, such as "alice", is sent straight to
            // the helper with login type 0.
            if (username.length == 11 && username[0] == '1') {
                loginByPhone()
            } else {
                val loginParams = LoginParams(0, username, password)
                thirdLoginManager!!.onLoginInfo(loginParams)
            }
        }
    }

    private fun loginByPhone() {
        requestDisposable = HttpRequest
            .get("v3/user/getUserList.aspx")
            .setApiDomain()
            .add("phonenum", username)
            .asObject(PhoneLogin::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val phoneLogin = it as PhoneLogin
                // Any count other than exactly one match, zero or several, becomes an IOException,
                // so the stream ends in the error path.
                if (phoneLogin.totalNumber != 1) {
                    throw (IOException(dialog.context?.getString(R.string.login_fail)))
                }
            }
            .doOnError {
                // On error the spinner is closed and the flag is reset here; ErrorHandler then
                // shows the exception message as a toast.
                dismissLoading()
                loginInProgress = false
            }
            .doFinally(NoopAction)
            .subscribe({
                val phoneLogin = it as PhoneLogin
                // The looked-up userIdx replaces the typed phone number as the login name, while
                // the typed password is kept.
                val userId = (phoneLogin.results[0] as PhoneUser).userIdx
                val loginParams = LoginParams(0, userId, password)
                thirdLoginManager!!.onLoginInfo(loginParams)
            }, ErrorHandler)
    }

    private object NoopAction : Action {

        override fun run() {}

    }

    /**
     * Shows the throwable's message as a toast; the message can be null when the dialog had no
     * context while the lookup ran.
     */
    private object ErrorHandler : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            showError(throwable)
        }

        fun showError(throwable: Throwable) {
            ToastUtils.show(throwable.message)
        }
    }

    private fun checkClickInterval(): Boolean {
        val now = System.currentTimeMillis()
        // Worked example: an accepted click at 10000 ms makes a call at 11500 fail (difference
        // 1500) without moving lastClickTime; a call at 12000 (difference 2000) passes. Because
        // lastClickTime starts at 0, the first call passes.
        if (now - lastClickTime < 2000) {
            return false
        }
        lastClickTime = now
        return true
    }

    fun onLoginEvent(event: EventLoginDialog?) {
        // This guard returns when the dialog is detached from its activity or when the event or
        // its type is null, so the !! on the next line cannot throw.
        if (dialog.activity == null || event == null || event.type == null) return
        when (event!!.type!!) {
            LoginResult.THIRD_FAIL -> {
                if (!silentLogin) {
                    // A failure queues a guest login only when not silent and none is already
                    // pending; message 0 reaches the Handler callback set up in bind.
                    if (!autoLoginPending) {
                        handler!!.sendEmptyMessage(0)
                    }
                }
                run {
                    showToast(dialog.requireActivity().getString(R.string.login_failed))
                    dismissLoading()
                }
            }
            LoginResult.REAL_LOGIN -> {
                // Credentials carried by the event are passed to the helper as they are, with the
                // event's own login type.
                val loginParams = LoginParams(event.loginType, event.username, event.password)
                thirdLoginManager!!.onLoginInfo(loginParams)
            }
            LoginResult.SUCCESS -> {
                // A SUCCESS that arrives while a guest login is pending and silentLogin is false
                // only clears the flag; the listener is not called and the dialog stays open.
                if (autoLoginPending) {
                    if (!silentLogin) {
                        autoLoginPending = false
                        return
                    }
                }
                if (loginCallback != null) {
                    loginCallback!!.success()
                }
                // isNewUser holds the value from the last onUserLoginEvent, so that event must
                // arrive before SUCCESS to count.
                thirdLoginManager!!.onLoginSuccess(isNewUser)
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    thirdLoginManager!!.saveLoginUser(username, password)
                }
                if (dialog.isShowing()) dialog.dismiss()
                dismissLoading()
            }
            // Only a loading dialog that already exists and is hidden is shown again; if
            // showLoading never created one, this event does nothing.
            LoginResult.START_LOGIN -> if (loadingDialog == null || loadingDialog!!.isShowing) {
                return
            } else {
                loadingDialog!!.setCancelable(true)
                loadingDialog!!.setMessage(dialog.requireActivity().getString(R.string.logining))
                loadingDialog!!.show()
            }
            LoginResult.FAIL -> {
                if (!autoLoginPending) {
                    if (!silentLogin) {
                        handler!!.sendEmptyMessage(0)
                    }
                }
                dismissLoading()
                showToast(dialog.requireActivity().getString(R.string.login_failed))
            }
            else -> {
            }
        }
    }

    fun onUserLoginEvent(user: EventUserLoginDialog) {
        // Stored for the next SUCCESS event, which passes it to onLoginSuccess.
        isNewUser = user.isNewUser
    }

    fun onActivationEvent(activation: EventActivation) {
        // Each activation event stores false under flag_login, whatever the event holds.
        KeyValueStore.putBoolean("flag_login", false)
    }

    // 消除登录操作处理对象
    private fun cancelPendingLogin() {
        autoLoginPending = false
        if (handler != null) {
            // A null token matches every queued message and callback, so a guest login that is
            // queued but not yet handled never starts.
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    fun onDestroy() {
        // Both teardown paths drop a queued guest login, so it cannot run against a dialog that is
        // already destroyed.
        cancelPendingLogin()
    }

    override fun onCleared() {
        super.onCleared()
        cancelPendingLogin()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only after bind has created the helper, which receives them with
        // their request codes unchanged.
        if (thirdLoginManager != null) thirdLoginManager!!.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    private object ReadAgreementListener :
        CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Mirrors the checkbox into is_read_agree on every change, keeping the stored flag
            // equal to the state that onClick checks.
            KeyValueStore.putBoolean("is_read_agree", isChecked)
        }
    }

}
