/*
 * Connects a one-to-one chat screen to its remote services: it requests a privacy phone number for
 * calling the peer, loads the order shared with the peer and derives the chat title from it, and
 * reads the order-record switch. Requests it subscribes to itself run through applySchedulers and
 * are registered in the inherited disposables, so release cancels any still pending. Results go to
 * the view, to the chat view model's subject, or to the title callback. Risk config, phone
 * highlighting, order-end checks and common-phrase editing are forwarded unchanged to a
 * CommonChatPresenter built over the same view and view model.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import android.text.TextUtils;

import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatResponseSubscriber;
import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.OrderDetailRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SecreatPhoneRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.bean.remotebean.response.SwitchResponse;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;
import com.wellaria.zenverex.im.callback.StringCallback;
import com.wellaria.zenverex.im.mvp.PhoneSecurityContracts;
import com.wellaria.zenverex.im.mvp.ChatViewModelContract;
import com.wellaria.zenverex.im.mvp.SecurityContracts;
import com.wellaria.zenverex.im.mvp.model.C2cChatModel;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;
import com.wellaria.zenverex.im.mvp.model.CommonChatModel;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utilcode.util.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class C2cChatPresenter extends BasePresenter2<PhoneSecurityContracts.PhoneSecurityView> implements PhoneSecurityContracts.PhoneSecurityPresenter {

    /**
     * Loads order details for fetchOrderDetail.
     */
    private C2cChatModel orderDetailModel;
    /**
     * Issues the privacy-number and switch-config requests.
     */
    private CommonChatModel chatRequestModel;
    /**
     * Shared with chatFeaturePresenter; supplies isShowOrderInfo for the title and receives the
     * order-record switch status.
     */
    private ChatViewModelContract.ChatViewModel chatViewModel;
    /**
     * Only read in getC2ChatTitle, where its getOrderId value is matched against member phones.
     */
    private ChatDataSource chatDataSource;
    /**
     * Handles every method that this class only forwards.
     */
    private SecurityContracts.SecurityPresenter chatFeaturePresenter;

    /**
     * May be null, in which case fetchOrderDetail still emits but no title is computed.
     */
    private StringCallback titleListener;

    /**
     * The view and chatViewModel are shared with the CommonChatPresenter created here, so
     * forwarded calls report to the same view as this class's own requests.
     */
    public C2cChatPresenter(PhoneSecurityContracts.PhoneSecurityView view, ChatDataSource chatDataSource, ChatViewModelContract.ChatViewModel chatViewModel, StringCallback titleListener) {
        super(view);
        this.orderDetailModel = new C2cChatModel();
        this.chatDataSource = chatDataSource;
        this.chatRequestModel = new CommonChatModel();
        this.chatViewModel = chatViewModel;
        this.chatFeaturePresenter = new CommonChatPresenter(view, chatViewModel);
        this.titleListener = titleListener;
    }

    @Override
    public void callPhone(String orderId, String peerUserId) {
        // The request pairs this account's bizType and phone from ImConfig2 with the order and
        // peer ids.
        SecreatPhoneRequest request = SecreatPhoneRequest.create(orderId, ImConfig2.getMyBizType(), ImConfig2.getMyPhone(), peerUserId);
        chatRequestModel.getPrivacyNumberInfoByOrderId(request)
                .compose(applySchedulers())
                .subscribe(new OnChatResponseSubscriber<String>(disposables) {
                    @Override
                    public void onSuccess(String phone) {
                        // The view is read only when the result arrives; if it is null by then,
                        // the result is dropped without notice.
                        PhoneSecurityContracts.PhoneSecurityView view = getActualView();
                        if (view != null) {
                            // A number rejected by PhoneUtils.isPhone is reported as error 405 rather than passed
                            // on as a success.
                            if (!PhoneUtils.isPhone(phone)) {
                                view.onGetPrivacyNumberFail(405, "电话号码格式错误");
                                return;
                            }
                            // On success the view receives this account's phone and the returned
                            // privacy number together in one wrapper.
                            view.onGetPrivacyNumberSuccess(new SecurityPhoneWrap(ImConfig2.getMyPhone(), phone));
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        PhoneSecurityContracts.PhoneSecurityView view = getActualView();
                        if (view != null) {
                            // Server and transport failures reach the view with their own code and
                            // message, unlike the local format check above.
                            view.onGetPrivacyNumberFail(errCode, msg);
                        }
                    }
                });
    }

    @Override
    public Observable<RiskManagementConfig> fetchRiskConfig() {
        return chatFeaturePresenter.fetchRiskConfig();
    }

    @Override
    public Observable<OrderDetail> fetchOrderDetail(final String orderId, final String peerId) {
        // Both parties' account infos are fetched first and the order request starts only once
        // they are known. Nothing runs until the caller subscribes, and this class does not
        // subscribe or track the returned Observable itself.
        return AccountInfoStore.getInstance().getTwoSideAccountInfoObservable(ImConfig2.getMyPhone(), ImConfig2.getMyBizType(), orderId, peerId).flatMap(new Function<List<AccountInfo>, ObservableSource<OrderDetail>>() {
            @Override
            public ObservableSource<OrderDetail> apply(final List<AccountInfo> accountInfos) throws Exception {
                // Index 0 is used as this side and index 1 as the peer, so the list must hold at
                // least two entries or get throws.
                final AccountInfo peerInfo = accountInfos.get(1);
                final OrderDetailRequest msger = OrderDetailRequest.create(accountInfos.get(0), peerInfo);
                return orderDetailModel.getOrderInfo(msger)
                        .map(new Function<BaseObjectResponse<OrderDetail>, OrderDetail>() {
                            @Override
                            public OrderDetail apply(BaseObjectResponse<OrderDetail> detail) throws Exception {
                                // Every response is mapped to an OrderDetail: the real data, or
                                // the NO_ORDER and FINISHED_ORDER constants as markers.
                                // Subscribers must compare against those constants rather than
                                // expect an error for these cases.
                                if (detail.isSuccess()) {
                                    OrderDetail orderBean = detail.getData();
                                    if (orderBean != null) {
                                        List<MemberInfo> memberInfoList = orderBean.getMemberList();
                                        if (memberInfoList != null) {
                                            for (MemberInfo userInfo : memberInfoList) {
                                                // Member phones arrive encrypted and are decrypted
                                                // in place here, before doOnNext runs, so the title
                                                // lookup compares against plain numbers; empty
                                                // phones are left as they are.
                                                String phone = userInfo.getUserPhone();
                                                if (!TextUtils.isEmpty(phone)) {
                                                    userInfo.setUserPhone(AesDecryptor.INSTANCE.decrypt(phone));
                                                }
                                            }
                                        }
                                        return orderBean;
                                    } else {
                                        // A successful response without data is reported the same
                                        // way as ret "11055".
                                        return OrderDetail.NO_ORDER;
                                    }
                                } else if ("11002".equals(detail.getRet())) {
                                    //订单已经完结
                                    return OrderDetail.FINISHED_ORDER;
                                } else if ("11055".equals(detail.getRet())) {
                                    // 无订单
                                    return OrderDetail.NO_ORDER;
                                } else {
                                    // Any other ret is handed to detail.check; if that returns
                                    // without throwing, the order is reported as finished.
                                    detail.check(detail);
                                    return OrderDetail.FINISHED_ORDER;
                                }
                            }
                        }).doOnNext(new Consumer<OrderDetail>() {
                            @Override
                            public void accept(OrderDetail detail) throws Exception {
                                // Runs for every emitted value, including the NO_ORDER and
                                // FINISHED_ORDER markers, and uses the peer info captured from the
                                // account lookup.
                                handleOrderDetail(detail);
                            }

                            private void handleOrderDetail(OrderDetail orderBean) {
                                if (titleListener != null) {
                                    titleListener.onResult(getC2ChatTitle(peerInfo, orderBean));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void getPhoneNumberHighLightSwitchConfig() {
        chatFeaturePresenter.getPhoneNumberHighLightSwitchConfig();
    }

    /**
     * The title is the peer's name, optionally followed by a member's role in brackets. Any empty
     * result falls back to the peer name at the end.
     */
    private String getC2ChatTitle(AccountInfo peerBean, OrderDetail orderBean) {
        String compName = "";
        // When isLaApp is true the order is ignored and only the peer name is used.
        if (AccountInfoStore.getInstance().isLaApp()) {
            compName = peerBean.getName();
        } else {
            // The role lookup runs only when the view model shows order info and this account's
            // bizType is "d".
            if (chatViewModel.isShowOrderInfo() && "d".equals(ImConfig2.getMyBizType())) {
                List<MemberInfo> memberInfoList = orderBean.getMemberList();
                // With no members or an empty order id there is nothing to match, so the plain
                // name is used.
                if (!ObjectUtils.isEmpty(memberInfoList) && !ObjectUtils.isEmpty(chatDataSource.getOrderId())) {
                    // 找到号码匹配的成员，在标题后附加其角色描述
                    for (MemberInfo membersBean : memberInfoList) {
                        // The match is against the decrypted user phone. For example, peer name N
                        // and a matching member with role R give "N(R)". A match with an empty
                        // role, or no match at all, leaves compName empty, so the return below
                        // yields N.
                        if (chatDataSource.getOrderId().equals(membersBean.getUserPhone())) {
                            compName = membersBean.getUserRoleDesc();
                            if (!TextUtils.isEmpty(compName)) {
                                compName = peerBean.getName() + "(" + compName + ")";
                            }
                            break;
                        }
                    }
                } else {
                    compName = peerBean.getName();
                }
            } else {
                compName = peerBean.getName();
            }
        }
        return TextUtils.isEmpty(compName) ? peerBean.getName() : compName;
    }

    @Override
    public void getOrderRecordSwitch(String peerUserId) {
        // Asks for switch type 39 for this account; selfId, targetId and bizType are also sent in
        // the param map.
        SwitchStatusByTypeRequest switchRequest = new SwitchStatusByTypeRequest();
        switchRequest.setBizType(ImConfig2.getMyBizType());
        switchRequest.setSwitchType(39);
        switchRequest.setUserId(ImConfig2.getMyPhone());
        HashMap<Object, Object> hashMap = new HashMap<>();
        hashMap.put("selfId", ImConfig2.getMyPhone());
        hashMap.put("targetId", peerUserId);
        hashMap.put("bizType", ImConfig2.getMyBizType());
        switchRequest.setParam(hashMap);
        chatRequestModel.getSwitchConfig(switchRequest)
                .compose(applySchedulers())
                .subscribe(new OnChatResponseSubscriber<SwitchResponse>(disposables) {
                    @Override
                    public void onSuccess(SwitchResponse response) {
                        // The status is pushed to the view model's order-record subject rather
                        // than to the view, so whatever observes that subject reacts to it.
                        chatViewModel.getOrderRecordSubject().onNext(response.getStatus());
                    }

                    // Failures are ignored, so the subject receives no value for this request.
                    @Override
                    public void onFailure(int errCode, String msg) {

                    }
                });
    }

    @Override
    public Observable<Boolean> checkIsOrderEnd(String orderId) {
        return chatFeaturePresenter.checkIsOrderEnd(orderId);
    }

    @Override
    public void addCommonLanguage(int type, List<CommonWord> commonWordList, boolean isSuperQuotaType) {
        chatFeaturePresenter.addCommonLanguage(type, commonWordList, isSuperQuotaType);
    }

    @Override
    public void deleteCommonLanguage(List<CommonWord> commonWordList) {
        chatFeaturePresenter.deleteCommonLanguage(commonWordList);
    }

    @Override
    public void getCommonLanguage(int curOpType, boolean enabled) {
        chatFeaturePresenter.getCommonLanguage(curOpType, enabled);
    }

    /**
     * Disposes only the subscriptions registered through disposables. Observables returned by
     * fetchOrderDetail and the forwarded methods must be disposed by whoever subscribed to them.
     */
    @Override
    public void release() {
        dispose();
    }
}
