/*
 * Sends one GET request for the suggested points around a stop and routes the reply to a
 * SuggestLocCallback. The request settings come from the common delegate, the request object
 * travels as JSON in args, and the reply is parsed as SuggestLocInfo. The caller's type, request,
 * history item and stop are handed back unchanged with either answer, so one callback can tell
 * apart several requests in flight.
 */
package com.wellaria.zenverex.mb.uselectpoi;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;

/**
 * Asks the address service for the suggested points around a stop (get_suggest_loc) and hands the
 * answer to the callback: points only when the call succeeds with at least one.
 */
public class SuggestLocRequester {

    public final SuggestLocCallback callback;
    public final Context context;

    public SuggestLocRequester(SuggestLocCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void getSuggestLoc(final int type, final SuggestRequest request, final SearchItem historyItem, final Stop stop) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        // Each call builds a new request from the delegate's current values.
        new ServiceApi.Builder().setBaseUrl(commonDelegate.getAppKey())
                .addHostKv("_m", "get_suggest_loc")
                .setAppSource(commonDelegate.getAppVersionCode())
                .setToken(commonDelegate.getLanguage())
                .setUserMd5(commonDelegate.getAccessToken())
                .addHostKv("args", new Gson().toJson(request))
                .build().makeGetRequest(new JsonServiceCallback() {
                    @Override
                    public void onServiceCallback(int requestCode, int returnCode, JsonResult result, Object data) {
                        // data is expected as the SuggestLocInfo class named at the end of the
                        // call, and it may still be null.
                        SuggestLocInfo info = (SuggestLocInfo) data;
                        // Success needs return code 0 and a non-empty list; a reply with no points
                        // takes the failure path, like an error does.
                        if (returnCode == 0 && info != null && info.getSuggestItemList() != null && !info.getSuggestItemList().isEmpty()) {
                            callback.onGetSuggestLoc(type, request, info.getSuggestItemList(), historyItem, info, stop);
                        } else {
                            callback.onGetSuggestLocFail(type, request, historyItem, stop);
                        }
                    }
                }, SuggestLocInfo.class);
    }
}
