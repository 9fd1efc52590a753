/*
 * Thin model that turns three group-chat requests (create a group, look up a group id by order id,
 * fetch group info) into Observables from the group chat service. Each method gets the service
 * from the ApiClientHolder singleton on every call, passes the request through unchanged and
 * returns the Observable as is. No subscribing, threading or response checking happens here;
 * callers handle those. Every call sits between MethodTracer enter and exit calls that share one
 * numeric id. The class keeps no state of its own.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CreateGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupIdByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupIdBean;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;

public class GroupChatModel{

    /**
     * Returns the service's create-group Observable, typed to yield a GroupIdBean inside a
     * BaseObjectResponse; the request object is passed straight to the service.
     */
    public Observable<BaseObjectResponse<GroupIdBean>> createGroupChat(CreateGroupChatRequest createGroupChatRequest) {
        MethodTracer.enter(4822715, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.createGroupChat");
        Observable<BaseObjectResponse<GroupIdBean>> observable = ApiClientHolder.getInstance().getGroupChatService().createGroupChat(createGroupChatRequest);
        // The id here must match the one passed to enter above so the tracer can pair the two
        // calls; keep them in step if either changes.
        MethodTracer.exit(4822715, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.createGroupChat (Lcom.wellaria.zenverex.im.bean.remotebean.request.CreateGroupChatRequest;)Lio.reactivex.Observable;");
        return observable;
    }


    /**
     * Same flow as createGroupChat, with the same response type, but the service call looks up an
     * existing group id for an order instead of creating one.
     */
    public Observable<BaseObjectResponse<GroupIdBean>> queryGroupIdByOrderId(QueryGroupIdByOrderIdRequest queryGroupIdByOrderIdRequest) {
        MethodTracer.enter(663988085, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.queryGroupIdByOrderId");
        Observable<BaseObjectResponse<GroupIdBean>> observable = ApiClientHolder.getInstance().getGroupChatService().queryGroupIdByOrderId(queryGroupIdByOrderIdRequest);
        MethodTracer.exit(663988085, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.queryGroupIdByOrderId (Lcom.wellaria.zenverex.im.bean.remotebean.request.QueryGroupIdByOrderIdRequest;)Lio.reactivex.Observable;");
        return observable;
    }


    /**
     * Only call in this class whose payload is GroupChatInfo rather than GroupIdBean; otherwise it
     * follows the same pass-through pattern.
     */
    public Observable<BaseObjectResponse<GroupChatInfo>> queryGroupInfo(QueryGroupInfoRequest queryGroupInfoRequest) {
        MethodTracer.enter(4502273, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.queryGroupInfo");
        Observable<BaseObjectResponse<GroupChatInfo>> observable = ApiClientHolder.getInstance().getGroupChatService().queryGroupInfo(queryGroupInfoRequest);
        MethodTracer.exit(4502273, "com.wellaria.zenverex.im.mvp.model.GroupChatModel.queryGroupInfo (Lcom.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;)Lio.reactivex.Observable;");
        return observable;
    }

}
