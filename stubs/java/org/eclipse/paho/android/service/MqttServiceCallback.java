/*
 * Stand-in for the app's fork of the Paho Android service (not published): told when the MQTT
 * service the client is bound to goes away. Here no service runs, so it is never called.
 */
package org.eclipse.paho.android.service;

public interface MqttServiceCallback {
    void onMqttServiceDisconnected();
}
