/*
 * Creates PLDHost objects, gives each one a unique id, and keeps them in a map so other code can
 * look them up or drop them by id. createHost builds the host, records its VC name and intent data
 * on it, and asks PLDJsVCDispatcher to create the JS view controller. Only after that does it
 * register the host. The single manager instance is built eagerly when the class loads, and the
 * map is a plain HashMap that this class does not synchronize.
 */
package com.wellaria.paladin.sdk.core.context;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.wellaria.paladin.sdk.core.PLDJsVCDispatcher;
import com.wellaria.paladin.sdk.utils.StringUtils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * PLDHost的工厂管理类
 */
public class PLDHostManager {

    /**
     * Shared by all hosts and incremented atomically, so ids stay unique even if createHost runs
     * on several threads; the first host gets host_1.
     */
    private static final AtomicInteger hostCounter;
    private static final PLDHostManager instance;
    private final Map<String, PLDHost> hosts;

    static {
        MethodTracer.visit(4456048, "com.wellaria.paladin.sdk.core.context.PLDHostManager.<clinit>");
        hostCounter = new AtomicInteger();
        instance = new PLDHostManager();
        MethodTracer.leave(4456048, "com.wellaria.paladin.sdk.core.context.PLDHostManager.<clinit> ()V");
    }

    private PLDHostManager() {
        MethodTracer.visit(4346416, "com.wellaria.paladin.sdk.core.context.PLDHostManager.<init>");
        this.hosts = new HashMap<>();
        MethodTracer.leave(4346416, "com.wellaria.paladin.sdk.core.context.PLDHostManager.<init> ()V");
    }

    public static PLDHostManager getInstance() {
        return instance;
    }

    public PLDHost createHost(Context context, String pageName, String vcName, ArrayMap<String, Object> options, JSONObject intentData, boolean isPushPop) {
        MethodTracer.visit(120876648, "com.wellaria.paladin.sdk.core.context.PLDHostManager.createHost");
        // Example: the third call yields host_3. The counter is never reset or decremented, so the
        // id of a removed host is not handed out again.
        final String hostId = "host_" + hostCounter.incrementAndGet();
        final PLDHost host = new PLDHost(context, pageName, hostId, isPushPop);
        // The view controller is created before the host is stored, so getHost with this id
        // returns null while createVC runs. If createVC throws, the host is never registered.
        createJsVc(host, vcName, options, intentData);
        addHost(hostId, host);
        MethodTracer.leave(120876648, "com.wellaria.paladin.sdk.core.context.PLDHostManager.createHost (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;Lorg.json.JSONObject;Z)Lcom.wellaria.paladin.sdk.core.context.PLDHost;");
        return host;
    }

    /**
     * The second argument is createHost's vcName parameter. It becomes both the name stored in
     * HostVcName and the name passed to createVC.
     */
    private void createJsVc(PLDHost host, String pageName, ArrayMap<String, Object> options, JSONObject intentData) {
        MethodTracer.visit(4782243, "com.wellaria.paladin.sdk.core.context.PLDHostManager.createJSVC");
        HostVcName hostVcName = new HostVcName();
        hostVcName.setVcName(pageName);
        host.setHostVcName(hostVcName);
        host.setIntentData(intentData);
        PLDJsVCDispatcher.createVC(host, pageName, options, intentData);
        MethodTracer.leave(4782243, "com.wellaria.paladin.sdk.core.context.PLDHostManager.createJSVC (Lcom.wellaria.paladin.sdk.core.context.PLDHost;Ljava.lang.String;Landroidx.collection.ArrayMap;Lorg.json.JSONObject;)V");
    }

    private void addHost(String hostId, PLDHost host) {
        MethodTracer.visit(1459799137, "com.wellaria.paladin.sdk.core.context.PLDHostManager.addHost");
        // Ids coming from createHost are never empty, so on that path the put always happens.
        if (!TextUtils.isEmpty(hostId)) {
            hosts.put(hostId, host);
        }
        MethodTracer.leave(1459799137, "com.wellaria.paladin.sdk.core.context.PLDHostManager.addHost (Ljava.lang.String;Lcom.wellaria.paladin.sdk.core.context.PLDHost;)V");
    }

    public PLDHost getHost(String hostId) {
        MethodTracer.visit(4803628, "com.wellaria.paladin.sdk.core.context.PLDHostManager.getHost");
        // A null or empty id returns null without touching the map; an unknown id also yields
        // null.
        PLDHost host = TextUtils.isEmpty(hostId) ? null : hosts.get(hostId);
        MethodTracer.leave(4803628, "com.wellaria.paladin.sdk.core.context.PLDHostManager.getHost (Ljava.lang.String;)Lcom.wellaria.paladin.sdk.core.context.PLDHost;");
        return host;
    }

    public void removeHost(String hostId) {
        MethodTracer.visit(4493180, "com.wellaria.paladin.sdk.core.context.PLDHostManager.removeHost");
        // Empty ids are ignored, and an unknown id removes nothing. Only the map entry is dropped
        // here; the host object itself is not torn down.
        if (!StringUtils2.isEmpty(hostId)) {
            hosts.remove(hostId);
        }
        MethodTracer.leave(4493180, "com.wellaria.paladin.sdk.core.context.PLDHostManager.removeHost (Ljava.lang.String;)V");
    }
}
