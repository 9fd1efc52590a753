/*
 * A process-wide singleton observer that records foreground state from ON_START and ON_STOP
 * lifecycle events and tells each registered LifecycleCallback about the change. onStart and
 * onStop set isForeground before dispatching. Dispatch, registration and unregistration all lock
 * the instance monitor. The other lifecycle events are observed but do nothing.
 */
package com.ellenia.wp.file_downloader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ellenia.wp.file_downloader.callback.LifecycleCallback;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashSet;
import java.util.Set;

class ApplicationLifecycle implements LifecycleObserver {

   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully constructed
    * instance.
    */
   private static volatile ApplicationLifecycle                    mInstance;
   /**
    * Guarded by the instance monitor; callbacks are deduplicated by equals and hashCode.
    */
   private final           Set<LifecycleCallback>                  callbackSet;
   private                 boolean                                 isForeground;

   public static ApplicationLifecycle getInstance() {
      // The second null check inside the lock stops two threads that both saw null from creating
      // two instances. The catch only records the trace exit and rethrows.
      MethodTracer.enter(4353402, "com.ellenia.wp.file_downloader.ApplicationLifecycle.getInstance");
      if (null == mInstance) {
         try {
            synchronized (ApplicationLifecycle.class) {
               if (null == mInstance) {
                  mInstance = new ApplicationLifecycle();
               }
            }
         } catch (Throwable e) {
            MethodTracer.exit(4353402, "com.ellenia.wp.file_downloader.ApplicationLifecycle.getInstance ()Lcom.ellenia.wp.file_downloader.ApplicationLifecycle;");
            throw e;
         }
      }
      final ApplicationLifecycle instance = mInstance;
      MethodTracer.exit(4353402, "com.ellenia.wp.file_downloader.ApplicationLifecycle.getInstance ()Lcom.ellenia.wp.file_downloader.ApplicationLifecycle;");
      return instance;
   }

   private ApplicationLifecycle() {
      MethodTracer.enter(4581961, "com.ellenia.wp.file_downloader.ApplicationLifecycle.<init>");
      callbackSet = new HashSet<>();
      MethodTracer.exit(4581961, "com.ellenia.wp.file_downloader.ApplicationLifecycle.<init> ()V");
   }



   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public void onStart() {
      MethodTracer.enter(1907799316, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onStart");
      // Set before dispatch so that a callback calling isForeground on this thread sees true.
      isForeground = true;
      onForeground();
      MethodTracer.exit(1907799316, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onStart ()V");
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   public void onStop() {
      MethodTracer.enter(4581962, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onStop");
      // Cleared before dispatch so that callbacks calling isForeground on this thread see false.
      isForeground = false;
      onBackground();
      MethodTracer.exit(4581962, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onStop ()V");
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
   public void onCreate() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   public void onResume() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   public void onPause() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public void onDestroy() {
   }

    /**
     * False until the first ON_START event reaches this observer.
     */
    public boolean isForeground() {
        return isForeground;
    }

    /**
     * Holds the instance lock while iterating, so register and unregister calls from other threads
     * wait until dispatch ends. Dispatch iterates over a copy, so a callback that registers or
     * unregisters on this same thread changes only the set, not the iteration in progress.
     */
    private synchronized void onForeground() {
       MethodTracer.enter(507175450, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onForeground");
       for (LifecycleCallback callback : new HashSet<>(callbackSet)) {
          callback.onForegroundChanged(true);
       }
       MethodTracer.exit(507175450, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onForeground ()V");
   }

   /**
    * Mirrors onForeground, passing false to each callback from a copy of the set.
    */
   private synchronized void onBackground() {
       MethodTracer.enter(634169450, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onBackground");
       for (LifecycleCallback callback : new HashSet<>(callbackSet)) {
          callback.onForegroundChanged(false);
       }
       MethodTracer.exit(634169450, "com.ellenia.wp.file_downloader.ApplicationLifecycle.onBackground ()V");
   }

   /**
    * Null is ignored. Adding an equal callback twice keeps a single entry, so it is notified once
    * per change.
    */
   public synchronized void registerLifecycleCallback(LifecycleCallback callback) {
      MethodTracer.enter(522051848, "com.ellenia.wp.file_downloader.ApplicationLifecycle.registerLifecycleCallback");
      if (callback == null) {
         MethodTracer.exit(522051848, "com.ellenia.wp.file_downloader.ApplicationLifecycle.registerLifecycleCallback (Lcom.ellenia.wp.file_downloader.callback.LifecycleCallback;)V");
         return;
      }
      callbackSet.add(callback);
      MethodTracer.exit(522051848, "com.ellenia.wp.file_downloader.ApplicationLifecycle.registerLifecycleCallback (Lcom.ellenia.wp.file_downloader.callback.LifecycleCallback;)V");
   }


   /**
    * A null callback, or one that was never registered, leaves the set unchanged.
    */
   public synchronized void unRegisterLifecycleCallback(LifecycleCallback callback) {
      MethodTracer.enter(1272784485, "com.ellenia.wp.file_downloader.ApplicationLifecycle.unRegisterLifecycleCallback");
      if (callback == null) {
         MethodTracer.exit(1272784485, "com.ellenia.wp.file_downloader.ApplicationLifecycle.unRegisterLifecycleCallback (Lcom.ellenia.wp.file_downloader.callback.LifecycleCallback;)V");
         return;
      }
      callbackSet.remove(callback);
      MethodTracer.exit(1272784485, "com.ellenia.wp.file_downloader.ApplicationLifecycle.unRegisterLifecycleCallback (Lcom.ellenia.wp.file_downloader.callback.LifecycleCallback;)V");
   }
}
