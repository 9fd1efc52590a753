package com.wellaria.zenverex.cdriver.common.utils;

import static org.junit.Assert.assertEquals;

import backend.StubBackend;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.core.app.ApplicationLikeHolder;
import com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import welnolor.HadesCrash;

/** After consent, captured exceptions are written and each is reported to the back end once. */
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
        CrashHandler.postCatchedException(new IllegalStateException("bill list broke"));

        for (int i = 0; i < 100 && backend.requests("/api/crash").size() < 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500); // an upload of one twice would arrive meanwhile
        List<StubBackend.Request> uploads = backend.requests("/api/crash");
        assertEquals(2, uploads.size());
        assertEquals(1, uploads.stream().filter(upload -> upload.body.contains("order list broke")).count());
        assertEquals(1, uploads.stream().filter(upload -> upload.body.contains("bill list broke")).count());
    }
}
