package com.wellaria.paladin.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellaria.paladin.sdk.adapter.navigator.NavPage;
import com.wellaria.paladin.sdk.adapter.track.TrackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaladinActivityTest {

    // PLD-S1, PLD-T: the screen renders the page its intent names, and the page's timings reach
    // the app's track adapter.
    @Test
    public void thePageOfTheIntentRendersAndItsTimingsAreReported() throws Exception {
        List<String> timings = Collections.synchronizedList(new ArrayList<>());
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().setTrackAdapter(new TrackAdapter() {
            @Override
            public void reportKeyName(String eventName, float duration) {
                timings.add(eventName);
            }

            @Override
            public void reportExceptionWithJSName(String jsName, String withKey, String withErrorParams) {
            }
        }).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaladinActivity.class)
                .putExtra("EXTRA_PAGE_MODEL", new NavPage("TestPage",
                // a file uri's path is read from the process's directory ("/" on a device, the project here)
                "file:///src/test/resources/paladin/test-page-bundle.js",
                Collections.singletonMap("intentData", "{\"name\":\"Driver\"}")));
        PaladinActivity activity = Robolectric.buildActivity(PaladinActivity.class, intent).setup().get();

        for (int i = 0; i < 300 && !timings.contains("paladin_fmp_time"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(timings.toString(), timings.contains("paladin_fmp_time") && timings.contains("paladin_layout_time"));
        assertTrue(hasText(activity.findViewById(android.R.id.content), "Hello Driver"));
    }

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
