/*
 * Declares the five views of one mic queue row: avatar, embrace button, level, nickname and sex
 * icon. A subclass finds them and passes them in. The class has no variables and no binding logic
 * of its own.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

/**
 * Views of a row of the mic queue.
 */
public abstract class VoiceQueueItemBinding extends ViewDataBinding {
    public final PhotoView avatarView;
    public final TextView embraceButton;
    public final GradeLevelView levelView;
    public final TextView nicknameText;
    public final ImageView sexIcon;

    protected VoiceQueueItemBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView avatarView
            , TextView embraceButton
            , GradeLevelView levelView
            , TextView nicknameText
            , ImageView sexIcon) {
        // localFieldCount is passed on to ViewDataBinding, which sizes its table of watched
        // observable fields from it.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.embraceButton = embraceButton;
        this.levelView = levelView;
        this.nicknameText = nicknameText;
        this.sexIcon = sexIcon;
    }
}
