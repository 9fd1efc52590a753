package com.wellaria.zenverex.cdriver.common.utils;

import static org.junit.Assert.assertTrue;

import backend.StubBackend;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.core.app.ApplicationLikeHolder;
import com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import welnolor.HadesCrash;

/** APP-3: after consent, a captured exception is written and reported to the back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class CrashHandlerTest {

    @Test
    public void capturedExceptionReachesTheBackEnd() throws Exception {
        StubBackend backend = StubBackend.get();
        System.setProperty("hll.baseUrl", backend.baseUrl());
        backend.reset();
        HadesCrash.appContext = null;
        KvEngine.withDefault().putBoolean("agreement_status", true);
        ((BaseApplicationLike) ApplicationLikeHolder.get()).initAppAfterPrivacy();

        CrashHandler.postCatchedException(new IllegalStateException("order list broke"));

        for (int i = 0; i < 100 && backend.requests("/api/crash").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(backend.requests("/api/crash").get(0).body.contains("order list broke"));
    }
}
