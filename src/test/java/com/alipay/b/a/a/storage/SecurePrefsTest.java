/*
 * Writes a value through SecurePrefs, reads the raw SharedPreferences entry to show the plaintext
 * is not stored there, then reads the value back through SecurePrefs.
 */
package com.alipay.b.a.a.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePrefsTest {

    @Test
    public void valueIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SecurePrefs.putSecureValue(context, "alipay_vkey", "apdid", "token-42");

        // Reads the same prefs file name and key as the write, but without going through
        // SecurePrefs.
        String stored = context.getSharedPreferences("alipay_vkey", Context.MODE_PRIVATE).getString("apdid", "");
        assertFalse(stored.contains("token-42"));
        assertEquals("token-42", SecurePrefs.getSecureValue(context, "alipay_vkey", "apdid"));
        // An absent key yields null rather than an empty string.
        assertNull(SecurePrefs.getSecureValue(context, "alipay_vkey", "missing"));
    }
}
