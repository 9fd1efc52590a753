/*
 * Builds three frame animations once in the constructor and swaps them into one centered ImageView
 * as the refresh layout changes state. Image names are resolved to drawable ids, and each set's
 * duration is split evenly across its names. onStateChanged picks the set for the new state and
 * starts it.
 */
package com.wellaria.paladin.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.wellaria.paladin.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * A pull-to-refresh header that plays frames (drawables named by the page): one set while pulling,
 * one when releasing would refresh, one while refreshing.
 */
public class PLDPullRefreshViewWithFrameAnimation extends SimpleComponent implements RefreshHeader {
    private final ImageView imageView;
    private final AnimationDrawable pulling;
    private final AnimationDrawable willRefresh;
    private final AnimationDrawable refreshing;

    public PLDPullRefreshViewWithFrameAnimation(Context context, List<String> pullingImages, List<String> willRefreshImages,
                                                int willRefreshDuration, List<String> refreshingImages, int refreshingDuration) {
        super(context, null, 0);
        imageView = new ImageView(context);
        // Wrap-content and centered in the parent, so frames keep their own size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, params);
        setGravity(Gravity.CENTER);
        // Pulling frames get duration 0, so each one falls back to the 16 ms floor.
        pulling = frames(context, pullingImages, 0);
        willRefresh = frames(context, willRefreshImages, willRefreshDuration);
        refreshing = frames(context, refreshingImages, refreshingDuration);
    }

    private static AnimationDrawable frames(Context context, List<String> names, int duration) {
        AnimationDrawable drawable = new AnimationDrawable();
        if (names != null && !names.isEmpty()) {
            // Duration is split by the number of names with a 16 ms floor: 600 ms over 4 names
            // gives 150 ms each, while 30 ms over 4 gives 7, raised to 16.
            int each = Math.max(duration / names.size(), 16);
            for (String name : names) {
                int id = ResourceUtils.getDrawableId(context, name);
                // A name with no drawable (id 0) adds no frame, though the split above still
                // counted it.
                if (id != 0) {
                    drawable.addFrame(context.getResources().getDrawable(id, null), each);
                }
            }
        }
        return drawable;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any state other than ReleaseToRefresh or Refreshing shows the pulling set.
        AnimationDrawable frames = newState == RefreshState.ReleaseToRefresh ? willRefresh
                : newState == RefreshState.Refreshing ? refreshing : pulling;
        imageView.setImageDrawable(frames);
        // Started again on every state change; an AnimationDrawable loops unless set one-shot.
        frames.start();
    }
}
