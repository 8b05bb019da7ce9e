/*
 * An SVGA player callback whose pause, repeat and step events default to no-ops, so implementers
 * need not override them.
 */
package com.tg.live.anim;

import com.opensource.svgaplayer.SVGACallback;

public interface SvgaAnimationCallback extends SVGACallback {
    @Override
    default void onPause() {

    }

    @Override
    default void onRepeat() {

    }

    @Override
    default void onStep(int i, double v) {

    }
}
