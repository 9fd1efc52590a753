/*
 * Makes pages slide vertically: each page's horizontal offset is cancelled, it shifts by its
 * position times its height, and it fades with distance.
 */
package com.wellaria.paladin.sdk.ui.node.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PLDVerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Positions 0.25 and -0.25 both give alpha 0.75.
        float alpha = position >= 0 && position <= 1 ? 1 - position : 1 + position;
        view.setAlpha(alpha);
        view.setTranslationX(view.getWidth() * -position);
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }
}
