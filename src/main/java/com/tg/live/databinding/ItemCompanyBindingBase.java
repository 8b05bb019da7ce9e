/*
 * Declares the five views of a companion row as public final fields and stores them from the
 * constructor, after passing the component, root and local field count to ViewDataBinding.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

/**
 * Views of a row of an anchor's companions: rank, head, name, level and value.
 */
public abstract class ItemCompanyBindingBase extends ViewDataBinding {
    public final TextView companyValue;
    public final CircleImageView headImage;
    public final GradeLevelView levelView;
    public final TextView nameText;
    public final TextView rankText;

    /**
     * companyValue, nameText and rankText are all TextViews, so callers must keep this argument
     * order; the compiler cannot catch a swap.
     */
    protected ItemCompanyBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView companyValue
            , CircleImageView headImage
            , GradeLevelView levelView
            , TextView nameText
            , TextView rankText) {
        super(bindingComponent, root, localFieldCount);
        this.companyValue = companyValue;
        this.headImage = headImage;
        this.levelView = levelView;
        this.nameText = nameText;
        this.rankText = rankText;
    }
}
