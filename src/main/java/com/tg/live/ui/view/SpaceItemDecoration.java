/*
 * Gives every list item but the last a right-hand gap of a fixed pixel width, decided from the
 * item's adapter position.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.DensityUtil;

/**
 * Puts a space after every item of a horizontal list but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int spacePx) {
        this.space = spacePx;
    }

    public SpaceItemDecoration(Context context, float spaceDp) {
        // Converts the dp width to pixels once, at construction.
        this(DensityUtil.dp2px(spaceDp));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // NO_POSITION comes for a view that is no longer bound, for example while it is being
        // removed. With 3 items, positions 0 and 1 get the gap and position 2 gets none.
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
