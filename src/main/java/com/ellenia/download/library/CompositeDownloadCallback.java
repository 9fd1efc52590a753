/*
 * Fans each download event (start, progress, success, failure, finish) out to a set of listeners,
 * in the order they were first added. Every dispatch method locks the listener set and walks it.
 * For each listener it either calls it on the current thread or, when posting is on and the caller
 * is off the main thread, posts the call to the handler. The same lock guards the enabled and
 * postToHandler flags, so enable() and setPostToHandler() apply from the next dispatch. Listeners
 * passed to the constructor are in the set from the start, while addListener() only takes new ones
 * between enable() and clear().
 */
package com.ellenia.download.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wp.apm.evilMethod.MethodTraceHelper;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

class CompositeDownloadCallback implements InnerDownloadCallBack {
    /**
     * Target of posted callbacks, set only by the Handler constructor. An instance built from a
     * collection has no handler and drops every event that would have been posted.
     */
    private Handler handler;
    /**
     * Read under the listener lock in each dispatch; it starts false, so events run on the
     * caller's thread until setPostToHandler(true) is called.
     */
    private boolean postToHandler = false;
    /**
     * Gates addListener() only; dispatch never reads it, so listeners given to the constructor get
     * events even while it is false.
     */
    private boolean enabled = false;
    /**
     * Also the lock for both flags. A LinkedHashSet keeps first-insertion order for dispatch and
     * makes a second add of the same listener a no-op.
     */
    private final Set<InnerDownloadCallBack> listeners;

    @Override
    public void onProgress(long current, long total, int progress) {
        // The catch ends the trace before rethrowing, so a listener that throws still closes it;
        // the listeners after it in the loop are then skipped for this event.
        MethodTraceHelper.MethodTracer.begin(1151248295, "com.ellenia.wp.library.CompositeDownloadCallback.onProgressChanged");
        try {
            synchronized (this.listeners) {
                for (final InnerDownloadCallBack downloadCallback : this.listeners) {
                    // Posting needs both the flag and a caller off the main thread; on the main
                    // thread the listener is called directly even with posting on.
                    if (this.postToHandler && Looper.myLooper() != Looper.getMainLooper()) {
                        // With no handler, the event is dropped for this listener, and nothing is
                        // logged.
                        if (this.handler != null) {
                            // The lambda captures this listener and the arguments, so it still
                            // runs after a later clear(), and it runs outside the lock once the
                            // handler gets to it.
                            this.handler.post(() -> {
                                MethodTraceHelper.MethodTracer.begin(4476457, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onProgressChanged$0");
                                downloadCallback.onProgress(current, total, progress);
                                MethodTraceHelper.MethodTracer.end(4476457, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onProgressChanged$0 (Lcom.ellenia.wp.library.InnerDownloadCallBack;JJI)V");
                            });
                        }
                    } else {
                        // Direct calls run while the lock is held. A listener that adds or clears
                        // listeners from here, on this thread, changes the set under the active
                        // iterator, which can throw ConcurrentModificationException.
                        downloadCallback.onProgress(current, total, progress);
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(1151248295, "com.ellenia.wp.library.CompositeDownloadCallback.onProgressChanged (JJI)V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(1151248295, "com.ellenia.wp.library.CompositeDownloadCallback.onProgressChanged (JJI)V");
    }

    @Override
    public void onSuccess(final File file) {
        MethodTraceHelper.MethodTracer.begin(4619773, "com.ellenia.wp.library.CompositeDownloadCallback.onSuccess");
        try {
            synchronized (this.listeners) {
                for (final InnerDownloadCallBack downloadCallback : this.listeners) {
                    if (this.postToHandler && Looper.myLooper() != Looper.getMainLooper()) {
                        if (this.handler != null) {
                            this.handler.post(() -> {
                                MethodTraceHelper.MethodTracer.begin(4770706, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onSuccess$1");
                                downloadCallback.onSuccess(file);
                                MethodTraceHelper.MethodTracer.end(4770706, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onSuccess$1 (Lcom.ellenia.wp.library.InnerDownloadCallBack;Ljava.io.File;)V");
                            });
                        }
                    } else {
                        downloadCallback.onSuccess(file);
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(4619773, "com.ellenia.wp.library.CompositeDownloadCallback.onSuccess (Ljava.io.File;)V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(4619773, "com.ellenia.wp.library.CompositeDownloadCallback.onSuccess (Ljava.io.File;)V");
    }

    @Override
    public void onFinished(final boolean success) {
        MethodTraceHelper.MethodTracer.begin(4478649, "com.ellenia.wp.library.CompositeDownloadCallback.brokenDownStatus");
        try {
            synchronized (this.listeners) {
                for (final InnerDownloadCallBack downloadCallback : this.listeners) {
                    if (this.postToHandler && Looper.myLooper() != Looper.getMainLooper()) {
                        if (this.handler != null) {
                            this.handler.post(() -> {
                                MethodTraceHelper.MethodTracer.begin(4480876, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$brokenDownStatus$2");
                                downloadCallback.onFinished(success);
                                MethodTraceHelper.MethodTracer.end(4480876, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$brokenDownStatus$2 (Lcom.ellenia.wp.library.InnerDownloadCallBack;Z)V");
                            });
                        }
                    } else {
                        downloadCallback.onFinished(success);
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(4478649, "com.ellenia.wp.library.CompositeDownloadCallback.brokenDownStatus (Z)V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(4478649, "com.ellenia.wp.library.CompositeDownloadCallback.brokenDownStatus (Z)V");
    }

    @Override
    public void onStart() {
        MethodTraceHelper.MethodTracer.begin(4500212, "com.ellenia.wp.library.CompositeDownloadCallback.onCancelled");
        try {
            synchronized (this.listeners) {
                for (final InnerDownloadCallBack downloadCallback : this.listeners) {
                    if (this.postToHandler && Looper.myLooper() != Looper.getMainLooper()) {
                        if (this.handler != null) {
                            // The method reference posts the same work as the lambdas in the other
                            // methods, but with no trace calls around the listener's call.
                            this.handler.post(downloadCallback::onStart);
                        }
                    } else {
                        downloadCallback.onStart();
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(4500212, "com.ellenia.wp.library.CompositeDownloadCallback.onCancelled ()V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(4500212, "com.ellenia.wp.library.CompositeDownloadCallback.onCancelled ()V");
    }

    @Override
    public void onFailure(final Throwable throwable) {
        MethodTraceHelper.MethodTracer.begin(1186523832, "com.ellenia.wp.library.CompositeDownloadCallback.onFailure");
        try {
            synchronized (this.listeners) {
                for (final InnerDownloadCallBack downloadCallback : this.listeners) {
                    if (this.postToHandler && Looper.myLooper() != Looper.getMainLooper()) {
                        if (this.handler != null) {
                            this.handler.post(() -> {
                                MethodTraceHelper.MethodTracer.begin(1761435797, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onFailure$3");
                                downloadCallback.onFailure(throwable);
                                MethodTraceHelper.MethodTracer.end(1761435797, "com.ellenia.wp.library.CompositeDownloadCallback.lambda$onFailure$3 (Lcom.ellenia.wp.library.InnerDownloadCallBack;Ljava.lang.Throwable;)V");
                            });
                        }
                    } else {
                        downloadCallback.onFailure(throwable);
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(1186523832, "com.ellenia.wp.library.CompositeDownloadCallback.onFailure (Ljava.lang.Throwable;)V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(1186523832, "com.ellenia.wp.library.CompositeDownloadCallback.onFailure (Ljava.lang.Throwable;)V");
    }

    // Listeners are only accepted after enable() has been called.
    public void addListener(InnerDownloadCallBack innerDownloadCallBack) {
        MethodTraceHelper.MethodTracer.begin(4438239, "com.ellenia.wp.library.CompositeDownloadCallback.addListener");
        // Null is logged and ignored before the lock is taken.
        if (innerDownloadCallBack == null) {
            Log.i("CompositeDownloadBack", "callback == null");
            MethodTraceHelper.MethodTracer.end(4438239, "com.ellenia.wp.library.CompositeDownloadCallback.addListener (Lcom.ellenia.wp.library.InnerDownloadCallBack;)V");
            return;
        }
        try {
            synchronized (this.listeners) {
                // When not enabled, the listener is dropped without a log line.
                if (this.enabled) {
                    if (!this.listeners.add(innerDownloadCallBack)) {
                        Log.i("CompositeDownloadBack", "DownloadCallback is already exists.");
                    }
                }
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(4438239, "com.ellenia.wp.library.CompositeDownloadCallback.addListener (Lcom.ellenia.wp.library.InnerDownloadCallBack;)V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(4438239, "com.ellenia.wp.library.CompositeDownloadCallback.addListener (Lcom.ellenia.wp.library.InnerDownloadCallBack;)V");
    }

    public void clear() {
        MethodTraceHelper.MethodTracer.begin(4576367, "com.ellenia.wp.library.CompositeDownloadCallback.clear");
        try {
            synchronized (this.listeners) {
                // Clearing the set and resetting enabled under one lock means a concurrent add
                // lands either before the clear, and is removed, or after it, and is refused until
                // enable() is called again.
                this.listeners.clear();
                this.enabled = false;
            }
        } catch (Throwable e) {
            MethodTraceHelper.MethodTracer.end(4576367, "com.ellenia.wp.library.CompositeDownloadCallback.clear ()V");
            throw e;
        }
        MethodTraceHelper.MethodTracer.end(4576367, "com.ellenia.wp.library.CompositeDownloadCallback.clear ()V");
    }

    public CompositeDownloadCallback(Collection<InnerDownloadCallBack> collection) {
        MethodTraceHelper.MethodTracer.begin(360096134, "com.ellenia.wp.library.CompositeDownloadCallback.<init>");
        // Copies the given collection, so later changes to it don't reach this set; a null
        // collection makes the LinkedHashSet constructor throw NullPointerException.
        this.listeners = new LinkedHashSet<>(collection);
        MethodTraceHelper.MethodTracer.end(360096134, "com.ellenia.wp.library.CompositeDownloadCallback.<init> (Ljava.util.Collection;)V");
    }

    public CompositeDownloadCallback(Handler handle) {
        // Chains to the collection constructor with an empty set, whose own trace pair runs and
        // ends before this one begins.
        this(new LinkedHashSet<>());
        MethodTraceHelper.MethodTracer.begin(4594646, "com.ellenia.wp.library.CompositeDownloadCallback.<init>");
        this.handler = handle;
        MethodTraceHelper.MethodTracer.end(4594646, "com.ellenia.wp.library.CompositeDownloadCallback.<init> (Landroid.os.Handler;)V");
    }

    public void enable() {
        // Takes the same lock as addListener(), so a concurrent add sees either the old or the new
        // value, never a torn state.
        synchronized (this.listeners) {
            this.enabled = true;
        }
    }

    // When set, callbacks fired off the main thread are posted to the handler instead.
    public void setPostToHandler(boolean postToHandler) {
        synchronized (this.listeners) {
            this.postToHandler = postToHandler;
        }
    }
}
