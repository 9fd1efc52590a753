/*
 * Defines the group chat view and presenter contract. The presenter can return an Observable for
 * group info or load it itself, and reports creation and lookup outcomes through the view's paired
 * success and fail callbacks.
 */
package com.wellaria.zenverex.im.mvp;

import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;

import io.reactivex.Observable;

public class GroupChatContracts {

    public interface GroupChatView extends SecurityContracts.SecurityView {

        void onGetGroupInfoSuccess(GroupChatInfo groupInfo);

        void onCreateGroupChatFail(int errorCode, String message);

        void onGetGroupInfoFail(int errorCode, String message);

        /**
         * Success carries the new group's id as a string.
         */
        void onCreateGroupChatSuccess(String groupChatId);

        void showCreateGroupChatLoading();
    }

    public interface GroupChatPresenter extends SecurityContracts.SecurityPresenter {

        /**
         * Returns the lookup as an Observable for the caller to subscribe to, while
         * getGroupInfoDisposable reports through onGetGroupInfoSuccess or onGetGroupInfoFail.
         */
        Observable<GroupChatInfo> fetchGroupChat(String groupId);

        void createGroupChat(SimpleOrderInfo orderInfo, String titleStr);

        void getGroupInfoDisposable(String groupId);

        void checkIsGroupExit(String groupId);

        /**
         * Takes an orderId, unlike the other group calls, which take a groupId.
         */
        void getGroupChatSwitchConfig(String orderId);
    }
}
