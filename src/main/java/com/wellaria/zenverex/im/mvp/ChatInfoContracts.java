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
     * Both parents extend SecurityView, so the shared callbacks are implemented once in a class
     * implementing this.
     */
    public interface ChatInfoView extends PhoneSecurityContracts.PhoneSecurityView, GroupChatContracts.GroupChatView {

        void showChatInfo(GroupInfoActivityData groupInfoData);

        void showWarning(int errorCode, String message);

        void showFailure(int errorCode, String message);

        void showEmpty();
    }

    /**
     * Declares startTimer() itself, which the chat page calls when it is destroyed; it does not extend ViewReleaser.
     */
    public interface ChatInfoPresenter {

        MutableLiveData<String> getTitleData();

        void bindOrderInfo(SimpleOrderInfo orderInfo);

        void initListeners();

        void unbindListeners();

        void startTimer();

        void updateOrderField(boolean ignore);

        MutableLiveData<AccountInfo> getAccountData();

        MutableLiveData<AccountInfo> getPeerAccountData();

        MutableLiveData<Integer> getUnreadCountData();

        MutableLiveData<String> getNameData();

        MutableLiveData<Integer> getMemberCountData();

        MutableLiveData<Integer> getOnlineCountData();

        void setExpanded(boolean expand);

        MutableLiveData<Integer> getPendingCountData();

        MutableLiveData<Integer> getRetryCountData();

        MutableLiveData<Integer> getErrorCountData();

        MutableLiveData<Boolean> getMuteData();

        void updateCommonWords(List<CommonWord> commonWords);

        /**
         * Overloaded with the callback form below. Passing a bare null is ambiguous between the
         * two and needs a cast.
         */
        void setCommonWords(List<CommonWord> commonWords);


        boolean isMuted();

        void clearCache();

        void reload();

        MutableLiveData<Integer> getSelectedCountData();

        OrderDetail getOrderDetail();

        void getCommonLanguage(IMlBack<List<CommonWord>> callback);

        void onClickBack();
        MutableLiveData<Integer> getSelectedIndexData();


        void onClickMore();

        MutableLiveData<MessageInfo> getMessageData();

        void onClickSend();

    }

}
