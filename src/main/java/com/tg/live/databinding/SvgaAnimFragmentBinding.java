package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.SvgaGiftInfoView;

/**
 * Views of the SVGA gift player: the animation and the sender/receiver info shown over it, one for
 * UFO gifts and one for the others.
 */
public abstract class SvgaAnimFragmentBinding extends ViewDataBinding {
    public final SVGAImageView svgaImage;
    public final SvgaGiftInfoView giftInfoView;
    public final SvgaGiftInfoView ufoInfoView;

    /**
     * Views are assigned once here from those the subclass mapped; the fields never change
     * afterwards.
     */
    protected SvgaAnimFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , SVGAImageView svgaImage
            , SvgaGiftInfoView giftInfoView
            , SvgaGiftInfoView ufoInfoView) {
        // localFieldCount goes straight to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.svgaImage = svgaImage;
        this.giftInfoView = giftInfoView;
        this.ufoInfoView = ufoInfoView;
    }
}
