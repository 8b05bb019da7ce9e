/*
 * Fills VoiceSortFragment's four view fields by looking up their ids in the inflated view, and
 * clears them again on unbind. The constructor runs when ButterKnife.bind is called on the
 * fragment. findRequiredViewAsType throws if an id is missing or has the wrong view type.
 */
package com.tg.live.ui.module.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drip.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class VoiceSortFragment_ViewBinding implements Unbinder {
  private VoiceSortFragment target;

  public VoiceSortFragment_ViewBinding(VoiceSortFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", LinearLayout.class);
    target.toHot = Utils.findRequiredViewAsType(source, R.id.toHot, "field 'toHot'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceSortFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.toHot = null;
  }
}
