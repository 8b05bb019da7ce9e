/*
 * Bottom dialog that hosts a web page for the fan group of the current room, built from the user,
 * anchor and room ids. The page talks back through a JsInjection bridge named "android", which
 * calls the LiveCallback methods here. Those methods act on whichever parent fragment holds this
 * dialog, a TopLayerFragment or a VoiceMainFragment, and then dismiss this dialog. The arguments
 * Bundle is read once when the view is created and reused later when the recharge view is opened.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drip.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.LiveCallback;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LoginManager;
import com.tg.live.util.UrlBuilder;

public class OpenGuardDF extends BaseDialogFragment implements LiveCallback {
    private WebView webView;
    /**
     * Kept from onViewCreated so onGetMoreCoin can reuse the anchor and room ids. It may be null,
     * in which case both ids are sent as 0.
     */
    private Bundle arguments;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote web debugging is turned on only for debuggable builds on API 19 and later.
            if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge gets this fragment as its callback, so page actions arrive in onBack,
        // onShareLive, onSendMessage, onGiftMenu and onGetMoreCoin.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The transparent color and zero alpha let the dialog's own background show through the
        // page.
        webView.getBackground().setAlpha(0);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setUserAgentString("sampleandroid");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= 21) {
            // The android.webkit constant is passed to the smtt settings here, so mixed HTTP
            // content on HTTPS pages is blocked on API 21 and later.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any scheme not starting with "http", such as "tel:", goes to the system if some
                // activity can handle it. The method returns true either way, so the web view
                // never tries to load it. "https" also matches "http" and loads normally.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any SSL error the load is cancelled rather than continued.
                sslErrorHandler.cancel();
            }
        });
        arguments = getArguments();
        // For user 1001 with no arguments this builds "useridx=1001|anchoridx=0|roomid=0", which
        // UrlBuilder.tokenQuery turns into the query string.
        String param = "useridx=" + AppHolder.getInstance().getUserIdx() + "|anchoridx=" + (arguments != null ? arguments.getInt("anchor_idx") : 0) + "|roomid=" + (arguments != null ? arguments.getInt("room_id") : 0);
        webView.loadUrl("https://live-service.example/Guard/FanGroup" + UrlBuilder.tokenQuery(param));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Both guards return early when the dialog or its window does not exist yet, leaving the
        // default layout.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.PopupWindowAnimStyle;
        // Full width at the bottom with a fixed 470 dp height, plus the popup animation style.
        lp.height = DensityUtil.dp(470f);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // The web view is released before super.onDestroyView, while this fragment's view still
        // exists.
        destroyWebView(webView);
        super.onDestroyView();
    }

    @Override
    public void onBack() {
        dismissSafely();
    }

    @Override
    public void onShareLive() {
        // With a TopLayerFragment parent the share dialog opens there. A voice room is told
        // through the shared VoiceRoom LiveData. With any other parent, the dialog only closes.
        if (getParentFragment() instanceof TopLayerFragment) {
            ((TopLayerFragment) getParentFragment()).showShareDialog();
        } else if (getParentFragment() instanceof VoiceMainFragment) {
            VoiceRoom.getInstance().getIsShareLiveData().setValue(true);
        }
        dismissSafely();
    }

    @Override
    public void onSendMessage() {
        // Opens the parent's chat entry by simulating a click on its icon.
        if (getParentFragment() instanceof TopLayerFragment) {
            ((TopLayerFragment) getParentFragment()).publicTalkIcon.performClick();
        } else if (getParentFragment() instanceof VoiceMainFragment) {
            ((VoiceMainFragment) getParentFragment()).headerImage.performClick();
        }
        dismissSafely();
    }

    @Override
    public void onGiftMenu() {
        // In a voice room, the gift request shows the room master's info instead of a gift panel.
        if (getParentFragment() instanceof TopLayerFragment) {
            ((TopLayerFragment) getParentFragment()).showGiftPanelDefault(true);
        } else if (getParentFragment() instanceof VoiceMainFragment) {
            ((VoiceMainFragment) getParentFragment()).showMasterInfo();
        }
        dismissSafely();
    }

    @Override
    public void onGetMoreCoin() {
        // A guest gets the login dialog and this dialog stays open. Unlike the other callbacks,
        // this path never dismisses.
        if (AppHolder.getInstance().isGuest()) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
            return;
        }
        Bundle data = new Bundle();
        data.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        data.putString("user", AppHolder.getInstance().userInfo.getUserName());
        // The ids are sent as strings and fall back to "0" when no arguments were given.
        data.putString("web_room_id", String.valueOf(arguments != null ? arguments.getInt("room_id") : 0));
        data.putString("web_anchor", String.valueOf(arguments != null ? arguments.getInt("anchor_idx") : 0));
        data.putBoolean("is1V1", false);
        QuickRechargeView quickRechargeView = QuickRechargeView.create(data);
        // create may return null, in which case nothing is shown.
        if (quickRechargeView != null) {
            quickRechargeView.show(getChildFragmentManager());
        }
    }
}
