/*
 * Holds final references to the views of a mounts display: an SVGA animation view, a close button,
 * a background photo, an avatar, name and VIP texts, and a ConstraintLayout Group. Fields are set
 * once in the constructor. No click handler exists at this level, so listeners have to be wired
 * from outside.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public abstract class AbstractMountsBinding extends ViewDataBinding {

    public final Group groupVid;

    public final PhotoView background;

    public final ImageView closeButton;

    public final CircleImageView headImage;

    public final SVGAImageView mounts;

    public final TextView name;

    public final TextView vipInfo;

    /**
     * The Group comes first in the argument list, ahead of the views it may govern, so a caller
     * passing views by position must keep this exact order.
     */
    protected AbstractMountsBinding(Object bindingComponent, View root, int localFieldCount, Group groupVid, PhotoView background, ImageView closeButton, CircleImageView headImage, SVGAImageView mounts, TextView name, TextView vipInfo) {
        super(bindingComponent, root, localFieldCount);
        this.groupVid = groupVid;
        this.background = background;
        this.closeButton = closeButton;
        this.headImage = headImage;
        this.mounts = mounts;
        this.name = name;
        this.vipInfo = vipInfo;
    }
}
