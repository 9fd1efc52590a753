/*
 * Returning false from both touch methods means the pager neither takes touches from its pages nor
 * handles them itself, so a swipe never changes the page. Pages change only through
 * setCurrentItem, and the one-argument form always jumps without animation.
 */
package com.wellaria.driver.common.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only when told (setCurrentItem, e.g. from tabs): swipes pass through to
 * the pages.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every touch, horizontal drags included, to the child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form is forced to jump; a direct call to setCurrentItem(item,
        // true) still animates.
        super.setCurrentItem(item, false);
    }
}
