/*
 * Fire-and-forget image loading into a view through Glide.
 */
package com.tg.live.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads remote images into views with Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        // A null context does nothing and leaves the view as it is.
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }
}
