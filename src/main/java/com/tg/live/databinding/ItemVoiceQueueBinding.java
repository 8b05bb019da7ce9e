/*
 * Finds the avatar, nickname, sex icon, level and embrace views by id and passes them to
 * VoiceQueueItemBinding; no variable is handled, so the rebind cycle only clears the invalidateAll
 * bit.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds item_voice_queue; the adapter fills the row.
 */
public class ItemVoiceQueueBinding extends VoiceQueueItemBinding {

    /**
     * Five ids take slots 1 to 5 after the root in slot 0, which is why mapBindings gets a size of
     * 6; adding a view needs a new entry here, a larger size and a new constructor argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.nickname_text, 2);
        sViewsWithIds.put(R.id.sex_icon, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.embrace_button, 5);
    }

    private long mDirtyFlags = -1L;

    public ItemVoiceQueueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemVoiceQueueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the embrace view from
        // slot 5 is passed second and the nickname from slot 2 fourth.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]
                , (TextView) bindings[5]
                , (GradeLevelView) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
