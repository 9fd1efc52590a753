/*
 * The engine's runtime scripts run here outside any view. A ThreadedJsExecutor is created on a
 * dedicated HandlerThread, and every evaluation and call is posted to that thread by onJsThread,
 * which waits up to 10 s. Two native functions are injected before the scripts load:
 * nativeSizeToFit measures text as 8 units per character by 20 high, and nativeBridge records each
 * bridge call. The test creates a page, lays it out, taps, answers the callback and lays it out
 * again, then checks both layouts and the recorded calls.
 */
package com.wellaria.paladin.sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaladinRuntimeScriptTest {

    /**
     * Closes the stream it is given and decodes all of its bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * get rethrows a failure inside call as ExecutionException and throws TimeoutException after
     * 10 s, so a stuck script fails the test rather than hanging it.
     */
    private static <T> T onJsThread(HandlerThread thread, Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(thread.getLooper()).post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Sized to the number of values and filled in argument order.
     */
    private static PLDNativeArray args(Object... values) {
        PLDNativeArray array = new PLDNativeArray(values.length);
        for (Object value : values) {
            array.put(value);
        }
        return array;
    }

    /**
     * The engine's runtime scripts (paladin-matrix.js, paladin-ui.js as @hll/paladin) lay a
     * page bundle out into the node frames the native side paints; a tap's bridge call carries a
     * callback whose answer lays the page out anew.
     */
    @Test
    public void runtimeLaysOutAPageAndDeliversBridgeAnswers() throws Exception {
        List<String> bridged = new ArrayList<>();
        HandlerThread thread = new HandlerThread("JsEngineThread");
        thread.start();
        // The executor itself is constructed on the JS thread, like every later use of it.
        ThreadedJsExecutor js = onJsThread(thread, () -> new ThreadedJsExecutor(thread));
        String matrix = read(RuntimeEnvironment.getApplication().getAssets().open("paladin-matrix.js"));
        String ui = read(RuntimeEnvironment.getApplication().getAssets().open("paladin-ui.js"));
        String bundle = read(getClass().getResourceAsStream("/paladin/test-page-bundle.js"));
        JSONObject[] layouts = onJsThread(thread, () -> {
            js.injectFunction("nativeSizeToFit", new JavaFunction() {
                @Override
                public PLDNativeArray exec(JSArray a) {
                    try {
                        // Width comes from the text's length: "Hello Driver" has 12 characters, 12
                        // × 8 = 96.
                        int chars = new JSONObject(a.arrayValue()[0].jsonValue()).getString("text").length();
                        PLDNativeArray out = new PLDNativeArray(1);
                        out.putJSObject(new JSObject("{\"width\":" + chars * 8 + ",\"height\":20}"));
                        return out;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            js.injectFunction("nativeBridge", new JavaFunction() {
                @Override
                public PLDNativeArray exec(JSArray a) {
                    JSValue[] v = a.arrayValue();
                    // Records elements 1 to 4, joined as module.method, params and callback id;
                    // element 0 is left out.
                    bridged.add(v[1].value() + "." + v[2].value() + " " + v[3].value() + " " + v[4].value());
                    return null;
                }
            });
            js.evaluateScript(matrix);
            // paladin-ui.js is wrapped in a function given a module object, and its exports are
            // registered as '@hll/paladin' for the bundle's require. It must load after the matrix
            // and before the bundle.
            js.evaluateScript("Paladin.registerModule('@hll/paladin', (function(module){" + ui + "\nreturn module.exports;})({exports:{}}))");
            js.evaluateScript(bundle);
            // "host_1" ties the page to the later layout, action and callback calls.
            js.callFunction("createVC", args("host_1", "TestPage", new JSObject("{\"width\":360,\"height\":640}"), new JSObject("{\"name\":\"Driver\"}")));
            JSONObject first = new JSONObject(js.callFunction("dispatchLayoutByNative", args("host_1", new JSObject("{}"))).jsonValue());
            // Tapping the node with id "city" makes the page call network.request with callback id
            // "cb1".
            js.callFunction("dispatchActionByNative", args("host_1", new JSObject("{\"id\":\"city\",\"action\":\"click\"}")));
            // Answers "cb1" with the name, so the next layout shows it.
            js.callFunction("invokeCallback", args("host_1", "cb1", new JSObject("{\"name\":\"Shanghai\"}"), true));
            JSONObject second = new JSONObject(js.callFunction("dispatchLayoutByNative", args("host_1", new JSObject("{}"))).jsonValue());
            return new JSONObject[]{first, second};
        });
        JSONObject title = layouts[0].getJSONArray("subviews").getJSONObject(0);
        JSONObject city = layouts[0].getJSONArray("subviews").getJSONObject(1);
        assertEquals("Hello Driver", title.getString("text"));
        assertEquals(96, title.getInt("width"));
        assertEquals(20, title.getInt("height"));
        // The city node starts at y 20, right below the 20-high title.
        assertEquals(20, city.getInt("y"));
        assertEquals(360, city.getInt("width"));
        assertEquals("click", city.getJSONArray("actions").getString(0));
        assertEquals("host_1", city.getString("hostId"));
        // The root's height is its children's heights stacked: 20 for the title from
        // nativeSizeToFit, then 44, 32 and 40.
        assertEquals(20 + 44 + 32 + 40, layouts[0].getInt("height"));
        assertEquals("network.request {\"method\":\"city\",\"params\":{\"id\":7}} cb1", bridged.get(0));
        // The callback's answer led to a vc.needLayout call with empty params and no callback id.
        assertEquals("vc.needLayout {} ", bridged.get(1));
        assertEquals("City: Shanghai", layouts[1].getJSONArray("subviews").getJSONObject(1).getString("text"));
        thread.quit();
    }
}
