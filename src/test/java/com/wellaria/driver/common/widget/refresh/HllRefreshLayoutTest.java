/*
 * Drives HllRefreshLayout with synthetic touch drags and steps the header's animation by hand. A
 * short drag to y 160 must snap back without refreshing. A long drag to 900 must call onRefresh
 * once and leave the header at its pull-refresh height showing the refreshing text.
 * refreshFinished must then return the header to STATE_INIT. The same long drag over an empty
 * RecyclerView must also refresh.
 */
package com.wellaria.driver.common.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.driver.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** F-WIDGETS: pulling the list down past the header's height and letting go refreshes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllRefreshLayoutTest {

    /**
     * Counts onRefresh calls; JUnit makes a new instance for each test method, so each test starts
     * from zero.
     */
    private int refreshes;

    /**
     * For toY 160 the moves go to 120, 140 and 160: three ACTION_MOVE events 16 ms apart, then
     * ACTION_UP at 160 a second after the down. toY 900 gives forty moves ending at 900. The last
     * move overshoots toY by less than 20 when toY - 100 isn't a multiple of 20.
     */
    private void drag(HllRefreshLayout layout, int toY) {
        long down = SystemClock.uptimeMillis();
        // Every event keeps x at 300 and shares the same down time; only y changes, so the gesture
        // is a straight vertical pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
        int y = 100;
        for (int i = 1; y < toY; i++) {
            y += 20;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 300, y, 0));
        // After release, the header animates back or to its refresh height; frames runs that
        // animation before the caller asserts.
        frames();
    }

    /** Runs the header's scroll-back frame by frame, as the display would, 16 ms apart. */
    private static void frames() {
        // Each step advances the clock 16 ms and runs one main-looper task. It stops when the
        // looper is idle or after 120 steps, about 1.9 seconds of animation.
        for (int i = 0; i < 120 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** A refresh layout with the header over the content, counting refreshes, shown in the activity. */
    private HllRefreshLayout showRefreshLayout(Activity activity, HllDefaultOverView header, View content) {
        HllRefreshLayout layout = new HllRefreshLayout(activity);
        layout.setRefreshOverView(header);
        // -1 is MATCH_PARENT, so the content fills the layout in both directions.
        layout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        layout.setRefreshListener(new RefreshContract.Callback() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public boolean canRefresh() {
                // Returning true leaves the pull distance as the only thing the tests vary.
                return true;
            }
        });
        activity.setContentView(layout);
        // Idling lets the layout pass run, so the header has a measured height before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    @Test
    public void aLongPullRefreshesAndAShortOneSnapsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HllDefaultOverView header = new HllDefaultOverView(activity);
        HllRefreshLayout layout = showRefreshLayout(activity, header, new FrameLayout(activity));
        TextView text = header.findViewById(R.id.text);

        drag(layout, 160);
        assertEquals(0, refreshes);
        // A bottom of 0 means the header has scrolled back fully out of view.
        assertEquals(0, header.getBottom());

        drag(layout, 900);
        assertEquals(1, refreshes);
        assertEquals("正在刷新...", text.getText().toString());
        // While refreshing, the header rests with its bottom at exactly getPullRefreshHeight.
        assertEquals(header.getPullRefreshHeight(), header.getBottom());

        layout.refreshFinished();
        frames();
        assertEquals(HllRefreshState.STATE_INIT, header.getState());
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void anEmptyListCanBePulledToRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty RecyclerView replaces the plain FrameLayout content; the refresh here shows
        // that a list with no items doesn't block the pull.
        HllRefreshLayout layout = showRefreshLayout(activity, new HllDefaultOverView(activity), new RecyclerView(activity));

        drag(layout, 900);
        assertEquals(1, refreshes);
    }
}
