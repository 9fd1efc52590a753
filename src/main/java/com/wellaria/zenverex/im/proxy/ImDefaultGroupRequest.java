/*
 * Default ImGroupRequest. The order lookup goes straight to the group chat service from
 * ApiClientHolder, and the three common-phrase calls go to a CommonChatModel held per instance.
 * The default phrase list is built locally. chooseToCallAndCallPhone adds no step of its own and
 * hands back the observable it receives.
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
import com.wellaria.zenverex.im.mvp.model.CommonChatModel;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The chat's requests as the IM back end answers them. */
public class ImDefaultGroupRequest implements ImGroupRequest {
    /**
     * The fixed phrases returned by queryDefaultCommonLanguage, each wrapped in a CommonWord.
     */
    private static final String[] DEFAULT_WORDS = {"您好，我已到达装货地", "我正在赶来的路上，请稍等", "好的，收到"};
    private final CommonChatModel model = new CommonChatModel();

    @Override
    public Observable<GroupChatInfo> chooseToCallAndCallPhone(Observable<GroupChatInfo> groupInfo) {
        // Returns the same observable, so subscribing to the result is the same as subscribing to
        // the caller's own.
        return groupInfo;
    }

    @Override
    public Observable<BaseObjectResponse<OrderDetail>> queryOrderInfoByGroupId(GroupOrderDetailRequest request) {
        return ApiClientHolder.getInstance().getGroupChatService().queryOrderInfoByGroupId(request);
    }

    @Override
    public Observable<BaseResponse> addCommonLanguage(CommonLanguageRequest request) {
        return model.addCommonLanguage(request);
    }

    @Override
    public Observable<BaseResponse> deleteCommonLanguage(DeleteCommonWordsRequest request) {
        return model.deleteCommonLanguage(request);
    }

    @Override
    public Observable<BaseObjectResponse<List<CommonWord>>> queryCommonLanguage(CommonLanguageRequest request) {
        return model.queryCommonLanguage(request);
    }

    @Override
    public List<CommonWord> queryDefaultCommonLanguage(int chatType) {
        // Builds fresh CommonWord objects on each call, so callers may change them without
        // affecting later lists. chatType does not change the result, which is the same three
        // words every time.
        List<CommonWord> words = new ArrayList<>(DEFAULT_WORDS.length);
        for (String text : DEFAULT_WORDS) {
            CommonWord word = new CommonWord();
            word.setWord(text);
            words.add(word);
        }
        return words;
    }
}
