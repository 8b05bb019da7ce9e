/*
 * Abstract binding that holds seven views and the shared click listener; a subclass finds the
 * views, passes them in, and implements setClickListener to store the listener and schedule a
 * rebind that applies it.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Views of the voice room's "more" panel: entries shown by role and the room's function buttons.
 */
public abstract class VoiceMoreBinding extends ViewDataBinding {
    public final PhotoView activeAnimView;
    public final View bannerView;
    public final View configEntryView;
    public final View extraView;
    public final View managerEntryView;
    public final View managerExtraView;
    public final ImageView roomVoiceView;

    /**
     * Set by the subclass's setClickListener and read by its executeBindings; null until then.
     */
    protected View.OnClickListener mClickListener;

    protected VoiceMoreBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView activeAnimView
            , View bannerView
            , View configEntryView
            , View extraView
            , View managerEntryView
            , View managerExtraView
            , ImageView roomVoiceView) {
        super(bindingComponent, root, localFieldCount);
        this.activeAnimView = activeAnimView;
        this.bannerView = bannerView;
        this.configEntryView = configEntryView;
        this.extraView = extraView;
        this.managerEntryView = managerEntryView;
        this.managerExtraView = managerExtraView;
        this.roomVoiceView = roomVoiceView;
    }

    /**
     * The shown implementation stores the listener and requests a rebind, so the listener reaches
     * the views only when bindings execute.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
