/*
 * Fans each download callback out to a set of listeners, in the order they were registered,
 * synchronizing on that set. addListener rejects null and duplicate listeners. cloneSelf snapshots
 * the current listeners into an independent composite, so later addListener or clear calls on
 * either copy do not affect the other. Listeners are called while the lock is held. A listener
 * that adds to or clears the same composite during dispatch therefore modifies the set in the
 * middle of the iteration, and a listener that blocks holds up registration from other threads.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.UpgradeError;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CompositeDownloadListener implements DownloadListener {
    /**
     * The LinkedHashSet keeps registration order and drops entries equal to existing ones. It also
     * serves as the lock for every read and write.
     */
    private final Set<DownloadListener<DownloadedApk>> callbacks;

    /**
     * The class implements the raw DownloadListener, so this Object overload is the interface
     * method. It casts to DownloadedApk, throwing ClassCastException for any other type, and
     * forwards to the typed overload.
     */
    @Override
    public void onDownloadSuccess(Object localApk) {
        MethodTracer.enter(4445624, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadSuccess");
        onDownloadSuccess((DownloadedApk) localApk);
        MethodTracer.exit(4445624, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadSuccess (Ljava.lang.Object;)V");
    }

    public CompositeDownloadListener() {
        this(new LinkedHashSet());
        MethodTracer.enter(4813108, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.<init>");
        MethodTracer.exit(4813108, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.<init> ()V");
    }

    /**
     * The given collection is copied, so later changes to it do not reach this composite.
     * Duplicates collapse on copy, and a null collection fails in the LinkedHashSet constructor.
     */
    public CompositeDownloadListener(Collection<DownloadListener<DownloadedApk>> callbacks) {
        MethodTracer.enter(1164853509, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.<init>");
        this.callbacks = new LinkedHashSet(callbacks);
        MethodTracer.exit(1164853509, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.<init> (Ljava.util.Collection;)V");
    }

    /**
     * Null is rejected before the lock is taken. A listener equal to one already present makes
     * Set.add return false, which becomes an IllegalStateException.
     */
    public void addListener(DownloadListener<DownloadedApk> callback) {
        MethodTracer.enter(4816903, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.addListener");
        if (callback == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("callback == null");
            MethodTracer.exit(4816903, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.addListener (Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)V");
            throw illegalArgumentException;
        }
        synchronized (this.callbacks) {
            if (!this.callbacks.add(callback)) {
                IllegalStateException illegalStateException = new IllegalStateException("DownloadCallback is already exists.");
                MethodTracer.exit(4816903, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.addListener (Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)V");
                throw illegalStateException;
            }
        }
        MethodTracer.exit(4816903, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.addListener (Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)V");
    }

    public CompositeDownloadListener cloneSelf() {
        CompositeDownloadListener compositeDownloadListener;
        MethodTracer.enter(4464534, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.cloneSelf");
        synchronized (this.callbacks) {
            // Copying under the lock means the clone never sees a set that is half updated by a
            // concurrent add or clear.
            compositeDownloadListener = new CompositeDownloadListener(this.callbacks);
        }
        MethodTracer.exit(4464534, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.cloneSelf ()Lcn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener;");
        return compositeDownloadListener;
    }

    public void clear() {
        MethodTracer.enter(1124758836, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.clear");
        synchronized (this.callbacks) {
            this.callbacks.clear();
        }
        MethodTracer.exit(1124758836, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.clear ()V");
    }

    public void onProgressChanged(int percent) {
        MethodTracer.enter(4450998, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onProgressChanged");
        // An exception thrown by one listener stops delivery to the listeners after it and
        // propagates to the caller.
        synchronized (this.callbacks) {
            for (DownloadListener<DownloadedApk> listener : this.callbacks) {
                listener.onProgressChanged(percent);
            }
        }
        MethodTracer.exit(4450998, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onProgressChanged (I)V");
    }

    public void onDownloadSuccess(DownloadedApk localApk) {
        MethodTracer.enter(4799464, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadSuccess");
        synchronized (this.callbacks) {
            for (DownloadListener<DownloadedApk> listener : this.callbacks) {
                listener.onDownloadSuccess(localApk);
            }
        }
        MethodTracer.exit(4799464, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadSuccess (Lcn.zenverex.wp.upgrademanager.DownloadedApk;)V");
    }

    public void onDownloadCancelled() {
        MethodTracer.enter(4801563, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadCancelled");
        // Every listener registered at dispatch time is notified, in registration order.
        synchronized (this.callbacks) {
            for (DownloadListener<DownloadedApk> listener : this.callbacks) {
                listener.onDownloadCancelled();
            }
        }
        MethodTracer.exit(4801563, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadCancelled ()V");
    }

    public void onDownloadFailure(UpgradeError error) {
        MethodTracer.enter(4819179, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadFailure");
        // The same UpgradeError instance is passed to every listener.
        synchronized (this.callbacks) {
            for (DownloadListener<DownloadedApk> listener : this.callbacks) {
                listener.onDownloadFailure(error);
            }
        }
        MethodTracer.exit(4819179, "cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener.onDownloadFailure (Lcn.zenverex.wp.upgrademanager.UpgradeError;)V");
    }
}
