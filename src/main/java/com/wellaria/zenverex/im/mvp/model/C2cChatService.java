package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.OrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 功能描述: 单聊模块
 */

public interface C2cChatService {

  //查询C2C订单详情
  @Headers(GroupChatService.PATH_KEY_QUOT+" im.queryChatInfoC2C")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<OrderDetail>> queryChatInfoC2C(@Body OrderDetailRequest request);
}
