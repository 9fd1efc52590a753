/*
 * Lets callers make a ViewPager's page changes jump without animation: on construction a
 * NoDurationScroller is put into the pager's private mScroller field, and getScroller exposes it
 * for setInstant.
 */
package com.luck.picture.lib.widget;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 主要作用：通过反射将 ViewPager 的 mScroller 替换为 NoDurationScroller
 */
public class ViewPagerScrollHelper {
    ViewPager viewPager;
    NoDurationScroller scroller;

    public ViewPagerScrollHelper(ViewPager viewPager) {
        this.viewPager = viewPager;
        injectScroller();
    }

    public NoDurationScroller getScroller() {
        return scroller;
    }

    private void injectScroller() {
        scroller = new NoDurationScroller(viewPager.getContext());
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
