/*
 * Builds its view in code: a vertical LinearLayout holding a 44dp title bar, then the subclass
 * layout inflated into it with attachToRoot set to true. Subclasses supply the title and the
 * layout and can turn on the back control. onSubmitSuccess closes the dialog and can be
 * overridden.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.DensityUtil;

/**
 * A dialog with a title bar (title and, when showBackButton says so, a back control that closes
 * it) above the content layout of getContentLayoutId.
 */
public abstract class BaseTitleDF extends BaseDialogFragment {

    public abstract String getTitle();

    @LayoutRes
    public abstract int getContentLayoutId();

    public boolean showBackButton() {
        return false;
    }

    /**
     * Called by subclasses when their form was submitted.
     */
    public void onSubmitSuccess() {
        dismissSafely();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(inflater.getContext());
        // The same 44dp value sets the bar height and both sides of the square back control.
        int height = DensityUtil.dp(44f);
        if (showBackButton()) {
            TextView back = new TextView(inflater.getContext());
            back.setText("<");
            back.setGravity(Gravity.CENTER);
            back.setOnClickListener(v -> dismissSafely());
            bar.addView(back, new FrameLayout.LayoutParams(height, height, Gravity.START));
        }
        TextView title = new TextView(inflater.getContext());
        title.setText(getTitle());
        title.setGravity(Gravity.CENTER);
        // The title spans the whole bar and is centred, so it stays centred whether or not the
        // back control sits at the start edge; the two overlap in the FrameLayout.
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(bar);
        inflater.inflate(getContentLayoutId(), root, true);
        return root;
    }
}
