/*
 * Builds a pill-shaped red count label in code and attaches it to another view's corner through a
 * FrameLayout. setTargetView first detaches the badge from any earlier parent. If the target
 * already sits in a FrameLayout, the badge is added next to it. Otherwise a new FrameLayout takes
 * the target's layout params and index, and holds both the target and the badge. The badge's own
 * params from the constructor pin it to the top end corner.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.util.DensityUtil;

/**
 * A red round count laid over the top right corner of a target view; hidden while the count is 0.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(DensityUtil.dp(5), 0, DensityUtil.dp(5), 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dp(8));
        background.setColor(Color.RED);
        setBackground(background);
        // A 16dp height with an 8dp corner radius makes the short ends fully round.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp(16));
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
        setVisibility(GONE);
    }

    /** Wraps target in a FrameLayout at its place in its parent and adds the badge on top. */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            // A null target leaves the badge detached from any parent.
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(target.getLayoutParams());
            // The target fills the container, which now has the target's old size and position.
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index);
            container.addView(target);
            container.addView(this);
        }
    }

    public void setBadgeCount(int count) {
        // Counts above 99 show "99+". Negative counts are written as text but hidden, like 0.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
