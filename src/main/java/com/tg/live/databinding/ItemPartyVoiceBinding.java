package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds item_party_voice; the adapter sets the room and its place in the list, and fills the views itself.
 */
public class ItemPartyVoiceBinding extends VoiceOnlineItemBinding {

    /**
     * The slots are 0 for the root, then 1 to 3 for the photo, animation and lock, so mapBindings
     * is asked for 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.room_photo, 1);
        sViewsWithIds.put(R.id.voice_anim, 2);
        sViewsWithIds.put(R.id.lock, 3);
    }

    private long mDirtyFlags = -1L;

    public ItemPartyVoiceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemPartyVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the lock first, then the photo, then the animation, which is not
        // the slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (PhotoView) bindings[1]
                , (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks the item and 0x2 the position, so 0x4 is the bit for a full rebind.
            mDirtyFlags = 0x4L;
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
        // Ids 6 and 9 are the ones setItem and setPosition report through notifyPropertyChanged.
        // Any other id returns false, telling the caller it was not applied.
        if (6 == variableId) {
            setItem((VoiceOnline) variable);
        } else if (9 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(VoiceOnline item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The item and position are only stored. No view is touched here, so setting them
            // changes nothing on screen by itself.
            mDirtyFlags = 0;
        }
    }
}
