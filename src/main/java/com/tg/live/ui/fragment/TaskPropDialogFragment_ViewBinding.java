/*
 * Binds the dialog's views into TaskPropDialogFragment's fields when constructed and clears them
 * in unbind, so construction must come first and unbind may run only once. The constructor looks
 * up each view by id, stores it on the target and wires btn_ok so its clicks reach the target's
 * onClick.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds the views of TaskPropDialogFragment and routes btn_ok clicks to onClick through a
 * debouncing listener.
 */
public class TaskPropDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private TaskPropDialogFragment target;

  /**
   * Kept so that unbind can take the click listener back off the button after the target's fields
   * are cleared.
   */
  private View btnOkView;

  public TaskPropDialogFragment_ViewBinding(TaskPropDialogFragment target, View source) {
    this.target = target;

    View view;
    target.prop_bg = Utils.findRequiredViewAsType(source, R.id.prop_bg, "field 'prop_bg'", ConstraintLayout.class);
    target.prop_photo = Utils.findRequiredViewAsType(source, R.id.prop_photo, "field 'prop_photo'", PhotoView.class);
    target.prop_name = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'prop_name'", TextView.class);
    target.prop_recommend = Utils.findRequiredViewAsType(source, R.id.prop_recommend, "field 'prop_recommend'", TextView.class);
    target.prop_num = Utils.findRequiredViewAsType(source, R.id.prop_num, "field 'prop_num'", TextView.class);
    target.task_prop_group = Utils.findRequiredViewAsType(source, R.id.task_prop_group, "field 'task_prop_group'", ConstraintLayout.class);
    // One lookup feeds both the btnOk field and the click wiring; a layout without btn_ok fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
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
    TaskPropDialogFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prop_bg = null;
    target.prop_photo = null;
    target.btnOk = null;
    target.prop_name = null;
    target.prop_recommend = null;
    target.prop_num = null;
    target.task_prop_group = null;

    // Removing the listener stops the button from keeping the released target reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
