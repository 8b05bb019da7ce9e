/*
 * The constructor settles the title, link and picture once. A blank title falls back to the app
 * name, a type-1 share with a room swaps the given url for the anchor's share page, and the
 * picture is the share image, else the head image, else a default. A click on a channel button
 * shares through that channel, reports the channel number, records a room share if there is a
 * room, and dismisses. Every dismissal calls the listener with the class's simple name.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drip.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tg.live.AppHolder;
import com.tg.live.base.DismissListener;
import com.tg.live.entity.MobileRoom;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.ConnectionManager;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.QzoneShare;
import com.tg.live.third.share.ShareBase;
import com.tg.live.third.share.WeixinShare;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ToastUtils;

/**
 * Shares a room (type 1: the watched anchor's share page) or a web page (type 2: the given
 * title and url) to Weixin chat, Weixin timeline, QQ or Qzone. A room share is recorded with the
 * server; the listener hears the popup close.
 */
public class SharePopup extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final MobileRoom room;
    private final String title;
    private final String url;
    private final String image;
    private String shareText;
    private DismissListener listener;

    /** from: where the share starts (0 a web page, 3 a room). */
    public SharePopup(Activity activity, MobileRoom room, int type, String title, String url, String headImg,
                      String shareImg, int from) {
        super(activity);
        this.activity = activity;
        this.room = room;
        this.title = TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title;
        // Type 1 without a room, and every other type, keeps the url as passed.
        this.url = type == 1 && room != null
                ? DomainConfig.roomUrl("/Share/fenxiang.aspx") + "?useridx=" + room.getWatchAnchorId() + "&vediotype=1"
                : url;
        // For example, an empty shareImg with a set headImg gives the head image, and both empty
        // gives ShareBase.DEFAULT_IMAGE.
        String picture = TextUtils.isEmpty(shareImg) ? headImg : shareImg;
        this.image = TextUtils.isEmpty(picture) ? ShareBase.DEFAULT_IMAGE : picture;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.btn_weixin).setOnClickListener(this);
        findViewById(R.id.btn_friend).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_qzone).setOnClickListener(this);
        // Fires on every close, whether after a share, a back press or an outside tap.
        setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss(SharePopup.class.getSimpleName());
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The text shared under the title; null shares the title alone. */
    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setOnShareListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so text set after construction is used; an empty text counts as
        // none.
        String text = TextUtils.isEmpty(shareText) ? title : shareText;
        int id = v.getId();
        int channel;
        if (id == R.id.btn_weixin || id == R.id.btn_friend) {
            IWXAPI wxApi = (IWXAPI) ShareBase.getApi("weixin", activity);
            // Both Weixin buttons need the Weixin app. Without it a toast is shown, and nothing is
            // shared or reported.
            if (wxApi == null || !wxApi.isWXAppInstalled()) {
                ToastUtils.show(activity.getString(R.string.register_weixin_fail));
                return;
            }
            // The reported channel numbers are 0 for Weixin chat, 1 for timeline, 2 for QQ and 3
            // for Qzone, and WeixinShare gets true only for the timeline.
            channel = id == R.id.btn_weixin ? 0 : 1;
            new WeixinShare(channel == 1).share(activity, title, text, url, image);
        } else if (id == R.id.btn_qq) {
            channel = 2;
            new QqShare().share(activity, title, text, url, image);
        } else {
            channel = 3;
            new QzoneShare().share(activity, title, text, url, image);
        }
        // The channel is reported after the share is handed off, whether or not there is a room.
        ConnectionManager.reportShare(channel);
        // Only a room share is recorded, with the user, anchor and room ids.
        if (room != null) {
            ShareManager.getInstance().reportShare(activity, AppHolder.getInstance().getUserIdx(),
                    room.getWatchAnchorId(), room.getRoom().getRoomId());
        }
        dismiss();
    }
}
