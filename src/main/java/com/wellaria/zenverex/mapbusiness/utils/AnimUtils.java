/*
 * Starts view animations for the pick pages: two parallel 300 ms animators scale a view from 0.8
 * to full size on both axes, a 400 ms animator moves it 20 pixels up and back, and the four slide
 * helpers share one private method that runs a view animation.
 */
package com.wellaria.zenverex.mapbusiness.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The pick pages' animations: the address card popping in, the card's little jump, and panels
 * sliding in or out at the bottom or top in 500 ms.
 */
public class AnimUtils {

    public static void animAddressInfo(View view) {
        ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f).setDuration(300).start();
        ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f).setDuration(300).start();
    }

    /** Not started: the caller adds its listener first. */
    public static ObjectAnimator skipAnim(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", 0f, -20f, 0f).setDuration(400);
    }

    public static void translateBottomInAnim500(View view) {
        slide(view, 1f, 0f, View.VISIBLE);
    }

    public static void translateBottomOutAnim500(View view) {
        slide(view, 0f, 1f, View.GONE);
    }

    public static void translateUpInAnim500(View view) {
        slide(view, -1f, 0f, View.VISIBLE);
    }

    public static void translateUpOutAnim500(View view) {
        slide(view, 0f, -1f, View.GONE);
    }

    /**
     * fromY and toY are fractions of the view's own height, so 1 starts one height below its place
     * and -1 one height above. The view is made visible before starting so an in-slide shows; the
     * end visibility is set only in onAnimationEnd, so an out-slide hides the view after it
     * finishes.
     */
    private static void slide(final View view, float fromY, float toY, final int endVisibility) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        view.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(endVisibility);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
