/*
 * Holds public, final references to the views of a live card: a ConstraintLayout root, a
 * background View, a CircleImageView logo, nickname, family, audience and address texts, and an
 * AnchorLevelView. The protected constructor passes the binding component, root and observed-field
 * count to ViewDataBinding before storing each view. A subclass therefore only has to cast its
 * mapped slots and pass them in this order.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;

public abstract class LiveCardBase extends ViewDataBinding {
    public final TextView addressView;
    public final AnchorLevelView anchorLevelView;
    public final TextView audienceView;
    public final View backgroundView;
    public final ConstraintLayout rootLayout;
    public final TextView familyView;
    public final CircleImageView liveLogoView;
    public final TextView nicknameView;

    protected LiveCardBase(Object bindingComponent, View root, int localFieldCount
        , TextView addressView
        , AnchorLevelView anchorLevelView
        , TextView audienceView
        , View backgroundView
        , ConstraintLayout rootLayout
        , TextView familyView
        , CircleImageView liveLogoView
        , TextView nicknameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addressView = addressView;
        this.anchorLevelView = anchorLevelView;
        this.audienceView = audienceView;
        this.backgroundView = backgroundView;
        this.rootLayout = rootLayout;
        this.familyView = familyView;
        this.liveLogoView = liveLogoView;
        this.nicknameView = nicknameView;
    }

}
