/*
 * Checks that ReLinker reports a native library it cannot find to the listener's failure callback,
 * and does not throw to the caller. The success override throws, so a reported load would fail the
 * test.
 */
package com.getkeepsafe.relinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReLinkerTest {

    @Test
    public void missingLibraryIsReportedToTheListener() {
        List<Throwable> failures = new ArrayList<>();
        // No version is given, and the library name exists nowhere, so every load attempt must
        // fail.
        ReLinker.loadLibrary(RuntimeEnvironment.getApplication(), "no_such_native_lib", null, new ReLinker.LoadListener() {
            @Override
            public void a() {
                throw new AssertionError("loaded");
            }

            @Override
            public void a(Throwable throwable) {
                failures.add(throwable);
            }
        });
        // The failure is reported exactly once, and as an UnsatisfiedLinkError.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) instanceof UnsatisfiedLinkError);
    }
}
