/*
 * Wraps a PLDDirectionViewPager and a row of indicator dots in a FrameLayout, both built from a
 * ViewPagerModel when setModel is called. Until setModel runs, the pager and indicator fields stay
 * null. The container listens for page changes and repaints the dots so that the one at the
 * current position modulo the dot count uses the selected color.
 */
package com.wellaria.paladin.sdk.ui.node.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.wellaria.paladin.sdk.ui.model.ViewPagerModel;
import com.wellaria.paladin.sdk.ui.node.ViewPagerNode;
import com.wellaria.paladin.sdk.utils.PaladinUtils;

public class PLDDirectionViewPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPagerModel model;
    private ViewPagerNode node;
    private PLDDirectionViewPager viewPager;
    private LinearLayout indicatorLayout;

    public PLDDirectionViewPagerContainer(Context context) {
        super(context);
    }

    public void setModel(ViewPagerModel model, ViewPagerNode node) {
        this.model = model;
        this.node = node;
        init();
    }


    public PLDDirectionViewPagerContainer(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
    }

    public PLDDirectionViewPagerContainer(Context context,
                                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the unbounded circular position onto a dot: position 3002 with three dots selects
        // dot 2. With a single page no dots exist and the loop does nothing.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (indicatorLayout.getChildCount() > i &&
                    indicatorLayout.getChildAt(i) instanceof PLDIndicatorDotLayout) {
                PLDIndicatorDotLayout dotLayout =
                        (PLDIndicatorDotLayout) indicatorLayout.getChildAt(i);
                dotLayout.getPaint().setColor(Color.parseColor(i == position % indicatorLayout.getChildCount() ? model.getDotColorSelected() : model.getDotColorNormal()));
                indicatorLayout.getChildAt(i).postInvalidate();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void init() {
        if (model != null) {
            // Clears views from any earlier model, so calling setModel again rebuilds everything.
            removeAllViews();
            viewPager = new PLDDirectionViewPager(getContext());
            // The interval is set before start below, because start schedules its timer with this
            // period.
            viewPager.setIntervalTime(model.getAutoPlayTimeInterval());
            indicatorLayout = new LinearLayout(getContext());
            viewPager.setDirection(model.getDirection());
            // The adapter must be in place before setCurrentItem, or there are no pages to select.
            viewPager.setAdapter(new PLDViewPagerAdapter(model, node));
            // Starts far from zero so circular mode can scroll backwards too. With 3 pages this
            // gives 3001, and 3001 % 3 = 1, so the second page and dot show first; without
            // circular mode the pager starts on that second page directly.
            int item = model.isCircularScrollEnable() ? model.getPageViews().size() * 1000 + 1 : 1;
            viewPager.setCurrentItem(item);
            if (model.isAutoPlay()) {
                viewPager.start();
            }
            // Added after setCurrentItem, so the initial selection never reaches onPageSelected;
            // createIndicator colors the first dot instead.
            viewPager.addOnPageChangeListener(this);
            // Model width and height are cast straight to pixels, unlike the dot sizes below,
            // which go through dp2px.
            viewPager.setLayoutParams(new LayoutParams((int) model.getWidth(), (int) model.getHeight()));
            addView(viewPager);
            // Row width is n dots plus n - 1 gaps: if the dot size converts to 16 px and the
            // spacing to 12 px, three pages need 16 * 3 + 12 * 2 = 72 px.
            int width = PaladinUtils.dp2px((float) model.getDotsSize()) * model.getPageViews().size() + PaladinUtils.dp2px((float) model.getDotsSpacing()) * (model.getPageViews().size() - 1);
            LayoutParams layoutParams = new LayoutParams(width, PaladinUtils.dp2px((float) model.getDotsSize()));
            layoutParams.topMargin = PaladinUtils.dp2px((float) model.getPageControlY());
            layoutParams.leftMargin = PaladinUtils.dp2px((float) model.getPageControlX());
            indicatorLayout.setLayoutParams(layoutParams);
            // Must run after the pager has its current item, since each dot's first color comes
            // from it.
            createIndicator(model, model.getPageViews().size());
            addView(indicatorLayout);
        }
    }

    private void createIndicator(ViewPagerModel model, int size) {
        // A single page gets no dots, leaving the row empty.
        if (size > 1) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                // The radius is half the dot size, so the circle fills its square.
                PLDIndicatorDotLayout PLDIndicatorDotLayout = new PLDIndicatorDotLayout(getContext(), PaladinUtils.dp2px((float) model.getDotsSize()) / 2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PaladinUtils.dp2px((float) model.getDotsSize()), PaladinUtils.dp2px((float) model.getDotsSize()));

                if (i < size - 1) {
                    // Every dot but the last gets a right gap, matching the row width computed in
                    // init.
                    params.rightMargin = PaladinUtils.dp2px((float) model.getDotsSpacing());
                }
                PLDIndicatorDotLayout.getPaint().setColor(Color.parseColor(i == viewPager.getCurrentItem() % size ? this.model.getDotColorSelected() : this.model.getDotColorNormal()));
                PLDIndicatorDotLayout.setLayoutParams(params);
                indicatorLayout.addView(PLDIndicatorDotLayout);
            }
        }
    }
}
