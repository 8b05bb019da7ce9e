/*
 * Loads an emoji's animation url through Glide into this image view, using a custom target that
 * handles failure, success and clearing. showEmoji animates only emojis not marked static, while
 * play always animates. When the result is a WebpDrawable, animating sets a single loop and
 * restarts from the first frame; otherwise the drawable is stopped so it does not play. Drawables
 * of any other type are shown as they come.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tg.live.entity.Emoji;

/**
 * Shows an emoji's animated webp (its emojiSvga url): played once when the emoji has not been
 * played yet, else held on its first frame.
 */
public class EmojiWebpView extends AppCompatImageView {

    public EmojiWebpView(Context context) {
        super(context);
    }

    public EmojiWebpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmoji(Emoji emoji) {
        load(emoji, !emoji.isStatic());
    }

    public void play(Emoji emoji) {
        load(emoji, true);
    }

    /** Stops any emoji still loading and shows none, so a reused seat keeps no old emoji. */
    public void clear() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
    }

    private void load(Emoji emoji, boolean animate) {
        Glide.with(this).load(emoji.getEmojiSvga()).into(new CustomViewTarget<EmojiWebpView, Drawable>(this) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The error drawable may be null, which simply empties the image.
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                if (resource instanceof WebpDrawable) {
                    WebpDrawable webp = (WebpDrawable) resource;
                    if (animate) {
                        // A loop count of one plays the animation a single time instead of
                        // repeating it.
                        webp.setLoopCount(1);
                        webp.startFromFirstFrame();
                    } else {
                        webp.stop();
                    }
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide calls this when the request is cleared, as in clear(). Swapping in the
                // placeholder stops the view from drawing a resource Glide may reuse.
                view.setImageDrawable(placeholder);
            }
        });
    }
}
