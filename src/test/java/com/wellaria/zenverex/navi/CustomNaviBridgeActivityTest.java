/*
 * A Robolectric test runs CustomNaviBridgeActivity through create, resume, save and destroy with
 * recording objects in its static hooks sAdapter and sCallback. It checks that destroy clears both
 * hooks. It then checks that a second instance built from the saved bundle still calls the restore
 * callback. Recorder and Restored append to the static steps list, whose final order is the
 * assertion.
 */
package com.wellaria.zenverex.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellaria.zenverex.navi.delegate.CustomNaviBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The AMap navigation screen hands each lifecycle step to the app's own part and keeps its callback across recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomNaviBridgeActivityTest {
    /**
     * Static so the static nested recorders can reach it; cleared at the start of the test because
     * it outlives one test instance.
     */
    static final List<String> steps = new ArrayList<>();

    /**
     * Overrides only the four steps it logs; other adapter hooks keep CustomNaviAdapter's
     * behaviour.
     */
    static class Recorder extends CustomNaviAdapter {
        @Override
        public void onCreate(Activity activity, Bundle bundle) {
            steps.add("create");
        }

        @Override
        public void onResume(Activity activity) {
            steps.add("resume");
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle bundle) {
            steps.add("save");
        }

        @Override
        public void onDestroy(Activity activity) {
            steps.add("destroy");
        }
    }

    static class Restored implements IActivityLifeCallBack {
        @Override
        public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
            steps.add("restored");
        }
    }

    @Test
    public void lifecycleReachesTheAdapterAndTheCallbackSurvivesRecreation() {
        steps.clear();
        CustomNaviBridgeActivity.sAdapter = new Recorder();
        CustomNaviBridgeActivity.sCallback = new Restored();
        ActivityController<CustomNaviBridgeActivity> controller = Robolectric.buildActivity(CustomNaviBridgeActivity.class).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        controller.pause().stop().destroy();
        // Destroy leaves both static hooks null.
        assertNull(CustomNaviBridgeActivity.sAdapter);
        assertNull(CustomNaviBridgeActivity.sCallback);

        // The hooks are null now, yet "restored" is logged, so the callback came back through the
        // saved bundle. The list holds just one "create", from the first instance.
        Robolectric.buildActivity(CustomNaviBridgeActivity.class).create(state).start().restoreInstanceState(state);
        assertEquals(java.util.Arrays.asList("create", "resume", "save", "destroy", "restored"), steps);
    }
}
