/*
 * Binds TaskCoinDialogFragment's view fields to the inflated layout and routes btn_ok clicks to
 * its onClick through a DebouncingOnClickListener. The constructor performs every lookup at once
 * and fails on a missing or mistyped view. unbind undoes the bindings and can run only once.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drip.live.R;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public class TaskCoinDialogFragment_ViewBinding implements Unbinder {
  private TaskCoinDialogFragment target;

  private View btnOkView;

  public TaskCoinDialogFragment_ViewBinding(TaskCoinDialogFragment target, View source) {
    this.target = target;

    View view;
    target.rl_red = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rl_red'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlSdAnim = Utils.findRequiredViewAsType(source, R.id.rl_sdAnim, "field 'rlSdAnim'", SBRedPacketRelativeLayout.class);
    // A single lookup serves both the btnOk field and the click binding, which is why its error
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    // Kept so that unbind can detach the listener after the fragment's fields are cleared.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCoinDialogFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_red = null;
    target.tvMoney = null;
    target.rlSdAnim = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
