/*
 * Single shared ImGroupRequest that forwards each call to a replaceable delegate, which starts as
 * an ImDefaultGroupRequest. init swaps the delegate, and every later call reads the current one,
 * so calls made before init reach the default.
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

/** Hands the chat's requests to the request chosen when the chat opens (init). */
public final class ImGroupRequestProxy implements ImGroupRequest {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImGroupRequestProxy INSTANCE = new ImGroupRequestProxy();
    /**
     * Volatile so that a delegate set by init on one thread is seen by calls on other threads.
     */
    private volatile ImGroupRequest request = new ImDefaultGroupRequest();

    private ImGroupRequestProxy() {
    }

    public static ImGroupRequestProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The argument is stored as it is and the forwarding methods call straight into it, so after
     * init with null the next forwarded call throws NullPointerException.
     */
    public void init(ImGroupRequest request) {
        this.request = request;
    }

    @Override
    public Observable<GroupChatInfo> chooseToCallAndCallPhone(Observable<GroupChatInfo> groupInfo) {
        // Each forwarding method reads the field once per call, so a swap made during a call
        // affects only later calls.
        return request.chooseToCallAndCallPhone(groupInfo);
    }

    @Override
    public Observable<BaseObjectResponse<OrderDetail>> queryOrderInfoByGroupId(GroupOrderDetailRequest groupRequest) {
        return request.queryOrderInfoByGroupId(groupRequest);
    }

    @Override
    public Observable<BaseResponse> addCommonLanguage(CommonLanguageRequest languageRequest) {
        return request.addCommonLanguage(languageRequest);
    }

    @Override
    public Observable<BaseResponse> deleteCommonLanguage(DeleteCommonWordsRequest wordsRequest) {
        return request.deleteCommonLanguage(wordsRequest);
    }

    @Override
    public Observable<BaseObjectResponse<List<CommonWord>>> queryCommonLanguage(CommonLanguageRequest languageRequest) {
        return request.queryCommonLanguage(languageRequest);
    }

    @Override
    public List<CommonWord> queryDefaultCommonLanguage(int chatType) {
        return request.queryDefaultCommonLanguage(chatType);
    }
}
