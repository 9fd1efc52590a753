/*
 * Stand-in for the app's fork of the Paho Android service (not published): its debug log, handed
 * to the callback the app sets.
 */
package org.eclipse.paho.android.service;

public class MqttSdkLogger {

    public interface MqttSdkLogCallback {
        void log(String message);
    }

    private static volatile MqttSdkLogCallback callback;

    public static void setSdkLogCallback(MqttSdkLogCallback logCallback) {
        callback = logCallback;
    }

    public static void d(String message) {
        MqttSdkLogCallback c = callback;
        if (c != null) {
            c.log(message);
        }
    }
}
