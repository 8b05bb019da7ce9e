/*
 * Finds the seat views of the voice_talk layout by id and hands them to VoiceTalkBinding. No
 * variables are declared, so its binding pass has nothing to set. Its only state is the dirty
 * flag: invalidateAll sets it to 0x1 and executeBindings clears it. hasPendingBindings is
 * therefore true from construction until the first binding pass.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SvgaPlayView;

/**
 * Binds voice_talk; VoiceTalkView fills the views itself.
 */
public class VoiceTalkBindingImpl extends VoiceTalkBinding {

    /**
     * Maps ids to slots for mapBindings: ten views in slots 1 to 10 and the root in slot 0, hence
     * the 11 passed in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sd_head, 1);
        sViewsWithIds.put(R.id.sd_talking, 2);
        sViewsWithIds.put(R.id.svga_container, 3);
        sViewsWithIds.put(R.id.iv_mute, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_gift_count, 6);
        sViewsWithIds.put(R.id.emoji_view, 7);
        sViewsWithIds.put(R.id.gs_small_circle, 8);
        sViewsWithIds.put(R.id.play_boss_svga, 9);
        sViewsWithIds.put(R.id.tv_idx, 10);
    }

    private long mDirtyFlags = -1L;

    public VoiceTalkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private VoiceTalkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HeadFrameView) bindings[1]
                , (PhotoView) bindings[2]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (EmojiWebpView) bindings[7]
                , (ImageView) bindings[8]
                , (SvgaPlayView) bindings[9]
                , (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view. The
        // root's own layout tag was cleared just before this.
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
        // No variable ids are handled, so every call reports false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is changed here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
