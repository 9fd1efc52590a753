/*
 * Declares the group chat endpoints as a Retrofit interface. Every method is a POST to
 * API_KEY_PATH with its request serialized as the body, and a header built from PATH_KEY_QUOT plus
 * an operation name selects the backend operation. Responses come back as RxJava Observables. All
 * but batchQueryDriverInfoById wrap the result in BaseObjectResponse; that one uses
 * BaseArrayResponse. CommonChatService and C2cChatService also use these two constants, so their
 * values set the routing for those calls as well.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseArrayResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.BatchQueryDriverInfosRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CheckCreatedGroupByOrderIDRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CheckIsOrderEndRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CreateGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DismissGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.GroupOrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.ModifyGroupNameRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupIdByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.DriverInfoBean;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupIdBean;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 群聊API
 */

public interface GroupChatService {
  /**
   * Interface fields are implicitly static final, and these must stay compile-time constants
   * because they are concatenated inside annotation values. Every endpoint here, in
   * CommonChatService and in C2cChatService posts to "/api", so changing this moves all of them at
   * once.
   */
  String API_KEY_PATH = "/api";
  String PATH_KEY_QUOT = "path:";
  //创建群聊
  @Headers(PATH_KEY_QUOT + " group.create")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<GroupIdBean>> createGroupChat(@Body CreateGroupChatRequest request);

  //新增群成员
  @Headers(PATH_KEY_QUOT+" group.addMember")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<BaseResponse>> addGroupMember(@Body AddOrDeleteGroupMemberRequest request);

  //解散群聊
  @Headers(PATH_KEY_QUOT+" group.free")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<BaseResponse>> dismissGroup(@Body DismissGroupChatRequest request);

  //删除群成员
  @Headers(PATH_KEY_QUOT+" group.removeMember")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<BaseResponse>> removeGroupMember(@Body AddOrDeleteGroupMemberRequest request);

  //检查订单是否拥有群聊
  @Headers(PATH_KEY_QUOT+" order.queryGroupInfo")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<BaseResponse>> checkOnceCreateGroupChatByOrderId(@Body CheckCreatedGroupByOrderIDRequest request);

  //查询群聊订单详情
  @Headers(PATH_KEY_QUOT+" im.queryChatInfoGroup")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<OrderDetail>> queryOrderInfoByGroupId(@Body GroupOrderDetailRequest request);

  //根据订单号查询群聊Id
  @Headers(PATH_KEY_QUOT+" group.queryGroupIdByOrderId")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<GroupIdBean>> queryGroupIdByOrderId(@Body QueryGroupIdByOrderIdRequest request);

  //根据订单号查询群成员
  @Headers(PATH_KEY_QUOT+" order.queryOrderMember.v2")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<MemberInfos>> getMemberInfoList(@Body MemberInfosByOrderIdRequest request);

  //查询群聊基本信息
  @Headers(PATH_KEY_QUOT+" group.queryGroupInfo.v2")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<GroupChatInfo>> queryGroupInfo(@Body QueryGroupInfoRequest request);

  //修改群名称
  @Headers(PATH_KEY_QUOT+" group.editGroupName")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<BaseResponse>> modifyGroupName(@Body ModifyGroupNameRequest request);

  //查询订单是否结束
  @Headers(PATH_KEY_QUOT+" order.orderEnd")
  @POST(API_KEY_PATH)
  Observable<BaseObjectResponse<Map<String,Boolean>>> checkIsOrderEnd(@Body CheckIsOrderEndRequest request);

  //批量查询司机信息
  @Headers(PATH_KEY_QUOT+" group.batchQueryDriverInfoById")
  @POST(API_KEY_PATH)
  Observable<BaseArrayResponse<DriverInfoBean>> batchQueryDriverInfoById(@Body BatchQueryDriverInfosRequest request);

}
