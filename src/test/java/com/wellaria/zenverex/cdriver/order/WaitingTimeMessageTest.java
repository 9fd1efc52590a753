package com.wellaria.zenverex.cdriver.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellenia.wp.lib.mqtt.ChannelTypeEnum;
import com.ellenia.wp.lib.mqtt.MqttSdk;
import com.ellenia.wp.lib.mqtt.MqttStateListener;
import com.ellenia.wp.lib.mqtt.VersionUpgradeManager;
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus;
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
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

/** Starting or pausing the waiting time tells the order's user over the MQTT IM channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitingTimeMessageTest {

    private static void await(AtomicReference<?> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void startingTheWaitingTimeSendsItsMessage() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false"); // the broker reports to its maker's host otherwise
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/api", "{\"ret\":0,\"data\":{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"token\":\"tok\",\"expireAt\":"
                + (System.currentTimeMillis() + 3_600_000L) + ",\"keepAliveInterval\":60}}");
        AtomicReference<String> running = new AtomicReference<>();
        MqttSdk.registerStateListener(new MqttStateListener() {
            @Override
            public void onRunned(String clientId, String userId) {
                running.set(clientId);
            }

            @Override
            public void onFailed(String clientId, String userId, String reason) {
            }

            @Override
            public void onClosed(String clientId, String userId) {
            }
        });
        MqttSdk.open(VersionUpgradeManager.newBuilder().context(RuntimeEnvironment.getApplication())
                .userId("driver-8").appKey("android_app").channel(ChannelTypeEnum.MQTT_PRD).prdHost(backend.baseUrl()));
        await(running);
        assertNotNull(running.get());
        MqttClient server = new MqttClient("tcp://127.0.0.1:" + port, "server", new MemoryPersistence());
        server.connect();
        AtomicReference<String> sent = new AtomicReference<>();
        server.subscribe("/rtc/global/im" + running.get(), (topic, message) -> sent.set(new String(message.getPayload())));

        OrderDetailInfoResponse order = new OrderDetailInfoResponse();
        order.setOrderUuid("U-81");
        OrderExtKt.sendImMessageToUser(order, NodeStatus.TIMING.getStatus());
        await(sent);
        server.disconnect();
        MqttSdk.close();
        broker.stopServer();

        assertNotNull(sent.get());
        assertTrue(sent.get(), sent.get().contains("\"bizTag\":\"im_app_cdriver_euser\""));
        assertTrue(sent.get(), sent.get().contains("courier_driver_start_waiting_time") && sent.get().contains("U-81"));
    }
}
