/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and each
 * observer wrapper clears it with compareAndSet before forwarding. Only the first observer
 * notified for a value receives it, and redeliveries such as those after a configuration change
 * are dropped.
 */
package com.wellaria.driver.common.jetpack;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.wellaria.driver.common.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        // Only logs: more observers may register, but they compete for the one pending flag.
        if (hasActiveObservers()) {
            LogUtils.consoleLogger().d("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue so that the wrapped observer sees it.
        pending.set(true);
        super.setValue(value);
    }
}
