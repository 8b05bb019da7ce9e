/*
 * A bottom-anchored dialog fragment that shows a web page in a WebView and lets the page's script
 * call back into the app. The URL and the height in dp are read from arguments in onCreate. The
 * height sizes the window in onStart, and the URL is loaded in onViewCreated once the WebView is
 * configured. Script on the page reaches onClose and onShowUserCard through the JsInjection object
 * registered as "android", and both dismiss this dialog.
 */
package com.tg.live.ui.df

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.drip.live.R
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tg.live.base.JsInjection
import com.tg.live.base.LiveCallback
import com.tg.live.manager.WishManager
import com.tg.live.ui.fragment.UserDialogFragment
import com.tg.live.util.ext.DimenUtil
import com.zalveren.base.BaseDialogFragment

/**
 * 底部弹出的网页弹窗
 */
open class WebBottomDF : BaseDialogFragment(), LiveCallback {

    private val tag = "WebBottomDF"

    private var webUrl: String? = null
    /**
     * Height in dp, used when no "webHeight" argument is given; converted to pixels only in
     * onStart.
     */
    private var webHeight = 290

    /**
     * The lookup runs on first access and needs the view to exist, so touching webView before
     * onViewCreated throws from requireView.
     */
    protected val webView: WebView by lazy {
        requireView().findViewById<WebView>(R.id.webView)
    }

    /**
     * If this is called before onCreate and the arguments hold "webHeight", the argument value
     * replaces it; a new value only shows once onStart runs again.
     */
    protected fun setWebHeight(height: Int) {
        this.webHeight = height
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            this.webUrl = arguments!!.getString("webUrl")
            // The current webHeight is the default, so a missing key keeps 290 or a value set
            // through setWebHeight.
            this.webHeight = arguments!!.getInt("webHeight", webHeight)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the window is resized each time the dialog becomes visible.
        setWindowSize(Gravity.BOTTOM, -1, DimenUtil.dp2px(webHeight))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Remote debugging of web content is switched on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true)

        //webView设置
        val webSettings = webView.settings

        webSettings.javaScriptEnabled = true  //开启js
        webSettings.useWideViewPort = true  //将图片调整到适应webView的大小
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.userAgentString = "9158android"
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //兼容模式下允许混合内容
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // JsInjection receives this fragment as its LiveCallback, which routes page calls to
        // onClose and onShowUserCard below.
        webView.addJavascriptInterface(JsInjection(activity, this), "android")
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links that do not start with "http", for example a tel: link, go to the system.
                // True is returned even when no app resolves, so the WebView never tries to load
                // them; both http and https links fall through to default handling.
                if (!url.startsWith("http")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(activity!!.packageManager) != null) {
                        startActivity(intent)
                    }
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                // Any certificate error aborts the load instead of proceeding.
                sslErrorHandler.cancel()
            }
        }
        // webUrl is null when the fragment was created without arguments.
        webView.loadUrl(webUrl)
    }

    override fun onClose() {
        dismissSafely()
    }

    override fun onShowUserCard(idx: Int) {
        // The dialog is dismissed first, and the user card is then added through the parent
        // manager with no container, as a separate dialog.
        this.dismissSafely()
        val userDialogFragment = UserDialogFragment()
        val arg = Bundle()
        arg.putInt("dialog_idx", idx)
        arg.putBoolean("dialog_is_room", false)
        arg.putBoolean("voice_isvoice", WishManager.getInstance().roomType == 2)
        arg.putInt("chat_card", 6)
        userDialogFragment.arguments = arg
        val ft = parentFragmentManager.beginTransaction()
        ft.add(userDialogFragment, "dialog_user_fragment")
        ft.commit()
    }

    companion object {
        @JvmStatic
        fun newInstance(webUrl: String,height:Int): WebBottomDF {
            val fragment = WebBottomDF()
            val args = Bundle()
            args.putString("webUrl", webUrl)
            args.putInt("webHeight",height)
            fragment.arguments = args
            return fragment
        }
    }
}
