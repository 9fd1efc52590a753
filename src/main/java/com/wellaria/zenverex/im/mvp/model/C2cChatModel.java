/*
 * Fetches the order details for a one-to-one chat. It passes the request to the C2C chat service,
 * taken from the shared ApiClientHolder instance, and returns that service's Observable unchanged,
 * with trace enter and exit calls around the lookup.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.OrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;

public class C2cChatModel {

  /**
   * The trace covers only getting the Observable; the query's result arrives later, when the
   * caller subscribes.
   */
  public Observable<BaseObjectResponse<OrderDetail>> getOrderInfo(OrderDetailRequest request) {
    MethodTraceHelper.enter(1205877131, "com.wellaria.zenverex.im.mvp.model.C2cChatModel.getOrderInfo");
    Observable<BaseObjectResponse<OrderDetail>> observable = ApiClientHolder.getInstance()
        .getC2cChatService().queryChatInfoC2C(request);
    MethodTraceHelper.exit(1205877131,
        "com.wellaria.zenverex.im.mvp.model.C2cChatModel.getOrderInfo (Lcom.wellaria.zenverex.im.bean.remotebean.request.OrderDetailRequest;)Lio.reactivex.Observable;");
    return observable;
  }
}
