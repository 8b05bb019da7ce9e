package com.tg.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.drip.live.R;
import com.tg.live.util.ToastUtils;

/**
 * Shares to Weibo through the Weibo app: "wb_normal" sends the room title, text and link
 * ("share_room_title", "share_content", "share_url"), "wb_screenshot" sends the picture saved at
 * "share_image". Without the Weibo app the share fails with a toast.
 */
public class WeiBoShareActivity extends BaseActivity {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent share = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
        try {
            if ("wb_screenshot".equals(in.getStringExtra("share_type"))) {
                // Copies the picture into the media store. A missing file throws, and a null
                // result makes Uri.parse throw; both end in the toast below.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), in.getStringExtra("share_image"), null, null);
                share.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            } else {
                share.setType("text/plain").putExtra(Intent.EXTRA_TEXT, in.getStringExtra("share_room_title") + " "
                        + in.getStringExtra("share_content") + " " + in.getStringExtra("share_url"));
            }
            // Null when the Weibo app is not installed or cannot take this type.
            if (share.resolveActivity(getPackageManager()) == null) {
                ToastUtils.show(R.string.share_fail);
            } else {
                startActivity(share);
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.share_fail);
        }
        // Finishes in every case.
        finish();
    }
}
