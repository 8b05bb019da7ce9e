/*
 * Holds the seven views of one fan row, which a subclass constructor sets once. A subclass also
 * records the row's MeFollow item and its position through setItem and setPosition. Only the
 * fields live here; how they reach the views is left to the subclass.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.MeFollow;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

/**
 * Views of a fan row: avatar, name, sub text, sex, level, online state and follow button.
 */
public abstract class FansItemBinding extends ViewDataBinding {
    public final HeadFrameView avatarView;
    public final TextView nameText;
    public final TextView subText;
    public final ImageView sexIcon;
    public final GradeLevelView levelView;
    public final ImageView statusIcon;
    public final ImageView followButton;

    /**
     * Both fields are boxed and protected, so they read null until a subclass setter runs.
     */
    protected MeFollow mItem;
    protected Integer mPosition;

    protected FansItemBinding(Object bindingComponent, View root, int localFieldCount
            , HeadFrameView avatarView
            , TextView nameText
            , TextView subText
            , ImageView sexIcon
            , GradeLevelView levelView
            , ImageView statusIcon
            , ImageView followButton) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subText = subText;
        this.sexIcon = sexIcon;
        this.levelView = levelView;
        this.statusIcon = statusIcon;
        this.followButton = followButton;
    }

    public abstract void setItem(MeFollow item);

    /**
     * The position is an Integer, so null is an accepted argument type.
     */
    public abstract void setPosition(Integer position);
}
