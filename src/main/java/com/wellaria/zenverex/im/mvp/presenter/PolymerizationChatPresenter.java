/*
 * Drives a chat screen that is either a group conversation (the data source has a conversation id)
 * or a one-to-one chat. Group work goes to a GroupChatPresenter and one-to-one work to a
 * C2cChatPresenter, and commonWordPresenter points at whichever one matches the mode chosen in the
 * constructor. On initData it fetches the order detail and the risk config together, stores the
 * detail, and pushes derived flags into the shared view model's subjects and the
 * ImOrderManagerImpl singleton. It then starts the mode-specific follow-up requests and reports
 * the outcome to the view. Account and title callbacks arrive through the listener interfaces and
 * are republished as LiveData. Callers run init before relying on account updates, and onDestroy
 * at teardown.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.AccountListener;
import com.wellaria.zenverex.im.IMConstants;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatDataSubscriber;
import com.wellaria.zenverex.im.base.mvp.OnChatEmptySubscriber;
import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.callback.StringCallback;
import com.wellaria.zenverex.im.mvp.ChatInfoContracts;
import com.wellaria.zenverex.im.mvp.ChatViewModelContract;
import com.wellaria.zenverex.im.mvp.GroupChatPresenter;
import com.wellaria.zenverex.im.mvp.GroupChatContracts;
import com.wellaria.zenverex.im.mvp.PhoneSecurityContracts;
import com.wellaria.zenverex.im.mvp.SecurityContracts;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.order.util.OrderStatusChecker;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.VersionHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Acts as the view's single presenter and also serves as the StringCallback for title changes and
 * the AccountListener for account updates; both sub-presenters receive this instance in their
 * constructors. Fields such as orderDetail and toChatAccountInfo are read by many methods, so a
 * call made before the first fetch or account callback sees their initial values.
 */
public class PolymerizationChatPresenter extends BasePresenter2<ChatInfoContracts.ChatInfoView>
        implements StringCallback, ChatInfoContracts.ChatInfoPresenter, AccountListener {

    /**
     * Holds the simple class name, assigned once in the static initializer.
     */
    public static final String TAG;

    /**
     * Last title accepted by onResult; starts null and is compared with each new title so that
     * repeated identical titles are not republished.
     */
    private String chatTitle;
    /**
     * Starts as the OrderDetail.NO_ORDER sentinel and is replaced by every successful fetch in
     * getOrderDetailObservable. A failed fetch leaves the previous value in place, so after an
     * error callPhone, buryToChatPage and the common-word methods keep reading the last good
     * detail, or the sentinel if none arrived.
     */
    private OrderDetail orderDetail = OrderDetail.NO_ORDER;
    /**
     * Null until onGetToChatAccountInfo delivers an account. getOrderRecordSwitch and createGroupChat check for
     * null.
     */
    private AccountInfo toChatAccountInfo;
    /**
     * Set once by init and never reset, even by onDestroy.
     */
    private boolean initialized = false;

    /**
     * Not a third presenter: the constructor points it at either groupChatPresenter or
     * orderRecordPresenter, so order detail, risk config, common words, phone highlight config and
     * calls all go to the presenter of the current mode.
     */
    private SecurityContracts.SecurityPresenter commonWordPresenter;
    /**
     * One-to-one presenter, built as a C2cChatPresenter; getOrderRecordSwitch delegates to it
     * whatever the mode.
     */
    private PhoneSecurityContracts.PhoneSecurityPresenter orderRecordPresenter;
    /**
     * Group presenter; used for group creation and the group switch config even in one-to-one
     * mode, and for fetching and checking the group when a conversation id exists.
     */
    private GroupChatContracts.GroupChatPresenter groupChatPresenter;

    /**
     * Source of ids and flags (order id, peer id, conversation id, loaded, input and visibility);
     * its loaded flag is written by both updateFleetState and the order detail handler, so
     * whichever runs last wins.
     */
    private ChatDataSource dataSource;
    /**
     * Shared with both sub-presenters, so the LiveData and subjects it exposes carry state written
     * by any of the three presenters.
     */
    private ChatViewModelContract.ChatViewModel viewModel;
    /**
     * Owned here rather than by the view model; in this class only onResult posts to it.
     */
    private final MutableLiveData<String> chatTitleData = new MutableLiveData<>();

    static {
        // The static block brackets the TAG assignment with MethodTracer begin and end calls, as
        // most method bodies here do; each early return and each throw also calls end with the
        // same id before leaving.
        MethodTracer.begin(418821779, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.<clinit>");
        TAG = PolymerizationChatPresenter.class.getSimpleName();
        MethodTracer.end(418821779, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.<clinit> ()V");
    }

    /**
     * Builds the object graph in a fixed order: the view model first, because both sub-presenters
     * take it as an argument, then the two sub-presenters, then the alias choice for
     * commonWordPresenter.
     */
    public PolymerizationChatPresenter(ChatInfoContracts.ChatInfoView view, ChatDataSource dataSource) {
        super(view);
        MethodTracer.begin(4522379, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.<init>");
        this.dataSource = dataSource;
        // The view model receives orderDetail while it is still the NO_ORDER sentinel; later
        // details reach it through setOrderDetail in the order detail handler.
        this.viewModel = new PublishSubjectPresenter(this.dataSource, orderDetail);
        orderRecordPresenter = new C2cChatPresenter(view, this.dataSource, viewModel, this);
        groupChatPresenter = new GroupChatPresenter(view,dataSource,viewModel,this);
        // The mode is decided once here; for example, a data source with a conversation id sends
        // every commonWordPresenter call, including fetchOrderDetail and fetchRiskConfig, to the
        // group presenter for the life of this instance.
        if (this.dataSource.hasConversationId()) {
           commonWordPresenter = groupChatPresenter;
        }else {
            commonWordPresenter = orderRecordPresenter;
        }
        MethodTracer.end(4522379, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.<init> (Lcom.wellaria.zenverex.im.mvp.PolymerizationChatContract$IView;Lcom.wellaria.zenverex.im.mvp.model.ChatDataSource;)V");
    }

    /**
     * Group conversations allow location unconditionally. Otherwise location is refused only when
     * the peer is on a low version and the store reports isLaApp; for example low version true and
     * isLaApp false gives !true || !false = true, while both true gives false.
     */
    @Override
    public boolean canSendLocation() {
        MethodTracer.begin(4489068, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.canSendLocation");
        if (dataSource.hasConversationId()) {
            MethodTracer.end(4489068, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.canSendLocation ()Z");
            return true;
        }
        boolean result = !VersionHelper.isToChatLowVersion() || !AccountInfoStore.getInstance().isLaApp();
        MethodTracer.end(4489068, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.canSendLocation ()Z");
        return result;
    }

    /**
     * Arrives from AccountInfoStore once init has registered this presenter as its listener; the
     * value becomes visible through getMyLiveAccountInfo.
     */
    @Override
    public void onGetMyAccountInfo(AccountInfo accountInfo) {
        MethodTracer.begin(4544895, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onGetMyAccountInfo");
        // postValue may be called from any thread and delivers on the main thread; if several
        // posts land before delivery, observers see only the last one.
        viewModel.getDriverAccount().postValue(accountInfo);
        MethodTracer.end(4544895, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onGetMyAccountInfo (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
    }

    /**
     * Peer counterpart of onGetMyAccountInfo, exposed through getOtherLiveAccountInfo. A null
     * account is stored as given, which turns getOrderRecordSwitch and createGroupChat back into
     * no-ops.
     */
    @Override
    public void onGetToChatAccountInfo(AccountInfo accountInfo) {
        MethodTracer.begin(4572367, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onGetToChatAccountInfo");
        // Stores the given account as the chat peer, which getOrderRecordSwitch and createGroupChat read
        // later, and then publishes it to the peer live data.
        this.toChatAccountInfo = accountInfo;
        viewModel.getCustomerAccount().postValue(toChatAccountInfo);
        MethodTracer.end(4572367, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onGetToChatAccountInfo (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
    }

    /**
     * StringCallback result carrying a chat title. For example, receiving "A" twice stores and
     * posts "A" once; receiving "A" then "B" stores and posts "B" as well.
     */
    @Override
    public void onResult(String title) {
        MethodTracer.begin(1255324884, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onChatTitleChanged");
        // When ObjectUtils.equals reports true for the current and incoming title, nothing is stored or
        // published.
        if (ObjectUtils.equals(this.chatTitle, title)) {
            MethodTracer.end(1255324884, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onChatTitleChanged (Ljava.lang.String;)V");
            return;
        }
        this.chatTitle = title;
        // In group conversations the title is also written to the global IMConstants.appVersion.
        // onDestroy resets it to an empty string on teardown.
        if (dataSource.hasConversationId()) {
            IMConstants.appVersion = title;
        }
        // The LiveData post happens in both modes; only the global write above is specific to
        // group conversations.
        chatTitleData.postValue(chatTitle);
        MethodTracer.end(1255324884, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onChatTitleChanged (Ljava.lang.String;)V");
    }

    /**
     * Registers this presenter with the AccountInfoStore singleton and initializes the shared view
     * model. Run it before account data is expected, since onGetMyAccountInfo and
     * onGetToChatAccountInfo only arrive while this presenter is the registered listener.
     */
    @Override
    public void init() {
        MethodTracer.begin(140888814, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.init");
        // Guard that makes this run once per instance, so the listener is not registered twice and
        // the view model is not reset again. onDestroy does not clear the flag, so it cannot
        // re-register afterwards.
        if (initialized) {
            MethodTracer.end(140888814, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.init ()V");
            return;
        }
        initialized = true;
        AccountInfoStore.getInstance().setListener(this);
        viewModel.init();
        MethodTracer.end(140888814, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.init ()V");
    }

    /**
     * External update of the fleet flag, which each order detail fetch also sets. For example, a
     * fetch with isFleet true followed by updateFleetState(false) leaves isLoaded false and emits
     * false to the source subject.
     */
    @Override
    public void updateFleetState(boolean isFleet) {
        MethodTracer.begin(4795223, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateFleetState");
        // The data source flag is written even when no fleet subject exists, so later isLoaded
        // readers such as addCommonLanguage still see the new value.
        dataSource.setLoaded(isFleet);
        // When the view model has no source subject, only the data source flag changes.
        if (viewModel.getSourceSubject() != null) {
            viewModel.getSourceSubject().onNext(isFleet);
        }
        MethodTracer.end(4795223, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateFleetState (Z)V");
    }

    /**
     * Returns the current field without fetching, so before the first successful fetch it is
     * OrderDetail.NO_ORDER.
     */
    @Override
    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    /**
     * Refetches the order detail outside initData. No risk config is requested and no view
     * callback follows; state changes come from the doOnNext and doOnError steps inside
     * getOrderDetailObservable.
     */
    @Override
    public void updateOrderDetail() {
        MethodTracer.begin(4795158, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateOrderDetail");
        // The subscriber receives the shared disposables container, the same one initData's
        // subscribers use.
        getOrderDetailObservable()
                .compose(applySchedulers())
                .subscribe(new OnChatEmptySubscriber(disposables));
        MethodTracer.end(4795158, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateOrderDetail ()V");
    }

    /**
     * Starts the screen's data load. The zip emits only after both the order detail and the risk
     * config have emitted, and an error from either ends it on the failure path; by then the order
     * detail side effects have already run. The phone number highlight config and, in group mode,
     * the group check are started right away without waiting for the zip.
     */
    @Override
    public void initData() {
        MethodTracer.begin(4594663, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.initData");
        // Both argument observables are built fresh on each call, so calling initData again issues
        // both requests again.
        Observable.zip(getOrderDetailObservable(), getRiskManagementConfig(), new BiFunction<OrderDetail, RiskManagementConfig, Boolean>() {
            @Override
            public Boolean apply(OrderDetail orderDetail, RiskManagementConfig riskManagementConfig) throws Exception {
                MethodTracer.begin(1395933320, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$2.apply");
                Boolean result = combine(orderDetail, riskManagementConfig);
                MethodTracer.end(1395933320, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$2.apply (Ljava.lang.Object;Ljava.lang.Object;)Ljava.lang.Object;");
                return result;
            }

            // Only waits for both requests to succeed; the combined value carries no data.
            private Boolean combine(OrderDetail orderDetail, RiskManagementConfig riskManagementConfig) throws Exception {
                MethodTracer.begin(1492601, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$2.apply");
                Boolean result = true;
                MethodTracer.end(1492601, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$2.apply (Lcom.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;Lcom.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;)Ljava.lang.Boolean;");
                return result;
            }
        }).compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<Boolean>(disposables) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        MethodTracer.begin(1224483261, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onSuccess");
                        handleResult(aBoolean);
                        MethodTracer.end(1224483261, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onSuccess (Ljava.lang.Object;)V");
                    }

                    // Runs after the order detail has been stored, so the group switch config
                    // request below reads the fetched order uuid. In group mode the group is
                    // fetched by conversation id; otherwise the group switch config and the order
                    // record switch are requested, and the latter does nothing if no peer account
                    // has arrived yet.
                    protected void handleResult(Boolean ready) {
                        MethodTracer.begin(4480859, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onSuccess");
                        if (dataSource.hasConversationId()) {
                            groupChatPresenter.fetchGroupChat(dataSource.getConversationId())
                                    .subscribe(new OnChatEmptySubscriber(disposables));
                        }else {
                            getGroupChatSwitchConfig();
                            getOrderRecordSwitch();
                        }

                        // The exposure event is sent on both success and failure, so each initData
                        // outcome reports the chat page once, before the view is notified.
                        buryToChatPage();
                        // getActualView may return null; then the view callback is skipped and
                        // nothing else changes.
                        ChatInfoContracts.ChatInfoView mActualView = getActualView();
                        if (mActualView != null) {
                            mActualView.initOrderInfoRiskConfigSuccess();
                        }
                        MethodTracer.end(4480859, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onSuccess (Ljava.lang.Boolean;)V");
                    }

                    // Reached when either zipped request fails. If the order request was the one
                    // that failed, its doOnError step has already cleared ImOrderManagerImpl, and
                    // none of the follow-up group or switch requests are made.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        MethodTracer.begin(4835279, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onError");
                        buryToChatPage();
                        ChatInfoContracts.ChatInfoView mActualView = getActualView();
                        if (mActualView != null) {
                            mActualView.initOrderInfoRiskConfigFail(errorCode, errorMessage);
                        }
                        MethodTracer.end(4835279, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$1.onError (ILjava.lang.String;)V");
                    }
                });
        // Goes through commonWordPresenter, so the request is served by the presenter of the
        // current mode.
        getPhoneNumberHighLightSwitchConfig();
        // Runs alongside the zipped load rather than after it.
        if (dataSource.hasConversationId()) {
            groupChatPresenter.checkIsGroupExit(dataSource.getConversationId());
        }
        MethodTracer.end(4594663, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.initData ()V");
    }

    /**
     * Private delegate; within this class only initData calls it.
     */
    private void getPhoneNumberHighLightSwitchConfig() {
        MethodTracer.begin(4436192, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getPhoneNumberHighLightSwitchConfig");
        commonWordPresenter.getPhoneNumberHighLightSwitchConfig();
        MethodTracer.end(4436192, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getPhoneNumberHighLightSwitchConfig ()V");
    }

    /**
     * Reads orderDetail at call time; from initData it runs after the fetch has stored the new
     * detail.
     */
    private void getGroupChatSwitchConfig() {
        MethodTracer.begin(776269025, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getGroupChatSwitchConfig");
        groupChatPresenter.getGroupChatSwitchConfig(orderDetail.getOrderUuid());
        MethodTracer.end(776269025, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getGroupChatSwitchConfig ()V");
    }

    /**
     * Delegates to orderRecordPresenter with the peer account id whatever the mode; initData calls
     * it only in one-to-one mode.
     */
    @Override
    public void getOrderRecordSwitch() {
        MethodTracer.begin(4578339, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderRecordSwitch");
        AccountInfo accountInfo = this.toChatAccountInfo;
        // Does nothing until a peer account has been delivered through onGetToChatAccountInfo.
        if (accountInfo != null) {
            orderRecordPresenter.getOrderRecordSwitch(accountInfo.getAccountId());
        }
        MethodTracer.end(4578339, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderRecordSwitch ()V");
    }

    /**
     * Reports a page exposure event with three key-value pairs. The order uuid comes from the
     * stored detail, which on the failure path may still be the NO_ORDER sentinel or an older
     * detail.
     */
    private void buryToChatPage() {
        MethodTracer.begin(1326827778, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.buryToChatPage");
        Pair[] pairs = new Pair[]{new Pair("button_name", "IM页面_曝光"),
                new Pair("page_id", "chatpage"),
                new Pair("order_uuid", orderDetail.getOrderUuid())};
        IMBuriedPointObservable.getInstance().buriedShowPage(pairs);
        MethodTracer.end(1326827778, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.buryToChatPage ()V");
    }

    /**
     * Passes whatever getConversationId returns, including in one-to-one mode.
     */
    @Override
    public void getGroupInfoDisposable() {
        MethodTracer.begin(4818554, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getGroupInfoDisposable");
        groupChatPresenter.getGroupInfoDisposable(dataSource.getConversationId());
        MethodTracer.end(4818554, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getGroupInfoDisposable ()V");
    }

    /**
     * Loads the data for the group info screen. Starting from Observable.just(true) and running
     * the checks inside flatMap means an ImException thrown by a failed check travels down the
     * stream to onFailure instead of escaping to the caller.
     */
    @Override
    public void getToGroupInfoActivityData() {
        MethodTracer.begin(4799718, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getToGroupInfoActivityData");
        Observable.just(true).flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        MethodTracer.begin(4587496, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply");
                        Observable<GroupInfoActivityData> source = createGroupInfoSource((Boolean)o);
                        MethodTracer.end(4587496, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply (Ljava.lang.Object;)Ljava.lang.Object;");
                        return source;
                    }
                    private Observable<GroupInfoActivityData> createGroupInfoSource(Boolean aBoolean) throws Exception {
                        MethodTracer.begin(4475082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply");
                        // The checks run in a fixed order and the first failing one decides the
                        // message. For example, if input is disabled and the group is also not
                        // visible, only the first message is reported.
                        if (!dataSource.isInputEnabled()) {
                            ImException illegalException = ImException.getImIllegalException("您已被移出群聊");
                            MethodTracer.end(4475082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            throw illegalException;
                        }
                        // Second gate: the data source must report the group as visible.
                        if (!dataSource.isVisible()) {
                            ImException illegalException = ImException.getImIllegalException("该群聊已解散");
                            MethodTracer.end(4475082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            throw illegalException;
                        }
                        // Third gate: the view model must report an order in progress, judged from
                        // whatever detail it last received through setOrderDetail.
                        if (!viewModel.isProcessOrder()) {
                            ImException illegalException = ImException.getImIllegalException("订单已结束");
                            MethodTracer.end(4475082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            throw illegalException;
                        }
                        // Reached only when all three checks pass; the group is fetched again
                        // rather than reused from initData.
                        Observable<GroupInfoActivityData> observable = groupChatPresenter.fetchGroupChat(dataSource.getConversationId())
                                .map(new Function() {
                                    @Override
                                    public Object apply(Object o) throws Exception {
                                        MethodTracer.begin(4785215, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4$1.apply");
                                        GroupInfoActivityData data = toActivityData((GroupChatInfo)o);
                                        MethodTracer.end(4785215, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4$1.apply (Ljava.lang.Object;)Ljava.lang.Object;");
                                        return data;
                                    }

                                    // Combines the fetched group with values read at mapping time:
                                    // the local phone and biz type from ImConfig2, and the order
                                    // uuid and display id from the latest stored orderDetail.
                                    private GroupInfoActivityData toActivityData(GroupChatInfo groupChatInfo) throws Exception {
                                        MethodTracer.begin(4540965, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4$1.apply");
                                        GroupInfoActivityData groupInfoActivityData = new GroupInfoActivityData();
                                        groupInfoActivityData.setGroupChatInfo(groupChatInfo);
                                        groupInfoActivityData.setUserID(ImConfig2.getMyPhone());
                                        groupInfoActivityData.setOrderId(orderDetail.getOrderUuid());
                                        groupInfoActivityData.setOrderDisPlayId(orderDetail.getOrderDisplayId());
                                        groupInfoActivityData.setBizType(ImConfig2.getMyBizType());
                                        MethodTracer.end(4540965, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4$1.apply (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;)Lcom.wellaria.zenverex.im.bean.GroupInfoActivityData;");
                                        return groupInfoActivityData;
                                    }
                                });
                        MethodTracer.end(4475082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$4.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                        return observable;
                    }
                })
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<GroupInfoActivityData>(disposables) {
                    // Success goes to the view only when getActualView returns one; otherwise the
                    // result is dropped.
                    @Override
                    public void onSuccess(GroupInfoActivityData groupInfoActivityData) {
                        MethodTracer.begin(4783679, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onSuccess");
                        handleGroupInfo(groupInfoActivityData);
                        MethodTracer.end(4783679, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onSuccess (Ljava.lang.Object;)V");
                    }

                    private void handleGroupInfo(GroupInfoActivityData groupInfoActivityData) {
                        MethodTracer.begin(4545064, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onSuccess");
                        ChatInfoContracts.ChatInfoView mActualView = getActualView();
                        if (mActualView != null) {
                            mActualView.onGetToGroupInfoActivityDataSuccess(groupInfoActivityData);
                        }
                        MethodTracer.end(4545064, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onSuccess (Lcom.wellaria.zenverex.im.bean.GroupInfoActivityData;)V");
                    }

                    // Receives both request errors and the ImException thrown by any of the three
                    // checks.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        MethodTracer.begin(1754689201, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onError");
                        ChatInfoContracts.ChatInfoView mActualView = getActualView();
                        if (mActualView != null) {
                            mActualView.onGetToGroupInfoActivityDataFail(errorCode, errorMessage);
                        }
                        MethodTracer.end(1754689201, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$3.onError (ILjava.lang.String;)V");
                    }
                });
        MethodTracer.end(4799718, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getToGroupInfoActivityData ()V");
    }

    /**
     * Returns the order detail fetch for the data source's order id and peer id, with the state
     * updates attached. Nothing runs until it is subscribed; both callers in this class subscribe
     * right away.
     */
    public Observable<OrderDetail> getOrderDetailObservable() {
        MethodTracer.begin(1426326852, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderDetailObservable");
        // Builds a new chain on every call. Both updateOrderDetail and initData call this, so the
        // side effects below run once per subscription.
        Observable<OrderDetail> observable = commonWordPresenter.fetchOrderDetail(dataSource.getOrderId(), dataSource.getPeerId())
                .doOnNext(new Consumer<OrderDetail>() {
                    @Override
                    public void accept(OrderDetail orderDetail) throws Exception {
                        MethodTracer.begin(399820746, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$6.accept");
                        handleOrderDetail(orderDetail);
                        MethodTracer.end(399820746, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$6.accept (Ljava.lang.Object;)V");
                    }

                    // Order matters: the field is set first so that updateOrderField and the view
                    // model see the new detail, and setLoaded runs before the source subject emits
                    // because that emission reads isLoaded back. For example, a fleet order sets
                    // loaded to true and then emits true.
                    protected void handleOrderDetail(OrderDetail orderDetail) throws Exception {
                        MethodTracer.begin(4482052, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$6.accept");
                        PolymerizationChatPresenter.this.orderDetail = orderDetail;
                        dataSource.setLoaded(PolymerizationChatPresenter.this.orderDetail.isFleet());
                        // false copies the new order into ImOrderManagerImpl instead of clearing
                        // it.
                        updateOrderField(false);
                        viewModel.setOrderDetail(PolymerizationChatPresenter.this.orderDetail);
                        // Unlike updateFleetState, this path does not check the fleet subject for null.
                        viewModel.getSourceSubject().onNext(dataSource.isLoaded());
                        // The chat, process and show-order values are computed after
                        // setOrderDetail has been called with the new detail.
                        viewModel.getCollectSubject().onNext(PolymerizationChatPresenter.this.orderDetail.isCollectDriver());
                        viewModel.getChatEnableSubject().onNext(viewModel.isChatEnable());
                        viewModel.getProcessOrderSubject().onNext(viewModel.isProcessOrder());
                        viewModel.getShowOrderInfoSubject().onNext(viewModel.isShowOrderInfo());
                        MethodTracer.end(4482052, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$6.accept (Lcom.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;)V");
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MethodTracer.begin(1062063166, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$5.accept");
                        handleError(throwable);
                        MethodTracer.end(1062063166, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$5.accept (Ljava.lang.Object;)V");
                    }

                    // On any fetch error the global order manager is cleared, while orderDetail in
                    // this presenter is left unchanged.
                    private void handleError(Throwable throwable) throws Exception {
                        MethodTracer.begin(4786613, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$5.accept");
                        updateOrderField(true);
                        MethodTracer.end(4786613, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter$5.accept (Ljava.lang.Throwable;)V");
                    }
                });
        MethodTracer.end(1426326852, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderDetailObservable ()Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Syncs the ImOrderManagerImpl singleton with the stored detail: false copies the uuid, the
     * status and the user role derived by OrderStatusChecker; true clears it.
     */
    @Override
    public void updateOrderField(boolean ignore) {
        MethodTracer.begin(2041710549, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateOrderField");
        // All three values are read from orderDetail as it is now, so callers store the new detail
        // before calling with false.
        if (!ignore) {
            ImOrderManagerImpl.getInstance().setOrderId(orderDetail.getOrderUuid());
            ImOrderManagerImpl.getInstance().setOrderStatus(orderDetail.getOrderStatus());
            ImOrderManagerImpl.getInstance().setUserRole(OrderStatusChecker.getUserRole(orderDetail));
        } else {
            ImOrderManagerImpl.getInstance().clear();
        }
        MethodTracer.end(2041710549, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.updateOrderField (Z)V");
    }

    /**
     * Created through groupChatPresenter in either mode, keyed by the peer account id.
     */
    @Override
    public void createGroupChat(SimpleOrderInfo orderInfo) {
        MethodTracer.begin(4455213, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.createGroupChat");
        // A null argument is replaced by an order built from the stored detail's uuid and display
        // id; before the first fetch these come from the NO_ORDER sentinel.
        if (orderInfo == null) {
            orderInfo = new SimpleOrderInfo();
            orderInfo.setOrderUuid(orderDetail.getOrderUuid());
            orderInfo.setOrderDisplayId(orderDetail.getOrderDisplayId());
        }
        AccountInfo accountInfo = this.toChatAccountInfo;
        // Does nothing until a peer account has been delivered through onGetToChatAccountInfo.
        if (accountInfo != null) {
            groupChatPresenter.createGroupChat(orderInfo, accountInfo.getAccountId());
        }
        MethodTracer.end(4455213, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.createGroupChat (Lcom.wellaria.zenverex.im.bean.SimpleOrderInfo;)V");
    }

    /**
     * The user role is derived from the stored detail at call time and the fleet flag is whatever
     * dataSource.isLoaded holds, so a call before the first fetch uses the sentinel's role.
     */
    @Override
    public void addCommonLanguage(List<CommonWord> commonWordList) {
        MethodTracer.begin(4794875, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.addCommonLanguage");
        int userRole = OrderStatusChecker.getUserRole(orderDetail);
        commonWordPresenter.addCommonLanguage(userRole, commonWordList, dataSource.isLoaded());
        MethodTracer.end(4794875, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.addCommonLanguage (Ljava.util.List;)V");
    }

    /**
     * Passes the list straight to the presenter of the current mode.
     */
    @Override
    public void deleteCommonLanguage(List<CommonWord> commonWordList) {
        MethodTracer.begin(4606446, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.deleteCommonLanguage");
        commonWordPresenter.deleteCommonLanguage(commonWordList);
        MethodTracer.end(4606446, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.deleteCommonLanguage (Ljava.util.List;)V");
    }

    /**
     * Uses the same role and loaded inputs as addCommonLanguage, read at call time.
     */
    @Override
    public void getCommonLanguage(IMlBack<List<CommonWord>> iMlBack) {
        MethodTracer.begin(1993045713, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCommonLanguage");
        int userRole = OrderStatusChecker.getUserRole(orderDetail);
        commonWordPresenter.getCommonLanguage(userRole, dataSource.isLoaded());
        MethodTracer.end(1993045713, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCommonLanguage (Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;)V");
    }

    /**
     * Logs the stored order uuid, then asks the presenter of the current mode to place the call
     * with the display id from the stored detail and the order id from the data source. The two
     * ids come from different places, so before the first fetch the display id is the sentinel's.
     */
    @Override
    public void callPhone() {
        MethodTracer.begin(4865214, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.callPhone");
        HllChatLogUtil.log("im chooseToCallAndCallPhone orderId: " + orderDetail.getOrderUuid());
        commonWordPresenter.callPhone(orderDetail.getOrderDisplayId(), dataSource.getOrderId());
        MethodTracer.end(4865214, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.callPhone ()V");
    }

    /**
     * Returns the risk config request from the presenter of the current mode; initData zips it
     * with the order detail.
     */
    public Observable<RiskManagementConfig> getRiskManagementConfig() {
        MethodTracer.begin(4600082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getRiskManagementConfig");
        Observable<RiskManagementConfig> fetchRiskConfig = commonWordPresenter.fetchRiskConfig();
        MethodTracer.end(4600082, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getRiskManagementConfig ()Lio.reactivex.Observable;");
        return fetchRiskConfig;
    }

    /**
     * The LiveData getters below return objects held by the shared view model, so the
     * sub-presenters and this class write to the same instances the view observes; only
     * getChatTitleLiveData returns a field of this class.
     */
    @Override
    public MutableLiveData<Integer> getCallPhoneButtonState() {
        MethodTracer.begin(1408601965, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCallPhoneButtonState");
        MutableLiveData<Integer> data = viewModel.getCallPhoneState();
        MethodTracer.end(1408601965, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCallPhoneButtonState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getOrderPathButtonState() {
        MethodTracer.begin(4565741, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderPathButtonState");
        MutableLiveData<Integer> data = viewModel.getOrderPathState();
        MethodTracer.end(4565741, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderPathButtonState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<String> getOrderOverHintLiveData() {
        MethodTracer.begin(35646720, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderOverHintLiveData");
        MutableLiveData<String> data = viewModel.getInputHint();
        MethodTracer.end(35646720, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderOverHintLiveData ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<AccountInfo> getMyLiveAccountInfo() {
        MethodTracer.begin(1655539355, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getMyLiveAccountInfo");
        MutableLiveData<AccountInfo> data = viewModel.getDriverAccount();
        MethodTracer.end(1655539355, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getMyLiveAccountInfo ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<AccountInfo> getOtherLiveAccountInfo() {
        MethodTracer.begin(4500086, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOtherLiveAccountInfo");
        MutableLiveData<AccountInfo> data = viewModel.getCustomerAccount();
        MethodTracer.end(4500086, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOtherLiveAccountInfo ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<MessageInfo> getReceiveMessageLiveData() {
        MethodTracer.begin(4617564, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getReceiveMessageLiveData");
        MutableLiveData<MessageInfo> data = viewModel.getMessageInfo();
        MethodTracer.end(4617564, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getReceiveMessageLiveData ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getCreateGroupChatState() {
        MethodTracer.begin(4821351, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCreateGroupChatState");
        MutableLiveData<Integer> data = viewModel.getGroupChatState();
        MethodTracer.end(4821351, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getCreateGroupChatState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getLocationButtonState() {
        MethodTracer.begin(1639948, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getLocationButtonState");
        MutableLiveData<Integer> data = viewModel.getLocationState();
        MethodTracer.end(1639948, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getLocationButtonState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getPhotoState() {
        MethodTracer.begin(4839161, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getPhotoState");
        MutableLiveData<Integer> data = viewModel.getPhotoState();
        MethodTracer.end(4839161, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getPhotoState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getVideoState() {
        MethodTracer.begin(4520181, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getVideoState");
        MutableLiveData<Integer> data = viewModel.getVideoState();
        MethodTracer.end(4520181, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getVideoState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getRecordVoiceState() {
        MethodTracer.begin(1494891560, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getRecordVoiceState");
        MutableLiveData<Integer> data = viewModel.getVoiceState();
        MethodTracer.end(1494891560, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getRecordVoiceState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Integer> getOrderRecordState() {
        MethodTracer.begin(1026000134, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderRecordState");
        MutableLiveData<Integer> data = viewModel.getOrderRecordState();
        MethodTracer.end(1026000134, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getOrderRecordState ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    @Override
    public MutableLiveData<Boolean> getChatEnable() {
        MethodTracer.begin(4491099, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getChatEnable");
        MutableLiveData<Boolean> data = viewModel.getChatEnabled();
        MethodTracer.end(4491099, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getChatEnable ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    /**
     * Returns the title LiveData fed by onResult.
     */
    @Override
    public MutableLiveData<String> getChatTitleLiveData() {
        MethodTracer.begin(4338131, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getChatTitleLiveData");
        MutableLiveData<String> data = chatTitleData;
        MethodTracer.end(4338131, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.getChatTitleLiveData ()Landroidx.lifecycle.MutableLiveData;");
        return data;
    }

    /**
     * Tears down in order: releases the sub-presenters, disposes tracked subscriptions through the
     * base class, resets the global title that onResult writes, then unregisters the account
     * listener.
     */
    @Override
    public void onDestroy() {
        MethodTracer.begin(4865271, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onDestroy");
        // Each release is guarded by a null check, though the constructor assigns all three
        // fields.
        if (commonWordPresenter != null) {
            commonWordPresenter.release();
        }
        if (orderRecordPresenter != null) {
            orderRecordPresenter.release();
        }
        if (groupChatPresenter != null) {
            groupChatPresenter.release();
        }
        dispose();
        // Resets the global that onResult writes in group mode; the reset also runs in one-to-one
        // mode.
        IMConstants.appVersion = "";
        // Unregisters the listener set in init, so the account store no longer calls into
        // this presenter.
        AccountInfoStore.getInstance().setListener((AccountListener) null);
        MethodTracer.end(4865271, "com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter.onDestroy ()V");
    }
}
