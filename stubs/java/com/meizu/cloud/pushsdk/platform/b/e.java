/* Stand-in for a Meizu push platform request (SDK not served). Subscribes tags (d = push id, e = token, a(String) = tags, a(int): 0 add, 1 remove, 2 remove all, 3 check). */
package com.meizu.cloud.pushsdk.platform.b;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class e extends PlatformStrategy {
    public e(Context context, com.meizu.cloud.pushsdk.platform.a.a_2 network, ScheduledExecutorService executor, boolean async) {
        super(context, network, executor, async);
    }

    @Override
    protected String method() {
        return "tags";
    }

    @Override
    protected String run() {
        return serverCall();
    }
}
