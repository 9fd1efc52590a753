/*
 * Stand-in for the Meizu push platform's request strategies (SDK not served): the parameters that
 * the platform manager sets, and m(), which checks them, runs the request (on the executor when
 * asynchronous) and broadcasts its answer to the app as ACTION_RESULT.
 */
package com.meizu.cloud.pushsdk.platform.b;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.concurrent.ScheduledExecutorService;

public abstract class PlatformStrategy {
    public static final String ACTION_RESULT = "com.meizu.cloud.pushsdk.action.PLATFORM_RESULT";
    protected final Context context;
    protected final com.meizu.cloud.pushsdk.platform.a.a_2 network;
    private final ScheduledExecutorService executor;
    private final boolean async;
    protected boolean debug;
    protected String appId;
    protected String appSecret;
    protected String target;
    protected String token;
    protected String value;
    protected int type;
    protected boolean flag;
    protected int[] ids;

    PlatformStrategy(Context context, com.meizu.cloud.pushsdk.platform.a.a_2 network, ScheduledExecutorService executor, boolean async) {
        this.context = context;
        this.network = network;
        this.executor = executor;
        this.async = async;
    }

    public void a(boolean debug) { this.debug = debug; }
    public void b(String appId) { this.appId = appId; }
    public void c(String appSecret) { this.appSecret = appSecret; }
    public void d(String target) { this.target = target; }
    public void e(String token) { this.token = token; }
    public void a(String value) { this.value = value; }
    public void a(int type) { this.type = type; }
    public void b(boolean flag) { this.flag = flag; }
    public void a(int... ids) { this.ids = ids; }

    /** The request's parameters are complete. */
    protected boolean valid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(target);
    }

    /** Runs the request and answers with the value to report, or null for none. */
    protected abstract String run();

    protected abstract String method();

    public boolean m() {
        if (!valid()) {
            return false;
        }
        Runnable request = () -> {
            String answer = run();
            if (answer != null) {
                context.sendBroadcast(new Intent(ACTION_RESULT).setPackage(context.getPackageName())
                        .putExtra("method", method()).putExtra("type", type).putExtra("value", answer));
            }
        };
        if (async && executor != null) {
            executor.execute(request);
        } else {
            request.run();
        }
        return true;
    }

    String serverCall() {
        return network.call(method(), appId, target, type, value, flag);
    }
}
