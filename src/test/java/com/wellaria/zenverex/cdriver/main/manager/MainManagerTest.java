/*
 * Starts an in-memory Moquette broker on a free local port, seeds the back end's /api answer with
 * that broker's host, port and token, and stores a logged-in account. It then obtains MainManager
 * for an activity and runs the activity's setup until the MQTT state listener reports a client id.
 * The single test uses a separate Paho client to publish a wrapped new-order message on the push
 * topic built from that id. It waits for the ringtone, the banner and the queued business message,
 * follows the banner's tap, and destroys the activity to see MQTT and the IM receiver stop. The
 * shared clientId links setup to the publish topic; the broker and the base-URL property are torn
 * down after each test.
 */
package com.wellaria.zenverex.cdriver.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.wp.lib.mqtt.MqttSdk;
import com.ellenia.wp.lib.mqtt.MqttStateListener;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.common.im.push.ImOnlinePushReceiver;
import com.wellaria.zenverex.cdriver.common.mqtt.BusinessMessageStackManager;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * With App from the manifest, a logged-in driver and a Moquette broker on 127.0.0.1 (its address
 * handed out by the back-end stand-in as the MQTT token server): the main screen's lifecycle helper
 * and the MQTT handlers it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MainManagerTest {
    /**
     * A new broker is created for each test with persistence disabled, so no session or message
     * survives into the next test.
     */
    private Server broker;
    /**
     * Holds the port number found by the throwaway ServerSocket; the broker binds it and the
     * seeded /api answer hands the same number to the app.
     */
    private int port;
    /**
     * Written by onRunned on the SDK's callback thread, so it is atomic; setup waits until it is
     * non-null, and the test appends it to the push topic.
     */
    private final AtomicReference<String> clientId = new AtomicReference<>();
    /**
     * A plain AppCompatActivity that MainManager is attached to; the test checks that its setup
     * starts MQTT and the receiver and that its destroy stops both.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void startMainManager() throws Exception {
        // Port 0 lets the OS pick a free port; try-with-resources closes the socket so the broker
        // can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false"); // the broker reports to its maker's host otherwise
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        broker = new Server();
        // MemoryConfig builds the broker's settings from the properties above: port, loopback
        // host, no telemetry and no persistence.
        broker.startServer(new MemoryConfig(properties));
        StubBackend backend = StubBackend.get();
        // Points ApiClient at the local back end through the BASE_URL_SETTING system property;
        // stop() clears it again.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
        // The answer carries the broker's own host and port, and an expiry one hour ahead (now
        // plus 3,600,000 ms), so the token is still valid when MQTT connects.
        backend.seed("/api", "{\"ret\":0,\"data\":{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"token\":\"tok\",\"expireAt\":"
                + (System.currentTimeMillis() + 3_600_000L) + ",\"keepAliveInterval\":60}}");
        // The account is stored before the activity is created; fid-1001 is also the id the test
        // later passes to MqttSdk.isConnected.
        KvEngine.withDefault().put("account_token", "t-1");
        KvEngine.withDefault().put("account_driver_id", "1001");
        KvEngine.withDefault().put("account_user_fid", "fid-1001");
        // Registered before the activity is created, so the first onRunned is not missed; the
        // other two callbacks record nothing.
        MqttSdk.registerStateListener(new MqttStateListener() {
            @Override
            public void onRunned(String id, String userId) {
                clientId.set(id);
            }

            @Override
            public void onFailed(String id, String userId, String reason) {
            }

            @Override
            public void onClosed(String id, String userId) {
            }
        });
        // the host's part: a device creates the manifest's providers (lifecycle-process's one) at process start
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.wellaria.zenverex.cdriver.lifecycle-process").close();
        // buildActivity only constructs the activity; MainManager is obtained for it before
        // setup() runs create, start and resume.
        host = Robolectric.buildActivity(AppCompatActivity.class);
        MainManager.Companion.getInstance(host.get());
        host.setup();
        // Waits for the SDK to report a running client, which also supplies the topic suffix;
        // await gives up quietly, so a timeout shows up as failing assertions.
        await(() -> clientId.get() != null);
    }

    @After
    public void stop() {
        // Stopping the broker after each test frees its port, and clearing the property keeps the
        // URL from reaching other tests.
        broker.stopServer();
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * BG-MAINMGR: the main screen's creation starts MQTT and the IM push receiver; its end stops
     * both. In between: a new-order message published on the message-ability topic
     * rings and shows its banner over the screen on top (RTC handler), and its popup waits on the
     * stack for the main screen (business handler); then the banner's tap.
     */
    @Test
    public void mainScreenRunsMqttWhoseNewOrderMessageRingsShowsBannerAndQueuesPopup() throws Exception {
        assertTrue(MqttSdk.isConnected("fid-1001"));
        assertTrue(imReceiverRegistered());

        AtomicReference<MediaPlayer> ring = new AtomicReference<>();
        // An empty MediaInfo for every source lets ShadowMediaPlayer accept whatever ringtone is
        // set, and the create listener captures the player the app builds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ring.set(player));
        // The stack is emptied first, so a message found afterwards comes from this publish.
        BusinessMessageStackManager.INSTANCE.clearMessage();
        // Escaped twice: once for the Java literal and once more because it sits as a JSON string
        // inside the outer bizContent.
        String rtc = "{\\\"msgType\\\":1,\\\"msgSubType\\\":1,\\\"orderNo\\\":\\\"o-42\\\"}";
        MqttClient sender = new MqttClient("tcp://127.0.0.1:" + port, "sender", new MemoryPersistence());
        sender.connect();
        sender.publish("/rtc/global/push" + clientId.get(), new MqttMessage(("{\"bizMessageId\":\"m1\",\"rtcMsgId\":\"r1\","
                + "\"bizContent\":{\"bizTag\":\"sdp_message_ability\",\"sendTime\":1,\"bizContent\":\"" + rtc + "\"}}").getBytes()));
        sender.disconnect();
        // The three effects arrive independently, so all three are awaited together: the queued
        // message, the created player and the inflated banner title.
        await(() -> !BusinessMessageStackManager.INSTANCE.isEmpty() && ring.get() != null
                && host.get().findViewById(R.id.tv_message_tips_title) != null);
        // The orderNo survives both layers of nesting, from the inner escaped payload to the
        // popped message.
        assertEquals("o-42", BusinessMessageStackManager.INSTANCE.popMessage().getOrderNo());
        assertTrue(ring.get().isPlaying());
        TextView title = host.get().findViewById(R.id.tv_message_tips_title);
        // Only the prefix of the banner title is checked, so any text after it may vary.
        assertTrue(title.getText().toString().startsWith("有新单了"));
        // A tap on the banner opens the order hall's tab of the main screen
        RoutesOnThisApp.attach();
        host.get().findViewById(R.id.ll_message_layout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Index 0 is the first tab; -1 is only the fallback returned when the extra is absent.
        assertEquals(0, opened.getIntExtra("fragmentIndex", -1));

        // The receiver check right after destroy expects it gone at once, while the disconnect is
        // awaited before it is asserted.
        host.destroy();
        assertFalse(imReceiverRegistered());
        await(() -> !MqttSdk.isConnected("fid-1001"));
        assertFalse(MqttSdk.isConnected("fid-1001"));
    }

    /**
     * Returns true only for an ImOnlinePushReceiver whose filter has the IM action; if no
     * registration matches, it returns false.
     */
    private boolean imReceiverRegistered() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ImOnlinePushReceiver
                    && wrapper.getIntentFilter().hasAction("android.intent.action.him.MessageReceiver")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all; it
     * never fails by itself and leaves that to the caller's assertions.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
