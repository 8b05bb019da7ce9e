/*
 * Holds the eight views of a followed user's row as public final fields, including a push switch.
 * A subclass constructor sets them all once. Subclasses also record the row's MeFollow item and
 * its position through setItem and setPosition. Despite its name, the class extends the binding
 * base class, not a recycler view holder.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.MeFollow;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

/**
 * Views of a followed user's row: avatar, nickname, title, sex, level, online state, follow
 * button and the push switch shown in edit mode.
 */
public abstract class FollowViewHolder extends ViewDataBinding {
    public final HeadFrameView avatarView;
    public final TextView nicknameView;
    public final TextView titleView;
    public final ImageView sexView;
    public final GradeLevelView levelView;
    public final ImageView onlineStateView;
    public final ImageView followView;
    public final SwitchCompat pushSwitch;

    /**
     * Both fields are boxed and protected, so they start null and subclasses write them.
     */
    protected MeFollow mItem;
    protected Integer mPosition;

    protected FollowViewHolder(Object bindingComponent, View root, int localFieldCount
            , HeadFrameView avatarView
            , TextView nicknameView
            , TextView titleView
            , ImageView sexView
            , GradeLevelView levelView
            , ImageView onlineStateView
            , ImageView followView
            , SwitchCompat pushSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nicknameView = nicknameView;
        this.titleView = titleView;
        this.sexView = sexView;
        this.levelView = levelView;
        this.onlineStateView = onlineStateView;
        this.followView = followView;
        this.pushSwitch = pushSwitch;
    }

    public abstract void setItem(MeFollow item);

    /**
     * The parameter is an Integer, so null is an accepted argument type.
     */
    public abstract void setPosition(Integer position);
}
