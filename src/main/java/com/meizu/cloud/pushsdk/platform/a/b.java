/*
 * Sends push-platform requests through a set of request objects, building one shared singleton or
 * caller-made instances around the application context. The constructor builds one a_2 from that
 * context and five reusable request objects (e, f, g, h, i) that all share the same context,
 * optional scheduled executor and async flag. Each public method fills a request object's fields
 * through its setters, picks an integer code with a(int), then calls m() and returns its boolean.
 * Three overloads build a fresh a_2 request per call instead of reusing a field. Every method
 * brackets its body with MethodTracer enter and exit calls using matching ids.
 */
package com.meizu.cloud.pushsdk.platform.a;

import android.content.Context;

import com.meizu.cloud.pushsdk.c.a.c;
import com.meizu.cloud.pushsdk.platform.b.d;
import com.meizu.cloud.pushsdk.platform.b.e;
import com.meizu.cloud.pushsdk.platform.b.f;
import com.meizu.cloud.pushsdk.platform.b.g;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public class b {

    private static b a;
    private final Context c;
    private final a_2 d;
    /**
     * Stays null unless the constructor is asked for an executor, and that null is then handed to
     * every request object built here.
     */
    private ScheduledExecutorService b_3;
    private final boolean j;

    private final com.meizu.cloud.pushsdk.platform.b.b e;
    private final g f;
    private final f g;
    private final e h;
    private final d i;

    /**
     * Defaults the async flag to true, so this is the same as calling the three-argument
     * constructor with true last.
     */
    public b(Context context, boolean useExecutor) {
        this(context, useExecutor, true);
    }

    public b(Context context, boolean useExecutor, boolean async) {
        MethodTracer.methodEnter(4825059, "");
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context such as an Activity.
        this.c = context.getApplicationContext();
        this.d = new a_2(this.c);
        if (useExecutor) {
            this.b_3 = (ScheduledExecutorService) com.meizu.cloud.pushsdk.d.b.a.b.a();
        }
        this.j = async;
        // All five request objects are built once here and reused by every later call, so values
        // set by one call stay in place until a later call overwrites them.
        this.e = new com.meizu.cloud.pushsdk.platform.b.b(this.c, this.d, this.b_3, this.j);
        this.f = new g(this.c, this.d, this.b_3, this.j);
        this.g = new f(this.c, this.d, this.b_3, this.j);
        this.h = new e(this.c, this.d, this.b_3, this.j);
        this.i = new d(this.c, this.d, this.b_3, this.j);
        MethodTracer.methodExit(4825059, "com.meizu.cloud.pushsdk.platform.a.b.<init> (Landroid.content.Context;ZZ)V");
    }

    /**
     * Lazily creates the shared instance with an executor and async set to true. Only the first
     * caller's context is used; contexts passed on later calls are ignored once the instance
     * exists.
     */
    public static b a(Context context) {
        MethodTracer.methodEnter(1155249820, "");
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (a == null) {
            synchronized (b.class) {
                try {
                    if (a == null) {
                        a = new b(context, true);
                    }
                } catch (Throwable throwable) {
                    // close the trace before the failure propagates
                    MethodTracer.methodExit(1155249820, "com.meizu.cloud.pushsdk.platform.a.b.a (Landroid.content.Context;)Lcom.meizu.cloud.pushsdk.platform.a.b;");
                    throw throwable;
                }
            }
        }
        // Reads the field into a local so the exit trace is written before the value is returned.
        b instance = a;
        MethodTracer.methodExit(1155249820, "com.meizu.cloud.pushsdk.platform.a.b.a (Landroid.content.Context;)Lcom.meizu.cloud.pushsdk.platform.a.b;");
        return instance;
    }

    public c<String> a(String appId, String appSecret, String pushId, File file) {
        MethodTracer.methodEnter(1743987611, "");
        // Passes the four arguments straight to the shared a_2 object and returns its result
        // unchanged.
        c<String> result = this.d.a(appId, appSecret, pushId, file);
        MethodTracer.methodExit(1743987611, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.io.File;)Lcom.meizu.cloud.pushsdk.c.a.c;");
        return result;
    }

    /**
     * Pushes the flag to the five reusable request objects only; a_2 requests created per call in
     * the overloads below never receive it.
     */
    public void a(boolean debug) {
        MethodTracer.methodEnter(4510219, "");
        this.e.a(debug);
        this.f.a(debug);
        this.g.a(debug);
        this.i.a(debug);
        this.h.a(debug);
        MethodTracer.methodExit(4510219, "");
    }

    public boolean a(String packageName) {
        MethodTracer.methodEnter(1566241432, "");
        // A fresh request per call, so nothing from earlier calls carries over, unlike the reused
        // field objects.
        com.meizu.cloud.pushsdk.platform.b.a_2 request = new com.meizu.cloud.pushsdk.platform.b.a_2(this.c, this.b_3, this.j);
        request.a(0);
        request.d(packageName);
        boolean result = request.m();
        MethodTracer.methodExit(1566241432, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;)Z");
        return result;
    }

    public boolean a(String packageName, String aliaValue) {
        MethodTracer.methodEnter(4805299, "");
        com.meizu.cloud.pushsdk.platform.b.a_2 request = new com.meizu.cloud.pushsdk.platform.b.a_2(this.c, this.b_3, this.j);
        // Code 2 here, 0 in the package-only overload and 1 in the types overload are the only
        // things that tell these three a_2 calls apart, apart from which setters are called.
        request.a(2);
        request.a(aliaValue);
        request.d(packageName);
        boolean result = request.m();
        MethodTracer.methodExit(4805299, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean a(String appid, String appsecret, String account) {
        MethodTracer.methodEnter(4824762, "");
        this.e.b(appid);
        this.e.c(appsecret);
        this.e.d(account);
        boolean result = this.e.m();
        MethodTracer.methodExit(4824762, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean a(String appid, String appsecret, String pushId, String platformToken) {
        MethodTracer.methodEnter(1901540182, "");
        this.g.b(appid);
        this.g.c(appsecret);
        this.g.d(pushId);
        // The code is set to 2 here, while the five-argument overload uses 3 and the six-argument
        // one takes the caller's value. Unlike those two, this overload never calls b(boolean), so
        // g keeps whatever b(boolean) was last given.
        this.g.a(platformToken);
        this.g.a(2);
        boolean result = this.g.m();
        MethodTracer.methodExit(1901540182, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean a(String appid, String appsecret, String pushId, String platformToken, int pushSdkVer, boolean nls) {
        MethodTracer.methodEnter(2019968775, "");
        this.g.b(appid);
        this.g.c(appsecret);
        this.g.d(pushId);
        this.g.a(platformToken);
        // The caller's pushSdkVer goes into the same a(int) setter that the other g overloads fill
        // with the constants 2 and 3.
        this.g.a(pushSdkVer);
        this.g.b(nls);
        boolean result = this.g.m();
        MethodTracer.methodExit(2019968775, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;IZ)Z");
        return result;
    }

    public boolean a(String appid, String appsecret, String packageName, String signature, String version) {
        MethodTracer.methodEnter(4555345, "");
        this.h.b(appid);
        this.h.c(appsecret);
        this.h.d(packageName);
        this.h.e(signature);
        // h is used with codes 0 through 3 across four methods. Only codes 0 and 1 also call
        // a(String), so a later code-2 or code-3 call does not replace the string set earlier.
        this.h.a(0);
        this.h.a(version);
        boolean result = this.h.m();
        MethodTracer.methodExit(4555345, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean a(String appid, String appsecret, String pushId, String platformToken, boolean nls) {
        MethodTracer.methodEnter(4541293, "");
        this.g.b(appid);
        this.g.c(appsecret);
        this.g.d(pushId);
        this.g.a(platformToken);
        this.g.a(3);
        this.g.b(nls);
        boolean result = this.g.m();
        MethodTracer.methodExit(4541293, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Z)Z");
        return result;
    }

    /**
     * With no types passed, Java supplies an empty int array, not null.
     */
    public boolean a(String packageName, int... types) {
        MethodTracer.methodEnter(1920937126, "");
        com.meizu.cloud.pushsdk.platform.b.a_2 request = new com.meizu.cloud.pushsdk.platform.b.a_2(this.c, this.b_3, this.j);
        request.a(types);
        request.d(packageName);
        // The literal 1 resolves to a(int) rather than the varargs a(int...), because an exact
        // match is preferred over varargs. It therefore sets the code without replacing the types
        // set two lines above.
        request.a(1);
        boolean result = request.m();
        MethodTracer.methodExit(1920937126, "com.meizu.cloud.pushsdk.platform.a.b.a (Ljava.lang.String;[I)Z");
        return result;
    }

    public boolean b(String appid, String appsecret, String packageName) {
        MethodTracer.methodEnter(4337134, "");
        this.f.b(appid);
        this.f.c(appsecret);
        this.f.d(packageName);
        // Unlike the g and h methods, this path sets no code and relies on f's own state for
        // anything beyond these three strings.
        boolean result = this.f.m();
        MethodTracer.methodExit(4337134, "com.meizu.cloud.pushsdk.platform.a.b.b (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean b(String appid, String appsecret, String module, String packageId) {
        MethodTracer.methodEnter(4538805, "");
        this.h.b(appid);
        this.h.c(appsecret);
        this.h.d(module);
        this.h.e(packageId);
        // The same setter order as the other h methods, with code 2 and no a(String) call.
        this.h.a(2);
        boolean result = this.h.m();
        MethodTracer.methodExit(4538805, "com.meizu.cloud.pushsdk.platform.a.b.b (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean b(String appid, String appsecret, String module, String packageId, String packageName) {
        MethodTracer.methodEnter(4790308, "");
        this.h.b(appid);
        this.h.c(appsecret);
        this.h.d(module);
        this.h.e(packageId);
        // Code 1 also sets a(String) with packageName, as code 0 does with version in the
        // five-string overload.
        this.h.a(1);
        this.h.a(packageName);
        boolean result = this.h.m();
        MethodTracer.methodExit(4790308, "com.meizu.cloud.pushsdk.platform.a.b.b (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean c(String appid, String appsecret, String module, String packageId) {
        MethodTracer.methodEnter(4842510, "");
        this.h.b(appid);
        this.h.c(appsecret);
        this.h.d(module);
        this.h.e(packageId);
        // Code 3 with no a(String) call, so h keeps the string from the last code-0 or code-1
        // call.
        this.h.a(3);
        boolean result = this.h.m();
        MethodTracer.methodExit(4842510, "com.meizu.cloud.pushsdk.platform.a.b.c (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean c(String appid, String appsecret, String pushId, String platformToken, String packageName) {
        MethodTracer.methodEnter(379426379, "");
        this.i.b(appid);
        this.i.c(appsecret);
        this.i.d(pushId);
        this.i.e(platformToken);
        // i is used with codes 0, 1 and 2. Codes 0 and 1 pass packageName through a(String), while
        // code 2 leaves that setter untouched.
        this.i.a(0);
        this.i.a(packageName);
        boolean result = this.i.m();
        MethodTracer.methodExit(379426379, "com.meizu.cloud.pushsdk.platform.a.b.c (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean d(String appid, String appsecret, String module, String packageId) {
        MethodTracer.methodEnter(4441352, "");
        this.i.b(appid);
        this.i.c(appsecret);
        this.i.d(module);
        this.i.e(packageId);
        // The only i call without a(String), so i keeps the package name from the last code-0 or
        // code-1 call.
        this.i.a(2);
        boolean result = this.i.m();
        MethodTracer.methodExit(4441352, "com.meizu.cloud.pushsdk.platform.a.b.d (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    public boolean d(String appid, String appsecret, String pushId, String platformToken, String packageName) {
        MethodTracer.methodEnter(1287897261, "");
        this.i.b(appid);
        this.i.c(appsecret);
        this.i.d(pushId);
        this.i.e(platformToken);
        // The same fields as the code-0 method above, differing only in the code value passed to
        // a(int).
        this.i.a(1);
        this.i.a(packageName);
        boolean result = this.i.m();
        MethodTracer.methodExit(1287897261, "com.meizu.cloud.pushsdk.platform.a.b.d (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }
}
