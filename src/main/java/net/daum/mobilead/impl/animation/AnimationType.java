/*
 * Lists the ad transition styles that FlipAnimator turns into hide and show animations.
 */
package net.daum.mobilead.impl.animation;

public enum AnimationType {
    NONE,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    CUSTOM
}
