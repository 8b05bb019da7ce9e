/*
 * Holds the root layout, the icon and the receiver list of a receiver-list layout; the subclass
 * assigns them once and callers use them directly.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReceiverListBaseBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout root;
  public final ImageView icon;
  public final RecyclerView list;

  protected ReceiverListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout root, ImageView icon, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.list = list;
  }
}
