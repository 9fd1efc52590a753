package com.wellaria.zenverex.im.mvp;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import io.reactivex.subjects.PublishSubject;

public class ChatViewModelContract {

    /**
     * State is exposed two ways: x getters for values and PublishSubject streams. A PublishSubject
     * delivers only items emitted after subscription, so subscribe before the first emission.
     */
    public interface ChatViewModel {

        MutableLiveData<Integer> getSelectedCountLiveData();

        PublishSubject<Integer> getScrollPositionSubject();

        MutableLiveData<Integer> getSelectedIndexLiveData();

        PublishSubject<Boolean> getLoadingSubject();

        PublishSubject<Boolean> getMutedSubject();

        PublishSubject<Boolean> getExpandedSubject();

        boolean isLoaded();

        boolean isExpanded();

        boolean isMuted();

        void resetFlags();

        void setOrderDetail(OrderDetail orderDetail);

        void onReset();

        MutableLiveData<String> getNameLiveData();

        MutableLiveData<AccountInfo> getAccountLiveData();

        MutableLiveData<AccountInfo> getPeerAccountLiveData();

        MutableLiveData<MessageInfo> getMessageLiveData();

        MutableLiveData<Integer> getUnreadCountLiveData();

        MutableLiveData<Integer> getMemberCountLiveData();

        MutableLiveData<Integer> getOnlineCountLiveData();

        MutableLiveData<Integer> getPendingCountLiveData();

        MutableLiveData<Integer> getRetryCountLiveData();

        MutableLiveData<Integer> getErrorCountLiveData();

        MutableLiveData<Boolean> getFlagLiveData();

        MutableLiveData<String> getTextLiveData();

        PublishSubject<Boolean> getRefreshSubject();

        PublishSubject<Integer> getUnreadCountSubject();

        PublishSubject<Integer> getMemberCountSubject();

        PublishSubject<Integer> getOnlineCountSubject();
        PublishSubject<Integer> getPendingCountSubject();
        PublishSubject<Integer> getRetryCountSubject();
        PublishSubject<Integer> getErrorCountSubject();
        PublishSubject<Integer> getSelectedCountSubject();
        PublishSubject<Integer> getSelectedIndexSubject();
        PublishSubject<Boolean> getKeyboardVisibleSubject();
        PublishSubject<Boolean> getPanelVisibleSubject();

    }

}
