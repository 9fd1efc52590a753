package com.wellaria.zenverex.im.mvp;

import androidx.lifecycle.x;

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

        x<Integer> getSelectedCountLiveData();

        PublishSubject<Integer> getScrollPositionSubject();

        x<Integer> getSelectedIndexLiveData();

        PublishSubject<Boolean> getLoadingSubject();

        PublishSubject<Boolean> getMutedSubject();

        PublishSubject<Boolean> getExpandedSubject();

        boolean isLoaded();

        boolean isExpanded();

        boolean isMuted();

        void resetFlags();

        void setOrderDetail(OrderDetail orderDetail);

        void onReset();

        x<String> getNameLiveData();

        x<AccountInfo> getAccountLiveData();

        x<AccountInfo> getPeerAccountLiveData();

        x<MessageInfo> getMessageLiveData();

        x<Integer> getUnreadCountLiveData();

        x<Integer> getMemberCountLiveData();

        x<Integer> getOnlineCountLiveData();

        x<Integer> getPendingCountLiveData();

        x<Integer> getRetryCountLiveData();

        x<Integer> getErrorCountLiveData();

        x<Boolean> getFlagLiveData();

        x<String> getTextLiveData();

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
