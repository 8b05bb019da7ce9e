/*
 * Shows a small confirmation dialog with the icon of a gift passed in the "gift" argument. Cancel
 * only dismisses; OK hands the same gift to the registered GiftCallback, if one is set, and then
 * dismisses. Without arguments the gift stays null, the icon is skipped and OK passes null to the
 * callback.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.anim.GiftCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.InterceptGiftTipBinding;
import com.tg.live.entity.Gift;
import com.tg.live.util.DensityUtil;

/**
 * description：拦截指定礼物提示框对话框
 */
public class InterceptGiftTipDF extends BaseDialogFragment implements View.OnClickListener {

    private Gift gift;
    private InterceptGiftTipBinding binding;
    private GiftCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        gift = (Gift) arguments.getSerializable("gift");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.intercept_gift_tip_fragment, container, false);
        // The icon is set only when the gift exists and has a non-empty hot icon URL.
        if (gift != null && !TextUtils.isEmpty(gift.getHotIcon())) {
            binding.giftImage.setImage(gift.getHotIcon());
        }
        binding.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized to 270 by 200 dp once it exists; there is no dialog or window when
        // it is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dp2px(200);
        params.width = DensityUtil.dp2px(270);
        window.setAttributes(params);
    }

    public void setCallback(GiftCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismissSafely();
                break;
            case R.id.bt_ok:
                // Without a callback, OK acts like cancel.
                if (callback != null) {
                    callback.onGift(gift);
                }
                dismissSafely();
                break;
        }
    }

}
