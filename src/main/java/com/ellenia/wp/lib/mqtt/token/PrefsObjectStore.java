/*
 * Stores Java-serializable objects as Base64 strings in one private SharedPreferences file for the
 * whole app, and reads them back. getPreferences creates that SharedPreferences once, from the
 * application context, and caches it in a static field. writeObject and readObject both go through
 * getPreferences and return early when it gives null or the key is empty. Both log their own
 * failures instead of throwing. Each method wraps its work in MethodTracer enter/exit calls that
 * use a matching id.
 */
package com.ellenia.wp.lib.mqtt.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrefsObjectStore {

	/**
	 * Cached for the life of the process; stays null until a call arrives with a non-null context.
	 */
	private static SharedPreferences preferences;
	private static String prefsName = "mqtt_token_config";

	private PrefsObjectStore() {

	}

	/**
	 * The outer null check skips the lock once the instance exists, and the inner check stops two
	 * threads from both creating it. If the field is still null and ctx is null, the method
	 * returns null.
	 */
	private static SharedPreferences getPreferences(Context ctx) {
		MethodTracer.enter(4461770, "com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.getInstance");
		if (preferences == null) {
			try {
				synchronized (PrefsObjectStore.class) {
					if (preferences == null && ctx != null) {
						preferences = ctx.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
					}
				}
			} catch (Throwable throwable) {
				// Records the exit before rethrowing so the tracer's enter/exit calls stay paired
				// even when creation fails.
				MethodTracer.exit(4461770,
						"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.getInstance (Landroid.content.Context;)Landroid.content.SharedPreferences;");
				throw throwable;
			}
		}
		SharedPreferences result = preferences;
		MethodTracer.exit(4461770,
				"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.getInstance (Landroid.content.Context;)Landroid.content.SharedPreferences;");
		return result;
	}

	public static <T> void writeObject(Context ctx, String key, T data) {
		MethodTracer.enter(4475704, "com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.writeObject");
		SharedPreferences sp = getPreferences(ctx);
		// With no preferences or an empty key, nothing is stored.
		if (sp == null || TextUtils.isEmpty(key)) {
			MethodTracer.exit(4475704,
					"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.writeObject (Landroid.content.Context;Ljava.lang.String;Ljava.lang.Object;)V");
			return;
		}

		ObjectOutputStream os = null;
		try {
			// Null data is stored as an empty string, which readObject treats as absent and turns
			// into null, so writing null effectively clears the key.
			String bufferString = "";
			if (data != null) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				os = new ObjectOutputStream(byteStream);
				os.writeObject(data);
				bufferString = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
			}
			// apply updates the in-memory values at once and writes them to disk asynchronously.
			sp.edit().putString(key, bufferString).apply();
		} catch (Throwable throwable) {
			Logger2.log(LogLevel.low, "saveObject error", throwable);
		} finally {
			// Runs on every path, including the early return, so the stream is closed and the
			// tracer exit is always recorded.
			try {
				if (os != null) {
					os.close();
				}
			} catch (Throwable throwable) {
				Logger2.log(LogLevel.low, "saveObject close error", throwable);
			}
			MethodTracer.exit(4475704,
					"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.writeObject (Landroid.content.Context;Ljava.lang.String;Ljava.lang.Object;)V");
		}

	}

	public static <T> T readObject(Context context, String key, Class<T> cls) {
		MethodTracer.enter(4475256, "com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.readObject");
		SharedPreferences sp = getPreferences(context);
		if (sp == null || TextUtils.isEmpty(key)) {
			MethodTracer.exit(4475256,
					"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.readObject (Landroid.content.Context;Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
			return null;
		}
		ObjectInputStream is = null;
		try {
			String base64 = sp.getString(key, null);
			// Covers both a missing key (getString returns null) and a stored empty string.
			if (TextUtils.isEmpty(base64)) {
				return null;
			}
			byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);
			is = new ObjectInputStream(byteStream);
			// Decoding or deserialization errors land in the catch block, get logged, and the
			// method returns null.
			return (T)is.readObject();
		} catch (Throwable throwable) {
			Logger2.log(LogLevel.low, "readObject error", throwable);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Throwable throwable) {
				Logger2.log(LogLevel.low, "readObject close error", throwable);
			}
			MethodTracer.exit(4475256,
					"com.ellenia.wp.lib.mqtt.token.MqttSharedPreferences.readObject (Landroid.content.Context;Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
		}
		// Reached only after an exception was caught and logged.
		return null;
	}
}
