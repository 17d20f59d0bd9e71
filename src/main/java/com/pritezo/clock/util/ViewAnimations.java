/*
 * Runs a two-stage swap between views. The outgoing view fades and shrinks to nothing, and only
 * when that finishes is it hidden and the incoming view shown, faded in and grown back to full
 * size.
 */
package com.pritezo.clock.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * This class provides helper methods to assist with animations.
 */
public class ViewAnimations {

    /**
     * Performs a cross-fade animation on two views, transitioning from the
     * currently visible view to the next.
     * @param inView The incoming view.
     * @param outView The outgoing view.
     */
    public static void crossFade(final View inView, final View outView) {
        // Each stage lasts 250 ms, so a full swap takes about 500 ms; the set's own setDuration
        // applies to all of its children as well.
        Animator animatorOut = ObjectAnimator.ofFloat(outView, "alpha", 1f, 0f).setDuration(250);
        Animator animatorOutX = ObjectAnimator.ofFloat(outView, "scaleX", 1f, 0f).setDuration(250);
        Animator animatorOutY = ObjectAnimator.ofFloat(outView, "scaleY", 1f, 0f).setDuration(250);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.playTogether(animatorOut, animatorOutX, animatorOutY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility flips only after the first stage ends, so the outgoing view keeps its
                // space while shrinking, and the incoming view starts at alpha and scale 0.
                outView.setVisibility(View.GONE);
                inView.setVisibility(View.VISIBLE);

                Animator animatorIn = ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f).setDuration(250);
                Animator animatorInX = ObjectAnimator.ofFloat(inView, "scaleX", 0f, 1f).setDuration(250);
                Animator animatorInY = ObjectAnimator.ofFloat(inView, "scaleY", 0f, 1f).setDuration(250);
                AnimatorSet setIn = new AnimatorSet();
                setIn.setDuration(250);
                setIn.playTogether(animatorIn, animatorInX, animatorInY);
                setIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }
}
