/*
 * Wraps an Activity as a Source so callers can start activities, including for a result, and get a
 * Context through one abstraction. Each start call is passed straight to the Activity, with a
 * TraceWeaver entry call before it and an exit call after it.
 */
package com.ellenia.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wp.apm.evilMethod.trace.TraceWeaver;

public class ActivitySource extends Source {

    private Activity activity;

    public ActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        // The wrapped Activity itself is the Context.
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        TraceWeaver.i(4839664, "com.ellenia.permission.source.ActivitySource.startActivity");
        // Launching from an Activity keeps the new screen in that activity's task, so no
        // FLAG_ACTIVITY_NEW_TASK is added here, unlike ContextSource.
        activity.startActivity(intent);
        TraceWeaver.o(4839664,
                "com.ellenia.permission.source.ActivitySource.startActivity (Landroid.content.Intent;)V");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        TraceWeaver.i(17868741, "com.ellenia.permission.source.ActivitySource.startActivityForResult");
        activity.startActivityForResult(intent, requestCode);
        TraceWeaver.o(17868741,
                "com.ellenia.permission.source.ActivitySource.startActivityForResult (Landroid.content.Intent;I)V");
    }
}
