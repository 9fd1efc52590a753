/*
 * Defines the group member screen's contract as three interfaces. The presenter takes member,
 * dismiss and order-end requests. The API interface returns Observables wrapped in
 * BaseObjectResponse. The view gets one success and one fail callback for each operation.
 */
package com.wellaria.zenverex.im.mvp;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DismissGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;
import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

public class GroupMemberContracts {

    /**
     * Each operation pairs its success callback with its own error callback.
     */
    public interface GroupMemberView extends ActivityHolder.ActivityProvider {

        /**
         * Receives the same int pageSrc that getMemberInfoList is given.
         */
        void onGetGroupMemberListSuccess(int pageSrc, List<GroupMemberBean> members);

        void onAddGroupMemberSuccess(boolean success);

        void onGetGroupMemberListFail(int error, String message);

        void onRemoveGroupMemberSuccess(boolean success);

        /**
         * The syncInfo flag matches the one passed to getGroupInfoDisposable.
         */
        void onGetGroupInfoSuccess(boolean syncInfo, GroupChatInfo groupInfo);

        void onAddGroupMemberFail(int error, String message);

        void onDismissGroupSuccess(boolean success);

        void onRemoveGroupMemberFail(int error, String message);

        void onCheckIsOrderEndSuccess(boolean isOrderEnd);

        void onDismissGroupFail(int error, String message);

        void onCheckIsOrderEndFail(int error, String message);

        void onGetGroupInfoFail(int errorCode, String message);
    }

    /**
     * Extends ViewReleaser, so every implementation also provides release.
     */
    public interface GroupMemberPresenter extends ActivityHolder.ViewReleaser {

        /**
         * Takes the same group id, list and order id as addGroupMember.
         */
        void removeGroupMember(String groupId, List<SimpleMemberInfo> memberList, String orderId);

        /**
         * Returns nothing; the view declares onCheckIsOrderEndSuccess and onCheckIsOrderEndFail
         * for its outcome, unlike SecurityPresenter.checkIsOrderEnd, which returns an Observable.
         */
        void checkIsOrderEndDispose(String orderId);

        /**
         * Takes the order id first and the group id second, the reverse of addGroupMember and
         * removeGroupMember.
         */
        void dismissGroup(String orderId, String groupId);

        void addGroupMember(String groupId, List<SimpleMemberInfo> memberList, String orderId);

        /**
         * pageSrc is an int, not a boolean.
         */
        void getMemberInfoList(String orderId, String orderDisplayId, int pageSrc);

        void getGroupInfoDisposable(String groupId, boolean syncInfo);
    }

    /**
     * Every call wraps its result in BaseObjectResponse. addGroupMember and removeGroupMember
     * share the same request type.
     */
    public interface GroupMemberApi {

        Observable<BaseObjectResponse<BaseResponse>> addGroupMember(AddOrDeleteGroupMemberRequest request);

        Observable<BaseObjectResponse<BaseResponse>> dismissGroup(@Body DismissGroupChatRequest dismissGroupChatRequest);

        Observable<BaseObjectResponse<BaseResponse>> removeGroupMember(@Body AddOrDeleteGroupMemberRequest request);

        /**
         * Returns MemberInfos, while the view callback receives a List of GroupMemberBean, so the
         * two types differ.
         */
        Observable<BaseObjectResponse<MemberInfos>> getMemberInfoList(MemberInfosByOrderIdRequest request);

    }

}
