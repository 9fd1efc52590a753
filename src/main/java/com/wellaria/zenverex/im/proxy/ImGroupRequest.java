/*
 * Contract for the chat's server requests, which lets a host replace them through
 * ImGroupRequestProxy.init. Each network call returns an RxJava Observable, while the default
 * phrase list is returned directly.
 */
package com.wellaria.zenverex.im.proxy;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.GroupOrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

import java.util.List;

import io.reactivex.Observable;

/** The requests of a chat that a host may answer itself (IMConfig); ImDefaultGroupRequest asks the IM back end. */
public interface ImGroupRequest {
    /**
     * Receives the group info observable and returns one; the default implementation hands it back
     * unchanged.
     */
    Observable<GroupChatInfo> chooseToCallAndCallPhone(Observable<GroupChatInfo> groupInfo);

    Observable<BaseObjectResponse<OrderDetail>> queryOrderInfoByGroupId(GroupOrderDetailRequest request);

    Observable<BaseResponse> addCommonLanguage(CommonLanguageRequest request);

    Observable<BaseResponse> deleteCommonLanguage(DeleteCommonWordsRequest request);

    Observable<BaseObjectResponse<List<CommonWord>>> queryCommonLanguage(CommonLanguageRequest request);

    /**
     * Synchronous, unlike the other calls; the default implementation returns the same three
     * phrases for any chat type.
     */
    List<CommonWord> queryDefaultCommonLanguage(int chatType);
}
