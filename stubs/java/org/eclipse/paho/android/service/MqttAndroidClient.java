/*
 * Stand-in for the app's fork of the Paho Android service's MqttAndroidClient (the fork is not
 * published, and its service does not run on a JVM): the same calls, made on mqttv3's
 * MqttAsyncClient in this process with in-memory persistence. Callbacks arrive on Paho's threads.
 */
package org.eclipse.paho.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private boolean disableKeepAlive;

    /**
     * The real MqttAndroidClient constructor only stores its arguments and leaves the server URI
     * to be checked at connect. Here MqttAsyncClient checks it at once, so a bad URI fails during
     * construction, wrapped in IllegalArgumentException.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setOpenNetworkConnectionMonitor(boolean open) {
    }

    public void setDebug(boolean debug) {
    }

    public void setHideNotification(boolean hide) {
    }

    public void setDisableKeepAlive(boolean disable) {
        disableKeepAlive = disable;
    }

    public void setBufferOptsNew(DisconnectedBufferOptions options) {
        client.setBufferOpts(options);
    }

    public void setMqttServiceCallback(MqttServiceCallback callback) {
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        if (disableKeepAlive) {
            options.setKeepAliveInterval(0);
        }
        return client.connect(options, userContext, listener);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public String getClientId() {
        return client.getClientId();
    }

    public String getServerURI() {
        return client.getServerURI();
    }

    public IMqttToken subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener listener)
            throws MqttException {
        return client.subscribe(topics, qos, userContext, listener);
    }

    public IMqttToken unsubscribe(String[] topics, Object userContext, IMqttActionListener listener)
            throws MqttException {
        return client.unsubscribe(topics, userContext, listener);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext,
                                      IMqttActionListener listener) throws MqttException {
        return client.publish(topic, message, userContext, listener);
    }

    /**
     * This body is empty because no service is bound here. The real client unregisters its
     * broadcast receiver and unbinds from the MQTT service in this call.
     */
    public void unregisterResources() {
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    public void close() throws MqttException {
        client.close();
    }
}
