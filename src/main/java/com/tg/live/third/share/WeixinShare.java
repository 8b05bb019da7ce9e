package com.tg.live.third.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page or a picture to a Weixin chat, or to moments when timeline is true.
 */
public class WeixinShare {

    /**
     * The thumbnail width in pixels.
     */
    private static final int THUMB_SIZE = 120;

    private final boolean timeline;

    public WeixinShare(boolean timeline) {
        this.timeline = timeline;
    }

    /**
     * A page link with its title and text; the app icon is the link's picture (imageUrl is a
     * remote picture Weixin does not fetch for links).
     */
    public void share(Activity activity, String title, String description, String url, String imageUrl) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        // decodeResource returns null when the icon is not a bitmap; the link is then sent without
        // a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(activity, message, "webpage");
    }

    /**
     * The picture saved at path.
     */
    public void shareImage(Activity activity, String path) {
        // A file that cannot be decoded sends nothing and reports nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Keeps the aspect ratio at width 120. Example: 1080x1920 gives 120x213. Math.max keeps
        // very wide pictures at least 1 pixel high.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true));
        send(activity, message, "img");
    }

    private void send(Activity activity, WXMediaMessage message, String kind) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time makes each request's transaction different, with kind as a prefix.
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        // The timeline flag passed to the constructor picks moments or a chat for every share from
        // this object.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ((IWXAPI) ShareBase.getApi("weixin", activity)).sendReq(req);
    }
}
