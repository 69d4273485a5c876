/*
 * Builds and starts the paired hide and show animations for an ad view. animate turns a flip type
 * into two Rotate3dAnimation objects, stores them on the MobileAdView and then starts the hide
 * one. setCustomAnimation instead installs animations passed in by the caller and marks the view
 * as CUSTOM. Both paths attach the same listener to both animations, so that one listener receives
 * the events of both the hide and the show phase.
 */
package net.daum.mobilead.impl.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import net.daum.mobilead.MobileAdView;

public class FlipAnimator {

    private MobileAdView adView;
    private Animation.AnimationListener listener;

    public FlipAnimator(MobileAdView adView, Animation.AnimationListener listener) {
        this.adView = adView;
        this.listener = listener;
    }

    public void animate(AnimationType animationType) {
        if (animationType == AnimationType.FLIP_HORIZONTAL) {

            // The pivot comes from the view's current size, so a 320x50 view pivots at (160, 25),
            // and a view not yet laid out has width 0 and pivots at its corner. Depth 0 keeps the
            // Z translation at 0 whatever reverse is, so only the rotation shows. The hide half
            // turns from 0 to 90 degrees about the X axis and ends edge-on.
            Rotate3dAnimation anim = new Rotate3dAnimation(0, 90, adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0.0f, true);
            anim.setDuration(500l);
            anim.setFillAfter(false);
            anim.setAnimationListener(listener);
            anim.setInterpolator(new AccelerateInterpolator());

            adView.setAnimationHide(anim);

            // The show half starts at 270, which is also edge-on, and ends at 360, which looks the
            // same as 0, so the content finishes flat. It decelerates to mirror the accelerating
            // hide.
            anim = new Rotate3dAnimation(270, 360, adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0.0f, true);
            anim.setDuration(500l);
            anim.setFillAfter(false);
            anim.setAnimationListener(listener);
            anim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimationShow(anim);

        } else if (animationType == AnimationType.FLIP_VERTICAL) {
            // Uses the same timings as the horizontal case but passes rotateAroundY as true, so
            // the turn is about the Y axis.
            Rotate3dAnimation anim = new Rotate3dAnimation(0, 90, adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0.0f, true, true);
            anim.setDuration(500l);
            anim.setFillAfter(false);
            anim.setAnimationListener(listener);
            anim.setInterpolator(new AccelerateInterpolator());

            adView.setAnimationHide(anim);

            anim = new Rotate3dAnimation(270, 360, adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0.0f, true, true);
            anim.setDuration(500l);
            anim.setFillAfter(false);
            anim.setAnimationListener(listener);
            anim.setInterpolator(new DecelerateInterpolator());
            adView.setAnimationShow(anim);
        }

        // For CUSTOM nothing is built here, and the hide animation stored earlier by
        // setCustomAnimation is started. For the flip types it is the one built above.
        if (animationType != AnimationType.NONE) {
            adView.startAnimation(adView.getAnimationHide());
        }
    }

    /**
     * Replaces any listener already on the two animations with this animator's listener. Neither
     * animation is started here.
     */
    public void setCustomAnimation(Animation animHide, Animation animShow) {
        adView.setAnimationType(AnimationType.CUSTOM);

        animHide.setAnimationListener(listener);
        adView.setAnimationHide(animHide);

        animShow.setAnimationListener(listener);
        adView.setAnimationShow(animShow);
    }

}
