package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.drip.live.R;

/**
 * Round avatar (de.hdodenhof's CircleImageView) that loads its image from a url.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(String url) {
        // dontAnimate leaves out the crossfade from placeholder to image.
        Glide.with(this).load(url).placeholder(R.drawable.photo_placeholder).dontAnimate().into(this);
    }

    public void loadImage(String url, int width, int height) {
        // width and height go to Glide's override as the decode size in pixels; the view's own
        // size is not changed.
        Glide.with(this).load(url).placeholder(R.drawable.photo_placeholder).override(width, height).dontAnimate().into(this);
    }

    /**
     * Sets the ring around the avatar; a width of 0 removes it.
     */
    public void setBorder(int width, int color) {
        setBorderWidth(width);
        setBorderColor(color);
    }
}
