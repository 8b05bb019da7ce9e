/*
 * Binds MeFragment's views and click handlers in ButterKnife style. The constructor finds each
 * view in the inflated layout, casts it into the fragment's field, and routes clicks on eight
 * views to onViewClicked. The clickable views are also held in private fields so unbind can detach
 * their listeners. unbind releases everything once, clearing the target first.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drip.live.R;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null and throws on any later call.
   */
  private MeFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener, including views that have
   * no fragment field.
   */
  private View ivSettingView;
  private View userHeadView;
  private View tvFollowView;
  private View tvFansView;
  private View clProfileView;
  private View ivCarView;
  private View ivVipView;
  private View ivNumberView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks the id;
    // castView throws in the same way when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled them
    // after the current one, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", HeadFrameView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userIdx = Utils.findRequiredViewAsType(source, R.id.user_idx, "field 'userIdx'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'itemRecyclerView'", RecyclerView.class);
    target.groupKid = Utils.findRequiredViewAsType(source, R.id.group_kid, "field 'groupKid'", Group.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'levelView'", GradeLevelView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cl_profile, iv_car, iv_vip and iv_number have no fragment field; only their listener and the
    // held view are set up.
    view = Utils.findRequiredView(source, R.id.cl_profile, "method 'onViewClicked'");
    clProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "method 'onViewClicked'");
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "method 'onViewClicked'");
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_number, "method 'onViewClicked'");
    ivNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared before the fields, so a second call throws instead of clearing twice.
   * Nulling the fields stops the fragment referencing the views, and removing the listeners stops
   * the views referencing the fragment.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.userHead = null;
    target.userNick = null;
    target.userIdx = null;
    target.tvIntroduction = null;
    target.itemRecyclerView = null;
    target.groupKid = null;
    target.levelView = null;
    target.tvFollow = null;
    target.tvFans = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    clProfileView.setOnClickListener(null);
    clProfileView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    ivNumberView.setOnClickListener(null);
    ivNumberView = null;
  }
}
