/*
 * Fetches remote config asynchronously with OkHttp. loadNetConfig sends a GET with "Connection:
 * close". On a successful response with a body, the Sdk-Loop-Time header is stored in the
 * environment. The body is then passed through the inherited decryptData and parseConfigData, and
 * the changed keys they return are sent out as one notification per group through MarsConfigImpl.
 */
package cn.zenverex.wp.config.core;

import android.text.TextUtils;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.utils.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class NetManager extends BaseManager {
    private OkHttpClient okHttpClient;

    /**
     * Created on first use and reused by later calls.
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .build();
        }
        return okHttpClient;
    }

    public void loadNetConfig(String url) {
        Logger.d(url);
        okHttpClient = getOkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .addHeader("Connection", "close")
                .build();
        // enqueue returns at once and the callbacks run later on an OkHttp thread, so the caller
        // never waits for the data.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("loadNetConfig onFailure: " + request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("loadNetConfig onResponse: " + response);
                try {
                    // Without a data manager the response is dropped, and the finally block still
                    // closes it.
                    if (getMarsDataManager() == null) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        parseHeader(response);
                        handleResponse(response.body().string());
                    } else {
                        // A successful response with a null body is ignored without a log line.
                        if (!response.isSuccessful()) {
                            Logger.d("loadNetConfig response is failed");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("loadNetConfig onResponse error:" + e);
                } finally {
                    // Closes the response on every path, including the early return and any
                    // exception.
                    response.close();
                }
            }
        });
    }

    private void parseHeader(Response response) {
        if (getMarsConfigEnv() == null) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.headers() == null) {
            return;
        }
        // A missing or empty header leaves the loop time unchanged; a non-integer such as "abc" is
        // logged and also leaves it unchanged.
        if (TextUtils.isEmpty(response.headers().get("Sdk-Loop-Time"))) {
            return;
        }
        try {
            int sdkLoopTime = Integer.parseInt(response.headers().get("Sdk-Loop-Time"));
            Logger.d("parseHeader sdkLoopTime:" + sdkLoopTime);
            getMarsConfigEnv().setSdkLoopTime(sdkLoopTime);
        } catch (Exception e) {
            Logger.e("parseHeader sdkLoopTime error:" + e);
        }
    }

    private void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            Logger.d("handleResponse response:null");
            return;
        }

        // A null result stops processing, so no keys are parsed or notified.
        JSONObject readyDataJSONObject = decryptData(response);

        if (readyDataJSONObject == null) {
            Logger.d("handleResponse readyDataJSONObject:null");
            return;
        }

        Set<String> changeKeySet = parseConfigData(readyDataJSONObject);

        notifyChangeKey(changeKeySet);
    }

    // Groups changed "group:key" entries by group and notifies each group once
    private void notifyChangeKey(Set<String> changeKeySet) {
        if (changeKeySet == null || changeKeySet.size() == 0) {
            return;
        }
        Map<String, HashSet<String>> map = new HashMap<>();
        for (String key : changeKeySet) {
            // Example: "home:banner" gives group "home" and key "banner"; "home" or ":x" is
            // skipped; "a:b:c" uses only "a" and "b".
            String[] split = key.split(":");
            if (split.length <= 1 || StringUtil.isEmpty(split[0]) || StringUtil.isEmpty(split[1])) {
                continue;
            }

            HashSet<String> set = map.get(split[0]);
            if (set == null) {
                set = new HashSet<>();
                map.put(split[0], set);
            }
            set.add(split[1]);
        }

        for (Map.Entry<String, HashSet<String>> item : map.entrySet()) {
            // Each group is notified once with all of its keys.
            MarsConfigImpl.getInstance().notifyMarsConfigChange(item.getKey(), item.getValue());
        }
    }
}
