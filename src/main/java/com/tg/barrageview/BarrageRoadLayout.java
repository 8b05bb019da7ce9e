package com.tg.barrageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * One lane of barrages: shows one barrage at a time, moving it from the right edge until it has
 * left on the left, then asks for the next.
 */
public class BarrageRoadLayout extends FrameLayout {

    /** Pixels a barrage travels per second. */
    private static final float SPEED = 300f;

    private BarrageItem barrage;
    private BaseBarrageLayout view;
    private ObjectAnimator animator;
    private final Runnable onFree;

    public BarrageRoadLayout(Context context, Runnable onFree) {
        super(context);
        this.onFree = onFree;
        // So the barrage can draw while it stands partly past the road's edges.
        setClipChildren(false);
    }

    public boolean isFree() {
        return barrage == null;
    }

    /**
     * The barrage on this road now, or null.
     */
    public BarrageItem getBarrage() {
        return barrage;
    }

    public void showBarrage(BarrageItem item, BaseBarrageLayout layout) {
        // Any barrage still on the road is taken off first.
        clear();
        barrage = item;
        view = layout;
        layout.bindData(item);
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        float width = layout.getContentWidth();
        // A road not yet laid out has width 0, so the screen width is the start instead.
        float start = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // From the right edge until the barrage's right end passes x=0; e.g. 1080 + 300 px at 300
        // px/s takes 4600 ms.
        float distance = start + width;
        animator = ObjectAnimator.ofFloat(layout, "translationX", start, -width);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (distance / SPEED * 1000));
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel; the flag keeps a cancelled run from
            // clearing the road or asking for the next, as removeBarrage does both itself.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                clear();
                // Lets the control layout put the next waiting barrage here.
                onFree.run();
            }
        });
        animator.start();
    }

    /**
     * Takes the barrage off this road at once; the road is free again.
     */
    public void removeBarrage() {
        if (animator != null) {
            animator.cancel();
        }
        boolean had = barrage != null;
        clear();
        // onFree runs only if a barrage was actually taken off.
        if (had) onFree.run();
    }

    private void clear() {
        if (view != null) removeView(view);
        view = null;
        barrage = null;
        animator = null;
    }
}
