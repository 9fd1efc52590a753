/*
 * Provides the GroupMemberContracts.GroupMemberApi calls for managing a group: adding and removing
 * members, dismissing the group and listing member info by order id. Each method fetches the group
 * chat service from the ApiClientHolder singleton and returns that service's Observable without
 * subscribing, mapping or checking results. Every method wraps its work in MethodTracer enter and
 * exit calls that share one id. The class holds no fields, so one instance can serve any number of
 * callers. Callers subscribe to the Observable and unwrap the BaseObjectResponse themselves.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DismissGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;
import com.wellaria.zenverex.im.mvp.GroupMemberContracts;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;

public class GroupManageModel implements GroupMemberContracts.GroupMemberApi {

    /**
     * Adding and removing members take the same AddOrDeleteGroupMemberRequest type, so the service
     * method chosen, not the request, decides the action.
     */
    @Override
    public Observable<BaseObjectResponse<BaseResponse>> addGroupMember(AddOrDeleteGroupMemberRequest addOrDeleteGroupMemberRequest){
        MethodTracer.enter(4856562, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.addGroupMember");
        Observable<BaseObjectResponse<BaseResponse>> observable = ApiClientHolder.getInstance().getGroupChatService().addGroupMember(addOrDeleteGroupMemberRequest);
        MethodTracer.exit(4856562, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.addGroupMember (Lcom.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Returns a BaseObjectResponse wrapping a plain BaseResponse, so callers get only the status
     * fields, with no extra payload.
     */
    @Override
    public Observable<BaseObjectResponse<BaseResponse>> dismissGroup(DismissGroupChatRequest dismissGroupChatRequest) {
        MethodTracer.enter(154175818, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.dismissGroup");
        Observable<BaseObjectResponse<BaseResponse>> observable = ApiClientHolder.getInstance().getGroupChatService().dismissGroup(dismissGroupChatRequest);
        MethodTracer.exit(154175818, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.dismissGroup (Lcom.wellaria.zenverex.im.bean.remotebean.request.DismissGroupChatRequest;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Mirror of addGroupMember: same request type and same response type, but routed to the
     * service's remove call.
     */
    @Override
    public Observable<BaseObjectResponse<BaseResponse>> removeGroupMember(AddOrDeleteGroupMemberRequest addOrDeleteGroupMemberRequest){
        MethodTracer.enter(1421209192, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.removeGroupMember");
        Observable<BaseObjectResponse<BaseResponse>> observable = ApiClientHolder.getInstance().getGroupChatService().removeGroupMember(addOrDeleteGroupMemberRequest);
        MethodTracer.exit(1421209192, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.removeGroupMember (Lcom.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Only method here that yields a data payload, MemberInfos, looked up through an order-id
     * based request.
     */
    @Override
    public Observable<BaseObjectResponse<MemberInfos>> getMemberInfoList(MemberInfosByOrderIdRequest memberInfosByOrderIdRequest) {
        MethodTracer.enter(4805849, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.getMemberInfoList");
        Observable<BaseObjectResponse<MemberInfos>> memberInfoList = ApiClientHolder.getInstance().getGroupChatService().getMemberInfoList(memberInfosByOrderIdRequest);
        MethodTracer.exit(4805849, "com.wellaria.zenverex.im.mvp.model.GroupManageModel.getMemberInfoList (Lcom.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;)Lio.reactivex.Observable;");
        return memberInfoList;
    }
}
