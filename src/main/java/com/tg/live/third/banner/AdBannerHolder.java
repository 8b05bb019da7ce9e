/*
 * Banner page for an ad. createView builds one center-cropped PhotoView and bindView loads the
 * ad's head URL into it, so createView must run before bindView.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.entity.AdInfo;
import com.tg.live.ui.view.PhotoView;

/**
 * A banner page showing an ad's head picture.
 */
public class AdBannerHolder implements BannerHolder<AdInfo> {
    private PhotoView imageView;

    @Override
    public View createView(Context context) {
        imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, AdInfo data) {
        imageView.setImage(data.getHeadUrl());
    }
}
