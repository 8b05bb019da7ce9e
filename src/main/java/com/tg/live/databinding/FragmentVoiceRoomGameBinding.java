/*
 * Abstract holder for the game list. A layout-specific subclass passes the RecyclerView into the
 * constructor, and no data is bound here.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of games of a voice room.
 */
public abstract class FragmentVoiceRoomGameBinding extends ViewDataBinding {
    /**
     * Final, so the same list view is kept for the life of the binding.
     */
    public final RecyclerView rvGame;

    protected FragmentVoiceRoomGameBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView rvGame) {
        super(bindingComponent, root, localFieldCount);
        this.rvGame = rvGame;
    }
}
