/*
 * Draws one divider drawable as grid lines around RecyclerView items and reserves space for them.
 * getItemOffsets gives each item the drawable's width on the right and its height at the bottom.
 * It then drops the bottom for items judged to be in the last row, or otherwise the right for
 * items judged to be in the last column. Those checks use the span count of a GridLayoutManager or
 * StaggeredGridLayoutManager, and includeEdge shifts positions in the grid case. onDraw paints a
 * line under and to the right of every attached child regardless of those checks.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drip.live.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Its intrinsic width and height set both the offsets and the line thickness.
     */
    private Drawable divider;
    private boolean includeEdge;

    public GridDividerDecoration(Context context, boolean includeEdge) {
        divider = context.getResources().getDrawable(R.drawable.divider);
        this.includeEdge = includeEdge;
    }

    public GridDividerDecoration(Context context, boolean includeEdge, int
            dividerDrawableRes) {
        divider = context.getResources().getDrawable(dividerDrawableRes);
        this.includeEdge = includeEdge;
    }

    /**
     * 绘制横向和纵向分割线
     *
     * @param c      canvas
     * @param parent 父容器
     * @param state  解释RecyclerView运行状态的对象
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines are drawn for every visible child; only the offsets from getItemOffsets decide
        // whether there is room for them.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Returns -1 for any other layout manager. The row and column checks only divide by it
        // inside the grid and staggered branches, so such lists keep both offsets.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager tempLayoutManager = ((GridLayoutManager) layoutManager);
            spanCount = tempLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    tempLayoutManager.getSpanSizeLookup();
            spanSizeLookup.getSpanSize(0);

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount =
                    ((StaggeredGridLayoutManager) layoutManager)
                            .getSpanCount();
        }
        return spanCount;
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The right end is extended by the divider width, so the horizontal line also covers
            // the corner where it meets the vertical line.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Starts at the child's right margin and spans its full height, including the top and
            // bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 是否是最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (includeEdge) {
                // With includeEdge, position 0 counts as the last column and other positions are
                // tested unshifted, so span 3 gives true at 0, 3 and 6. Without includeEdge the +1
                // shift gives true at 2, 5 and 8.
                if (pos == 0) {
                    return true;
                }
            } else {
                pos = pos + 1;
            }
            if ((pos) % spanCount == 0) {
                //如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Horizontal staggered lists treat every position in the trailing partial group as
                // last column, so 10 items with span 3 give true from 9.
                if (pos >= (childCount - childCount % spanCount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The item count is rounded down to a multiple of the span, so 10 items with span 3
            // give 9 and position 9 is the last row. With includeEdge the shift makes position 8
            // qualify as well. With 9 items the limit stays 9, so no position passes without
            // includeEdge.
            childCount = childCount - childCount % spanCount;
            if (includeEdge) {
                pos = pos + 1;
            }
            if (pos >= childCount) {
                //如果是最后一行，则不需要绘制底部
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    //如果是最后一行，则不需要绘制底部
                    return true;
                }
            } else {
                // Horizontal staggered lists treat every span-th position as last row, so span 3
                // gives 2, 5 and 8.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 主要用于绘制间隔
     *
     * @param outRect 这个outRect就是分隔线
     * @param view    view
     * @param parent  容器
     * @param state   RecyclerView状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, which can differ from the adapter position while changes are
        // being laid out.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int left = 0;
        int right = divider.getIntrinsicWidth();
        int top = 0;
        int bottom = divider.getIntrinsicHeight();

        // Uses the adapter's full item count, so an adapter must be set before layout.
        int itemCount = parent.getAdapter().getItemCount();
        // The checks are exclusive: an item in both the last row and the last column loses only
        // its bottom offset and keeps its right one.
        if (isLastRow(parent, itemPosition, spanCount, itemCount)) {
            //如果是最后一行，则不需要绘制底部
            bottom = 0;
        } else if (isLastColumn(parent, itemPosition, spanCount, itemCount)) {
            //如果是最后一列，则不需要绘制右边
            right = 0;
        }
        outRect.set(left, top, right, bottom);
    }


}
