/*
 * Connects BaseHomeFragment's view fields to the views in its inflated layout, and handles clicks
 * on the toHot view. The constructor finds each view by id, casts it to the field's declared type
 * and assigns it. One debounced listener calls the fragment's onClick and then toHot on each
 * click. unbind reverses all of this.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drip.live.R;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class BaseHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BaseHomeFragment target;

  /**
   * Kept so unbind can remove the click listener after the target fields are cleared.
   */
  private View toHotView;

  public BaseHomeFragment_ViewBinding(final BaseHomeFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", LinearLayout.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toHot, "field 'toHot', method 'onClick', and method 'toHot'");
    target.toHot = Utils.castView(view, R.id.toHot, "field 'toHot'", TextView.class);
    toHotView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so both fragment methods run
    // once per accepted click, in this order.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.toHot();
      }
    });
    target.open_position_tip = Utils.findRequiredViewAsType(source, R.id.open_position_tip, "field 'open_position_tip'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseHomeFragment target = this.target;
    // A second call throws IllegalStateException rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.no_data_image = null;
    target.toHot = null;
    target.open_position_tip = null;
    target.banner = null;
    target.tv_title = null;

    toHotView.setOnClickListener(null);
    toHotView = null;
  }
}
