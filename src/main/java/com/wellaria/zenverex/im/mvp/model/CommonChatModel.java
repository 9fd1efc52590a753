/*
 * Wraps seven of CommonChatService's endpoints: privacy number lookup, the three common-phrase
 * calls, risk config, switch status and order-end checks. Each method gets the service from the
 * ApiClientHolder singleton, calls one endpoint with the caller's request, and returns the
 * resulting Observable untouched. Each call sits between MethodTraceHelper enter and exit calls
 * that use a matching id. No scheduler, retry or mapping is added, so threading and error handling
 * are left to whoever subscribes.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CheckIsOrderEndRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.RiskManagementRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SecreatPhoneRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.bean.remotebean.response.SwitchResponse;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CommonChatModel {

  /**
   * The privacy number comes back as a plain String wrapped in BaseObjectResponse.
   */
  public Observable<BaseObjectResponse<String>> getPrivacyNumberInfoByOrderId(
      SecreatPhoneRequest request) {
    MethodTraceHelper.enter(4500339,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getPrivacyNumberInfoByOrderId");
    Observable<BaseObjectResponse<String>> observable = ApiClientHolder.getInstance()
        .getCommonChatService().queryVirtualNumber(request);
    MethodTraceHelper.exit(4500339,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getPrivacyNumberInfoByOrderId (Lcom.wellaria.zenverex.im.bean.remotebean.request.SecreatPhoneRequest;)Lio.reactivex.Observable;");
    return observable;
  }

  /**
   * Shares its CommonLanguageRequest type with addCommonLanguage; the query emits the phrases as a
   * List of CommonWord inside BaseObjectResponse.
   */
  public Observable<BaseObjectResponse<List<CommonWord>>> queryCommonLanguage(CommonLanguageRequest request){
    MethodTraceHelper.enter(4776792, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.queryCommonLanguage");
    Observable<BaseObjectResponse<List<CommonWord>>> observable = ApiClientHolder.getInstance().getCommonChatService().queryCommonWords(request);
    MethodTraceHelper.exit(4776792,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.queryCommonLanguage (Lcom.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;)Lio.reactivex.Observable;");
    return observable;
  }

  /**
   * Emits a BaseResponse rather than a BaseObjectResponse, so no data payload is typed for the
   * added phrase.
   */
  public Observable<BaseResponse> addCommonLanguage(CommonLanguageRequest request){
    MethodTraceHelper.enter(4839354, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.addCommonLanguage");
    Observable<BaseResponse> observable = ApiClientHolder.getInstance().getCommonChatService().addCommonWords(request);
    MethodTraceHelper.exit(4839354,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.addCommonLanguage (Lcom.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;)Lio.reactivex.Observable;");
    return observable;
  }

  /**
   * Deletion takes its own DeleteCommonWordsRequest rather than CommonLanguageRequest and, like
   * adding, emits a plain BaseResponse.
   */
  public Observable<BaseResponse> deleteCommonLanguage(DeleteCommonWordsRequest request){
    MethodTraceHelper.enter(4801714, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.deleteCommonLanguage");
    Observable<BaseResponse> observable = ApiClientHolder.getInstance().getCommonChatService().deleteCommonWords(request);
    MethodTraceHelper.exit(4801714,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.deleteCommonLanguage (Lcom.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;)Lio.reactivex.Observable;");
    return observable;
  }

  /**
   * Unlike the other methods, the service type here is RiskManagementConfig itself, not a
   * BaseObjectResponse wrapper, so the response body is read as the config directly.
   */
  public Observable<RiskManagementConfig> getRiskManagerConfig(RiskManagementRequest request){
    MethodTraceHelper.enter(4462345, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getRiskManagerConfig");
    Observable<RiskManagementConfig> observable = ApiClientHolder.getInstance().getCommonChatService().queryRiskInfo(request);
    MethodTraceHelper.exit(4462345,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getRiskManagerConfig (Lcom.wellaria.zenverex.im.bean.remotebean.request.RiskManagementRequest;)Lio.reactivex.Observable;");
    return observable;
  }


  /**
   * The switch type to look up is carried in the request; the result is a SwitchResponse inside
   * BaseObjectResponse.
   */
  public Observable<BaseObjectResponse<SwitchResponse>> getSwitchConfig(SwitchStatusByTypeRequest request){
    MethodTraceHelper.enter(4474091, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getSwitchConfig");
    Observable<BaseObjectResponse<SwitchResponse>> observable = ApiClientHolder.getInstance().getCommonChatService().switchStatusByType(request);
    MethodTraceHelper.exit(4474091,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.getSwitchConfig (Lcom.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;)Lio.reactivex.Observable;");
    return observable;
  }

  /**
   * The result is a Map from String to Boolean. GroupChatService declares an endpoint with the
   * same order.orderEnd header, so both paths reach the same operation.
   */
  public Observable<BaseObjectResponse<Map<String,Boolean>>> checkIsOrderEnd(CheckIsOrderEndRequest request){
    MethodTraceHelper.enter(4770684, "com.wellaria.zenverex.im.mvp.model.CommonChatModel.checkIsOrderEnd");
    Observable<BaseObjectResponse<Map<String,Boolean>>> observable = ApiClientHolder.getInstance().getCommonChatService().checkIsOrderEnd(request);
    MethodTraceHelper.exit(4770684,
        "com.wellaria.zenverex.im.mvp.model.CommonChatModel.checkIsOrderEnd (Lcom.wellaria.zenverex.im.bean.remotebean.request.CheckIsOrderEndRequest;)Lio.reactivex.Observable;");
    return observable;
  }
}
