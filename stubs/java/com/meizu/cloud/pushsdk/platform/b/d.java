/* Stand-in for a Meizu push platform request (SDK not served). Subscribes an alias (d = push id, e = token, a(String) = alias, a(int): 0 add, 1 remove, 2 remove all, 3 check). */
package com.meizu.cloud.pushsdk.platform.b;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class d extends PlatformStrategy {
    public d(Context context, com.meizu.cloud.pushsdk.platform.a.a_2 network, ScheduledExecutorService executor, boolean async) {
        super(context, network, executor, async);
    }

    @Override
    protected String method() {
        return "alias";
    }

    @Override
    protected String run() {
        return serverCall();
    }
}
