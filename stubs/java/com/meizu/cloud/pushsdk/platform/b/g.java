/* Stand-in for a Meizu push platform request (SDK not served). Unregisters the app (d = package name). */
package com.meizu.cloud.pushsdk.platform.b;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class g extends PlatformStrategy {
    public g(Context context, com.meizu.cloud.pushsdk.platform.a.a_2 network, ScheduledExecutorService executor, boolean async) {
        super(context, network, executor, async);
    }

    @Override
    protected String method() {
        return "unregister";
    }

    @Override
    protected String run() {
        return serverCall();
    }
}
