/*
 * Dialog that previews a screenshot and shares it through one of four channels. The arguments
 * supply the preview bitmap under "wb_screenshot" and the file path under "screenshot_path".
 * onViewCreated creates the QQ and WeChat API handles and wires the buttons. onClick shares the
 * path through the chosen channel, reports the share with a channel code, and then dismisses.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tg.live.net.ConnectionManager;
import com.tg.live.util.ToastUtils;
import com.tg.live.third.share.WeixinShare;
import com.tg.live.third.share.ShareBase;
import com.tg.live.third.share.QqShare;
import com.tg.live.ui.activity.WeiBoShareActivity;

public class ScreenDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Captured in onViewCreated and used by onClick as the context for every share.
     */
    private Activity activity;
    private IWXAPI wxApi;
    /**
     * The saved screenshot's path; all channels share this path, not the preview bitmap.
     */
    private String screenshotPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_screenshot_share, container, false);
        // Removes the dialog title and applies the dialog's background drawable.
        getDialog().requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no activity, the buttons get no listeners, so onClick and wxApi are never reached.
        if (getActivity() == null || getActivity().getApplication() == null)
            return;
        // The activity field is assigned inline here, before the WeChat handle is built from it.
        Tencent mTencent = (Tencent) ShareBase.createShareApi("qq", activity = getActivity());
        wxApi = (IWXAPI) ShareBase.createShareApi("weixin", activity);
        final ImageView screenShot = view.findViewById(R.id.preview_screenshot);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bitmap bitmap = arguments.getParcelable("wb_screenshot");
            screenShot.setImageBitmap(bitmap);
            screenshotPath = arguments.getString("screenshot_path");
        }

        ImageView btnWeiXin = view.findViewById(R.id.btn_weixin);
        ImageView btnFriend = view.findViewById(R.id.btn_friend);
        ImageView btnQq = view.findViewById(R.id.btn_qq);
        ImageView btnSina = view.findViewById(R.id.btn_sina);

        btnWeiXin.setOnClickListener(this);
        btnFriend.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnSina.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weixin:
                // WeChat is used only when it is installed and reports a support API value of at
                // least this threshold; otherwise a toast appears and nothing is reported.
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345) {
                    // The two WeChat buttons differ only in the boolean passed to WeixinShare and
                    // in the reported code.
                    new WeixinShare(false).shareImage(activity, screenshotPath);
                    // Channel codes reported here: 0 and 1 for the two WeChat buttons, 2 for QQ
                    // and 4 for Weibo.
                    ConnectionManager.reportShare(0);
                } else {
                    ToastUtils.show(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_friend:
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345) {
                    new WeixinShare(true).shareImage(activity, screenshotPath);
                    ConnectionManager.reportShare(1);
                } else {
                    ToastUtils.show(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_qq:
                // QQ has no install check before sharing.
                new QqShare().shareImage(activity, screenshotPath);
                ConnectionManager.reportShare(2);
                break;
            case R.id.btn_sina:
                // Weibo sharing goes through a separate activity, which receives the share type
                // and image path as extras.
                Intent intent = new Intent(activity, WeiBoShareActivity.class);
                intent.putExtra("share_type", "wb_screenshot");
                intent.putExtra("share_image", screenshotPath);
                activity.startActivity(intent);
                ConnectionManager.reportShare(4);
                break;
        }
        // Dismisses after every click, including a failed WeChat check.
        dismiss();
    }
}
