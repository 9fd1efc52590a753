/*
 * Starts a local MQTT broker on a free port and has StubBackend answer the SDK's token request
 * with a token built from that port. It then opens the SDK and waits for its connection. A second
 * client subscribes to the IM topic of that connection, and the test checks that
 * sendImMessageToUser with the TIMING status publishes a message with the IM bizTag, the
 * waiting-time key and the order uuid. Everything is shut down before the asserts run, so a failed
 * assertion leaves no broker or client open.
 */
package com.wellaria.zenverex.cdriver.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellenia.wp.lib.mqtt.ChannelTypeEnum;
import com.ellenia.wp.lib.mqtt.MqttSdk;
import com.ellenia.wp.lib.mqtt.MqttSdkTest;
import com.ellenia.wp.lib.mqtt.VersionUpgradeManager;
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus;
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import backend.StubBackend;

/** Starting or pausing the waiting time tells the order's user over the MQTT IM channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitingTimeMessageTest {

    @Test
    public void startingTheWaitingTimeSendsItsMessage() throws Exception {
        // Binding port 0 gets a free port from the OS. The socket is closed at once so that the
        // broker can bind the same port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Server broker = MqttSdkTest.startBroker(port);
        StubBackend backend = StubBackend.get();
        backend.reset();
        // The /api answer is built from the port, which lets the SDK find the local broker instead
        // of a real one.
        backend.seed("/api", MqttSdkTest.tokenAt(port));
        // running receives a value once the SDK connection is up. That value then forms the end of
        // the IM topic.
        AtomicReference<String> running = new AtomicReference<>();
        MqttSdkTest.listen(running, new AtomicReference<>());
        MqttSdk.open(VersionUpgradeManager.newBuilder().context(RuntimeEnvironment.getApplication())
                .userId("driver-8").appKey("android_app").channel(ChannelTypeEnum.MQTT_PRD).prdHost(backend.baseUrl()));
        MqttSdkTest.await(running);
        // This check separates a connection that never came up from a message that never arrived.
        assertNotNull(running.get());
        MqttClient server = new MqttClient("tcp://127.0.0.1:" + port, "server", new MemoryPersistence());
        server.connect();
        AtomicReference<String> sent = new AtomicReference<>();
        // The topic is the fixed prefix followed by the running value; for example, "abc" gives
        // "/rtc/global/imabc".
        server.subscribe("/rtc/global/im" + running.get(), (topic, message) -> sent.set(new String(message.getPayload())));

        OrderDetailInfoResponse order = new OrderDetailInfoResponse();
        order.setOrderUuid("U-81");
        // Only the order uuid is set. The message must carry U-81 together with the waiting-time
        // start key.
        OrderExtKt.sendImMessageToUser(order, NodeStatus.TIMING.getStatus());
        MqttSdkTest.await(sent);
        server.disconnect();
        MqttSdk.close();
        broker.stopServer();

        assertNotNull(sent.get());
        assertTrue(sent.get(), sent.get().contains("\"bizTag\":\"im_app_cdriver_euser\""));
        assertTrue(sent.get(), sent.get().contains("courier_driver_start_waiting_time") && sent.get().contains("U-81"));
    }
}
