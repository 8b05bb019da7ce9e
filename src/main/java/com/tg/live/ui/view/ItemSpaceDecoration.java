/*
 * Adds the same horizontal gap on both sides of every RecyclerView item, so two neighbours end up
 * 2 × spacing apart.
 */
package com.tg.live.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;

    public ItemSpaceDecoration(int spacing)
    {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // Top and bottom stay as the base call left them.
        outRect.left = spacing;
        outRect.right = spacing;
    }

}
