/*
 * Checks that SdkInitHelper refuses IM calls while its inited flag is false and lets them through
 * once the flag is set. The refusal is checked in two places: through checkNotInited, and through
 * the observable gate, which fails with error code -10000.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellaria.zenverex.im.net.ImException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Before init, IM calls are refused with the not-inited error; after it they go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInitHelperTest {

    @Test
    public void callsAreRefusedUntilInitHasFinished() {
        SdkInitHelper helper = SdkInitHelper.getInstance();
        helper.setInited(false);
        assertTrue(helper.checkNotInited("isImLogin"));
        // materialize turns the error into a notification, so blockingFirst returns it instead of
        // throwing.
        Throwable refused = helper.getCheckInitObservable("iMlogin").materialize().blockingFirst().getError();
        assertEquals("-10000", ((ImException) refused).getErrorCode());

        helper.setInited(true);
        assertFalse(helper.checkNotInited("isImLogin"));
        assertTrue(helper.getCheckInitObservable("iMlogin").blockingFirst());
        // Puts the shared singleton back to not inited for later tests.
        helper.setInited(false);
    }
}
