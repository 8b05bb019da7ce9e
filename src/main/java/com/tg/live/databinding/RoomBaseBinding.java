/*
 * Holds final references to the thirteen views of the room layout, filled once through the
 * constructor, and a protected click listener that subclasses store through setOnClickListener and
 * forward clicks to.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;

public abstract class RoomBaseBinding extends ViewDataBinding {
  public final TextView billCount;
  public final ImageView billIcon;
  public final CustomView customView;
  public final Button sendButton;
  public final PhotoView photoOne;
  public final PhotoView photoTwo;
  public final PhotoView hintPhoto;
  public final androidx.constraintlayout.widget.ConstraintLayout sendLayout;
  public final RadioGroup radioGroup;
  public final TextView introduceText;
  public final ImageView closeIcon;
  public final androidx.constraintlayout.widget.ConstraintLayout hintLayout;
  public final ViewPager viewPager;
  /**
   * Null until setOnClickListener is called; RoomBinding reads it at click time, so it may change
   * after the callbacks are attached.
   */
  protected View.OnClickListener onClickListener;

  protected RoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView billCount, ImageView billIcon, CustomView customView, Button sendButton,
      PhotoView photoOne, PhotoView photoTwo, PhotoView hintPhoto,
      androidx.constraintlayout.widget.ConstraintLayout sendLayout, RadioGroup radioGroup,
      TextView introduceText, ImageView closeIcon,
      androidx.constraintlayout.widget.ConstraintLayout hintLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billCount = billCount;
    this.billIcon = billIcon;
    this.customView = customView;
    this.sendButton = sendButton;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.hintPhoto = hintPhoto;
    this.sendLayout = sendLayout;
    this.radioGroup = radioGroup;
    this.introduceText = introduceText;
    this.closeIcon = closeIcon;
    this.hintLayout = hintLayout;
    this.viewPager = viewPager;
  }

  /**
   * In RoomBinding, passing null stops clicks from being forwarded without detaching anything from
   * the views.
   */
  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
