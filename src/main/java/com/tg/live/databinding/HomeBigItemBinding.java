/*
 * Exposes a large room card's views as final public fields for callers to fill. A concrete
 * subclass resolves them, and this class binds no data.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

/**
 * Views of a large room card on the home list: head image, names, online count, anchor level and address.
 */
public abstract class HomeBigItemBinding extends ViewDataBinding {
    public final TextView address;
    public final AnchorLevelView anchorLevel;
    public final CircleImageView headImage;
    public final PhotoView lock;
    public final TextView nickname;
    public final TextView onlineNum;
    public final TextView roomName;
    public final ImageView shadeView;

    protected HomeBigItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView address
            , TextView onlineNum
            , AnchorLevelView anchorLevel
            , CircleImageView headImage
            , PhotoView lock
            , TextView roomName
            , ImageView shadeView
            , TextView nickname) {
        // The parameters come in the order address, onlineNum, anchorLevel, headImage, lock,
        // roomName, shadeView, nickname, which differs from the field order. Subclasses must
        // follow the parameter list. Four parameters are TextView, so a misordered call still
        // compiles and shows text in the wrong views.
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.onlineNum = onlineNum;
        this.anchorLevel = anchorLevel;
        this.headImage = headImage;
        this.lock = lock;
        this.roomName = roomName;
        this.shadeView = shadeView;
        this.nickname = nickname;
    }
}
