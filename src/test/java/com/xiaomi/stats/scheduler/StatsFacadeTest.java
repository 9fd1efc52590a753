/*
 * Checks that the stats facade uploads its cached events once ten have been added. EventStore
 * stands in for the event store and moves every cached event to uploaded when its b is called,
 * while PerfStore ignores what it gets. The scheduler's first periodic upload is allowed to finish
 * before any event is added. Afterwards, an empty task submitted to the manager's executor marks
 * the point where the tenth event's work is done.
 */
package com.xiaomi.stats.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.xiaomi.a.a.a_2;
import com.xiaomi.a.a.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsFacadeTest {

    /**
     * Keeps the map handed to it and adds each event to a list grouped by its d value. b moves
     * every cached event into uploaded and empties the map.
     */
    static class EventStore implements com.xiaomi.a.c.a_2 {
        HashMap<String, ArrayList<d>> cache;
        final ArrayList<d> uploaded = new ArrayList<>();

        public void a(HashMap<String, ArrayList<d>> cache) { this.cache = cache; }
        public void a(com.xiaomi.a.a.b event) { cache.computeIfAbsent(event.d, k -> new ArrayList<>()).add(event); }
        public void b() {
            for (ArrayList<d> list : cache.values()) {
                uploaded.addAll(list);
            }
            cache.clear();
        }
    }

    static class PerfStore implements com.xiaomi.a.c.b {
        public void a(HashMap<String, HashMap<String, d>> cache) { }
        public void a(com.xiaomi.a.a.c perf) { }
        public void b() { }
    }

    @Test
    public void tenthEventUploadsTheCachedEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        a_2.a_3 builder = new a_2.a_3().b(true);
        builder.f = 3600;
        EventStore events = new EventStore();
        StatsFacade.init(context, builder.a(context), events, new PerfStore());
        StatsManager manager = StatsManager.getInstance(context);
        // init starts the periodic event upload at once on the scheduler's thread; running among
        // the events below it would upload part of them, and the tenth event would find fewer
        // than 10 cached. A job queued after it with no delay runs once it is done.
        CountDownLatch firstUploadDone = new CountDownLatch(1);
        com.xiaomi.push.k.a(context).a(firstUploadDone::countDown, 0);
        assertTrue(firstUploadDone.await(10, TimeUnit.SECONDS));

        for (int i = 0; i < 10; i++) {
            // Keys alternate between key0 and key1, so the ten events land in two lists of five,
            // and b must collect both lists.
            StatsFacade.addEvent(context, manager.newEvent("key" + (i % 2)));
        }
        // Blocks until this empty task has run, which happens only after the event work queued
        // before it.
        manager.executor.submit(() -> { }).get();

        assertEquals(10, events.uploaded.size());
        // After the upload the manager counts no cached events.
        assertEquals(0, manager.getEventCount());
    }
}
