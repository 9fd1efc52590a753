/*
 * Runs the MQTT SDK against a Moquette broker on a free local port and a stub backend that serves
 * the connection token. The public static helpers build the token JSON, start the broker, wait on
 * a reference while pumping the main looper, and register a state listener that records client
 * ids. One test checks that a second user gets a new client after a failed connect. The other
 * checks that a push published to the client's topic reaches the listener subscribed to its tag.
 */
package com.ellenia.wp.lib.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttSdkTest {

    /**
     * Polls up to 500 times at 10 ms each (about 5 s) until the value is set, idling the main
     * looper so that listener callbacks posted there run.
     */
    public static void await(AtomicReference<?> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    public static String tokenAt(int port) {
        // The token points the client at the loopback address and the given port, and expires one
        // hour (3,600,000 ms) after now, so it is still valid during the test.
        return "{\"ret\":0,\"data\":{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"token\":\"tok\",\"expireAt\":"
                + (System.currentTimeMillis() + 3_600_000L) + ",\"keepAliveInterval\":60}}";
    }

    public static Server startBroker(int port) throws Exception {
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false"); // the broker reports to its maker's host otherwise
        // Binds only to loopback and lets clients in without credentials, so the SDK's client can
        // connect with just the token.
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        // Persistence is off, so the broker keeps no state between tests.
        properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        return broker;
    }

    /** Records the id of each client that runs in running, and of each that closes in closed. */
    public static void listen(AtomicReference<String> running, AtomicReference<String> closed) {
        MqttSdk.registerStateListener(new MqttStateListener() {
            @Override
            public void onRunned(String clientId, String userId) {
                // Holds the last client id reported, so a later client overwrites an earlier one.
                running.set(clientId);
            }

            @Override
            public void onFailed(String clientId, String userId, String reason) {
            }

            @Override
            public void onClosed(String clientId, String userId) {
                closed.set(clientId);
            }
        });
    }

    // A client left unconnected by one user is not reused for the next user and the token's new host.
    @Test
    public void aNewUserAfterAFailedConnectGetsItsOwnClient() throws Exception {
        int deadPort;
        int port;
        // Binding to port 0 gets two free ports that differ from each other; the sockets close
        // again, so nothing listens on deadPort and its connect fails.
        try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
            deadPort = first.getLocalPort();
            port = second.getLocalPort();
        }
        // Only the second port gets a broker.
        Server broker = startBroker(port);
        StubBackend backend = StubBackend.get();
        backend.reset();
        AtomicReference<String> running = new AtomicReference<>();
        AtomicReference<String> closed = new AtomicReference<>();
        listen(running, closed);
        MqttClientManager manager = MqttClientManager.getInstance();

        backend.seed("/api", tokenAt(deadPort));
        MqttSdk.open(VersionUpgradeManager.newBuilder().context(RuntimeEnvironment.getApplication())
                .userId("driver-5").appKey("android_app").channel(ChannelTypeEnum.MQTT_PRD).prdHost(backend.baseUrl()));
        // Busy-waits up to about 5 s on the manager's status field, with no looper pumping.
        for (int i = 0; i < 500 && manager.status != MqttConnectStatus.CONNECT_MQTT_FAILED; i++) {
            Thread.sleep(10);
        }
        // The first user's client must have failed before the token is changed, or the second open
        // could be checked against a client that is still connecting.
        assertEquals(MqttConnectStatus.CONNECT_MQTT_FAILED, manager.status);

        backend.seed("/api", tokenAt(port));
        MqttSdk.open(VersionUpgradeManager.newBuilder().context(RuntimeEnvironment.getApplication())
                .userId("driver-6").appKey("android_app").channel(ChannelTypeEnum.MQTT_PRD).prdHost(backend.baseUrl()));
        // The client id is checked only after close, and after closed is reported, so the broker
        // stops with no client still attached.
        await(running);
        MqttSdk.close();
        await(closed);
        broker.stopServer();

        assertNotNull(running.get());
        // The running client's id carries the new user id, so it is not the client left by
        // driver-5.
        assertTrue(running.get().contains("driver-6"));
    }

    @Test
    public void tokenThenBrokerThenPushMessagesReachTheirTag() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Server broker = startBroker(port);
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/api", tokenAt(port));
        AtomicReference<String> running = new AtomicReference<>();
        AtomicReference<MqttMsg> received = new AtomicReference<>();
        listen(running, new AtomicReference<>());
        // The subscription is made before open, so the tag listener is in place before any push
        // can arrive.
        MqttSdk.subscribePush("grab_tag", received::set);

        MqttSdk.open(VersionUpgradeManager.newBuilder().context(RuntimeEnvironment.getApplication())
                .userId("driver-7").appKey("android_app")
                .channel(ChannelTypeEnum.MQTT_PRD).prdHost(backend.baseUrl()));
        await(running);
        assertNotNull(running.get());
        // Exactly one token request is expected for a single open.
        assertEquals(1, backend.requests("/api").size());

        // A separate Paho client plays the server side and publishes straight to the broker.
        MqttClient sender = new MqttClient("tcp://127.0.0.1:" + port, "sender", new MemoryPersistence());
        sender.connect();
        String payload = "{\"bizMessageId\":\"m1\",\"rtcMsgId\":\"r1\","
                + "\"bizContent\":{\"bizTag\":\"grab_tag\",\"sendTime\":1,\"bizContent\":\"order 42 is open\"}}";
        // The push topic is the fixed prefix followed by the client id that the listener reported.
        sender.publish("/rtc/global/push" + running.get(), new MqttMessage(payload.getBytes()));
        await(received);
        sender.disconnect();
        MqttSdk.close();
        broker.stopServer();

        // The message's data is the inner bizContent string, and its topic is the bizTag, not the
        // MQTT topic.
        assertEquals("order 42 is open", received.get().getData());
        assertEquals("grab_tag", received.get().getTopic());
    }
}
