/*
 * Tracks whether the whole app is in the foreground and keeps a short, timestamped trail of
 * activity lifecycle events. Foreground state comes from ProcessLifecycleOwner, observed from the
 * constructor. Its ON_START and ON_STOP events flip the flag and send true or false to every
 * registered AppStateCallback. Android calls the per-activity callbacks only after this object is
 * passed to Application.registerActivityLifecycleCallbacks; they append log lines to a bounded
 * deque and remember the last resumed activity. formatActivityStatusToString joins that deque into
 * newline-separated text.
 */
package com.ellenia.wp.foundation.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ellenia.wp.foundation.application.callback.AppStateCallback;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;

public class WPFActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
	// variables
	/**
	 * 前面是否展示
	 */
	private boolean foreground;
	/**
	 * Created lazily by registerLifecycleCallback. Null means nobody has registered yet, and both
	 * notify methods then return early.
	 */
	private Set<AppStateCallback> callbacks = null;
	/**
	 * Full class name of the most recently resumed activity. It is "" until the first resume and
	 * is not cleared when that activity pauses or is destroyed.
	 */
	private String activityName = "";
	private String simpleActivityName = "";
	/**
	 * activity 打印日志
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	/**
	 * A single Date and formatter are reused for every log entry, and saveActivityStatus resets
	 * the Date's time before each format.
	 */
	private final Date date = new Date(System.currentTimeMillis());
	/**
	 * Holds at most 50 entries, oldest first, each made of the formatted time, a space, the
	 * activity class name and the callback name.
	 */
	private final ConcurrentLinkedDeque<String> activityStatuses = new ConcurrentLinkedDeque<>();

	public WPFActivityLifecycleCallback() {
		MethodTracer.enter(344295619, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.<init>");
		setAppLifecycleObserver();
		MethodTracer.exit(344295619, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.<init> ()V");
	}

	private void setAppLifecycleObserver() {
		MethodTracer.enter(4515978, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.setAppLifecycleObserver");
		// The process lifecycle retains this anonymous observer, which in turn keeps this object
		// reachable through its implicit outer reference.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
			@Override
			public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
				MethodTracer.enter(4509668, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback$1.onStateChanged");
				// Only ON_START and ON_STOP matter; ON_CREATE, ON_RESUME and ON_PAUSE pass through
				// unchanged. The flag is set before notifying, so a callback that reads
				// isForeground already sees the new value.
				if (event == Lifecycle.Event.ON_START){
					foreground = true;
					onForeground();
				}else if (event == Lifecycle.Event.ON_STOP){
					foreground = false;
					onBackground();
				}
				MethodTracer.exit(4509668, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback$1.onStateChanged (Landroidx.lifecycle.LifecycleOwner;Landroidx.lifecycle.Lifecycle$Event;)V");

			}
		});
		// Seeds the state at construction. STARTED and RESUMED count as foreground;
		// INITIALIZED, CREATED or DESTROYED reads as background.
		Lifecycle.State state = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
		foreground = state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED;
		// Callbacks is still null at this point, since registration can only happen after the
		// constructor returns, so this call notifies nobody. A callback registered later hears
		// only the next ON_START or ON_STOP.
		if (foreground){
			onForeground();
		}
		MethodTracer.exit(4515978, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.setAppLifecycleObserver ()V");
	}

	public String getActivityName(){
		return activityName;
	}

	/**
	 * Reflects the process lifecycle rather than any single activity. Moving between two
	 * activities of the app keeps it true, because ProcessLifecycleOwner sends ON_STOP only once
	 * no activity remains started.
	 */
	public boolean isForeground() {
		return foreground;
	}

	@Override
	public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
		MethodTracer.enter(630244090, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityCreated");
		saveActivityStatus(activity.getClass().getName() + " onActivityCreated");
		MethodTracer.exit(630244090, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityCreated (Landroid.app.Activity;Landroid.os.Bundle;)V");
	}

	@Override
	public void onActivityStarted(Activity activity) {
		MethodTracer.enter(4453934, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityStarted");
		saveActivityStatus(activity.getClass().getName() + " onActivityStarted");
		MethodTracer.exit(4453934, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityStarted (Landroid.app.Activity;)V");
	}

	@Override
	public void onActivityResumed(Activity activity) {
		MethodTracer.enter(4447571, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityResumed");
		saveActivityStatus(activity.getClass().getName() + " onActivityResumed");
		// Only a resumed activity sets the current name; paused or stopped ones never overwrite
		// it.
		activityName = activity.getClass().getName();
		simpleActivityName = activity.getClass().getSimpleName();
		MethodTracer.exit(4447571, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityResumed (Landroid.app.Activity;)V");
	}

	@Override
	public void onActivityPaused(Activity activity) {
		MethodTracer.enter(4610625, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityPaused");
		saveActivityStatus(activity.getClass().getName() + " onActivityPaused");

		MethodTracer.exit(4610625, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityPaused (Landroid.app.Activity;)V");
	}

	@Override
	public void onActivityStopped(Activity activity) {
		MethodTracer.enter(4458353, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityStopped");
		saveActivityStatus(activity.getClass().getName() + " onActivityStopped");
		MethodTracer.exit(4458353, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityStopped (Landroid.app.Activity;)V");

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		MethodTracer.enter(4821304, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivitySaveInstanceState");
		saveActivityStatus(activity.getClass().getName() + " onActivitySaveInstanceState");
		MethodTracer.exit(4821304, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivitySaveInstanceState (Landroid.app.Activity;Landroid.os.Bundle;)V");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		MethodTracer.enter(472840764, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityDestroyed");
		saveActivityStatus(activity.getClass().getName() + " onActivityDestroyed");
		MethodTracer.exit(472840764, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onActivityDestroyed (Landroid.app.Activity;)V");
	}

	/**
	 * Stamps the entry with the current time, appends it at the tail, then trims from the head.
	 * For example, the 51st entry briefly makes the size 51, and removeFirst drops the oldest to
	 * leave 50.
	 */
	private void saveActivityStatus(String status) {
		MethodTracer.enter(4795659, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.saveActivityStatus");
		if (activityStatuses != null){
			date.setTime(System.currentTimeMillis());
			activityStatuses.add(dateFormat.format(date) + " " + status);
			if (activityStatuses.size() > 50) {
				activityStatuses.removeFirst();
			}
		}
		MethodTracer.exit(4795659, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.saveActivityStatus (Ljava.lang.String;)V");
	}

	public String formatActivityStatusToString() {
		MethodTracer.enter(4795673, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.formatActivityStatusToString");
		StringBuilder builder = new StringBuilder();
		// Iterates under the deque's monitor. Each entry is followed by "\n", so three entries
		// give three lines with a trailing newline, and an empty deque gives "".
		synchronized (activityStatuses) {
			if (activityStatuses != null) {
				for (String activityStatus : activityStatuses) {
					builder.append(activityStatus);
					builder.append("\n");
				}
			}
			String activityStatusToString = builder.toString();
			MethodTracer.exit(4795673, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.formatActivityStatusToString ()Ljava.lang.String;");
			return activityStatusToString;
		}
	}

	/**
	 * Calls onState(true) on every registered callback in HashSet iteration order, which is
	 * unspecified.
	 */
	private void onForeground(){
		MethodTracer.enter(4804288, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onForeground");
		if (callbacks == null){
			MethodTracer.exit(4804288, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onForeground ()V");
			return;
		}
		for (AppStateCallback callback : callbacks){
			callback.onState(true);
		}
		MethodTracer.exit(4804288, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onForeground ()V");
	}

	/**
	 * Same fan-out as onForeground, with onState(false).
	 */
	private void onBackground(){
		MethodTracer.enter(1560872382, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onBackground");
		if (callbacks == null){
			MethodTracer.exit(1560872382, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onBackground ()V");
			return;
		}
		for (AppStateCallback callback : callbacks){
			callback.onState(false);
		}
		MethodTracer.exit(1560872382, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.onBackground ()V");
	}

	/**
	 * Uses set semantics, so registering a callback equal to one already present keeps a single
	 * entry, and it is notified once per change.
	 */
	public void registerLifecycleCallback(AppStateCallback callback) {
		MethodTracer.enter(4783224, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.registerLifecycleCallback");
		if (callbacks == null){
			callbacks = new HashSet<>();
		}
		callbacks.add(callback);
		MethodTracer.exit(4783224, "com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback.registerLifecycleCallback (Lcom.ellenia.wp.foundation.application.callback.WPFLifecycleCallback;)V");
	}
}
