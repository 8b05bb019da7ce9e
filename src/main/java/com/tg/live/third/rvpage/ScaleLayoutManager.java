/*
 * Styles ViewPagerLayoutManager pages by their distance from the centre. The centred page is drawn
 * full size and opaque, and pages shrink and fade linearly until they reach minScale and minAlpha
 * at one interval away; farther pages stay at those minimums. The Builder defaults to horizontal,
 * scale 0.8, alpha 1 and three visible pages.
 */
package com.tg.live.third.rvpage;

import android.content.Context;
import android.view.View;

/**
 * Pages that shrink and fade towards minScale and minAlpha as they move one interval away from the
 * centre.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private final float minScale;
    private final float minAlpha;

    private ScaleLayoutManager(Builder builder) {
        super(builder.orientation, builder.itemSpace, builder.maxVisibleItemCount);
        minScale = builder.minScale;
        minAlpha = builder.minAlpha;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // near runs from 1 at the centre to 0 at one interval or more. Example: interval 200 and
        // offset 50 give near 0.75, so with minScale 0.8 the scale is 0.8 + 0.2 × 0.75 = 0.95.
        float near = 1f - Math.min(Math.abs(targetOffset) / interval, 1f);
        float scale = minScale + (1f - minScale) * near;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        itemView.setAlpha(minAlpha + (1f - minAlpha) * near);
    }

    public static class Builder {
        private final int itemSpace;
        private int orientation = HORIZONTAL;
        private float minScale = 0.8f;
        private float minAlpha = 1f;
        private int maxVisibleItemCount = 3;

        /** itemSpace: pixels between neighbouring pages. */
        public Builder(Context context, int itemSpace) {
            this.itemSpace = itemSpace;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(this);
        }
    }
}
