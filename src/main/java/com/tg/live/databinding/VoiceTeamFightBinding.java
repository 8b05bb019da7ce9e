/*
 * Finds the nine views of one team fight seat by id and keeps them in public final fields for the
 * calling code to fill directly. No variables are declared: setVariable rejects every id and
 * executeBindings only clears the dirty flag. The flag's only effect is to keep hasPendingBindings
 * true from construction until the first binding pass.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds voice_team_fight, a team fight seat: avatar, talking ring, mute mark, name, battle value,
 * injury state, emoji, seat number and team flag; VoiceTeamFightView fills the views itself.
 */
public class VoiceTeamFightBinding extends ViewDataBinding {

    /**
     * Fills slots 1 to 9 of the array that mapBindings returns. With the root in slot 0, the array
     * needs 10 entries, the count passed in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_talking, 2);
        sViewsWithIds.put(R.id.iv_mute, 3);
        sViewsWithIds.put(R.id.iv_live_state, 4);
        sViewsWithIds.put(R.id.emoji_view, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_battle_val, 7);
        sViewsWithIds.put(R.id.tv_seat, 8);
        sViewsWithIds.put(R.id.iv_team_flag, 9);
    }

    public final HeadFrameView ivAvatar;
    public final PhotoView ivTalking;
    public final ImageView ivMute;
    public final PhotoView ivLiveState;
    public final EmojiWebpView emojiView;
    public final TextView tvName;
    public final TextView tvBattleVal;
    public final TextView tvSeat;
    public final ImageView ivTeamFlag;

    private long mDirtyFlags = -1L;

    public VoiceTeamFightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private VoiceTeamFightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 watched observable fields, since nothing here is bound to data.
        super(bindingComponent, root, 0);
        this.ivAvatar = (HeadFrameView) bindings[1];
        this.ivTalking = (PhotoView) bindings[2];
        this.ivMute = (ImageView) bindings[3];
        // iv_live_state is cast to PhotoView, like ivTalking, not to ImageView. The cast fails at
        // construction if the layout's view is some other type.
        this.ivLiveState = (PhotoView) bindings[4];
        this.emojiView = (EmojiWebpView) bindings[5];
        this.tvName = (TextView) bindings[6];
        this.tvBattleVal = (TextView) bindings[7];
        this.tvSeat = (TextView) bindings[8];
        this.ivTeamFlag = (ImageView) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
