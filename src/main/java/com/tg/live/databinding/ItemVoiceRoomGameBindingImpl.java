/*
 * Finds the icon and name views and hands them to ItemVoiceRoomGameBinding; setGame stores the
 * game, marks bit 0x1 and schedules a rebind, and executeBindings then loads the game's image URL
 * into the icon and its name into the text view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.entity.VoiceGame;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds item_voice_room_game: shows the game's icon and name.
 */
public class ItemVoiceRoomGameBindingImpl extends ItemVoiceRoomGameBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.game_icon, 1);
        sViewsWithIds.put(R.id.game_name, 2);
    }

    /**
     * Bit 0x1 marks a new game and 0x2 is the invalidateAll bit; executeBindings tests both with
     * the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemVoiceRoomGameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemVoiceRoomGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]
                , (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted, cast to VoiceGame, so a value of another type throws
        // ClassCastException; other ids return false.
        if (6 == variableId) {
            setGame((VoiceGame) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setGame(VoiceGame game) {
        this.mGame = game;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null game neither view is written, so both keep what they last showed, e.g.
            // an earlier game's icon and name if one was bound before.
            if (mGame != null) {
                gameIcon.setImage(mGame.getImageUrl());
                gameName.setText(mGame.getName());
            }
        }
    }
}
