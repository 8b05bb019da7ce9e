/*
 * Shows a popup window holding a three-column grid backed by the adapter passed in. It fills the
 * screen width and takes the height left after a fixed band is subtracted. The caller owns the
 * adapter, and onItemSelected passes selection changes straight to it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.ui.adapter.AnchorListAdapter;
import com.tg.live.util.DensityUtil;

public class AnchorListPopup extends PopupWindow {
    private Context context= AppHolder.getInstance();
    private AnchorListAdapter adapter;

    public AnchorListPopup(AnchorListAdapter adapter) {
        this.adapter=adapter;
        initView();
    }

    private void initView() {
        View rootView= View.inflate(context, R.layout.view_anchor_list,null);
        RecyclerView recyclerView=rootView.findViewById(R.id.recycler_anchor);
        GridLayoutManager layoutManager=new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int  width = DensityUtil.getScreenWidth(context);
        int  height   = width*3/4;
        // Height is the screen height minus 120dp, 42dp and three quarters of the screen width.
        // For a 1080x2340 screen at density 3 that is 2340 - (360 + 126 + 810) = 1044.
        height   = DensityUtil.getScreenHeight(context)-(DensityUtil.dp2px(120.0F) + DensityUtil.dp2px
                (42.0F) + height);
        setHeight(height);
        // Focusable with outside touches disabled, so the popup takes input until it is dismissed;
        // the transparent drawable lets the layout's own background show.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public void onItemSelected(int position) {
        adapter.setSelectedPosition(position);
    }
}
