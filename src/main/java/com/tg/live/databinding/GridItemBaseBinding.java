/*
 * Holds the photo, text, select icon and root views of a grid item as final public fields,
 * assigned once by a subclass constructor so code using the binding sets them directly.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class GridItemBaseBinding extends ViewDataBinding {
  public final PhotoView photo;
  public final TextView priceText;
  public final ImageView selectIcon;
  /**
   * A field separate from ViewDataBinding's own root reference; constructor parameters named root
   * in subclasses shadow it, so use this.root there.
   */
  public final RelativeLayout root;
  public final TextView nameText;
  public final TextView countText;

  protected GridItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photo, TextView priceText, ImageView selectIcon, RelativeLayout root,
      TextView nameText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.priceText = priceText;
    this.selectIcon = selectIcon;
    this.root = root;
    this.nameText = nameText;
    this.countText = countText;
  }
}
