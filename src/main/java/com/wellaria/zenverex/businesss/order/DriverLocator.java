/*
 * Asks the server where an order's driver is, through one of three request variants, and relays
 * each answer to a single LocateDriverCallback. Every request method first fetches the shared
 * CommonDelegate from DelegateHolder and does nothing if none is registered, so the callback then
 * never fires. Requests are assembled with ServiceApi.Builder and answered through
 * method-reference handlers. Each handler forwards the response code and parsed LocateDriver to
 * the listener, discarding the request id and raw JsonResult.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mb.order.model.LocateDriver;

import java.util.HashMap;
import java.util.Map;

public class DriverLocator {

  /**
   * Set by the constructor but public and reassignable; when it is null, responses still arrive
   * and are dropped.
   */
  public LocateDriverCallback listener;

  public DriverLocator(LocateDriverCallback listener) {
    this.listener = listener;
  }

  /**
   * GET variant: order_uuid and driver_fid travel as one JSON string in the args host parameter.
   */
  public void locateDriver(String orderUuid, String driverFid) {
    final CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
    if (delegate == null) {
      return;
    }
    Map<String, String> params = new HashMap<>(8);
    params.put("order_uuid",orderUuid);
    params.put("driver_fid",driverFid);

    new ServiceApi
        .Builder()
        .setAppSource(delegate.getAppVersionCode())
        .setBaseUrl(delegate.getAppKey())
        .addHostKv("_m", "locate_driver")
        .setToken(delegate.getLanguage())
        .setUserMd5(delegate.getAccessToken())
        .addHostKv("args", new Gson().toJson(params))
        .build()
        .makeGetRequest(this::onLocateResult, LocateDriver.class);
  }

  /**
   * An empty or null driverFid stops here before any request; the display id is appended to the _m
   * value after an order_display_id= marker instead of being sent in args.
   */
  public void locateDriverByDisplayId(String orderDisplayId, String driverFid) {
    if (TextUtils.isEmpty(driverFid)) {
      return;
    }
    final CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
    if (delegate == null) {
      return;
    }
    new ServiceApi
        .Builder()
        .setAppSource(10)
        .setBaseUrl(delegate.getAppKey())
        .addHostKv("_m", "locate_driver&order_display_id=" + orderDisplayId)
        .setToken(delegate.getLanguage())
        .setUserMd5(delegate.getAccessToken())
        .build()
        .makeGetRequest(this::onLocateDisplayResult, LocateDriver.class);
  }

  /**
   * POST variant: only order_uuid is sent, as a JSON request body, to the new_locate_driver
   * method.
   */
  public void locateDriverNew(String order_uuid) {
    final CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
    if (delegate == null) {
      return;
    }
    Map<String, String> params = new HashMap<>(8);
    params.put("order_uuid",order_uuid);

    new ServiceApi
        .Builder()
        .setAppSource(5)
        .setBaseUrl(delegate.getAppKey())
        .addHostKv("_m", "new_locate_driver")
        .setToken(delegate.getLanguage())
        .setUserMd5(delegate.getAccessToken())
        .setJsonBody(new Gson().toJson(params))
        .build()
        .makePostRequest(this::onNewLocateResult, LocateDriver.class);
  }

  /**
   * All three handlers forward code and data unchanged, so the listener cannot tell which request
   * variant answered.
   */
  private void onLocateResult(int requestId, int code, JsonResult message,
      LocateDriver data) {
    if (listener == null) {
      return;
    }
    listener.onLocateDriver(code, data);
  }

  private void onLocateDisplayResult(int requestId, int code, JsonResult message,
      LocateDriver data) {
    if (listener == null) {
      return;
    }
    listener.onLocateDriver(code, data);
  }

  private void onNewLocateResult(int requestId, int code, JsonResult message,
      LocateDriver data) {
    if (listener == null) {
      return;
    }
    listener.onLocateDriver(code, data);
  }

}
