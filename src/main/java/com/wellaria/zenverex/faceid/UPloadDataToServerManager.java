/*
 * Holds one lazily created OkHttp client and the calls it has started; HttpRequestManager adds
 * each call through newCall and drops it through remove when it ends. Every method locks on the
 * instance, so the list is never touched by two threads at once.
 */
package com.wellaria.zenverex.faceid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The verify requests in flight, on one HTTP client; clearRequestQueue cancels them all.
 */
public class UPloadDataToServerManager {
    private static UPloadDataToServerManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final List<Call> calls = new ArrayList<>();

    /**
     * Created on first use; the context argument plays no part in building the instance.
     */
    public static synchronized UPloadDataToServerManager getInstance(Context context) {
        if (instance == null) {
            instance = new UPloadDataToServerManager();
        }
        return instance;
    }

    synchronized Call newCall(Request request) {
        Call call = client.newCall(request);
        calls.add(call);
        return call;
    }

    synchronized void remove(Call call) {
        calls.remove(call);
    }

    /**
     * Cancelled calls fail through OkHttp's onFailure, whose remove then finds nothing, because
     * the list is already cleared.
     */
    public synchronized void clearRequestQueue() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
