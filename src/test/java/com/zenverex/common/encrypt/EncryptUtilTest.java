package com.zenverex.common.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenverex.common.encrypt.util.SPUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.StubBackend;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowHllEncryptUtil.class)
public class EncryptUtilTest {

    @Test
    public void theFetchedKeyIsStoredAndSignsRequests() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/index", "{\"ret\":0,\"data\":{\"secret_key\":\"key-1\",\"decrypt_key\":\"tkey-1\",\"ttl\":3600}}");
        Context context = RuntimeEnvironment.getApplication();
        // Runs main-looper tasks that fall due within the next 11 seconds of Robolectric's clock
        // before init is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A one-element array, because the lambda can only write to an effectively final variable.
        boolean[] finished = {false};

        EncryptUtil.initWithUrl(context, "secret-id-1", backend.baseUrl() + "/", () -> finished[0] = true);
        // The listener is called at once; the key arrives later on the request's thread and
        // expire_time is stored last: wait for both.
        for (int i = 0; i < 1000 && (!finished[0] || SPUtil2.readLong(context, "expire_time") == 0L); i++) {
            Thread.sleep(10);
        }

        assertTrue(finished[0]);
        assertTrue(backend.requests("/index").get(0).body.contains("secret-id-1"));
        assertEquals("key-1", SPUtil2.readString(context, "encrypted_secretkey"));
        // A ttl of 3600 s is 3,600,000 ms, so asserting more than now + 3,500,000 ms leaves 100 s
        // of slack between the fetch and this check.
        assertTrue(SPUtil2.readLong(context, "expire_time") > System.currentTimeMillis() + 3500_000L);

        Request request = new Request.Builder().url("https://api.example/order/list?b=2&a=1").build();
        // The key reaches the signer just after expire_time is stored, on the request's thread.
        Request signed = EncryptUtil.genSignature2(context, request, "appid=7");
        // Re-signs every 10 ms, for up to about 10 s, until the signature is longer than 40
        // characters; String.valueOf turns a missing header into "null" (length 4), so the loop
        // keeps waiting.
        for (int i = 0; i < 1000 && String.valueOf(signed.header("X-Sign-Signature")).length() <= 40; i++) {
            Thread.sleep(10);
            signed = EncryptUtil.genSignature2(context, request, "appid=7");
        }
        assertEquals("secret-id-1", signed.header("X-Sign-Id"));
        assertTrue(signed.header("X-Sign-Signature").length() > 40);
        // OkHttp's Request does not override equals, so this asserts that the very same PUT object
        // comes back.
        Request put = request.newBuilder().put(okhttp3.RequestBody.create(null, "x")).build();
        assertEquals(put, EncryptUtil.genSignature2(context, put, "appid=7"));
    }
}
