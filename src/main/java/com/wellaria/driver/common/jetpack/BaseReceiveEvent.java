/*
 * Lifecycle observer that tracks whether its owner is started and broadcasts changes on the
 * default EventBus. onStart sets foreground and posts AppStatusEvent(1); onStop clears it and
 * posts AppStatusEvent(2). It registers in onCreate and unregisters in onDestroy, so it must see
 * ON_CREATE first to be a subscriber.
 */
package com.wellaria.driver.common.jetpack;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.wellaria.driver.common.base.ILifecycleObserver;
import com.wellaria.driver.common.event.AppStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseReceiveEvent implements ILifecycleObserver {


    private static volatile BaseReceiveEvent mInstance;
    private boolean isForeground;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Override
    public void onStart() {
        isForeground = true;
        EventBus.getDefault().post(new AppStatusEvent(1));

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void onStop() {
        isForeground = false;
        EventBus.getDefault().post(new AppStatusEvent(2));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the same codes as the posted events: 1 when foreground, 2 otherwise, including before
     * the first onStart.
     */
    public int appForeBackStatus() {
        return isForeground ? 1
                : 2;
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void placeholder(String message) {
        // EventBus 一个框架  需要有个地方注解这个
    }
}
