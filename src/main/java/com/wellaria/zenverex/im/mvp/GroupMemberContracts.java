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
     * Each operation pairs a progress setter (setLoading, setSaving, setRemoving, setDismissing)
     * with its own error callback.
     */
    public interface GroupMemberView extends ActivityHolder.ActivityProvider {

        void showMembers(int total, List<GroupMemberBean> members);

        void setLoading(boolean isLoading);

        void showMemberError(int error, String message);

        void setSaving(boolean isSaving);

        void showMemberInfo(boolean success, GroupChatInfo groupInfo);

        void showAddError(int error, String message);

        void setRemoving(boolean isRemoving);

        void showRemoveError(int error, String message);

        void setDismissing(boolean isDismissing);

        void showDismissError(int error, String message);

        void showQueryError(int error, String message);

        void showOtherError(int errorCode, String message);
    }

    public interface GroupMemberPresenter extends ActivityHolder.ViewReleaser {

        /**
         * Takes the same list and topic as updateMembers. This one keys on groupId and that one on
         * chatId.
         */
        void syncMembers(String groupId, List<SimpleMemberInfo> memberList, String topic);

        void loadMembers(String groupId);

        void addMember(String chatId, String phoneNumber);

        void updateMembers(String chatId, List<SimpleMemberInfo> memberList, String topic);

        /**
         * isKick is an int, not a boolean.
         */
        void removeMember(String chatId, String phoneNumber, int isKick);

        void setMuted(String groupId, boolean isMuted);
    }

    /**
     * Every call wraps its result in BaseObjectResponse. addOrDeleteMembers and updateGroupMembers
     * share the same request type.
     */
    public interface GroupMemberApi {

        Observable<BaseObjectResponse<BaseResponse>> addOrDeleteMembers(AddOrDeleteGroupMemberRequest request);

        Observable<BaseObjectResponse<BaseResponse>> dismissGroupChat(@Body DismissGroupChatRequest dismissGroupChatRequest);

        Observable<BaseObjectResponse<BaseResponse>> updateGroupMembers(@Body AddOrDeleteGroupMemberRequest request);

        Observable<BaseObjectResponse<MemberInfos>> queryMemberInfos(MemberInfosByOrderIdRequest request);

    }

}
