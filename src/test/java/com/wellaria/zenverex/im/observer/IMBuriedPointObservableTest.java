/*
 * Registers a java.util.Observer with the IMBuriedPointObservable singleton and records each event
 * it is told of, as the event name followed by its JSON parameters. One test runs a login that
 * fails and looks for its failure event. The other reports card receipts and clicks through
 * BuriedReporter with a parameter appender set, and checks which events carry the added pair. Each
 * test removes the observer, and the second also clears the appender, so the singleton carries
 * neither into later tests.
 */
package com.wellaria.zenverex.im.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.ImUserHelper;
import com.wellaria.zenverex.im.utils.BuriedReporter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** IM-H5: IM events reach the host's observer, with the host's extra parameters where they apply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMBuriedPointObservableTest {

    private final List<String> events = new ArrayList<>();
    private final Observer host = (observable, arg) -> {
        // lastEvent is private, so it is read by reflection; the observer's arg is not used.
        Pair<String, JSONObject> event = ReflectionHelpers.getField(observable, "lastEvent");
        events.add(event.first + " " + event.second);
    };

    @Test
    public void aFailedLoginIsReportedWithItsErrorCode() throws Exception {
        C2CChatTest.initIm();
        IMBuriedPointObservable.getInstance().addObserver(host);
        // Logs in as this user; the assertion below expects the login to fail with error code
        // 11001.
        ImUserHelper.setUser("13800000099", "p");
        C2CChatTest.Result login = new C2CChatTest.Result();
        HllChatHelper.getInstance().iMlogin(login);
        // Blocks until the login callback has stored a result, whether success or failure.
        C2CChatTest.await(() -> login.value != null);
        IMBuriedPointObservable.getInstance().deleteObserver(host);

        // calls of earlier tests of this process may still report: only this login counts here
        assertTrue(events.toString(), events.stream().anyMatch(event -> event.startsWith("im_sdk_login ")
                && event.contains("\"login_is_success\":\"false\"") && event.contains("\"error_code\":\"11001\"")));
    }

    @Test
    public void theHostsParametersJoinClicksButNotReceivedMessages() throws Exception {
        C2CChatTest.initIm();
        IMBuriedPointObservable.getInstance().addObserver(host);
        // The appender adds a city pair to the parameters of the events it is applied to; the
        // checks below show it reaches clicks but not receipts.
        IMBuriedPointObservable.getInstance().setParamAppender((event, pairs) -> pairs.add(new Pair<>("city", "Foshan")));
        // A type 9 card whose Ext holds an orderUUID, which appears as order_uuid in the events.
        V2TIMMessage card = V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msg_type\":9,\"Ext\":{\"since\":3,\"orderUUID\":\"o1\"}}".getBytes(StandardCharsets.UTF_8));
        BuriedReporter.reportChatCardMsgReceiveEvent(card);
        BuriedReporter.reportChatCardClickEvent(card, 2);
        // A card with since 0 and no orderUUID is clicked too, yet the count of two below shows it
        // adds no IM_message_ event.
        BuriedReporter.reportChatCardClickEvent(V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msg_type\":9,\"Ext\":{\"since\":0}}".getBytes(StandardCharsets.UTF_8)), 2);
        // a card of empty data or with an Ext that is not an object is not reported, and the tap goes on
        BuriedReporter.reportChatCardClickEvent(V2TIMManager.getMessageManager().createCustomMessage(new byte[0]), 2);
        BuriedReporter.reportChatCardClickEvent(V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msg_type\":9,\"Ext\":\"o1\"}".getBytes(StandardCharsets.UTF_8)), 2);
        IMBuriedPointObservable.getInstance().setParamAppender(null);
        IMBuriedPointObservable.getInstance().deleteObserver(host);

        // Keeps only the card events, dropping login and other events the shared singleton may
        // also report.
        events.removeIf(event -> !event.startsWith("IM_message_"));
        assertEquals(events.toString(), 2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("IM_message_receive "));
        assertTrue(events.get(0).contains("\"order_uuid\":\"o1\""));
        assertFalse(events.get(0).contains("Foshan"));
        assertTrue(events.get(1), events.get(1).startsWith("IM_message_click "));
        // click_name holds the number passed to reportChatCardClickEvent, written as a JSON
        // number.
        assertTrue(events.get(1).contains("\"click_name\":2"));
        assertTrue(events.get(1).contains("\"city\":\"Foshan\""));
    }
}
