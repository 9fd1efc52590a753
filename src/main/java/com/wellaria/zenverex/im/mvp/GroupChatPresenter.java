/*
 * Runs a group chat bound to one group: it loads group info, decrypts member phones, and enables
 * input only when the current account's IM id is among the members. It also places calls to a
 * member picked in a dialog and creates a group for an order once the user confirms members in
 * another dialog. Network steps run on io threads and dialogs are built on the main thread;
 * results reach the view through subscribers handed the shared disposables. The visible and
 * input-enabled flags on the chat data source are combined into the view model's chat-mode subject
 * after each membership check and each group event. Risk, common-language and order-end requests
 * go to a CommonChatPresenter; release must be called to unregister the notify handler added in
 * the constructor.
 */
package com.wellaria.zenverex.im.mvp;

import android.text.TextUtils;

import com.wellaria.zenverex.im.ImChatUtil;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;
import com.wellaria.zenverex.im.mvp.presenter.CommonChatPresenter;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatDataSubscriber;
import com.wellaria.zenverex.im.base.mvp.OnChatEmptySubscriber;
import com.wellaria.zenverex.im.base.mvp.OnChatResponseSubscriber;
import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CreateGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.GroupOrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupIdByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SecreatPhoneRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupIdBean;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.SwitchResponse;
import com.wellaria.zenverex.im.callback.StringCallback;
import com.wellaria.zenverex.im.mvp.ChatViewModelContract;
import com.wellaria.zenverex.im.mvp.SecurityContracts;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;
import com.wellaria.zenverex.im.mvp.model.CommonChatModel;
import com.wellaria.zenverex.im.mvp.model.GroupChatModel;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wellaria.zenverex.im.proxy.ImGroupRequestProxy;
import com.wellaria.zenverex.im.tuikit.component.mention.GroupChatInfoStore;
import com.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog;
import com.wellaria.zenverex.im.ui.dialog.ChooseMemberToCallBottomDialog;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utilcode.util.PhoneUtils;
import com.wellaria.zenverex.im.utils.GroupHandlerHolder;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Serves both as the view's presenter and as the notify handler that GroupChatManagerKit events
 * reach through GroupHandlerHolder, so group events and user actions change the same
 * chatDataSource flags.
 */
public class GroupChatPresenter extends BasePresenter2<GroupChatContracts.GroupChatView>
        implements GroupChatContracts.GroupChatPresenter, GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Receives the group name each time fetchGroupChat emits; a null callback is skipped.
     */
    private StringCallback callback;
    private GroupChatModel groupChatModel;
    private CommonChatModel commonChatModel;
    private ChatViewModelContract.ChatViewModel viewModel;
    /**
     * A CommonChatPresenter built on the same view and view model; the risk-config,
     * highlight-switch, order-end and common-language methods below forward to it unchanged.
     */
    private SecurityContracts.SecurityPresenter securityPresenter;
    /**
     * Assigned only by the data-source constructor; checkIsInThisGroup, the group event handlers,
     * changeGroupSwitchValue and realCrateGroupChat all read it, so those paths need that
     * constructor.
     */
    private ChatDataSource chatDataSource;

    public GroupChatPresenter(GroupChatContracts.GroupChatView view, ChatDataSource chatDataSource,
            ChatViewModelContract.ChatViewModel viewModel,
            StringCallback callback) {
        // The conversation id doubles as the group id. Because the delegated constructor runs
        // first, this presenter is already registered with GroupHandlerHolder before
        // chatDataSource is set.
        this(chatDataSource.getConversationId(), view, viewModel, callback);
        this.chatDataSource = chatDataSource;
        init();
    }

    // 基础构造方法
    public GroupChatPresenter(String groupId, GroupChatContracts.GroupChatView view,
            ChatViewModelContract.ChatViewModel viewModel,
            StringCallback callback) {
        super(view);
        this.groupChatModel = new GroupChatModel();
        this.commonChatModel = new CommonChatModel();
        this.viewModel = viewModel;
        // The security presenter shares this view and view model, so its results land on the same
        // screen.
        this.securityPresenter = new CommonChatPresenter(view, viewModel);
        this.callback = callback;
        this.groupId = groupId;

        // Registers this instance with a process-wide holder; it stays registered until release
        // removes it.
        GroupHandlerHolder.getInstance().addGroupNotifyHandler(this);
    }

    private void init() {

    }

    /**
     * The group this presenter is bound to. callPhone, fetchOrderDetail, the quiet refresh and the
     * failure log in checkIsGroupExit read this field, not their own groupId arguments.
     */
    private String groupId;

    /**
     * Builds a cold request keyed by group, local phone and biz type; nothing is sent until
     * subscription. Each subscriber triggers its own request and its own doOnNext side effects.
     */
    @Override
    public Observable<GroupChatInfo> fetchGroupChat(String groupId) {

        QueryGroupInfoRequest queryGroupInfoRequest = new QueryGroupInfoRequest();
        queryGroupInfoRequest.setGroupId(groupId);
        queryGroupInfoRequest.setUserId(ImConfig2.getMyPhone());
        queryGroupInfoRequest.setBizType(ImConfig2.getMyBizType());

        //请求接口
        Observable<BaseObjectResponse<GroupChatInfo>> groupInfo = groupChatModel
                .queryGroupInfo(queryGroupInfoRequest);

        //对手机进行解密得到明文手机号码
        return groupInfo.subscribeOn(Schedulers.io())
                .map(objectResponse -> {
                    // Phones are decrypted in place only when the response reports success, so a
                    // failed response keeps its data untouched before check runs.
                    GroupChatInfo chatInfo = null;
                    if (objectResponse.isSuccess()) {
                        chatInfo = objectResponse.getData();
                        if (chatInfo != null) {
                            List<GroupMemberBean> members = chatInfo.getMembers();
                            if (members != null) {
                                for (GroupMemberBean bean : members) {
                                    String userPhone = bean.getUserPhone();
                                    if (!TextUtils.isEmpty(userPhone)) {
                                        bean.setUserPhone(AesDecryptor.INSTANCE.decrypt(userPhone));
                                    }
                                }
                            }
                        }
                    }
                    // check runs after decryption, and chatInfo is read again afterwards; if check
                    // raises, doOnNext below is skipped and the error reaches the subscriber.
                    objectResponse.check(objectResponse);
                    chatInfo = objectResponse.getData();
                    return chatInfo;
                })
                .doOnNext(chatInfo -> {
                    // Side effects run in this order: the name callback, then the membership and
                    // input update, then caching in the static GroupChatInfoStore that other
                    // components can read.
                    String groupName = chatInfo.getGroupName();
                    if (callback != null) {
                        callback.onResult(groupName);
                    }
                    // Recomputes input enablement from the decrypted member list and pushes the
                    // new chat mode before the info is stored.
                    checkIsInThisGroup(chatInfo);
                    GroupChatInfoStore.setGroupChatInfo(chatInfo);
                });
    }

    /**
     * Shows the group info on success. Any failure, including a failed membership check, goes to
     * onGetGroupInfoFail.
     */
    @Override
    public void getGroupInfoDisposable(String groupId) {
        // applySchedulers is added only here; the quiet refresh subscribes without it.
        fetchGroupChat(groupId)
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<GroupChatInfo>(disposables) {
                    @Override
                    public void onSuccess(GroupChatInfo responses) {
                        GroupChatContracts.GroupChatView actualView = getActualView();
                        if (actualView != null) {
                            actualView.onGetGroupInfoSuccess(responses);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        GroupChatContracts.GroupChatView actualView = getActualView();
                        if (actualView != null) {
                            actualView.onGetGroupInfoFail(errCode, errMsg);
                        }
                    }
                });
    }

    @Override
    public void callPhone(String orderId, String peerUserId) {

        // A non-processing order fails at once with code 405, before any group request is made.
        if (!viewModel.isProcessOrder()) {
            GroupChatContracts.GroupChatView actualView = getActualView();
            if (actualView != null) {
                actualView.onGetPrivacyNumberFail(405, "当前订单已结束");
                return;
            }
        }

        // Reads the bound groupId field, and the proxy wraps the fetch; when the proxy returns
        // null, nothing further happens and the view gets no callback.
        Observable<GroupChatInfo> groupInfo = fetchGroupChat(groupId);
        Observable<GroupChatInfo> chatInfo = ImGroupRequestProxy.getInstance()
                .chooseToCallAndCallPhone(groupInfo);

        if (chatInfo != null) {

            Observable<Pair<GroupMemberBean, List<GroupMemberBean>>>
                    pairObservable = chatInfo.map(info -> {
                List<GroupMemberBean> members = info.getMembers();
                List<GroupMemberBean> groupMemberBeans = new ArrayList<>(members);
                AccountInfo myAccountInfo = AccountInfoStore.getInstance().getMyAccountInfo();
                GroupMemberBean toCallBean = getSelfGroupMemberBean(members,
                        myAccountInfo);
                if (toCallBean == null) {
                    throw ImException.getImNPE("群成员没有自己");
                }
                List<GroupMemberBean> toCallList = getToCallList(toCallBean, groupMemberBeans);

                return new Pair<>(toCallBean, toCallList);
            });

            // Replaces the candidate list with the single member the user picks in the bottom
            // dialog.
            Observable<Pair<GroupMemberBean, GroupMemberBean>> resolveToCallList = pairObservable
                    .flatMap(pair -> getToCallListObservable(pair));

            // For each chosen member, obtains the numbers to dial. Only the final toCallPhone is
            // validated with PhoneUtils.isPhone, and failures report through
            // onGetPrivacyNumberFail with code 405.
            resolveToCallList
                    .flatMap(pair -> getSecurityPhoneWrapObservable(orderId, pair)
                            .compose(applySchedulers()))
                    .subscribe(new OnChatDataSubscriber<SecurityPhoneWrap>(disposables) {

                        @Override
                        public void onSuccess(SecurityPhoneWrap securityPhone) {
                            GroupChatContracts.GroupChatView actualView = getActualView();
                            if (actualView != null) {
                                if (!PhoneUtils.isPhone(securityPhone.getToCallPhone())) {
                                    actualView.onGetPrivacyNumberFail(405, "电话号码格式错误");
                                    return;
                                }
                                actualView.onGetPrivacyNumberSuccess(securityPhone);
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            GroupChatContracts.GroupChatView actualView = getActualView();
                            if (actualView != null) {
                                actualView.onGetPrivacyNumberFail(errCode, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the first member whose user id and phone both equal the account's. Returns null when
     * no member matches, when myAccountInfo is null, or when ObjectUtils.isEmpty(members) holds.
     */
    private GroupMemberBean getSelfGroupMemberBean(List<GroupMemberBean> members,
            AccountInfo myAccountInfo) {
        if (ObjectUtils.isEmpty(members) || myAccountInfo == null) {
            return null;
        }

        for (GroupMemberBean member : members) {
            // The member phone compared here is the value fetchGroupChat decrypted. Both userId
            // and phone must match, so a member with the right id but a different phone is not
            // treated as self.
            boolean isEqual =
                    Objects.equals(member.getUserId(), myAccountInfo.getAccountId()) && Objects
                            .equals(member.getUserPhone(),
                                    myAccountInfo.getPhone());
            if (isEqual) {
                return member;
            }
        }
        return null;
    }

    /**
     * Chooses between two call routes. If the target's first role is driver, the server returns a
     * number for the order. Otherwise the target's own phone is dialed directly. pair.first is
     * self and pair.second is the chosen member.
     */
    private Observable<SecurityPhoneWrap> getSecurityPhoneWrapObservable(String orderId,
            Pair<GroupMemberBean, GroupMemberBean> pair) {
        GroupMemberBean userMember = pair.first;
        GroupMemberBean targetMember = pair.second;

        // Driver route: the request carries the order id, the local phone and the target's
        // decrypted phone; the wrap pairs the local phone with the number the server returned.
        if (targetMember.isFirstRoleIsDriver()) {
            SecreatPhoneRequest request = SecreatPhoneRequest.create(orderId,
                    ImConfig2.getMyBizType(),
                    ImConfig2.getMyPhone(), targetMember.getUserPhone());
            return commonChatModel.getPrivacyNumberInfoByOrderId(request)
                    .map(stringBaseObjectResponse -> {
                        // check runs before getData, so a failed response errors out instead of
                        // wrapping a missing number.
                        stringBaseObjectResponse.check(stringBaseObjectResponse);

                        String secretPhone = stringBaseObjectResponse.getData();
                        SecurityPhoneWrap securityPhoneWrap = new SecurityPhoneWrap(
                                ImConfig2.getMyPhone(),
                                secretPhone);
                        return securityPhoneWrap;
                    });
        } else {
            // An empty phone is rejected here, before PhoneUtils.isPhone is applied, with its own message.
            String userPhone = targetMember.getUserPhone();
            if (TextUtils.isEmpty(userPhone)) {
                return Observable.error(ImException.getImNPE("被呼叫人手机号为空"));
            }
            // Direct route: the wrap pairs self's member phone with the target's phone and sets
            // callPhoneWay to 1, which is how it differs from the server-number route.
            if (PhoneUtils.isPhone(userPhone)) {
                SecurityPhoneWrap securityPhoneWrap = new SecurityPhoneWrap(userMember.getUserPhone(),
                        userPhone);
                securityPhoneWrap.setCallPhoneWay(1);
                return Observable.just(securityPhoneWrap);
            } else {
                return Observable.error(ImException.getImNPE("被呼叫人手机号格式不正确"));
            }
        }
    }

    /**
     * 选对应的人并打电话
     */
    private ObservableSource<Pair<GroupMemberBean, GroupMemberBean>> getToCallListObservable(
            Pair<GroupMemberBean, List<GroupMemberBean>> pair1) {

        Observable<Pair<GroupMemberBean, GroupMemberBean>> observable = Observable
                .create(emitter -> {

                    LogUtils.info("bin",
                            "callPhone getToCallListObservable thread name="
                                    + Thread.currentThread().getName());
                    // With no view there is no activity to host the dialog, so the stream
                    // completes without emitting.
                    if (getActualView() == null) {
                        emitter.onComplete();
                        return;
                    }

                    ChooseMemberToCallBottomDialog dialog = new ChooseMemberToCallBottomDialog(
                            getActualView().getFragmentActivity(), pair1.second);
                    // Turning off cancel and outside-touch dismissal means only the dialog's
                    // confirm or cancel callbacks can end it, and each of those resolves the
                    // emitter.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new ChooseMemberToCallBottomDialog.OnMemberSelectListener() {
                        @Override
                        public void onConfirm(List<GroupMemberBean> groupMemberBeans) {
                            LogUtils.info("bin",
                                    "callPhone addMember thread name="
                                            + Thread.currentThread().getName());
                            // Exactly one member must be chosen; selecting zero or two members
                            // gives "请选择联系人" as an error.
                            if (ObjectUtils.isEmpty(groupMemberBeans) ||
                                    groupMemberBeans.size() != 1) {
                                emitter.onError(ImException.getImIllegalException("请选择联系人"));
                                emitter.onComplete();
                            } else {
                                GroupMemberBean callMember = pair1.first;
                                // Pairs self from the earlier step with the chosen member; the raw
                                // Pair type is accepted by the emitter unchecked.
                                Pair pair = new Pair(callMember, groupMemberBeans.get(0));
                                emitter.onNext(pair);
                            }
                        }

                        @Override
                        public void onCancel() {
                            emitter.onComplete();
                        }
                    });
                    dialog.show();
                });
        // The dialog needs the UI thread, while the upstream group fetch runs on io, so
        // subscription is moved to the main thread here.
        return observable.subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取通话的列表
     *
     * @param toCallBean 自己
     * @param allMemberList 全部成员
     */
    private List<GroupMemberBean> getToCallList(GroupMemberBean toCallBean,
            List<GroupMemberBean> allMemberList) {
        // Removes self from allMemberList in place and returns that same list, so callers must
        // pass a copy. remove uses equals and drops only the first match. A null self or
        // ObjectUtils.isEmpty(allMemberList) yields an immutable empty list.
        if (toCallBean == null || ObjectUtils.isEmpty(allMemberList)) {
            return Collections.emptyList();
        }

        // Example: [self, B, C] becomes [B, C]. If no element equals self, the list comes back
        // unchanged.
        allMemberList.remove(toCallBean);
        return allMemberList;
    }

    private void checkIsInThisGroup(GroupChatInfo chatInfo) {

        // Input is disabled first and re-enabled only on a match, so any path without a match
        // leaves it disabled.
        chatDataSource.setInputEnabled(false);
        if (chatInfo == null) {
            chatDataSource.setInputEnabled(false);
        }
        List<GroupMemberBean> members = chatInfo.getMembers();
        if (ObjectUtils.isEmpty(members)) {
            chatDataSource.setInputEnabled(false);
        }
        // Membership here is matched by IM id, whereas getSelfGroupMemberBean matches by user id
        // and phone; the two can disagree for the same account.
        AccountInfo myAccountInfo = AccountInfoStore.getInstance().getMyAccountInfo();
        if (myAccountInfo != null && members != null) {
            for (GroupMemberBean member : members) {
                if (member != null && myAccountInfo.getImId().equals(member.getImId())) {
                    chatDataSource.setInputEnabled(true);
                    break;
                }
            }
        }
        // The chat mode is pushed only after the input flag is final, and the hint is refreshed
        // afterwards so it reflects that mode.
        changeGroupSwitchValue();
        viewModel.changeEtHint();
    }

    @Override
    public void release() {
        dispose();
        GroupHandlerHolder.getInstance().removeGroupNotifyHandler(this);
    }

    @Override
    public void onGroupForceExit() {
        chatDataSource.setVisible(false);
        viewModel.changeEtHint();
        changeGroupSwitchValue();
    }

    @Override
    public void onKickedFromGroup(String groupId) {
        chatDataSource.setInputEnabled(false);
        viewModel.changeEtHint();
        changeGroupSwitchValue();
        checkIsGroupExit(groupId);
    }

    @Override
    public void checkIsGroupExit(String groupId) {
        ImChatUtil.checkIsGroupExit(groupId)
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<Boolean>(disposables) {
                    @Override
                    public void onSuccess(Boolean responses) {
                        chatDataSource.setVisible(true);
                        changeGroupSwitchValue();
                        viewModel.changeEtHint();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        chatDataSource.setVisible(false);
                        changeGroupSwitchValue();
                        // Logs the bound groupId field, which may differ from the groupId argument
                        // passed in.
                        HllChatLogUtil.log("checkIsGroupExit error " + GroupChatPresenter.this.groupId
                                + " " + errMsg + "errCode " + errCode);
                        viewModel.changeEtHint();
                    }
                });
    }

    /**
     * Emits true only when the chat is both visible and input-enabled. Example: visible true and
     * input false emit false.
     */
    private void changeGroupSwitchValue() {
        viewModel.getChatModeSubject().onNext(
                chatDataSource.isVisible() && chatDataSource.isInputEnabled());
    }

    @Override
    public void onGroupNameChanged(String name) {
        LogUtils.info("bin", "onGroupNameChanged name=" + name);
    }

    @Override
    public void onCurrentGroupInfoChanged(List<V2TIMGroupChangeInfo> infoList) {
        getGroupInfoDisposableQuiet();
    }

    /**
     * 获取群信息
     */
    private void getGroupInfoDisposableQuiet() {
        fetchGroupChat(groupId).subscribe(new OnChatEmptySubscriber<GroupChatInfo>(disposables));
    }

    @Override
    public void notifyJoinGroup(String groupId) {
        chatDataSource.setInputEnabled(true);
        viewModel.changeEtHint();
        changeGroupSwitchValue();
        checkIsGroupExit(groupId);
    }

    @Override
    public void onApplied(int type) {

    }

    @Override
    public void notifyMembersChange(String groupId, V2TIMGroupMemberInfo memberInfo,
            List<V2TIMGroupMemberInfo> infoList) {

    }

    @Override
    public void receiveMessage(MessageInfo message) {
        viewModel.getMessageInfo().postValue(message);
    }

    @Override
    public Observable<RiskManagementConfig> fetchRiskConfig() {
        Observable<RiskManagementConfig> riskManagementConfig = securityPresenter
                .fetchRiskConfig();
        return riskManagementConfig;
    }

    @Override
    public void getPhoneNumberHighLightSwitchConfig() {
        securityPresenter.getPhoneNumberHighLightSwitchConfig();
    }

    /**
     * 获取群聊开关状态
     */
    @Override
    public void getGroupChatSwitchConfig(String orderId) {

        // With an empty order id no request is sent and the group status subject keeps its last
        // value.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        SwitchStatusByTypeRequest switchConfigRequest = new SwitchStatusByTypeRequest();
        switchConfigRequest.setBizType(ImConfig2.getMyBizType());
        // Asks for switch type 8 for this user and biz type, scoped to the order through the param
        // map.
        switchConfigRequest.setSwitchType(8);
        switchConfigRequest.setUserId(ImConfig2.getMyPhone());
        HashMap<Object, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        switchConfigRequest.setParam(param);
        commonChatModel.getSwitchConfig(switchConfigRequest)
                .compose(applySchedulers()).subscribe(
                new OnChatResponseSubscriber<SwitchResponse>(disposables) {
                    @Override
                    public void onSuccess(SwitchResponse switchResponse) {
                        // Only the status is forwarded to the group status subject; failures are
                        // ignored.
                        viewModel.getGroupStatusSubject().onNext(switchResponse.getStatus());
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                    }
                });
    }

    @Override
    public Observable<OrderDetail> fetchOrderDetail(String orderId,
            String driverPhone) {
        // Starting from just(true) defers the account check and request building until
        // subscription, so a missing account becomes a stream error rather than an exception
        // thrown to the caller.
        return Observable.just(true)
                .map(aBoolean -> {
                    if (AccountInfoStore.getInstance().getMyAccountInfo() == null) {
                        throw ImException.getImNPE("myAccountInfo is not exist");
                    }
                    GroupOrderDetailRequest groupOrderDetailRequest = new GroupOrderDetailRequest();
                    groupOrderDetailRequest.setBizType(ImConfig2.getMyBizType());
                    // The request uses the bound groupId field.
                    groupOrderDetailRequest.setGroupId(groupId);
                    groupOrderDetailRequest.setUserId(ImConfig2.getMyPhone());
                    return groupOrderDetailRequest;
                })
                .flatMap(groupOrderDetailRequest -> {

                    Observable<OrderDetail> map = ImGroupRequestProxy.getInstance()
                            .queryOrderInfoByGroupId(groupOrderDetailRequest).map(objectResponse -> {
                                if (objectResponse.isSuccess()) {
                                    OrderDetail orderDetail = objectResponse.getData();
                                    if (orderDetail != null) {
                                        List<MemberInfo> memberList = orderDetail.getMemberList();
                                        if (memberList != null) {
                                            for (MemberInfo member : memberList) {
                                                String userPhone = member.getUserPhone();
                                                if (!TextUtils.isEmpty(userPhone)) {
                                                    member.setUserPhone(AesDecryptor.INSTANCE.decrypt(userPhone));
                                                }
                                            }
                                        }
                                        return orderDetail;
                                    }

                                    return OrderDetail.NO_ORDER;
                                }
                                if ("11055".equals(objectResponse.getRet())) {
                                    // 订单已经结束
                                    return OrderDetail.FINISHED_ORDER;
                                } else if ("11002".equals(objectResponse.getRet())) {
                                    return OrderDetail.NO_ORDER;
                                }
                                objectResponse.check(objectResponse);
                                return OrderDetail.FINISHED_ORDER;
                            });
                    return map;
                });
    }

    /**
     * Builds the group name from at most the last six characters of the order uuid. Example:
     * "ABC1234567" gives "订单尾号234567", "12345" gives "订单尾号12345", and a null info or empty uuid
     * gives the prefix alone.
     */
    public String getGroupName(SimpleOrderInfo orderInfo) {
        if (orderInfo == null) {
            return "订单尾号";
        }
        String orderUuid = orderInfo.getOrderUuid();
        if (TextUtils.isEmpty(orderUuid)) {
            return "订单尾号";
        }
        if (orderUuid.length() <= 6) {
            return "订单尾号" + orderUuid;
        } else {
            String substring = orderUuid.substring(orderUuid.length() - 6);
            return "订单尾号" + substring;
        }
    }

    @Override
    public void createGroupChat(SimpleOrderInfo orderInfo, String targetId) {

        // Both the uuid and the display id are needed, since the member and create requests send
        // both; if either is missing, the view gets code 405.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderUuid())
                || TextUtils.isEmpty(orderInfo.getOrderDisplayId())) {
            GroupChatContracts.GroupChatView actualView = getActualView();
            if (actualView != null) {
                actualView.onCreateGroupChatFail(405, "参数异常");
            }
            return;
        }
        HllChatLogUtil.log("im createGroupChat orderId: " + orderInfo.getOrderUuid());
        // The group lookup starts after checkIsOrderEnd emits; an error from checkIsOrderEnd skips
        // the lookup and reaches onCreateGroupChatFail.
        checkIsOrderEnd(orderInfo.getOrderUuid())
                .flatMap(aBoolean -> {

                    Observable<String> flatMap = queryGroupIdByOrderId(orderInfo.getOrderUuid())
                            .flatMap(groupId -> {
                                // The sentinel comes from queryGroupIdByOrderId; only then does
                                // the member dialog open and a new group get created. Otherwise
                                // the existing id is passed straight to onCreateGroupChatSuccess.
                                if ("CREATE_GROUP_SINGLE_ID".equals(groupId)) {
                                    return realCrateGroupChat(orderInfo, targetId);
                                } else {
                                    return Observable.just((groupId));
                                }
                            });

                    return flatMap;
                })
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<String>(disposables) {
                    @Override
                    public void onSuccess(String createdGroupId) {
                        GroupChatContracts.GroupChatView actualView = getActualView();
                        if (actualView != null) {
                            actualView.onCreateGroupChatSuccess(createdGroupId);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        GroupChatContracts.GroupChatView actualView = getActualView();
                        if (actualView != null) {
                            actualView.onCreateGroupChatFail(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * 真正的创建组群苏剧
     *
     * @return targetId
     */
    private ObservableSource<String> realCrateGroupChat(SimpleOrderInfo orderInfo,
            String targetId) {

        Observable<List<GroupMemberBean>> groupMemberBeanList = getMembersByOrder(orderInfo);
        Observable<CreateGroupChatRequest> createGroupChatRequestObservable = groupMemberBeanList
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(memberBeans -> {
                    Observable<CreateGroupChatRequest> observable = Observable
                            .create(createGroupChatRequestObservableEmitter -> {
                                // With no view attached the dialog cannot be shown, so the stream
                                // completes empty.
                                GroupChatContracts.GroupChatView actualView1 = getActualView();
                                if (actualView1 == null) {
                                    createGroupChatRequestObservableEmitter.onComplete();
                                    return;
                                }

                                AddGroupMemberDialog createGroupDialog = new AddGroupMemberDialog(
                                        getActualView().getFragmentActivity(),
                                        memberBeans, true);
                                createGroupDialog.setListener(new AddGroupMemberDialog.AddGroupMemberListener() {
                                    @Override
                                    public void onConfirm(List<GroupMemberBean> groupMemberBeans) {
                                        // A confirm with two or fewer selections is ignored:
                                        // nothing is emitted and no loading indicator is shown.
                                        if (groupMemberBeans == null || groupMemberBeans.size() <= 2) {
                                            return;
                                        }
                                        // The loading indicator appears before the remaining
                                        // validation, so a later error is delivered while it is
                                        // showing.
                                        actualView1.showCreateGroupChatLoading();
                                        if (ObjectUtils.isEmpty(groupMemberBeans) || groupMemberBeans.size() < 3) {
                                            createGroupChatRequestObservableEmitter
                                                    .onError(ImException.getImIllegalException("群成员个数小于3"));
                                            createGroupChatRequestObservableEmitter.onComplete();
                                            return;
                                        }
                                        List<SimpleMemberInfo> memberInfoList = new ArrayList<>(
                                                groupMemberBeans.size());
                                        for (GroupMemberBean bean : groupMemberBeans) {
                                            // Only members whose isGroupVersion is true are sent,
                                            // and each carries only its user role. Example: four
                                            // selected with two group-version members leave two
                                            // entries, which fails with "群成员个数小于3".
                                            if (bean.isGroupVersion()) {
                                                SimpleMemberInfo memberInfo = new SimpleMemberInfo();
                                                memberInfo.setUserRole(bean.getUserRole());
                                                memberInfoList.add(memberInfo);
                                            }
                                        }
                                        if (ObjectUtils.isEmpty(memberInfoList) || memberInfoList.size() < 3) {
                                            createGroupChatRequestObservableEmitter
                                                    .onError(ImException.getImIllegalException("群成员个数小于3"));
                                            createGroupChatRequestObservableEmitter.onComplete();
                                            return;
                                        }

                                        CreateGroupChatRequest request = new CreateGroupChatRequest();
                                        request.setUserId(ImConfig2.getMyPhone());
                                        request.setMemberList(memberInfoList);
                                        request.setBizType(ImConfig2.getMyBizType());
                                        request.setOrderDisplayId(orderInfo.getOrderDisplayId());
                                        request.setOrderId(orderInfo.getOrderUuid());
                                        request.setGroupName(getGroupName(orderInfo));
                                        request.setTargetId(targetId);
                                        // The target type is taken from the data source's peer id,
                                        // while the target id comes from the caller.
                                        request.setTargetType(chatDataSource.getPeerId());
                                        createGroupChatRequestObservableEmitter.onNext(request);
                                        createGroupChatRequestObservableEmitter.onComplete();
                                    }

                                    @Override
                                    public void onCancel() {
                                        createGroupChatRequestObservableEmitter.onComplete();

                                    }
                                });
                                createGroupDialog.show();
                            });
                    // Both dialog construction and delivery of the request stay on the main
                    // thread.
                    Observable<CreateGroupChatRequest> chatRequestObservable = observable
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread());
                    return chatRequestObservable;
                });

        Observable<String> flatMap = createGroupChatRequestObservable
                .flatMap(createGroupChatRequest -> commitCreateGroupChat(createGroupChatRequest));

        // The conversation id is updated before the view's onCreateGroupChatSuccess sees the new
        // id.
        Observable<String> targetIdObservable = flatMap
                .doOnNext(tid -> chatDataSource.setConversationId(tid));

        return targetIdObservable;
    }

    public Observable<String> commitCreateGroupChat(CreateGroupChatRequest request) {

        // check runs before getData().getGroupId(), so a failed response errors instead of reading
        // missing data; the request runs on io and the id arrives on the main thread.
        Observable<String> observable = groupChatModel.createGroupChat(request)
                .map(groupIdBeanBaseObjectResponse -> {
                    groupIdBeanBaseObjectResponse.check(groupIdBeanBaseObjectResponse);
                    return groupIdBeanBaseObjectResponse.getData().getGroupId();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    private Observable<List<GroupMemberBean>> getMembersByOrder(SimpleOrderInfo orderInfo) {
        // Deferred with just(true) so that the order fields are read at subscription time; pageSrc
        // is 0, and that value is later passed to MemberInfos.check.
        Observable<List<GroupMemberBean>> flatMapObservable = Observable.just(true)
                .flatMap(b -> {
                    MemberInfosByOrderIdRequest memberRequest = new MemberInfosByOrderIdRequest();
                    memberRequest.setUserPhone(ImConfig2.getMyPhone());
                    memberRequest.setBizType(ImConfig2.getMyBizType());
                    memberRequest.setOrderId(orderInfo.getOrderUuid());
                    memberRequest.setOrderDisplayId(orderInfo.getOrderDisplayId());
                    memberRequest.setPageSrc(0);
                    Observable<List<GroupMemberBean>> membersByOrderIdObservable = getMembersByOrderId(
                            memberRequest);

                    return membersByOrderIdObservable;
                });
        return flatMapObservable;
    }

    private Observable<List<GroupMemberBean>> getMembersByOrderId(
            MemberInfosByOrderIdRequest memberRequest) {
        Observable<List<GroupMemberBean>> flatMapObservable = Observable.just(true)
                .flatMap(b -> {

                    // Fetches the member list for the order through the group chat service from
                    // ApiClientHolder.
                    Observable<List<GroupMemberBean>> map = Observable.just(memberRequest)
                            .flatMap(request -> {

                                Observable<List<GroupMemberBean>> memberInfoList = ApiClientHolder
                                        .getInstance().getGroupChatService()
                                        .getMemberInfoList(request)
                                        .map(objectResponse -> {
                                            // On success, member phones are decrypted in place
                                            // before any checks, matching the other fetch paths.
                                            if (objectResponse.isSuccess()) {
                                                MemberInfos memberInfos = objectResponse.getData();
                                                if (memberInfos != null) {
                                                    List<GroupMemberBean> memberInfos1 = memberInfos
                                                            .getMemberInfos();
                                                    if (memberInfos1 != null) {
                                                        for (GroupMemberBean member : memberInfos1) {
                                                            String userPhone = member.getUserPhone();
                                                            if (!TextUtils.isEmpty(userPhone)) {
                                                                member.setUserPhone(
                                                                        AesDecryptor.INSTANCE.decrypt(userPhone));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            return objectResponse;
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .map(objectResponse -> {
                                            // The response is checked with the extra false
                                            // argument, then the data is checked against the
                                            // request's pageSrc; a null member list becomes an
                                            // immutable empty list.
                                            objectResponse.check(objectResponse, false);
                                            MemberInfos data = objectResponse.getData();
                                            data.check(request.getPageSrc(), objectResponse);
                                            List<GroupMemberBean> memberInfos1 = data
                                                    .getMemberInfos();
                                            if (memberInfos1 == null) {
                                                return Collections.emptyList();
                                            }
                                            return memberInfos1;
                                        });

                                return memberInfoList;
                            });

                    return map;
                }).observeOn(AndroidSchedulers.mainThread());

        return flatMapObservable;

    }

    /**
     * @return 是否结束了订单
     */
    @Override
    public Observable<Boolean> checkIsOrderEnd(String orderId) {
        // Forwards to the security presenter; createGroupChat relies on this to gate group lookup.
        return securityPresenter.checkIsOrderEnd(orderId);
    }

    @Override
    public void addCommonLanguage(int position, List<CommonWord> list, boolean change) {
        securityPresenter.addCommonLanguage(position, list, change);
    }

    @Override
    public void deleteCommonLanguage(List<CommonWord> mItems) {
        securityPresenter.deleteCommonLanguage(mItems);
    }

    @Override
    public void getCommonLanguage(int position, boolean send) {
        securityPresenter.getCommonLanguage(position, send);
    }

    /**
     * 根据订单id查群id
     */
    public Observable<String> queryGroupIdByOrderId(String orderId) {
        // An empty order id fails immediately with "当前订单已结束" without a request.
        if (TextUtils.isEmpty(orderId)) {
            return Observable.error(ImException.getImIllegalException("当前订单已结束"));
        }
        QueryGroupIdByOrderIdRequest queryGroupIdByOrderIdRequest = new QueryGroupIdByOrderIdRequest();
        queryGroupIdByOrderIdRequest.setOrderId(orderId);
        queryGroupIdByOrderIdRequest.setUserId(ImConfig2.getMyPhone());
        queryGroupIdByOrderIdRequest.setBizType(ImConfig2.getMyBizType());
        Observable<BaseObjectResponse<GroupIdBean>> baseObjectResponseObservable = groupChatModel
                .queryGroupIdByOrderId(queryGroupIdByOrderIdRequest);
        Observable<String> stringObservable = baseObjectResponseObservable
                .map(objectResponse -> {

                    // 这两个返回码表示还需要新建群
                    if ("11070".equals(objectResponse.getRet())
                            || "11099".equals(objectResponse.getRet())) {
                        // The sentinel string is compared by value in createGroupChat, so both
                        // methods must use the same literal.
                        return "CREATE_GROUP_SINGLE_ID";
                    }
                    // For any other return code, check runs before the group id is read from the
                    // data.
                    objectResponse.check(objectResponse);
                    return objectResponse.getData().getGroupId();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return stringObservable;
    }
}
