/*
 * Holds the ten views of one voice room seat, which a subclass locates and passes in. The
 * constructor stores each one in a public final field, so callers read and change the views
 * directly. No variables are declared here, so nothing in this class updates these views.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SvgaPlayView;

/**
 * Views of a voice room seat: avatar, talking ring, effects container, mute mark, name, gift
 * count, emoji, boss circle and animation, and the seat label.
 */
public abstract class VoiceTalkBinding extends ViewDataBinding {
    public final HeadFrameView sdHead;
    public final PhotoView sdTalking;
    public final FrameLayout svgaContainer;
    public final ImageView ivMute;
    public final TextView tvName;
    public final TextView tvGiftCount;
    public final EmojiWebpView emojiView;
    public final ImageView gsSmallCircle;
    public final SvgaPlayView playBossSvga;
    public final TextView tvIdx;

    /**
     * The parameter order must match the subclass's call. VoiceTalkBindingImpl passes slots 1 to
     * 10 of its mapBindings array in this same order, from sd_head to tv_idx, so reordering either
     * side would put views into the wrong fields or fail a cast.
     */
    protected VoiceTalkBinding(Object bindingComponent, View root, int localFieldCount
            , HeadFrameView sdHead
            , PhotoView sdTalking
            , FrameLayout svgaContainer
            , ImageView ivMute
            , TextView tvName
            , TextView tvGiftCount
            , EmojiWebpView emojiView
            , ImageView gsSmallCircle
            , SvgaPlayView playBossSvga
            , TextView tvIdx) {
        super(bindingComponent, root, localFieldCount);
        this.sdHead = sdHead;
        this.sdTalking = sdTalking;
        this.svgaContainer = svgaContainer;
        this.ivMute = ivMute;
        this.tvName = tvName;
        this.tvGiftCount = tvGiftCount;
        this.emojiView = emojiView;
        this.gsSmallCircle = gsSmallCircle;
        this.playBossSvga = playBossSvga;
        this.tvIdx = tvIdx;
    }
}
