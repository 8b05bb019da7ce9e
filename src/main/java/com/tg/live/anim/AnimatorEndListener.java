/*
 * Lets an Animator listener implement only onAnimationEnd, because the start, cancel and repeat
 * callbacks default to doing nothing.
 */
package com.tg.live.anim;

import android.animation.Animator;

public interface AnimatorEndListener extends Animator.AnimatorListener {

    @Override
    default void onAnimationStart(Animator animator) {

    }

    @Override
    default void onAnimationCancel(Animator animator) {

    }

    @Override
    default void onAnimationRepeat(Animator animator) {

    }

}
