/*
 * A bottom-anchored dialog that shows a web page in a WebView with JavaScript enabled.
 * onViewCreated configures the WebView: a transparent background, DOM storage, zoom, a fixed user
 * agent, and a JsInjection bridge exposed to page script as "android" that receives this dialog as
 * its LiveCallback. It also hands links that are not http to other apps and cancels any load that
 * hits an SSL error. onStart sizes the window to full width and 447dp high at the bottom.
 * onDestroyView releases the WebView through the base class before the view goes away.
 */
package com.tg.live.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drip.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.LiveCallback;
import com.tg.live.util.DensityUtil;

/**
 * 守护介绍
 */
public class GuardIntroDF  extends BaseDialogFragment implements LiveCallback {
    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the fragment_rank layout; only its webView id is used here.
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);

        // Remote debugging of web contents is turned on only for debuggable builds, and only from
        // KitKat, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//设置默认加载的可视范围是大视野范围

        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        // Colour 0 is fully transparent. Together with alpha 0 on the background drawable, the
        // dialog window shows through the page.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true); // 支持缩放功能
        // Replaces the whole default user agent, so the page sees just "appandroid".
        settings.setUserAgentString("appandroid");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webView.setWebChromeClient(new WebChromeClient());//设置网页内支持JS的弹框提示

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The never-allow mode is applied only from Lollipop up, since older versions lack this setting.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not start with "http" (https also matches) is offered to the
                // system as ACTION_VIEW. If no app can handle it, nothing opens. Returning true
                // keeps the WebView from loading it in either case.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager())!=null) startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load rather than continuing past the certificate error.
                handler.cancel();
            }
        });
        webView.loadUrl("https://live.example/Guard/Description?goType=1");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, for example when the fragment is not shown as a dialog. In that
        // case the window layout is left untouched.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // dp2px converts 447dp to pixels for the screen's density.
        windowParams.height = DensityUtil.dp2px(447.0F);
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    @Override
    public void onDestroyView() {
        destroyWebView(webView);
        super.onDestroyView();
    }

    @Override
    public void onBack() {
        // Reached through LiveCallback; it closes the dialog.
        dismiss();
    }
}
