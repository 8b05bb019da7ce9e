/*
 * Holds public, final references to five views: companyValue and topGuardName texts, a guardFrame
 * image, a CircleImageView head image and a GradeLevelView. It matches GuardBase's fields except
 * that the name field is topGuardName, so code written against one base does not compile against
 * the other. The protected constructor passes the component, root and observed-field count to
 * ViewDataBinding first.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public abstract class TopGuardBase extends ViewDataBinding {
    public final TextView companyValue;
    public final ImageView guardFrame;
    public final CircleImageView headImage;
    public final GradeLevelView levelView;
    public final TextView topGuardName;

    protected TopGuardBase(Object bindingComponent, View root, int localFieldCount
        , TextView companyValue
        , ImageView guardFrame
        , CircleImageView headImage
        , GradeLevelView levelView
        , TextView topGuardName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.companyValue = companyValue;
        this.guardFrame = guardFrame;
        this.headImage = headImage;
        this.levelView = levelView;
        this.topGuardName = topGuardName;
    }

}
