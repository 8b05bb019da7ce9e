/*
 * Holds public, final references to six views: a CircleImageView background, a PhotoView lock, an
 * ImageView shade, and room-name, type-name and count texts. The protected constructor passes the
 * binding component, root and observed-field count to ViewDataBinding. It then stores each view
 * given by a subclass.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public abstract class PhotoBase extends ViewDataBinding {
    public final TextView allNumView;
    public final CircleImageView backgroundView;
    public final PhotoView lockView;
    public final TextView roomNameView;
    public final ImageView shadeView;
    public final TextView typeNameView;

    protected PhotoBase(Object bindingComponent, View root, int localFieldCount
        , TextView allNumView
        , CircleImageView backgroundView
        , PhotoView lockView
        , TextView roomNameView
        , ImageView shadeView
        , TextView typeNameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.allNumView = allNumView;
        this.backgroundView = backgroundView;
        this.lockView = lockView;
        this.roomNameView = roomNameView;
        this.shadeView = shadeView;
        this.typeNameView = typeNameView;
    }

}
