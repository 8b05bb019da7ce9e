/*
 * Holds public, final references to five views of a guard entry: companyValue and guardName texts,
 * a guardFrame image, a CircleImageView head image and a GradeLevelView. The protected constructor
 * passes the component, root and observed-field count to ViewDataBinding. It then stores each view
 * a subclass has cast from its mapped array.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public abstract class GuardBase extends ViewDataBinding {
    public final TextView companyValue;
    public final ImageView guardFrame;
    public final TextView guardName;
    public final CircleImageView headImage;
    public final GradeLevelView levelView;

    protected GuardBase(Object bindingComponent, View root, int localFieldCount
        , TextView companyValue
        , ImageView guardFrame
        , TextView guardName
        , CircleImageView headImage
        , GradeLevelView levelView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.companyValue = companyValue;
        this.guardFrame = guardFrame;
        this.guardName = guardName;
        this.headImage = headImage;
        this.levelView = levelView;
    }

}
