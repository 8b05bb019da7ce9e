/*
 * Finds the delete view once during measuring and takes its width as the open distance at each
 * changed layout, resetting the row to closed. Press and move events tell the listener a row is
 * sliding. Release or cancel snaps the row open or shut and consumes the event. Only openMenu
 * notifies that the menu opened.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.drip.live.R;

/**
 * A list row that slides left to show its delete button (R.id.tv_delete) and springs open or shut
 * when released, by half the button's width.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private View deleteView;
    private int scrollWidth;
    private SlidingButtonListener listener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row only rests at its two stops, so no overscroll glow or scroll bar is drawn.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Looked up once and cached; onLayout reads its width.
        if (deleteView == null) {
            deleteView = findViewById(R.id.tv_delete);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only on a changed layout: a resized or rebound row gets the button's new width and
        // starts shut.
        if (changed && deleteView != null) {
            scrollWidth = deleteView.getWidth();
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onSliding(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 160-pixel button the threshold is 80: release at scroll 100 opens to 160,
                // at 60 closes to 0. Before a changed layout has found the button, scrollWidth is
                // 0 and any release opens.
                if (getScrollX() >= scrollWidth / 2) openMenu();
                else closeMenu();
                // Returning true without calling super keeps HorizontalScrollView from handling
                // the release itself after the snap.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        smoothScrollTo(scrollWidth, 0);
        // closeMenu calls no listener method; only opening does.
        if (listener != null) listener.onMenuOpened(this);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface SlidingButtonListener {
        void onMenuOpened(View view);

        void onSliding(SlidingButtonView slidingButtonView);
    }
}
