/*
 * Wraps the group-rename call: modifyGroupName fetches the group chat service from the
 * ApiClientHolder singleton, passes the request through and returns the service's Observable
 * unsubscribed. The call sits between matching MethodTracer enter and exit ids.
 */
package com.wellaria.zenverex.im.mvp.model;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.ModifyGroupNameRequest;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;

public class ModifyGroupNameModel{
    /**
     * The result carries only a BaseResponse, so callers can read status but no returned data.
     */
    public Observable<BaseObjectResponse<BaseResponse>> modifyGroupName(ModifyGroupNameRequest modifyGroupNameRequest) {
        MethodTracer.enter(943894364, "com.wellaria.zenverex.im.mvp.model.ModifyGroupNameModel.modifyGroupName");
        Observable<BaseObjectResponse<BaseResponse>> observable = ApiClientHolder.getInstance().getGroupChatService().modifyGroupName(modifyGroupNameRequest);
        MethodTracer.exit(943894364, "com.wellaria.zenverex.im.mvp.model.ModifyGroupNameModel.modifyGroupName (Lcom.wellaria.zenverex.im.bean.remotebean.request.ModifyGroupNameRequest;)Lio.reactivex.Observable;");
        return observable;
    }
}
