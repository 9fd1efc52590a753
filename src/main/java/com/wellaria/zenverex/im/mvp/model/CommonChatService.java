package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.BatchQueryAccountRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CheckIsOrderEndRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.RiskManagementRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SecreatPhoneRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.bean.remotebean.response.SwitchResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 功能描述: 常用语、隐私保护号、风控管理接口类
 */

public interface CommonChatService {
  //获取常用语
  @Headers(GroupChatService.PATH_KEY_QUOT + " im.queryChatWordsList")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<List<CommonWord>>> queryCommonWords(
      @Body CommonLanguageRequest request);

  //新增常用语
  @Headers(GroupChatService.PATH_KEY_QUOT + " im.addChatWords")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseResponse> addCommonWords(
      @Body CommonLanguageRequest request);

  //删除常用语
  @Headers(GroupChatService.PATH_KEY_QUOT + " im.deleteChatWords")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseResponse> deleteCommonWords(
      @Body DeleteCommonWordsRequest request);

  //隐私保护号
  @Headers(GroupChatService.PATH_KEY_QUOT + " order.queryVirtualNumber")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<String>> queryVirtualNumber(
      @Body SecreatPhoneRequest request);

  //风险管理
  @Headers(GroupChatService.PATH_KEY_QUOT + " risk.queryRiskInfo")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<RiskManagementConfig> queryRiskInfo(
      @Body RiskManagementRequest request);

  //开关接口
  @Headers(GroupChatService.PATH_KEY_QUOT + " switch.switchStatusByType")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<SwitchResponse>> switchStatusByType(
      @Body SwitchStatusByTypeRequest request);


  //查询订单是否结束
  @Headers(GroupChatService.PATH_KEY_QUOT + " order.orderEnd")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<Map<String,Boolean>>> checkIsOrderEnd(@Body CheckIsOrderEndRequest request);

  //查询单个账户信息
  @Headers(GroupChatService.PATH_KEY_QUOT+" account.queryAccountInfo")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<AccountInfo>> queryAccountInfo(@Body AccountInfoRequest request);

//批量查询账户信息
  @Headers(GroupChatService.PATH_KEY_QUOT+" account.batchQueryAccountInfo.v2")
  @POST(GroupChatService.API_KEY_PATH)
  Observable<BaseObjectResponse<List<AccountInfo>>> batchQueryAccountInfo(@Body BatchQueryAccountRequest request);

}
