/*
 * Shows one gift as a banner page. createView builds a PhotoView scaled to fit and keeps it, and
 * bindView loads the gift's picture path from LiveGiftManager into that view, so createView must
 * run before bindView on the same holder.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.anim.GiftCallback;
import com.tg.live.entity.Gift;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.ui.view.PhotoView;

/**
 * A banner page showing an intercepted gift's picture; a tap hands the gift to the callback.
 */
public class GiftBannerHolder implements BannerHolder<Gift> {
    private final GiftCallback callback;
    private PhotoView imageView;

    public GiftBannerHolder(GiftCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context) {
        imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, Gift data) {
        imageView.setImage(LiveGiftManager.getInstance().getGiftPath(data));
        // The listener is replaced on every bind, so a tap reports the gift most recently bound to
        // this page.
        imageView.setOnClickListener(v -> callback.onGift(data));
    }
}
