/*
 * Holds the level view, city and name fields of a recommended anchor card, which a subclass
 * constructor fills once. It also holds the FollowRecom item that a subclass records through the
 * abstract setItem. mItem stays null until that setter runs.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.FollowRecom;
import com.tg.live.ui.view.AnchorLevelView;

/**
 * Views of a recommended anchor card: level, name and city.
 */
public abstract class FollowRecomItemBinding extends ViewDataBinding {
    public final AnchorLevelView anchorLevel;
    public final TextView city;
    public final TextView nickname;

    protected FollowRecom mItem;

    protected FollowRecomItemBinding(Object bindingComponent, View root, int localFieldCount
            , AnchorLevelView anchorLevel
            , TextView city
            , TextView nickname) {
        super(bindingComponent, root, localFieldCount);
        this.anchorLevel = anchorLevel;
        this.city = city;
        this.nickname = nickname;
    }

    public abstract void setItem(FollowRecom item);
}
