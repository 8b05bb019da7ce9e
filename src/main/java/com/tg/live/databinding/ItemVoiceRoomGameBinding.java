package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.VoiceGame;
import com.tg.live.ui.view.PhotoView;

/**
 * A game of the voice room game list: its icon and name, from the game variable.
 */
public abstract class ItemVoiceRoomGameBinding extends ViewDataBinding {
    public final PhotoView gameIcon;
    public final TextView gameName;

    /**
     * This is the last game given to setGame and may be null. The subclass reads it when binding.
     */
    protected VoiceGame mGame;

    protected ItemVoiceRoomGameBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView gameIcon
            , TextView gameName) {
        super(bindingComponent, root, localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    /**
     * Implementations store the game and schedule a rebind.
     */
    public abstract void setGame(VoiceGame game);
}
