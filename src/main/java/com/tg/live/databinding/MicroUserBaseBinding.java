/*
 * Holds the head image, number text and root of a micro user item, plus the user and rank values
 * that a subclass stores.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.GiftRoomUser;
import com.tg.live.ui.view.CircleImageView;

public abstract class MicroUserBaseBinding extends ViewDataBinding {
  public final CircleImageView microHead;
  public final TextView microNum;
  public final androidx.constraintlayout.widget.ConstraintLayout root;
  protected GiftRoomUser user;
  /**
   * Boxed, so it stays null until a rank has been set.
   */
  protected Integer rank;

  protected MicroUserBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView microHead, TextView microNum,
      androidx.constraintlayout.widget.ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.microHead = microHead;
    this.microNum = microNum;
    this.root = root;
  }
}
