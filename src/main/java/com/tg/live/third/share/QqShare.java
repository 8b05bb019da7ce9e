/*
 * Builds a QQ share Bundle and passes it to the shared Tencent object. share sends a link with
 * title, summary, target URL and picture URL, while shareImage sends only a local picture path.
 * Both use ShareBase's empty listener, so no outcome is handled here.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * Shares a web page or a saved picture to a QQ chat.
 */
public class QqShare {

    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_IMAGE = 5;

    public void share(Activity activity, String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", TYPE_DEFAULT);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        ((Tencent) ShareBase.getApi("qq", activity)).shareToQQ(activity, params, ShareBase.RESULT_IN_ACTIVITY);
    }

    public void shareImage(Activity activity, String path) {
        Bundle params = new Bundle();
        params.putInt("req_type", TYPE_IMAGE);
        params.putString("imageLocalUrl", path);
        ((Tencent) ShareBase.getApi("qq", activity)).shareToQQ(activity, params, ShareBase.RESULT_IN_ACTIVITY);
    }
}
