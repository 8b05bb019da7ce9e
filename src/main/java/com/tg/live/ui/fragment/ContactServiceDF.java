/*
 * Shows a customer-service web page full-screen in a transparent, undimmed dialog. The WebView
 * loads a page from the payment domain with JavaScript and DOM storage enabled. It exposes a
 * JsInjection bridge named "android" that calls back into this fragment through LiveCallback, so
 * onBack from the page closes the dialog. The WebView is torn down in onDestroyView before the
 * base class runs.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.databinding.FragmentContactServiceBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.LiveCallback;
import com.tg.live.util.DomainConfig;

public class ContactServiceDF extends BaseDialogFragment implements LiveCallback {
    private FragmentContactServiceBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_contact_service, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Color 0 is fully transparent, so the transparent window shows through until the page
        // paints.
        binding.webView.setBackgroundColor(0);
        WebSettings webSettings = binding.webView.getSettings();
        // The bridge is added before loadUrl so page scripts can reach it from the first load.
        binding.webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        binding.webView.loadUrl(DomainConfig.payUrl("/V/SampleH5Pay/kefu/v1/index.html"));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and background are set in onStart because the dialog window exists only then; a dim
        // amount of 0 leaves the screen behind it undarkened.
        setWindowSize(Gravity.TOP, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Window window = getDialog().getWindow();
        if (null != window) {
            setWindowBackground(R.color.transparent);
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onAspectRatio(float ratio) {
        if (getActivity() == null || isDetached()) return;
    }

    @Override
    public void onDestroyView() {
        // destroyWebView runs before super.onDestroyView, while the binding still refers to the
        // WebView.
        destroyWebView(binding.webView);
        super.onDestroyView();
    }
}
