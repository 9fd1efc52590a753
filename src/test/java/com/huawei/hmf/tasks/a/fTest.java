/*
 * Expects that a task made by calling a on a new f with an executor and a callable gives back the
 * callable's value through the static f.a. When the callable throws, the same call is expected to
 * throw ExecutionException wrapping that exception.
 */
package com.huawei.hmf.tasks.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.huawei.hmf.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class fTest {
    /**
     * Runs each runnable on the calling thread, so no other thread is involved.
     */
    private final Executor direct = Runnable::run;

    @Test
    public void taskCarriesTheCallablesResultOrFailure() throws Exception {
        Task<String> ok = new f().a(direct, () -> "done");
        assertEquals("done", f.a(ok));

        IOException failure = new IOException("offline");
        Task<String> failed = new f().a(direct, () -> {
            throw failure;
        });
        try {
            f.a(failed);
            // Reaching this line means no exception was thrown, which fails the test.
            fail();
        } catch (ExecutionException e) {
            // assertSame requires the very IOException thrown by the callable as the cause, not an
            // equal one.
            assertSame(failure, e.getCause());
        }
    }
}
