/*
 * Shows a Tencent X5 web view that opens a URL supplied by KidSdk and keeps every link inside that
 * view, with a back method that steps through the page history. The binding is inflated in
 * onCreateView, set up in onViewCreated and the web view is destroyed in onDestroyView.
 */
package com.tg.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.KidLayoutBinding;
import com.zalveren.kid.KidSdk;

public class KidFragment extends BaseFragment {
    private KidLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.kid_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebSettings settings = binding.webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Block insecure content on secure pages
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String url = KidSdk.KidSdkEvents.getUrl();
        binding.webView.loadUrl(url);

        binding.webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());
        // Loading the requested URL into the same view and returning true means that no other
        // browser or handler takes the navigation.
        binding.webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                binding.webView.loadUrl(s);
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is null only when onCreateView never ran, so the check skips the teardown in
        // that case.
        if (binding != null) {
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
    }

    /**
     * Returns false when the web view used up the back press by going back one page. Returns true
     * when there is no binding or no history left, and the caller should then handle back itself.
     */
    public boolean handleBackPressed() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        return true;
    }
}
