/*
 * Defines the contract between the chat page and its presenter. The view gets results through
 * paired success and fail callbacks. The presenter takes commands and exposes page state as
 * MutableLiveData for the view to observe.
 */
package com.wellaria.zenverex.im.mvp;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.List;

public class ChatInfoContracts {

    /**
     * PhoneSecurityView and GroupChatView both extend SecurityView, so its callbacks and
     * getFragmentActivity are inherited once through two paths.
     */
    public interface ChatInfoView extends PhoneSecurityContracts.PhoneSecurityView, GroupChatContracts.GroupChatView {

        void onGetToGroupInfoActivityDataSuccess(GroupInfoActivityData groupInfoData);

        void onGetToGroupInfoActivityDataFail(int errorCode, String message);

        void initOrderInfoRiskConfigFail(int errorCode, String message);

        /**
         * The success callback carries no payload, while the fail callback carries a code and a
         * message.
         */
        void initOrderInfoRiskConfigSuccess();
    }

    /**
     * Declares onDestroy() itself, which the chat page calls when it is destroyed; it does not extend ViewReleaser.
     */
    public interface ChatInfoPresenter {

        MutableLiveData<String> getChatTitleLiveData();

        /**
         * Takes only the order info, while GroupChatPresenter.createGroupChat also needs a title
         * string.
         */
        void createGroupChat(SimpleOrderInfo orderInfo);

        void updateOrderDetail();

        void getToGroupInfoActivityData();

        void onDestroy();

        void updateOrderField(boolean ignore);

        MutableLiveData<AccountInfo> getMyLiveAccountInfo();

        MutableLiveData<AccountInfo> getOtherLiveAccountInfo();

        MutableLiveData<Integer> getOrderPathButtonState();

        MutableLiveData<String> getOrderOverHintLiveData();

        MutableLiveData<Integer> getCallPhoneButtonState();

        MutableLiveData<Integer> getLocationButtonState();

        void updateFleetState(boolean isFleet);

        MutableLiveData<Integer> getCreateGroupChatState();

        MutableLiveData<Integer> getPhotoState();

        MutableLiveData<Integer> getVideoState();

        MutableLiveData<Boolean> getChatEnable();

        void deleteCommonLanguage(List<CommonWord> commonWords);

        void addCommonLanguage(List<CommonWord> commonWords);


        /**
         * Answers at once with a boolean instead of through LiveData or a callback.
         */
        boolean canSendLocation();

        void callPhone();

        /**
         * Takes no group id, unlike the GroupChatPresenter method of the same name.
         */
        void getGroupInfoDisposable();

        MutableLiveData<Integer> getRecordVoiceState();

        /**
         * Returns the detail directly rather than as LiveData, so callers see only its current
         * value.
         */
        OrderDetail getOrderDetail();

        /**
         * Returns words through the given callback, whereas SecurityPresenter.getCommonLanguage
         * reports through view callbacks.
         */
        void getCommonLanguage(IMlBack<List<CommonWord>> callback);

        void init();
        MutableLiveData<Integer> getOrderRecordState();


        void initData();

        MutableLiveData<MessageInfo> getReceiveMessageLiveData();

        /**
         * Takes no peer user id, unlike PhoneSecurityPresenter.getOrderRecordSwitch.
         */
        void getOrderRecordSwitch();

    }

}
