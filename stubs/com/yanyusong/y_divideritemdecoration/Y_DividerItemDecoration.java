// Stand-in for the Y_DividerItemDecoration library (not served): draws each item's Y_Divider lines.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider divider, int side, float[] dp) {
        return divider.have[side] ? Dp2Px.convert(context, dp[side]) : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider d = getDivider(((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition());
            int right = px(d, 0, d.widthDp), bottom = px(d, 1, d.widthDp);
            if (d.have[0]) draw(c, d, 0, child.getRight(), child.getTop() + px(d, 0, d.startPaddingDp),
                    child.getRight() + right, child.getBottom() + bottom - px(d, 0, d.endPaddingDp));
            if (d.have[1]) draw(c, d, 1, child.getLeft() + px(d, 1, d.startPaddingDp), child.getBottom(),
                    child.getRight() + right - px(d, 1, d.endPaddingDp), child.getBottom() + bottom);
        }
    }

    private void draw(Canvas c, Y_Divider d, int side, int left, int top, int right, int bottom) {
        paint.setColor(d.color[side]);
        c.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider d = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // Left and top offsets are always 0, since no left or top line exists here; the library
        // also offsets those sides.
        outRect.set(0, 0, px(d, 0, d.widthDp), px(d, 1, d.widthDp));
    }
}
