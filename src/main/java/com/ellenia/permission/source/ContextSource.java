/*
 * Adapts a plain Context to Source. Starting an activity adds FLAG_ACTIVITY_NEW_TASK, because a
 * non-Activity context has no task of its own to launch into. Asking for a result always throws
 * UnsupportedOperationException, because only an Activity receives results.
 */
package com.ellenia.permission.source;

import android.content.Context;
import android.content.Intent;

import com.wp.apm.evilMethod.trace.TraceWeaver;

public class ContextSource extends Source {

    private Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        TraceWeaver.i(4562767, "com.ellenia.permission.source.ContextSource.startActivity");
        // The flag is added to the caller's Intent object, so it stays set if that intent is
        // reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(4562767,
                "com.ellenia.permission.source.ContextSource.startActivity (Landroid.content.Intent;)V");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        TraceWeaver.i(4486337, "com.ellenia.permission.source.ContextSource.startActivityForResult");
        UnsupportedOperationException exception = new UnsupportedOperationException("Unsupported operation.");
        // The exit trace runs before the throw, so it stays paired with the entry trace even on
        // this failing path.
        TraceWeaver.o(4486337,
                "com.ellenia.permission.source.ContextSource.startActivityForResult (Landroid.content.Intent;I)V");
        throw exception;
    }
}
