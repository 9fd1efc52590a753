/*
 * Declares the chat view model's surface: direct checks such as isChatEnable, a setter for the
 * order detail, and per-control state for call phone, order path, location, photo, video, voice,
 * order record and group chat. Each of these controls appears both as a MutableLiveData getter and
 * as a PublishSubject. Some flags, such as source, collect and chat mode, exist only as subjects.
 */
package com.wellaria.zenverex.im.mvp;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import io.reactivex.subjects.PublishSubject;

public class ChatViewModelContract {

    /**
     * State is exposed two ways: MutableLiveData getters for values and PublishSubject streams. A PublishSubject
     * delivers only items emitted after subscription, so subscribe before the first emission.
     */
    public interface ChatViewModel {
        void init();

        /**
         * Chat enablement is readable three ways: this boolean, getChatEnabled and
         * getChatEnableSubject.
         */
        boolean isChatEnable();

        /**
         * Process-order state has this synchronous check and a subject, but no LiveData getter.
         */
        boolean isProcessOrder();

        void setOrderDetail(OrderDetail orderDetail);

        void changeEtHint();

        /**
         * Like isProcessOrder, the show-order-info state has a boolean check and a subject but no
         * LiveData.
         */
        boolean isShowOrderInfo();

        MutableLiveData<Integer> getCallPhoneState();

        MutableLiveData<Integer> getOrderPathState();

        MutableLiveData<String> getInputHint();

        MutableLiveData<AccountInfo> getCustomerAccount();

        MutableLiveData<AccountInfo> getDriverAccount();

        MutableLiveData<MessageInfo> getMessageInfo();

        MutableLiveData<Integer> getGroupChatState();

        MutableLiveData<Integer> getLocationState();

        MutableLiveData<Integer> getPhotoState();

        MutableLiveData<Integer> getVideoState();

        MutableLiveData<Integer> getVoiceState();

        MutableLiveData<Integer> getOrderRecordState();

        MutableLiveData<Boolean> getChatEnabled();

        MutableLiveData<String> getInputContent();

        /**
         * chatMode, groupStatus, source and collect have only subjects, so a late subscriber
         * cannot read their last value from here.
         */
        PublishSubject<Boolean> getChatModeSubject();

        PublishSubject<Integer> getOrderRecordSubject();

        PublishSubject<Integer> getVideoSubject();

        PublishSubject<Integer> getVoiceStateSubject();

        PublishSubject<Integer> getPhotoSubject();

        PublishSubject<Integer> getOrderPathSubject();

        PublishSubject<Integer> getLocationSubject();

        PublishSubject<Integer> getCallPhoneSubject();

        PublishSubject<Integer> getGroupStatusSubject();

        PublishSubject<Boolean> getSourceSubject();

        PublishSubject<Integer> getGroupChatSubject();

        PublishSubject<Boolean> getProcessOrderSubject();

        PublishSubject<Boolean> getChatEnableSubject();

        PublishSubject<Boolean> getCollectSubject();

        PublishSubject<Boolean> getShowOrderInfoSubject();
    }

}
