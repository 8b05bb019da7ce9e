package com.zalveren.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Loads remote images with Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads url into view, decoded at size x size pixels.
     */
    public static void loadImage(String url, ImageView view, int size) {
        // Glide.with(view) ties the request to the view's page, so it stops when that page goes.
        Glide.with(view).load(url).override(size, size).into(view);
    }

    /**
     * Loads url as a bitmap, decoded at size x size pixels (Target.SIZE_ORIGINAL keeps its own
     * size), and hands it to target.
     */
    public static void loadImage(Context context, String url, Target<Bitmap> target, int size) {
        // The request follows the context's lifecycle; an application context lets it run until
        // done.
        Glide.with(context).asBitmap().load(url).override(size, size).into(target);
    }
}
