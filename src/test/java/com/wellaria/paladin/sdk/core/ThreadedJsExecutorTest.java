/*
 * Drives a ThreadedJsExecutor bound to a HandlerThread, and sends every executor call through
 * onJsThread so that it runs on that thread's looper. The first test injects a JSON value and a
 * native function, evaluates a script that uses both, and calls into the script from Java. The
 * second checks that a failed call comes back as JSRuntimeException and that a call from the
 * test's own thread is refused. Each test starts its own thread and quits it at the end.
 */
package com.wellaria.paladin.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.wellaria.paladin.jsruntime.common.JSRuntimeException;
import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadedJsExecutorTest {

    /**
     * Wraps the call in a FutureTask, posts it to the thread's looper and blocks for up to 10
     * seconds. An exception thrown inside the call comes out of get wrapped in an
     * ExecutionException, and a stalled looper ends in a TimeoutException.
     */
    private static <T> T onJsThread(HandlerThread thread, Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(thread.getLooper()).post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** On the JS thread, injected values and native functions serve a script that Java then calls. */
    @Test
    public void scriptUsesNativesAndAnswersJava() throws Exception {
        HandlerThread thread = new HandlerThread("JsEngineThread");
        thread.start();
        // The executor is built inside onJsThread, like every later call on it.
        ThreadedJsExecutor executor = onJsThread(thread, () -> new ThreadedJsExecutor(thread));
        JSValue result = onJsThread(thread, () -> {
            executor.injectKVObject("PLDEnvironment", "{\"platform\":\"Android\",\"deviceWidth\":360}");
            executor.injectFunction("nativeSizeToFit", new JavaFunction() {
                @Override
                public PLDNativeArray exec(JSArray args) {
                    try {
                        JSONObject size = new JSONObject(args.arrayValue()[0].asObject().jsonValue());
                        PLDNativeArray out = new PLDNativeArray(1);
                        // The native width is ten per character of the text, so "hello" gives 50.
                        out.putJSObject(new JSObject("{\"width\":" + size.getString("text").length() * 10 + "}"));
                        return out;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            // The script's layout caps the native width at max: with max 30 the answer is min(50,
            // 30) = 30. Platform and screen are read from the injected PLDEnvironment object.
            executor.evaluateScript("var Paladin = { layout: function(text, max) {"
                    + " var w = nativeSizeToFit({text: text}).width;"
                    + " return {width: Math.min(w, max), platform: PLDEnvironment.platform, screen: PLDEnvironment.deviceWidth}; } };");
            // The arguments are positional: the text first, then the int cap.
            PLDNativeArray args = new PLDNativeArray(2);
            args.put("hello");
            args.putInt(30);
            return executor.callFunction("layout", args);
        });
        assertTrue(result.isObject());
        JSONObject layout = new JSONObject(result.jsonValue());
        assertEquals(30, layout.getInt("width"));
        assertEquals("Android", layout.getString("platform"));
        assertEquals(360, layout.getInt("screen"));
        thread.quit();
    }

    /** A script error comes back as JSRuntimeException; a call off the JS thread is refused. */
    @Test
    public void errorsAndWrongThreadAreRefused() throws Exception {
        HandlerThread thread = new HandlerThread("JsEngineThread");
        thread.start();
        ThreadedJsExecutor executor = onJsThread(thread, () -> new ThreadedJsExecutor(thread));
        String error = onJsThread(thread, () -> {
            try {
                // No script was evaluated on this executor. The assertion below only asks that the
                // error message mention Paladin.
                executor.callFunction("missing", new PLDNativeArray(0));
                return "no error";
            } catch (JSRuntimeException e) {
                return e.getMessage();
            }
        });
        assertTrue(error, error.contains("Paladin"));
        // This call runs on the test thread, not the executor's thread, so it must throw the
        // IllegalStateException checked below.
        try {
            executor.evaluateScript("1");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("current thread is not executeThread", expected.getMessage());
        }
        thread.quit();
    }
}
