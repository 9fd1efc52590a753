/*
 * ViewPager that can page vertically as well as horizontally and can advance itself on a timer. In
 * vertical mode each touch event has x and y swapped and rescaled to the view's size before the
 * stock horizontal logic sees it, and PLDVerticalTransformer turns the page motion vertical. A
 * Timer thread posts a message every interval to a main-thread Handler, which moves one page
 * ahead. Detaching cancels a running timer, and the next attach restarts it.
 */
package com.wellaria.paladin.sdk.ui.node.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class PLDDirectionViewPager extends ViewPager {

    private Timer timer;
    private boolean resumeOnAttach;
    private long intervalTime;

    private int direction = 0;
    private final int step = 1;
    /**
     * Runs on the main looper, so setCurrentItem is called on the UI thread; only messages with
     * arg1 set to 1, as the timer sends, move the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.arg1 == 1) {
                setCurrentItem(getCurrentItem() + step);
            }
        }
    };

    public PLDDirectionViewPager(Context context) {
        super(context, null);
    }

    public PLDDirectionViewPager(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isVertical()) {
            // Keeps parent views from intercepting the rest of the gesture while paging
            // vertically.
            requestDisallowInterceptTouchEvent(true);
            boolean intercepted = super.onInterceptTouchEvent(trans2VerticalEvent(ev));
            // Swap the coordinates back so the event is unchanged for other consumers
            trans2VerticalEvent(ev);
            return intercepted;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(isVertical() ? trans2VerticalEvent(ev) : ev);
    }

    /**
     * Swaps the axes in place and is its own inverse: with width 400 and height 800, (40, 600)
     * becomes (300, 80), and a second call gives back (40, 600).
     */
    public MotionEvent trans2VerticalEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    private boolean isVertical() {
        return direction != 0;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        if (isVertical()) {
            setPageTransformer(true, new PLDVerticalTransformer());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Set only when a timer was actually running, so a pager that never auto-played stays
            // still after reattaching.
            resumeOnAttach = true;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * The first tick has no delay, so the pager moves one page at once; intervalTime must be set
     * first, since Timer.schedule rejects a period of zero.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        }, 0, intervalTime);
    }

    public void setIntervalTime(long intervalTime) {
        // Takes seconds and stores milliseconds; values below 1 fall back to 3 seconds, so 0 gives
        // 3000 and 5 gives 5000.
        this.intervalTime = (intervalTime < 1 ? 3 : intervalTime) * 1000;
    }
}
