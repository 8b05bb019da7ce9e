/*
 * Shares a link to QQ zone through the shared Tencent object. The title, summary and target URL go
 * in as strings, and the single picture URL is put in a one-element string list. The listener is
 * ShareBase's empty one, so no outcome is handled here.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares a web page to QQ zone.
 */
public class QzoneShare {

    private static final int TYPE_IMAGE_TEXT = 1;

    public void share(Activity activity, String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", TYPE_IMAGE_TEXT);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        params.putStringArrayList("imageUrl", images);
        ((Tencent) ShareBase.getApi("qq", activity)).shareToQzone(activity, params, ShareBase.RESULT_IN_ACTIVITY);
    }
}
