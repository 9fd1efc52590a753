package com.wellaria.paladin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellaria.paladin.sdk.adapter.navigator.NavPage;
import com.wellaria.paladin.sdk.adapter.track.TrackAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaladinActivityTest {

    // The screen renders the page its intent names, and the page's timings reach
    // the app's track adapter.
    @Test
    public void thePageOfTheIntentRendersAndItsTimingsAreReported() throws Exception {
        // A synchronized list, since the test thread reads it while the track adapter adds to it.
        List<String> timings = Collections.synchronizedList(new ArrayList<>());
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().setTrackAdapter(new TrackAdapter() {
            @Override
            public void reportKeyName(String eventName, float duration) {
                // Only event names are kept; the test checks which timings arrive, not their
                // durations.
                timings.add(eventName);
            }

            @Override
            public void reportExceptionWithJSName(String jsName, String withKey, String withErrorParams) {
            }
        }).build());
        // NavPage takes the page name, the script's location and the intent data map, whose
        // "intentData" JSON supplies the name shown on the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaladinActivity.class)
                .putExtra("EXTRA_PAGE_MODEL", new NavPage("TestPage",
                // a file uri's path is read from the process's directory ("/" on a device, the project here)
                "file:///src/test/resources/paladin/test-page-bundle.js",
                Collections.singletonMap("intentData", "{\"name\":\"Driver\"}")));
        PaladinActivity activity = Robolectric.buildActivity(PaladinActivity.class, intent).setup().get();

        // Stops once the fmp timing is reported; the layout timing is checked afterwards.
        for (int i = 0; i < 300 && !timings.contains("paladin_fmp_time"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The message lists every name collected, so a failure shows what did arrive.
        assertTrue(timings.toString(), timings.contains("paladin_fmp_time") && timings.contains("paladin_layout_time"));
        assertTrue(hasText(activity.findViewById(android.R.id.content), "Hello Driver"));
    }

    // A recreated screen keeps the one panel that its fragment manager restores.
    @Test
    public void aRecreatedScreenShowsOnePanel() {
        // Default config, with no track adapter.
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaladinActivity.class)
                .putExtra("EXTRA_PAGE_MODEL", new NavPage("TestPage", "file:///src/test/resources/paladin/test-page-bundle.js",
                Collections.singletonMap("intentData", "{\"name\":\"Driver\"}")));
        // recreate() destroys the activity and rebuilds it from saved state. The count must be 1,
        // so the rebuilt screen may not add a second panel next to the one its fragment manager
        // restores.
        PaladinActivity activity = Robolectric.buildActivity(PaladinActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    // With debug on, a ws:// page asks the dev server for its script over the socket,
    // renders the script that comes back, and the page's logs reach that server.
    @Test
    public void aWsPageRendersTheScriptOfTheDevServerAndSendsItsLogsThere() throws Exception {
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().setDebug(true).build());
        // The dev server sends the same bundle with a Paladin.log call added, so a log frame
        // follows the render.
        String script = new String(Files.readAllBytes(Paths.get("src/test/resources/paladin/test-page-bundle.js")),
                StandardCharsets.UTF_8) + "Paladin.log('loaded');";
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        MockWebServer server = new MockWebServer();
        // The fake dev server records every text frame and answers only the first one, the script
        // request, with the script; later frames are the page's logs.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                if (received.size() == 1) {
                    webSocket.send(script);
                }
            }
        }));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaladinActivity.class)
                .putExtra("EXTRA_PAGE_MODEL", new NavPage("TestPage", "ws://127.0.0.1:" + server.getPort() + "/TestPage",
                Collections.singletonMap("intentData", "{\"name\":\"Driver\"}")));
        PaladinActivity activity = Robolectric.buildActivity(PaladinActivity.class, intent).setup().get();

        android.view.View content = activity.findViewById(android.R.id.content);
        // Waits for both the second frame (the log) and the rendered greeting, since they can
        // arrive in either order.
        for (int i = 0; i < 300 && (received.size() < 2 || !hasText(content, "Hello Driver")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        server.shutdown();
        JSONObject ask = new JSONObject(received.get(0));
        // The first frame is the script request: tag "getjs" and a paladinId equal to the page
        // name taken from the URL path.
        assertEquals("getjs TestPage", ask.getString("tag") + " " + ask.getString("paladinId"));
        assertTrue(hasText(content, "Hello Driver"));
        JSONObject log = new JSONObject(received.get(1));
        // The log frame carries tag "1", the message passed to Paladin.log, and type "2".
        assertEquals("1 loaded 2", log.getString("tag") + " " + log.getJSONObject("data").getString("message")
                + " " + log.getJSONObject("data").getString("type"));
    }

    /**
     * Depth-first search; returns true at the first TextView whose text starts with the prefix. A
     * view that is neither a TextView nor a ViewGroup yields false, as does null, since instanceof
     * is false for null.
     */
    private static boolean hasText(android.view.View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
