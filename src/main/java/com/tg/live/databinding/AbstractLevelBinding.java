/*
 * Holds final references to the views of a level card: avatar, nick, medal name, grade view, a
 * progress view, and the current and next level texts. Each is set once in the constructor and
 * exposed as a public field. There is no variable or handler here, so concrete bindings only have
 * to map views into it.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.LevelProgressView;

/**
 * Level card views; container is the layout's top ConstraintLayout, kept apart from the View passed
 * to the base class.
 */
public abstract class AbstractLevelBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final TextView companyLevel;

    public final TextView companyNextLevel;

    public final LevelProgressView companyProgress;

    public final CircleImageView headImage;

    public final GradeLevelView levelView;

    public final TextView medalName;

    public final TextView nick;

    /**
     * Arguments are stored under matching field names, except root1, which goes to container; the
     * separate View root is handed to the base class.
     */
    protected AbstractLevelBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout root1, TextView companyLevel, TextView companyNextLevel, LevelProgressView companyProgress, CircleImageView headImage, GradeLevelView levelView, TextView medalName, TextView nick) {
        super(bindingComponent, root, localFieldCount);
        this.container = root1;
        this.companyLevel = companyLevel;
        this.companyNextLevel = companyNextLevel;
        this.companyProgress = companyProgress;
        this.headImage = headImage;
        this.levelView = levelView;
        this.medalName = medalName;
        this.nick = nick;
    }
}
