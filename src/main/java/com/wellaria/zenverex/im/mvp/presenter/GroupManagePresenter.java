/*
 * Runs a group chat's member management: each public method builds a request stamped with the
 * current user's phone and biz type from ImConfig2, sends it through a model, and reports the
 * outcome to the attached GroupMemberView through a matching success or failure callback. Member
 * lists and group info have each member's phone decrypted with AesDecryptor before they reach the
 * view, and fetched group info is also handed to GroupChatInfoStore. The order-end check goes
 * through a SecurityPresenter and turns its ImException into a true result. Every subscriber is
 * built on the shared disposables, and release calls the inherited dispose. Every view callback
 * first checks getActualView and drops the result when it is null.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import android.text.TextUtils;

import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatDataSubscriber;
import com.wellaria.zenverex.im.base.mvp.OnChatResponseSubscriber;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AddOrDeleteGroupMemberRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DismissGroupChatRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.MemberInfosByOrderIdRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;
import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;
import com.wellaria.zenverex.im.mvp.GroupMemberContracts.GroupMemberApi;
import com.wellaria.zenverex.im.mvp.GroupMemberContracts.GroupMemberPresenter;
import com.wellaria.zenverex.im.mvp.GroupMemberContracts.GroupMemberView;
import com.wellaria.zenverex.im.mvp.model.GroupChatModel;
import com.wellaria.zenverex.im.mvp.model.GroupManageModel;
import com.wellaria.zenverex.im.mvp.SecurityContracts.SecurityPresenter;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.tuikit.component.mention.GroupChatInfoStore;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

// Every method is wrapped in APM entry/exit tracing calls.
public class GroupManagePresenter extends BasePresenter2<GroupMemberView> implements
        GroupMemberPresenter {
    /**
     * Typed as GroupMemberApi but built as a GroupManageModel in the constructor. It serves the
     * member list, add, remove and dismiss requests, while group info goes through groupChatModel
     * instead.
     */
    private GroupMemberApi groupManageModel;
    /**
     * Typed as SecurityPresenter, with CommonChatPresenter as the instance. Only checkIsOrderEnd
     * is used from it.
     */
    private SecurityPresenter orderEndChecker;
    /**
     * Read only by getGroupInfo, for queryGroupInfo.
     */
    private GroupChatModel groupChatModel;

    /**
     * The view goes to BasePresenter2, and the callbacks below reach it only through
     * getActualView, treating null as no view. Each presenter instance builds its own two models
     * and its own CommonChatPresenter, so none of them is shared with another presenter.
     */
    public GroupManagePresenter(GroupMemberView iView) {
        super(iView);
        // Each MethodTracer.enter id is paired with an exit carrying the same id on every return
        // path. A new early return therefore needs its own exit call, as the early returns in
        // handleMembers and decryptUserPhones have.
        MethodTracer.enter(4623818, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.<init>");
        this.groupManageModel = new GroupManageModel();
        this.orderEndChecker = new CommonChatPresenter();
        this.groupChatModel = new GroupChatModel();
        MethodTracer.exit(4623818, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.<init> (Lcom.wellaria.zenverex.im.mvp.GroupManageContract$IView;)V");
    }

    @Override
    public void getMemberInfoList(String orderId, String orderDisplayId, final int pageSrc) {
        MethodTracer.enter(43366313, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getMemberInfoList");
        MemberInfosByOrderIdRequest memberInfosByOrderIdRequest = new MemberInfosByOrderIdRequest();
        // This request sends the phone through setUserPhone, while the group info, add, remove and
        // dismiss requests send the same ImConfig2 phone through setUserId.
        memberInfosByOrderIdRequest.setUserPhone(ImConfig2.getMyPhone());
        memberInfosByOrderIdRequest.setBizType(ImConfig2.getMyBizType());
        memberInfosByOrderIdRequest.setOrderId(orderId);
        memberInfosByOrderIdRequest.setOrderDisplayId(orderDisplayId);
        memberInfosByOrderIdRequest.setPageSrc(pageSrc);
        // Decryption sits in map ahead of compose(applySchedulers()) and subscribe, so the
        // subscriber only sees decrypted phones. The Function is raw, which is why apply takes and
        // returns Object and casts to BaseObjectResponse.
        this.groupManageModel.getMemberInfoList(memberInfosByOrderIdRequest).map(new Function() {

            @Override // io.reactivex.functions.Function
            public Object apply(Object response) throws Exception {
                MethodTracer.enter(1396668622, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$2.apply");
                BaseObjectResponse<MemberInfos> decryptUserPhones = decryptUserPhones((BaseObjectResponse) response);
                MethodTracer.exit(1396668622, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$2.apply (Ljava.lang.Object;)Ljava.lang.Object;");
                return decryptUserPhones;
            }

            // Member phone numbers arrive encrypted and are decrypted in place.
            public BaseObjectResponse<MemberInfos> decryptUserPhones(BaseObjectResponse<MemberInfos> baseObjectResponse) throws Exception {
                MethodTracer.enter(4810661, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$2.apply");
                // Only a successful response is touched. A failed one, or one whose data or member
                // list is null, is returned unchanged. Members with a null or empty phone are
                // skipped, so they keep that value rather than going through decrypt.
                if (baseObjectResponse.isSuccess()) {
                    MemberInfos data = baseObjectResponse.getData();
                    if (data == null) {
                        MethodTracer.exit(4810661, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$2.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;");
                        return baseObjectResponse;
                    }
                    List<GroupMemberBean> memberInfos = data.getMemberInfos();
                    if (memberInfos != null) {
                        // The beans are changed in place with setUserPhone, so the same response
                        // object moves on carrying decrypted values. If decrypt throws, map fails
                        // and the stream ends in an error instead of emitting.
                        for (GroupMemberBean groupMemberBean : memberInfos) {
                            String userPhone = groupMemberBean.getUserPhone();
                            if (!TextUtils.isEmpty(userPhone)) {
                                groupMemberBean.setUserPhone(AesDecryptor.INSTANCE.decrypt(userPhone));
                            }
                        }
                    }
                }
                // The same response object comes back in every case; only its members' phones may
                // have changed.
                MethodTracer.exit(4810661, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$2.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;");
                return baseObjectResponse;
            }
        }).compose(applySchedulers()).subscribe(new OnChatResponseSubscriber<MemberInfos>(this.disposables) {

            // The subscriber is typed on MemberInfos, so onSuccess receives the data object rather
            // than the BaseObjectResponse that map returned. It is built on this.disposables, like
            // every other subscriber here.
            @Override
            public void onSuccess(MemberInfos memberInfos) {
                MethodTracer.enter(4581707, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess");
                handleMembers(memberInfos);
                MethodTracer.exit(4581707, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleMembers(MemberInfos memberInfos) {
                MethodTracer.enter(4569338, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess");
                // With no view attached, the result is dropped and no callback runs at all.
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView == null) {
                    MethodTracer.exit(4569338, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;)V");
                    return;
                }
                List<GroupMemberBean> memberList = memberInfos.getMemberInfos();
                // The size check applies only when pageSrc is 0. Any other pageSrc hands the list
                // to onGetGroupMemberListSuccess unchecked, even with fewer than three entries.
                if (pageSrc == 0) {
                    // A list that trips the ObjectUtils.isEmpty check is reported as 405 before the size is read.
                    if (ObjectUtils.isEmpty(memberList)) {
                        groupMemberView.onGetGroupMemberListFail(405, "memberList can not be NULL");
                        MethodTracer.exit(4569338, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;)V");
                        return;
                    } else if (memberList.size() < 3) {
                        groupMemberView.onGetGroupMemberListFail(405, "MemberInfos size is" + memberList.size() + " is illegal");
                        MethodTracer.exit(4569338, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;)V");
                        return;
                    }
                }
                // The list handed over is the same one whose phones were decrypted in the map
                // step, together with the caller's pageSrc.
                groupMemberView.onGetGroupMemberListSuccess(pageSrc, memberList);
                MethodTracer.exit(4569338, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.MemberInfos;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                MethodTracer.enter(2130049835, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onError");
                // Server errors and transport errors both reach the view through onGetGroupMemberListFail,
                // with the 405 codes above sharing the same channel.
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onGetGroupMemberListFail(code, msg);
                }
                MethodTracer.exit(2130049835, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$1.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(43366313, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getMemberInfoList (Ljava.lang.String;Ljava.lang.String;I)V");
    }

    /**
     * Subscribes to checkIsOrderEnd and passes its Boolean to onCheckIsOrderEndSuccess. An
     * ImException has already become true upstream, so only errors of other types can take the
     * failure path to onCheckIsOrderEndFail.
     */
    @Override
    public void checkIsOrderEndDispose(String orderId) {
        MethodTracer.enter(4846818, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.checkIsOrderEndDispose");
        checkIsOrderEnd(orderId).compose(applySchedulers()).subscribe(new OnChatDataSubscriber<Boolean>(this.disposables) {

            @Override
            public void onSuccess(Boolean orderEnd) {
                MethodTracer.enter(242133782, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onSuccess");
                handleOrderEnd(orderEnd);
                MethodTracer.exit(242133782, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleOrderEnd(Boolean orderEnd) {
                MethodTracer.enter(1963293646, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onSuccess");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    // booleanValue unboxes the emitted Boolean. A true here can come from the
                    // ImException mapping in checkIsOrderEnd and not only from the checker
                    // emitting true.
                    groupMemberView.onCheckIsOrderEndSuccess(orderEnd.booleanValue());
                }
                MethodTracer.exit(1963293646, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onSuccess (Ljava.lang.Boolean;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are forwarded with their code and msg unchanged; this presenter adds no
                // codes of its own here.
                MethodTracer.enter(4500798, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onError");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onCheckIsOrderEndFail(code, msg);
                }
                MethodTracer.exit(4500798, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$3.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(4846818, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.checkIsOrderEndDispose (Ljava.lang.String;)V");
    }

    /**
     * The answer comes from the SecurityPresenter's checkIsOrderEnd for this order, which emits
     * false for an open order and fails with an ImException for an ended one: that is true here,
     * what checkIsOrderEndDispose passes to onCheckIsOrderEndSuccess.
     */
    private Observable<Boolean> checkIsOrderEnd(String orderId) {
        MethodTracer.enter(1109626565, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.checkIsOrderEnd");
        // Only ImException is swallowed: it becomes a single true and the stream completes. An
        // error of any other type is re-raised with Observable.error, so the subscriber's failure
        // path still sees it. For example, an IllegalStateException from the checker reaches
        // onCheckIsOrderEndFail, not onCheckIsOrderEndSuccess.
        Observable<Boolean> orderEnd = this.orderEndChecker.checkIsOrderEnd(orderId)
                .onErrorResumeNext(e -> e instanceof ImException ? Observable.just(true) : Observable.<Boolean>error(e));
        MethodTracer.exit(1109626565, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.checkIsOrderEnd (Ljava.lang.String;)Lio.reactivex.Observable;");
        return orderEnd;
    }

    /**
     * Builds the group info request for the current user and biz type. It returns a cold
     * Observable that decrypts member phones and saves the result, and nothing happens until
     * getGroupInfoDisposable subscribes.
     */
    private Observable<GroupChatInfo> getGroupInfo(String groupId) {
        MethodTracer.enter(4830930, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getGroupInfo");
        QueryGroupInfoRequest queryGroupInfoRequest = new QueryGroupInfoRequest();
        queryGroupInfoRequest.setGroupId(groupId);
        // The user id field carries the phone from ImConfig2, as it does in the add, remove and
        // dismiss requests.
        queryGroupInfoRequest.setUserId(ImConfig2.getMyPhone());
        queryGroupInfoRequest.setBizType(ImConfig2.getMyBizType());
        // In RxJava the subscribeOn closest to the source picks the thread the subscription runs
        // on. This io scheduler therefore decides where the query subscribes, even if
        // applySchedulers adds its own subscribeOn later. map and doOnNext run on whichever thread
        // the query emits on, since no observeOn sits between them and the source.
        Observable<GroupChatInfo> observable = this.groupChatModel.queryGroupInfo(queryGroupInfoRequest).subscribeOn(Schedulers.io()).map(new Function() {

            @Override // io.reactivex.functions.Function
            public Object apply(Object response) throws Exception {
                MethodTracer.enter(2141594027, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$5.apply");
                GroupChatInfo decryptMemberPhones = decryptMemberPhones((BaseObjectResponse) response);
                MethodTracer.exit(2141594027, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$5.apply (Ljava.lang.Object;)Ljava.lang.Object;");
                return decryptMemberPhones;
            }

            public GroupChatInfo decryptMemberPhones(BaseObjectResponse<GroupChatInfo> baseObjectResponse) throws Exception {
                MethodTracer.enter(4499077, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$5.apply");
                // check runs before isSuccess is read. If it throws, map fails, and neither the
                // store update in doOnNext nor onSuccess runs for this response.
                baseObjectResponse.check(baseObjectResponse);
                if (baseObjectResponse.isSuccess()) {
                    GroupChatInfo data = baseObjectResponse.getData();
                    // A null data object is returned as null. RxJava 2's map turns a null result
                    // into a NullPointerException, so the stream errors before doOnNext and
                    // GroupChatInfoStore is not called.
                    if (data == null) {
                        GroupChatInfo result = baseObjectResponse.getData();
                        MethodTracer.exit(4499077, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$5.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;");
                        return result;
                    }
                    List<GroupMemberBean> members = data.getMembers();
                    if (members != null) {
                        // This is the same in-place decryption as in getMemberInfoList, but it
                        // reads the list through getMembers here rather than getMemberInfos.
                        for (GroupMemberBean groupMemberBean : members) {
                            String userPhone = groupMemberBean.getUserPhone();
                            if (!TextUtils.isEmpty(userPhone)) {
                                groupMemberBean.setUserPhone(AesDecryptor.INSTANCE.decrypt(userPhone));
                            }
                        }
                    }
                }
                // Reached only for a successful response, after its member phones are decrypted.
                GroupChatInfo groupInfo = baseObjectResponse.getData();
                MethodTracer.exit(4499077, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$5.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;");
                return groupInfo;
            }
        }).doOnNext(new Consumer<GroupChatInfo>() {

            // doOnNext runs before the value moves downstream. GroupChatInfoStore is therefore
            // given this object, with its decrypted phones, before onGetGroupInfoSuccess receives
            // the same reference. An exception from setGroupChatInfo ends the stream in an error
            // instead.
            @Override
            public void accept(GroupChatInfo groupChatInfo) throws Exception {
                MethodTracer.enter(4357623, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$4.accept");
                handleGroupInfo(groupChatInfo);
                MethodTracer.exit(4357623, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$4.accept (Ljava.lang.Object;)V");
            }

            private void handleGroupInfo(GroupChatInfo groupChatInfo) throws Exception {
                MethodTracer.enter(105125557, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$4.accept");
                GroupChatInfoStore.setGroupChatInfo(groupChatInfo);
                MethodTracer.exit(105125557, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$4.accept (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;)V");
            }
        });
        MethodTracer.exit(4830930, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getGroupInfo (Ljava.lang.String;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * flag is never read here; it is only handed back unchanged to onGetGroupInfoSuccess. Calling
     * this subscribes to the cold Observable from getGroupInfo, so each call sends a new query and
     * stores its result again.
     */
    @Override
    public void getGroupInfoDisposable(String groupId, final boolean flag) {
        MethodTracer.enter(4505542, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getGroupInfoDisposable");
        // OnChatDataSubscriber is typed on GroupChatInfo and receives the object that map already
        // unwrapped. The member-list, add, remove and dismiss requests use
        // OnChatResponseSubscriber instead.
        getGroupInfo(groupId).compose(applySchedulers()).subscribe(new OnChatDataSubscriber<GroupChatInfo>(this.disposables) {

            @Override
            public void onSuccess(GroupChatInfo groupChatInfo) {
                MethodTracer.enter(355296062, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onSuccess");
                handleGroupChatInfo(groupChatInfo);
                MethodTracer.exit(355296062, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleGroupChatInfo(GroupChatInfo groupChatInfo) {
                MethodTracer.enter(4339733, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onSuccess");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onGetGroupInfoSuccess(flag, groupChatInfo);
                }
                MethodTracer.exit(4339733, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                MethodTracer.enter(4500779, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onError");
                // Failures are forwarded with the code and msg unchanged.
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onGetGroupInfoFail(code, msg);
                }
                MethodTracer.exit(4500779, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$6.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(4505542, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.getGroupInfoDisposable (Ljava.lang.String;Z)V");
    }

    /**
     * memberList is set on the request as given. removeGroupMember builds the same
     * AddOrDeleteGroupMemberRequest with the same five fields and differs only in the model call
     * and the view callbacks, so a change to one request leaves the other as it was.
     */
    @Override
    public void addGroupMember(String groupId, List<SimpleMemberInfo> memberList, String orderId) {
        MethodTracer.enter(4493248, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.addGroupMember");
        AddOrDeleteGroupMemberRequest addOrDeleteGroupMemberRequest = new AddOrDeleteGroupMemberRequest();
        addOrDeleteGroupMemberRequest.setGroupId(groupId);
        addOrDeleteGroupMemberRequest.setMemberList(memberList);
        addOrDeleteGroupMemberRequest.setOrderId(orderId);
        addOrDeleteGroupMemberRequest.setBizType(ImConfig2.getMyBizType());
        addOrDeleteGroupMemberRequest.setUserId(ImConfig2.getMyPhone());
        // There is no map step here, because the add response carries no member phones to decrypt.
        this.groupManageModel.addGroupMember(addOrDeleteGroupMemberRequest).compose(applySchedulers()).subscribe(new OnChatResponseSubscriber<BaseResponse>(this.disposables) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MethodTracer.enter(4597707, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onSuccess");
                handleAddResult(baseResponse);
                MethodTracer.exit(4597707, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleAddResult(BaseResponse baseResponse) {
                MethodTracer.enter(4476936, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onSuccess");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    // The view receives whatever isSuccess returns, not a fixed true, so
                    // onAddGroupMemberSuccess can be called with false.
                    groupMemberView.onAddGroupMemberSuccess(baseResponse.isSuccess());
                }
                MethodTracer.exit(4476936, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                MethodTracer.enter(4498864, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onError");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onAddGroupMemberFail(code, msg);
                }
                MethodTracer.exit(4498864, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$7.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(4493248, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.addGroupMember (Ljava.lang.String;Ljava.util.List;Ljava.lang.String;)V");
    }

    /**
     * Fills the same request as addGroupMember and sends it to the model's removeGroupMember.
     * Results go to onRemoveGroupMemberSuccess and onRemoveGroupMemberFail.
     */
    @Override
    public void removeGroupMember(String groupId, List<SimpleMemberInfo> memberList, String orderId) {
        MethodTracer.enter(4512827, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.removeGroupMember");
        AddOrDeleteGroupMemberRequest addOrDeleteGroupMemberRequest = new AddOrDeleteGroupMemberRequest();
        addOrDeleteGroupMemberRequest.setGroupId(groupId);
        addOrDeleteGroupMemberRequest.setMemberList(memberList);
        addOrDeleteGroupMemberRequest.setOrderId(orderId);
        addOrDeleteGroupMemberRequest.setBizType(ImConfig2.getMyBizType());
        addOrDeleteGroupMemberRequest.setUserId(ImConfig2.getMyPhone());
        this.groupManageModel.removeGroupMember(addOrDeleteGroupMemberRequest).compose(applySchedulers()).subscribe(new OnChatResponseSubscriber<BaseResponse>(this.disposables) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MethodTracer.enter(4584423, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onSuccess");
                handleSyncResult(baseResponse);
                MethodTracer.exit(4584423, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleSyncResult(BaseResponse baseResponse) {
                MethodTracer.enter(679005893, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onSuccess");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    // As with adding, the response's own isSuccess value is passed on, so the view
                    // gets either true or false here.
                    groupMemberView.onRemoveGroupMemberSuccess(baseResponse.isSuccess());
                }
                MethodTracer.exit(679005893, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                MethodTracer.enter(4498937, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onError");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onRemoveGroupMemberFail(code, msg);
                }
                MethodTracer.exit(4498937, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$8.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(4512827, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.removeGroupMember (Ljava.lang.String;Ljava.util.List;Ljava.lang.String;)V");
    }

    /**
     * Takes orderId first and groupId second, the reverse of addGroupMember and removeGroupMember.
     * The request carries no member list, only the group, the order, the user's phone and the biz
     * type.
     */
    @Override
    public void dismissGroup(String orderId, String groupId) {
        MethodTracer.enter(1813579147, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.dismissGroup");
        DismissGroupChatRequest dismissGroupChatRequest = new DismissGroupChatRequest();
        dismissGroupChatRequest.setBizType(ImConfig2.getMyBizType());
        dismissGroupChatRequest.setOrderId(orderId);
        dismissGroupChatRequest.setUserId(ImConfig2.getMyPhone());
        dismissGroupChatRequest.setGroupId(groupId);
        this.groupManageModel.dismissGroup(dismissGroupChatRequest).compose(applySchedulers()).subscribe(new OnChatResponseSubscriber<BaseResponse>(this.disposables) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MethodTracer.enter(1011738676, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onSuccess");
                handleDismissResult(baseResponse);
                MethodTracer.exit(1011738676, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onSuccess (Ljava.lang.Object;)V");
            }

            private void handleDismissResult(BaseResponse baseResponse) {
                MethodTracer.enter(432692806, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onSuccess");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    // The view gets the response's isSuccess value. Failures go to
                    // onDismissGroupFail with the code and msg unchanged.
                    groupMemberView.onDismissGroupSuccess(baseResponse.isSuccess());
                }
                MethodTracer.exit(432692806, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;)V");
            }

            @Override
            public void onFailure(int code, String msg) {
                MethodTracer.enter(1024414611, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onError");
                GroupMemberView groupMemberView = GroupManagePresenter.this.getActualView();
                if (groupMemberView != null) {
                    groupMemberView.onDismissGroupFail(code, msg);
                }
                MethodTracer.exit(1024414611, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter$9.onError (ILjava.lang.String;)V");
            }
        });
        MethodTracer.exit(1813579147, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.dismissGroup (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * release only calls the inherited dispose; the models and the order-end checker are left in
     * place. Every subscriber in this class was built on this.disposables.
     */
    @Override
    public void release() {
        MethodTracer.enter(1352084327, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.onDestroy");
        dispose();
        MethodTracer.exit(1352084327, "com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter.onDestroy ()V");
    }
}
