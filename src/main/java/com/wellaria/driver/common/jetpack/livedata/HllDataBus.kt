/*
 * Keeps a process-wide map of named LiveData buses so separate screens can publish and observe
 * events by name. with returns the shared bus for a name and creates it on first use; post stores
 * the value as sticky and posts it, and every set or post raises a version counter. Each observer
 * is wrapped in a StickyObserver that compares the version seen at registration with the current
 * one. This drops the value LiveData replays to a newly attached observer, or swaps in the sticky
 * value when asked.
 */
package com.wellaria.driver.common.jetpack.livedata

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.wp.apm.evilMethod.trace.MethodTracer
import java.util.concurrent.ConcurrentHashMap

/**
 * LiveData 基础类 sticky
 * 使用示例
 * HllDataBus.with<String>(this.simpleName)
 *         .post("/user/login")
 * HllDataBus.with<String>(it.simpleName)
 *           .observe(this,{ url ->
 *              // url => /user/login
 *           })
 *
 */
@SuppressLint("RestrictedApi")
object HllDataBus {

    /**
     * One bus per event name, shared by every caller of with. The entry lives until the last
     * observing owner is destroyed.
     */
    private val buses = ConcurrentHashMap<String, StickyLiveData<*>>()

    @JvmStatic
    fun <T> with(eventName: String): StickyLiveData<T> {
        MethodTracer.begin(1659526205,
            "com.wellaria.driver.common.jetpack.livedata.HllDataBus.with")
        // The cast cannot check T at runtime, so every caller of one name must use the same T; a
        // mismatch surfaces only when an observer receives the value.
        var bus = buses[eventName] as? StickyLiveData<T>
        if (bus == null) {
            bus = StickyLiveData<T>(eventName)
            buses[eventName] = bus
        }
        MethodTracer.end(1659526205,
            "com.wellaria.driver.common.jetpack.livedata.HllDataBus.with (Ljava.lang.String;)Lcom.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData;")
        return bus
    }

    class StickyLiveData<T> internal constructor(private val eventName: String) : LiveData<T>() {

        init {
            MethodTracer.begin(4489910,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.<init>")
            MethodTracer.end(4489910,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.<init> (Ljava.lang.String;)V")
        }

        //粘性数据
        var stickyValue: T? = null
            private set

        //记录版本号
        var version = 0
            private set

        //缓存最新消息
        fun post(value: T) {
            MethodTracer.begin(1793343052,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.post")
            // Only post records stickyValue; calling setValue or postValue directly moves version
            // and the LiveData value but leaves stickyValue at the last posted value.
            stickyValue = value
            postValue(value)
            MethodTracer.end(1793343052,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.post (Ljava.lang.Object;)V")
        }

        public override fun setValue(value: T) {
            MethodTracer.begin(1645782,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.setValue")
            // The increment comes first because super.setValue dispatches at once to active
            // observers, and each StickyObserver compares its lastVersion with this counter during
            // that dispatch.
            version++
            super.setValue(value)
            MethodTracer.end(1645782,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.setValue (Ljava.lang.Object;)V")
        }

        override fun postValue(value: T) {
            MethodTracer.begin(4335475,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.postValue")
            // The counter rises on the calling thread right away, while LiveData delivers the
            // value later on the main thread.
            version++
            super.postValue(value)
            MethodTracer.end(4335475,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.postValue (Ljava.lang.Object;)V")
        }

        /**
         * Plain observe is the non-sticky path: the observer sees only values set after it
         * registers.
         */
        public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            MethodTracer.begin(1836466951,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observe")
            observeSticky(owner, false, observer)
            MethodTracer.end(1836466951,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observe (Landroidx.lifecycle.LifecycleOwner;Landroidx.lifecycle.Observer;)V")
        }

        fun observeSticky(
            owner: LifecycleOwner,
            sticky: Boolean,
            observer: Observer<in T>
        ) {
            MethodTracer.begin(1681007587,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observeSticky")
            // Added before super.observe: on destroy the lifecycle notifies observers in reverse
            // order of adding, so LiveData's own wrapper removes itself first and hasObservers can
            // see that the last owner is gone.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                //当观察者的生命周期是destroy时，把当前liveData从内存中删除
                MethodTracer.begin(4857919,
                    "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observeSticky\$lambda-0")
                // The destroy of the last observing owner drops the bus. The next with call for
                // this name gets a new bus with version 0 and no sticky value.
                if (event === Lifecycle.Event.ON_DESTROY && !hasObservers()) {
                    buses.remove(eventName)
                }
                MethodTracer.end(4857919,
                    "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observeSticky\$lambda-0 (Lcom.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData;Landroidx.lifecycle.LifecycleOwner;Landroidx.lifecycle.Lifecycle\$Event;)V")
            })
            super.observe(owner, StickyObserver(this, sticky, observer))
            MethodTracer.end(1681007587,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData.observeSticky (Landroidx.lifecycle.LifecycleOwner;ZLandroidx.lifecycle.Observer;)V")
        }

    }

    /**
     * Example: a bus at version 4 holds stickyValue "a"; a non-sticky observer registers with
     * lastVersion 4, and the replay of "a" is dropped because 4 >= 4. A later set or post raises
     * version above 4, so the next onChanged passes the check, records the new version and
     * forwards the value.
     */
    class StickyObserver<T>(
        private val liveData: StickyLiveData<T>,
        // sticky = true 时接收之前的粘性数据
        private val sticky: Boolean,
        private val observer: Observer<in T>
    ) : Observer<T> {
        //注册时的版本号
        private var lastVersion: Int = liveData.version

        init {
            MethodTracer.begin(4858075,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyObserver.<init>")
            MethodTracer.end(4858075,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyObserver.<init> (Lcom.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyLiveData;ZLandroidx.lifecycle.Observer;)V")
        }

        override fun onChanged(value: T) {
            MethodTracer.begin(4449914,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyObserver.onChanged")
            //如果当前的liveData的版本大于订阅时的版本，那么订阅将会收到消息
            if (lastVersion >= liveData.version) {
                //允许接收到之前的粘性数据
                if (sticky && liveData.stickyValue != null) {
                    // The sticky value is forwarded instead of the value argument; if nothing was
                    // ever posted, or null was posted, the observer gets nothing.
                    observer.onChanged(liveData.stickyValue!!)
                }
                MethodTracer.end(4449914,
                    "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyObserver.onChanged (Ljava.lang.Object;)V")
                return
            }
            //收到新消息，更新版本号
            lastVersion = liveData.version
            observer.onChanged(value)
            MethodTracer.end(4449914,
                "com.wellaria.driver.common.jetpack.livedata.HllDataBus\$StickyObserver.onChanged (Ljava.lang.Object;)V")
        }
    }
}
