/*
 * Holds the check box and name text view of a check-item layout; a subclass assigns them once in
 * its constructor and callers read them directly.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBaseBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  public final TextView nameText;

  protected CheckItemBaseBinding(Object _bindingComponent, View view, int _localFieldCount,
      CheckBox checkBox, TextView nameText) {
    super(_bindingComponent, view, _localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
  }
}
