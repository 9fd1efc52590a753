package com.wellaria.zenverex.im.mvp;

import androidx.lifecycle.x;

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
     * Declares release() itself instead of extending ViewReleaser. An implementation therefore
     * cannot be passed where a ViewReleaser is expected unless it also implements that interface.
     */
    public interface ChatInfoPresenter {

        x<String> getTitleData();

        void bindOrderInfo(SimpleOrderInfo orderInfo);

        void initListeners();

        void unbindListeners();

        void release();

        x<AccountInfo> getAccountData();

        x<AccountInfo> getPeerAccountData();

        x<Integer> getUnreadCountData();

        x<String> getNameData();

        x<Integer> getMemberCountData();

        x<Integer> getOnlineCountData();

        void setExpanded(boolean expand);

        x<Integer> getPendingCountData();

        x<Integer> getRetryCountData();

        x<Integer> getErrorCountData();

        x<Boolean> getFlagData();

        void saveCommonWords(List<CommonWord> commonWords);

        /**
         * Overloaded with the callback form below. Passing a bare null is ambiguous between the
         * two and needs a cast.
         */
        void setCommonWords(List<CommonWord> commonWords);


        boolean isMuted();

        void clearCache();

        void reload();

        x<Integer> getSelectedCountData();

        OrderDetail getOrderDetail();

        void setCommonWords(IMlBack<List<CommonWord>> callback);

        void onClickBack();
        x<Integer> getSelectedIndexData();


        void onClickMore();

        x<MessageInfo> getMessageData();

        void onClickSend();

    }

}
