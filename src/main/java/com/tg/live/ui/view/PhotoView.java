package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;

/**
 * Image view that loads remote images, resource images and one-shot animations with Glide.
 * Remote images show a placeholder while loading unless turned off.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Remote images get the placeholder unless this is turned off.
     */
    private boolean needPlaceholder = true;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedPlaceholder(boolean needPlaceholder) {
        this.needPlaceholder = needPlaceholder;
    }

    public void setImage(String url) {
        request(url).into(this);
    }

    /** Binding adapter: layouts bind a photo's url to a PhotoView through this. */
    public static void loadPhoto(PhotoView view, String url) {
        view.setImage(url);
    }

    /**
     * Loads url decoded at width x height pixels.
     */
    public void loadImage(String url, int width, int height) {
        // Glide decodes at these pixels rather than at the view's measured size.
        request(url).override(width, height).into(this);
    }

    /**
     * Shows an (animated) image resource, repeating as the image itself says.
     */
    public void setwebpAnim(int resId) {
        // Loaded straight, so the placeholder setting does not apply here.
        Glide.with(this).load(resId).into(this);
    }

    /**
     * Plays an animated image resource loopCount times; callback hears when it ends. An image
     * that does not animate ends at once.
     */
    public void playWebpAnim(int resId, int loopCount, Animatable2Compat.AnimationCallback callback) {
        playOnce(Glide.with(this).load(resId), loopCount, callback);
    }

    /**
     * Plays an animated image from url loopCount times (-1 repeats forever); callback hears when
     * it ends.
     */
    public void loadAnimation(String url, int loopCount, Animatable2Compat.AnimationCallback callback) {
        playOnce(Glide.with(this).load(url), loopCount, callback);
    }

    private RequestBuilder<Drawable> request(String url) {
        RequestBuilder<Drawable> builder = Glide.with(this).load(url);
        if (needPlaceholder) {
            builder = builder.placeholder(R.drawable.photo_placeholder);
        }
        return builder;
    }

    /**
     * A custom target rather than into(this), so the loop count and callback can be set on the
     * drawable before it starts.
     */
    private void playOnce(RequestBuilder<Drawable> builder, int loopCount, Animatable2Compat.AnimationCallback callback) {
        builder.into(new CustomViewTarget<PhotoView, Drawable>(this) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Once Glide clears the request the drawable must not stay on screen, so the
                // placeholder takes its place.
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load counts as an end at once, so the caller is not left waiting. It
                // gets the error drawable, which may be null.
                if (callback != null) callback.onAnimationEnd(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                // Only a GifDrawable takes a loop count and callback. Any other drawable is shown
                // still and ends at once.
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    com.bumptech.glide.load.resource.gif.GifDrawable gif = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                    // -1 loops forever; 0 keeps the count stored in the image.
                    gif.setLoopCount(loopCount);
                    // Registered before start so the end is never missed.
                    if (callback != null) gif.registerAnimationCallback(callback);
                    gif.start();
                } else if (callback != null) {
                    callback.onAnimationEnd(resource);
                }
            }
        });
    }
}
