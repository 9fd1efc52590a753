/* Stand-in for a Meizu push platform request (SDK not served). Sets or checks a message switch (d = push id, a(String) = token, a(int): 0 notification, 1 pass-through, 2 check, 3 all). */
package com.meizu.cloud.pushsdk.platform.b;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class f extends PlatformStrategy {
    public f(Context context, com.meizu.cloud.pushsdk.platform.a.a_2 network, ScheduledExecutorService executor, boolean async) {
        super(context, network, executor, async);
    }

    @Override
    protected String method() {
        return "switch";
    }

    @Override
    protected String run() {
        return serverCall();
    }
}
