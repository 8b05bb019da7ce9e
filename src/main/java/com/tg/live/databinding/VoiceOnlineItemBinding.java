/*
 * Declares the views of one voice room row, plus the VoiceOnline item and position that a concrete
 * subclass binds to them. The constructor only stores the views it is given in public final
 * fields.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.PhotoView;

/**
 * Views of a voice room row: its photo, the speaking animation and the lock.
 */
public abstract class VoiceOnlineItemBinding extends ViewDataBinding {
    public final ImageView lock;
    public final PhotoView roomPhoto;
    public final ImageView voiceAnim;

    /**
     * Protected so a subclass can read it while binding. It stays null until a subclass assigns
     * it.
     */
    protected VoiceOnline mItem;
    protected Integer mPosition;

    protected VoiceOnlineItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView lock
            , PhotoView roomPhoto
            , ImageView voiceAnim) {
        super(bindingComponent, root, localFieldCount);
        this.lock = lock;
        this.roomPhoto = roomPhoto;
        this.voiceAnim = voiceAnim;
    }

    public abstract void setItem(VoiceOnline item);

    public abstract void setPosition(Integer position);
}
