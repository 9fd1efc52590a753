/*
 * Works out, from the current order and the chat conversation, whether each input-bar feature is
 * enabled (photo, voice, video, location, phone call, group chat, order path, order record), and
 * which hint the input field shows. It publishes the results as LiveData for the view. Each of
 * these features has a PublishSubject of raw integer states. init subscribes combineLatest
 * pipelines that merge the raw state with shared boolean subjects (chat enabled, chat mode, formal
 * order, order info, loaded source), then post the result on the main thread into the matching
 * LiveData. Whether the data source has a conversation id selects which rule applies. A
 * PublishSubject keeps nothing for later subscribers, so init builds every pipeline before pushing
 * values, and combineLatest stays silent until each of its sources has emitted once.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.ImConfig;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.mvp.ChatViewModelContract;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.order.util.OrderStatusChecker;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utils.VersionHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function5;
import io.reactivex.subjects.PublishSubject;

/**
 * Holds the LiveData outputs and the PublishSubject inputs for the chat input bar. The getters
 * hand out the mutable objects themselves, so callers can push new raw states into the subjects
 * and can also write the LiveData directly.
 */
public class PublishSubjectPresenter extends BasePresenter2 implements ChatViewModelContract.ChatViewModel {
    /**
     * Starts at 0 and is rewritten by the order-path pipeline with either the raw order-path state
     * or 0.
     */
    MutableLiveData<Integer> orderPathState;
    /**
     * Nothing in this class writes these two. They start with a null value and are only exposed
     * through their getters.
     */
    MutableLiveData<AccountInfo> customerAccount, driverAccount;
    /**
     * callPhoneState, locationState, photoState, voiceState, orderRecordState and videoState all
     * start at 2. getUIStateOnNoOrder reads these current values back, so the value already shown
     * decides many later results.
     */
    MutableLiveData<Integer> callPhoneState;
    MutableLiveData<Integer> locationState;
    MutableLiveData<Integer> photoState;
    /**
     * Written with setValue on the main thread and read straight away by changeEtHint to choose
     * the input hint.
     */
    MutableLiveData<Boolean> chatEnabled;
    MutableLiveData<Integer> voiceState;
    MutableLiveData<Integer> orderRecordState;
    MutableLiveData<Integer> videoState;
    MutableLiveData<Integer> groupChatState;
    /**
     * Starts as an empty string. Like messageInfo, it has no writer in this class.
     */
    MutableLiveData<String> inputContent;
    MutableLiveData<String> inputHint;
    MutableLiveData<MessageInfo> messageInfo;
    /**
     * Raw voice state, seeded from riskConfig.voiceState for the current app type.
     */
    PublishSubject<Integer> voiceStateSubject;
    PublishSubject<Integer> resetSubject;
    /**
     * init pushes false when the data source has a conversation id and true when it does not. In
     * the conversation case, raw states pass through only once this is true and chat is enabled.
     */
    PublishSubject<Boolean> chatModeSubject;

    /**
     * No pipeline here subscribes to this subject. A value pushed in init only reaches observers
     * attached through getCollectSubject before init runs.
     */
    PublishSubject<Boolean> collectSubject;
    PublishSubject<Boolean> chatEnableSubject;
    /**
     * Fed from isProcessOrder in init. Only the phone-call and group-chat pipelines combine it.
     */
    PublishSubject<Boolean> processOrderSubject;// 是否有正式订单
    PublishSubject<Boolean> showOrderInfoSubject;
    /**
     * Carries dataSource.isLoaded() from init. Only the phone-call pipeline reads it, to suppress
     * the call button when no formal order exists.
     */
    PublishSubject<Boolean> sourceSubject;

    /**
     * Nothing in this class emits into this subject, so the group-chat pipeline produces no result
     * until a value is pushed through getGroupStatusSubject.
     */
    PublishSubject<Integer> groupStatusSubject;
    PublishSubject<Integer> groupChatSubject;
    /**
     * Its values are forwarded to orderRecordState unchanged, with no combination.
     */
    PublishSubject<Integer> orderRecordSubject;
    /**
     * hasConversationId is queried again on every pipeline emission rather than cached, so its
     * current answer decides each result.
     */
    private ChatDataSource dataSource;
    PublishSubject<Integer> photoSubject;
    /**
     * Source of the order flags. setOrderDetail replaces it without re-emitting anything, so
     * derived states only change when new flags are pushed into the subjects.
     */
    private OrderDetail orderDetail;

    /**
     * Seeded with 0 by createLocationObserver.
     */
    private PublishSubject<Integer> locationSubject;
    PublishSubject<Integer> orderPathSubject;
    private PublishSubject<Boolean> showOrderPathSubject;
    private PublishSubject<Boolean> showCallPhoneSubject;
    PublishSubject<Integer> videoSubject;
    /**
     * Seeded with 0 by createShowCallPhoneObserver before any caller pushes a real state.
     */
    private PublishSubject<Integer> callPhoneSubject;

    /**
     * Assigned only here. It supplies the seed values for the photo and voice subjects.
     */
    private RiskManagementConfig riskConfig = RiskManagementConfig.DEFAULT_RISK_MANAGEMENT_CONFIG;

    /**
     * These two flags are assigned in init, from firstSwitchCanCall and from the negation of
     * comeFromCollect.
     */
    private Boolean showOrderPathFlag = false;
    private Boolean callPhoneFlag = false;

    /**
     * Only builds the holders and stores the dependencies. No subscription exists until init runs,
     * so anything pushed into the subjects before init is dropped.
     */
    public PublishSubjectPresenter(ChatDataSource dataSource, OrderDetail orderDetail) {
        super(null);
        // MethodTracer.begin and end bracket the methods with a matching id. Existing methods call
        // end on every return path before returning, and new paths follow the same pattern.
        MethodTracer.begin(4441728, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.<init>");
        this.customerAccount = new MutableLiveData<>();
        this.driverAccount = new MutableLiveData<>();
        // The order-path and group-chat states start at 0, while the other feature states start at
        // 2.
        this.orderPathState = new MutableLiveData<>(0);

        this.callPhoneState = new MutableLiveData<Integer>(2);
        this.locationState = new MutableLiveData<Integer>(2);
        this.photoState = new MutableLiveData<Integer>(2);
        this.chatEnabled = new MutableLiveData<>(false);
        this.voiceState = new MutableLiveData<Integer>(2);
        this.orderRecordState = new MutableLiveData<Integer>(2);
        this.videoState = new MutableLiveData<Integer>(2);
        this.groupChatState = new MutableLiveData<>(0);
        this.inputContent = new MutableLiveData<>("");
        // The first hint is the disabled hint, which matches chatEnabled starting as false.
        // changeEtHint replaces it after the first enable-chat result.
        String hint = ImConfig.getInstance().getDisabledHint();
        this.inputHint = new MutableLiveData<>(hint);
        this.messageInfo = new MutableLiveData<>();
        this.voiceStateSubject = PublishSubject.create();
        this.resetSubject = PublishSubject.create();
        this.chatModeSubject = PublishSubject.create();
        this.collectSubject = PublishSubject.create();
        this.chatEnableSubject = PublishSubject.create();
        this.processOrderSubject = PublishSubject.create();
        this.showOrderInfoSubject = PublishSubject.create();
        this.sourceSubject = PublishSubject.create();
        this.groupStatusSubject = PublishSubject.create();
        this.groupChatSubject = PublishSubject.create();
        this.orderRecordSubject = PublishSubject.create();
        this.photoSubject = PublishSubject.create();
        this.orderPathSubject = PublishSubject.create();
        this.videoSubject = PublishSubject.create();

        this.locationSubject = PublishSubject.create();
        this.showOrderPathSubject = PublishSubject.create();
        this.showCallPhoneSubject = PublishSubject.create();
        this.callPhoneSubject = PublishSubject.create();
        this.dataSource = dataSource;
        this.orderDetail = orderDetail;
        MethodTracer.end(4441728, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.<init> (Lcom.wellaria.zenverex.im.mvp.model.ChatDataSource;Lcom.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;)V");
    }

    @Override
    public void init() {
        // The pipelines are created before any value is pushed. PublishSubject does not replay, so
        // pushing first would lose the initial order flags for every pipeline.
        MethodTracer.begin(4548041, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.init");
        createEnableChatObserver();
        createShowOrderPathObserver();
        createShowCallPhoneObserver();
        createLocationObserver();
        createSendPhotoObserver();
        createRecordVoiceObserver();
        createRecordVideoObserver();
        createStartGroupChatObserver();
        createOrderRecordObserver();
        // These flags are taken from orderDetail as it is when init runs.
        callPhoneFlag = firstSwitchCanCall();
        showOrderPathFlag = !comeFromCollect();
        // chatModeSubject is emitted last. So the pipelines that combine it (enable chat, photo,
        // voice, location, phone call) first fire only then, with every other input already
        // present. The order-path pipeline instead fires here at showOrderInfoSubject.
        chatEnableSubject.onNext(isChatEnable());
        processOrderSubject.onNext(isProcessOrder());
        showOrderInfoSubject.onNext(isShowOrderInfo());
        collectSubject.onNext(comeFromCollect());
        resetSubject.onNext(0);
        groupChatSubject.onNext(0);
        // Pushing 0 here moves orderRecordState from its initial 2 to 0 once the main thread runs
        // the posted update.
        orderRecordSubject.onNext(0);
        sourceSubject.onNext(dataSource.isLoaded());
        // Example: with a conversation id this pushes false. The enable-chat pipeline then yields
        // false && enableChat = false, and the photo, voice, video and location pipelines fall
        // back to getUIStateOnNoOrder.
        if(dataSource.hasConversationId()){
            chatModeSubject.onNext(false);
        } else {
            //非群聊模式下
            chatModeSubject.onNext(true);
        }
        MethodTracer.end(4548041, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.init ()V");
    }

    private boolean firstSwitchCanCall() {
        // Returns false for an order that comes from collect or when the app type is "d".
        // Otherwise it returns true. A null orderDetail counts as not from collect, so it yields
        // true unless the app type is "d".
        MethodTracer.begin(2139612824, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.firstSwitchCanCall");
        if (comeFromCollect()) {
            MethodTracer.end(2139612824, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.firstSwitchCanCall ()Z");
            return false;
        }
        if ("d".equals(ImConfig2.getAppType())) {
            MethodTracer.end(2139612824, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.firstSwitchCanCall ()Z");
            return false;
        }
        MethodTracer.end(2139612824, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.firstSwitchCanCall ()Z");
        return true;
    }

    private void createSendPhotoObserver() {
        MethodTracer.begin(83689081, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createSendPhotoObserver");
        // Combines chat enabled, the raw photo state and chat mode. Without a conversation id only
        // chat enablement matters. With one, chat mode and enablement must both be true. Otherwise
        // the raw value is filtered through getUIStateOnNoOrder against photoState's current
        // value.
        add(Observable.combineLatest(chatEnableSubject, photoSubject, chatModeSubject, new Function3<Boolean, Integer, Boolean, Integer>() {
            @Override
            public Integer apply(Boolean enabled, Integer riskPhotoState, Boolean isChatMode) throws Exception {
                MethodTracer.begin(1045864953, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$2.apply");
                LogUtils.info("createSendPhotoObserver riskPhotoState " + riskPhotoState);
                // Example: conversation id present and chat mode false from init, with photoState
                // still at 2. The filter returns 2 whatever raw state arrives.
                if (!dataSource.hasConversationId()) {
                    if (enabled) {
                        MethodTracer.end(1045864953, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$2.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return riskPhotoState;
                    } else {
                        Integer state = getUIStateOnNoOrder(photoState, riskPhotoState);
                        MethodTracer.end(1045864953, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$2.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                } else if (isChatMode && enabled) {// 显示原始状态
                    MethodTracer.end(1045864953, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$2.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                    return riskPhotoState;
                } else {
                    Integer state = getUIStateOnNoOrder(photoState, riskPhotoState);
                    MethodTracer.end(1045864953, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$2.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                    return state;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer riskPhotoState) throws Exception {
                MethodTracer.begin(4782521, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$1.accept");
                // observeOn already moves this onto the main thread. postValue still defers the
                // actual LiveData update to a later main-thread task.
                photoState.postValue(riskPhotoState);
                MethodTracer.end(4782521, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$1.accept (Ljava.lang.Integer;)V");
            }
        }));
        // Seeds the raw photo state with riskConfig.phoneState for the app type. Nothing is
        // produced until chatEnableSubject and chatModeSubject also emit in init.
        photoSubject.onNext(riskConfig.phoneState(ImConfig2.getAppType()));
        MethodTracer.end(83689081, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createSendPhotoObserver ()V");
    }

    private void createEnableChatObserver() {
        MethodTracer.begin(4498226, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createEnableChatObserver");
        // The result is enableChat without a conversation id, and enableChat && isChatMode with
        // one. With a conversation id, init pushes chat mode false, so chat starts disabled until
        // true is pushed through getChatModeSubject.
        add(Observable.combineLatest(chatEnableSubject, chatModeSubject, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean enableChat, Boolean isChatMode) throws Exception {
                MethodTracer.begin(4319042, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$4.apply");
                if (dataSource.hasConversationId()) {
                    Boolean enable = isChatMode && enableChat;
                    MethodTracer.end(4319042, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$4.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                    return enable;
                } else {
                    if (enableChat) {
                        MethodTracer.end(4319042, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$4.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                        return true;
                    } else {
                        MethodTracer.end(4319042, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$4.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                        return false;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enable) throws Exception {
                MethodTracer.begin(4771200, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$3.accept");
                // setValue is used here rather than postValue, so that changeEtHint on the next
                // line reads the new value. With postValue, getValue would still return the
                // previous value there.
                chatEnabled.setValue(enable);
                changeEtHint();
                MethodTracer.end(4771200, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$3.accept (Ljava.lang.Boolean;)V");
            }
        }));
        MethodTracer.end(4498226, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createEnableChatObserver ()V");
    }

    private void createRecordVoiceObserver() {
        MethodTracer.begin(1399115097, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createRecordVoiceObserver");
        // Same rules as the location pipeline. The raw value passes when chat is enabled (and,
        // with a conversation id, chat mode is true); otherwise it is filtered against
        // voiceState's current value.
        add(Observable.combineLatest(chatEnableSubject, voiceStateSubject, chatModeSubject, new Function3<Boolean, Integer, Boolean, Integer>() {
            @Override
            public Integer apply(Boolean enableChat, Integer stateFromSubject, Boolean isChatMode) throws Exception {
                MethodTracer.begin(4532064, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$6.apply");
                if (dataSource.hasConversationId()) {
                    if (isChatMode && enableChat) {
                        MethodTracer.end(4532064, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$6.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(voiceState, stateFromSubject);
                        MethodTracer.end(4532064, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$6.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                } else {
                    if (enableChat) {
                        MethodTracer.end(4532064, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$6.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(voiceState, stateFromSubject);
                        MethodTracer.end(4532064, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$6.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(4779262, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$5.accept");
                voiceState.postValue(stateFromSubject);
                MethodTracer.end(4779262, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$5.accept (Ljava.lang.Integer;)V");
            }
        }));
        // Seeds the raw voice state from riskConfig.voiceState for the app type.
        voiceStateSubject.onNext(riskConfig.voiceState(ImConfig2.getAppType()));
        MethodTracer.end(1399115097, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createRecordVoiceObserver ()V");
    }

    private void createOrderRecordObserver() {
        MethodTracer.begin(4479081, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createOrderRecordObserver");
        // Forwards each raw order-record value straight to orderRecordState, with no dependency on
        // chat or order flags.
        add(orderRecordSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(1691620197, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$7.accept");
                orderRecordState.postValue(stateFromSubject);
                MethodTracer.end(1691620197, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$7.accept (Ljava.lang.Integer;)V");
            }
        }));
        MethodTracer.end(4479081, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createOrderRecordObserver ()V");
    }

    private void createStartGroupChatObserver() {
        MethodTracer.begin(4784001, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createStartGroupChatObserver");
        // Emits nothing until processOrderSubject, groupChatSubject and groupStatusSubject have
        // all emitted. The result is forced to 0 in any of these cases: a conversation id exists,
        // AccountInfoStore reports isLaApp, or the peer id or app type is "e".
        add(Observable.combineLatest(processOrderSubject, groupChatSubject, groupStatusSubject, new Function3<Boolean, Integer, Integer, Integer>() {
            @Override
            public Integer apply(Boolean processOrder, Integer stateFromSubject, Integer groupStatus) throws Exception {
                MethodTracer.begin(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply");
                if (dataSource.hasConversationId()) {
                    MethodTracer.end(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 0;
                }
                // These checks run before groupStatus is looked at, so in these cases no value
                // pushed into groupStatusSubject can make the state non-zero.
                if (AccountInfoStore.getInstance().isLaApp() || "e".equals(dataSource.getPeerId()) || "e".equals(ImConfig2.getAppType())) {
                    MethodTracer.end(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 0;
                }
                // This returns 0 until 1 is pushed into groupStatusSubject.
                // Nothing is emitted at all until groupStatusSubject has received a value.
                if (groupStatus != 1) {
                    MethodTracer.end(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 0;
                }
                if (processOrder) {// 有正式订单保持原状态
                    MethodTracer.end(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return stateFromSubject;
                } else {
                    // Example: no formal order, groupChatState currently 0, raw state 1. The
                    // filter keeps the current non-1 value and returns 0.
                    Integer state = getUIStateOnNoOrder(groupChatState, stateFromSubject);
                    MethodTracer.end(4772628, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$10.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return state;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(4788401, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$8.accept");
                groupChatState.postValue(stateFromSubject);
                MethodTracer.end(4788401, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$8.accept (Ljava.lang.Integer;)V");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
        MethodTracer.end(4784001, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createStartGroupChatObserver ()V");
    }

    private void createLocationObserver() {
        MethodTracer.begin(4447896, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createLocationObserver");
        // Unlike the photo and voice pipelines, the raw location state is the first argument here.
        // The branch logic matches the voice pipeline.
        add(Observable.combineLatest(locationSubject, chatEnableSubject, chatModeSubject, new Function3<Integer, Boolean, Boolean, Integer>() {
            @Override
            public Integer apply(Integer stateFromSubject, Boolean enableChat, Boolean isChatMode) throws Exception {
                MethodTracer.begin(4604894, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$12.apply");
                if (dataSource.hasConversationId()) {
                    if (enableChat && isChatMode) {
                        MethodTracer.end(4604894, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$12.apply (Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(locationState, stateFromSubject);
                        MethodTracer.end(4604894, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$12.apply (Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                } else {
                    if (enableChat) {
                        MethodTracer.end(4604894, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$12.apply (Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(locationState, stateFromSubject);
                        MethodTracer.end(4604894, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$12.apply (Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(4773009, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$11.accept");
                locationState.postValue(stateFromSubject);
                MethodTracer.end(4773009, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$11.accept (Ljava.lang.Integer;)V");
            }
        }));
        // Seeds the raw location state with 0. Once init pushes chat mode, an enabled chat posts
        // 0; a disabled chat with locationState at 2 posts 2 through the filter.
        locationSubject.onNext(0);
        MethodTracer.end(4447896, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createLocationObserver ()V");
    }

    private void createShowCallPhoneObserver() {
        MethodTracer.begin(4770596, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createShowCallPhoneObserver");
        // Needs all five sources to have emitted before it yields anything. showCallPhoneSubject
        // and callPhoneSubject are seeded just below, and the other three are pushed in init.
        add(Observable.combineLatest(showCallPhoneSubject, processOrderSubject, callPhoneSubject, chatModeSubject, sourceSubject,
            new Function5<Boolean, Boolean, Integer, Boolean, Boolean, Integer>() {
                @Override
                public Integer apply(Boolean needShowPhone, Boolean processOrder, Integer stateFromSubject, Boolean chatMode, Boolean source) throws Exception {
                    MethodTracer.begin(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply");
                    if (dataSource.hasConversationId()) {
                        // App type "d" always gives 0 for the call state, whether or not a
                        // conversation id exists.
                        if ("d".equals(ImConfig2.getAppType())) {
                            MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                            return 0;
                        } else {
                            // With a conversation id, the raw call state passes only when chat
                            // mode is true and a formal order exists. Otherwise the current
                            // callPhoneState decides through the filter.
                            if (chatMode && processOrder) {
                                MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                                return stateFromSubject;
                            } else {
                                Integer state = getUIStateOnNoOrder(callPhoneState, stateFromSubject);
                                MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                                return state;
                            }
                        }
                    } else {
                        if ("d".equals(ImConfig2.getAppType())) {
                            MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                            return 0;
                        } else {
                            // Without a formal order, the filter is used only when the order is
                            // not from collect and the source is not loaded; otherwise the result
                            // is 0. Example: not collect, isLoaded false, callPhoneState 2 gives
                            // 2, while isLoaded true gives 0.
                            if (!processOrder) {
                                // comeFromCollect re-reads orderDetail on every emission, so a
                                // setOrderDetail call changes later results even without a new
                                // collect value.
                                if (!comeFromCollect() && !source) {
                                    Integer state = getUIStateOnNoOrder(callPhoneState, stateFromSubject);
                                    MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                                    return state;
                                } else {
                                    MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                                    return 0;
                                }
                            }
                            MethodTracer.end(4490257, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$14.apply (Ljava.lang.Boolean;Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                            // Reached only when a formal order exists and there is no conversation
                            // id; the raw call state then passes unchanged.
                            return stateFromSubject;
                        }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(1225119393, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$13.accept");
                callPhoneState.postValue(stateFromSubject);
                MethodTracer.end(1225119393, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$13.accept (Ljava.lang.Integer;)V");

            }
        }));
        // Seeds the show flag and a raw call state of 0 so this pipeline can fire once init pushes
        // the remaining order and mode values.
        showCallPhoneSubject.onNext(callPhoneFlag);
        callPhoneSubject.onNext(0);
        MethodTracer.end(4770596, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createShowCallPhoneObserver ()V");
    }

    // 过滤第一种状态，变成状态2
    private Integer getUIStateOnNoOrder(MutableLiveData<Integer> riskState, Integer publishSubject) {
        // Runs inside the combineLatest function on the emitting thread, before observeOn. Its
        // getValue therefore sees the LiveData's last set value, not any update still pending from
        // postValue. Results: an empty holder or null value maps raw 1 to 2 and raw null to 0, and
        // passes other values through. A current value of 1 maps raw null or 1 to 2 and passes
        // other values. Any other current value is returned unchanged.
        MethodTracer.begin(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder");
        if ((riskState == null || riskState.getValue() == null)) {
            if (publishSubject != null) {
                if (publishSubject == 1) {
                    MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 2;
                } else {
                    MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return publishSubject;
                }
            } else {
                MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                return 0;
            }
        } else {
            // getValue is known to be non-null here, so comparing it with 1 unboxes without risk
            // of a null value. Example: current 1 with raw 0 returns 0.
            if (riskState.getValue() == 1) {
                if (publishSubject == null) {
                    MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 2;
                } else if (publishSubject == 1) {
                    MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 2;
                } else {
                    MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return publishSubject;
                }
            } else {
                // The current value wins over the raw one. Example: current 2 with raw 1 returns
                // 2; current 0 with raw 1 returns 0.
                Integer state = riskState.getValue();
                MethodTracer.end(4540858, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.getUIStateOnNoOrder (Landroidx.lifecycle.MutableLiveData;Ljava.lang.Integer;)Ljava.lang.Integer;");
                return state;
            }
        }
    }

    private void createRecordVideoObserver() {
        MethodTracer.begin(4479045, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createRecordVideoObserver");
        // Returns 0 whenever VersionHelper.isToChatLowVersion() is true and isLaApp is false;
        // otherwise it follows the voice rules against videoState. No value is pushed into
        // videoSubject in this class, so videoState stays at 2 until one arrives through
        // getVideoSubject.
        add(Observable.combineLatest(chatEnableSubject, videoSubject, chatModeSubject, new Function3<Boolean, Integer, Boolean, Integer>() {
            @Override
            public Integer apply(Boolean enableChat, Integer stateFromSubject, Boolean isChatMode) throws Exception {
                MethodTracer.begin(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply");
                if (VersionHelper.isToChatLowVersion() && !AccountInfoStore.getInstance().isLaApp()) {
                    MethodTracer.end(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                    return 0;
                }
                if (dataSource.hasConversationId()) {
                    if (isChatMode && enableChat) {
                        MethodTracer.end(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(videoState, stateFromSubject);
                        MethodTracer.end(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                } else {
                    if (enableChat) {
                        MethodTracer.end(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return stateFromSubject;
                    } else {
                        Integer state = getUIStateOnNoOrder(videoState, stateFromSubject);
                        MethodTracer.end(4837306, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$17.apply (Ljava.lang.Boolean;Ljava.lang.Integer;Ljava.lang.Boolean;)Ljava.lang.Integer;");
                        return state;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                                                              @Override
                                                                              public void accept(Integer stateFromSubject) throws Exception {
                                                                                  MethodTracer.begin(4771073, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$15.accept");
                                                                                  videoState.postValue(stateFromSubject);
                                                                                  MethodTracer.end(4771073, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$15.accept (Ljava.lang.Integer;)V");
                                                                              }
                                                                          }, new Consumer<Throwable>() {
                                                                              @Override
                                                                              public void accept(Throwable throwable) throws Exception {
                                                                              }
                                                                          })
        );
        voiceStateSubject.onNext(riskConfig.voiceState(ImConfig2.getAppType()));
        MethodTracer.end(4479045, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createRecordVideoObserver ()V");
    }

    private void createShowOrderPathObserver() {
        MethodTracer.begin(4769879, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createShowOrderPathObserver");
        // Passes the raw order-path state only while order info should be shown; otherwise the
        // state is forced to 0.
        add(Observable.combineLatest(showOrderInfoSubject, orderPathSubject, new BiFunction<Boolean, Integer, Integer>() {
            @Override
            public Integer apply(Boolean needShowOrder, Integer stateFromSubject) throws Exception {
                MethodTracer.begin(4828400, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$20.apply");
                // Example: a null, FINISHED_ORDER or NO_ORDER detail makes isShowOrderInfo false
                // in init, so orderPathState is posted 0.
                if (needShowOrder) {
                    MethodTracer.end(4828400, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$20.apply (Ljava.lang.Boolean;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return stateFromSubject;
                } else {
                    MethodTracer.end(4828400, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$20.apply (Ljava.lang.Boolean;Ljava.lang.Integer;)Ljava.lang.Integer;");
                    return 0;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer stateFromSubject) throws Exception {
                MethodTracer.begin(4767409, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$18.accept");
                orderPathState.postValue(stateFromSubject);
                MethodTracer.end(4767409, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter$18.accept (Ljava.lang.Integer;)V");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
        // Seeds the raw order-path state with 0, so the first result appears as soon as init
        // pushes showOrderInfoSubject.
        orderPathSubject.onNext(0);
        showOrderPathSubject.onNext(showOrderPathFlag);
        MethodTracer.end(4769879, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.createShowOrderPathObserver ()V");
    }


    @Override
    public boolean isChatEnable() {
        // Null and the two sentinel details are caught here by reference identity before
        // OrderStatusChecker is consulted. A different object equal in content to a sentinel would
        // still go to the checker.
        MethodTracer.begin(38773122, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isChatEnable");
        if (this.orderDetail == null
            || this.orderDetail == OrderDetail.FINISHED_ORDER
            || this.orderDetail == OrderDetail.NO_ORDER) {
            MethodTracer.end(38773122, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isChatEnable ()Z");
            return false;
        }
        boolean chatEnable = OrderStatusChecker.isChatEnable(this.orderDetail);
        MethodTracer.end(38773122, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isChatEnable ()Z");
        return chatEnable;
    }

    @Override
    public boolean isProcessOrder() {
        // Uses the same sentinel guard as isChatEnable. It feeds processOrderSubject, which the
        // phone-call and group-chat pipelines read.
        MethodTracer.begin(1129722001, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isProcessOrder");
        if (this.orderDetail == null
            || this.orderDetail == OrderDetail.FINISHED_ORDER
            || this.orderDetail == OrderDetail.NO_ORDER) {
            MethodTracer.end(1129722001, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isProcessOrder ()Z");
            return false;
        }
        boolean processOrder = OrderStatusChecker.isProcessOrder(this.orderDetail);
        MethodTracer.end(1129722001, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isProcessOrder ()Z");
        return processOrder;
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {
        // Only replaces the field. None of the flags are recomputed or pushed, so callers must
        // push new values into the subjects for the states to change.
        this.orderDetail = orderDetail;
    }

    @Override
    public void changeEtHint() {
        // With a conversation id, data-source conditions take precedence over chat enablement.
        // Otherwise the hint follows chatEnabled's current value.
        MethodTracer.begin(4471332, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.changeEtHint");
        if (dataSource.hasConversationId()) {
            // The input-disabled check comes first, so a user who is removed from the group sees
            // the removal hint even if the group is also not visible.
            if (!dataSource.isInputEnabled()) {
                inputHint.postValue("您已被移出群聊，无法继续发消息");
                MethodTracer.end(4471332, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.changeEtHint ()V");
                return;
            }
            if (!dataSource.isVisible()) {
                // Hint stating that the group chat has been dissolved and messages can no longer
                // be sent.
                inputHint.postValue("该群聊已解散，无法继续发送消息");
                MethodTracer.end(4471332, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.changeEtHint ()V");
                return;
            }
        }
        // A null chatEnabled value falls through to the normal input prompt rather than the
        // disabled hint.
        if (chatEnabled.getValue() != null && !chatEnabled.getValue()) {
            String hint = ImConfig.getInstance().getDisabledHint();
            inputHint.postValue(hint);
        } else {
            inputHint.postValue("请输入内容~");
        }
        MethodTracer.end(4471332, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.changeEtHint ()V");
    }

    @Override
    public boolean isShowOrderInfo() {
        // Uses the same sentinel guard as isChatEnable. Its result drives only the order-path
        // pipeline.
        MethodTracer.begin(4321201, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isShowOrderInfo");
        if (this.orderDetail == null
            || this.orderDetail == OrderDetail.FINISHED_ORDER
            || this.orderDetail == OrderDetail.NO_ORDER) {
            MethodTracer.end(4321201, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isShowOrderInfo ()Z");
            return false;
        }
        boolean showOrderInfo = OrderStatusChecker.isShowOrderInfo(this.orderDetail);
        MethodTracer.end(4321201, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.isShowOrderInfo ()Z");
        return showOrderInfo;
    }

    private Boolean comeFromCollect() {
        MethodTracer.begin(4810856, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.comeFromCollect");
        // A null orderDetail counts as not coming from collect.
        Boolean fromCollect = this.orderDetail != null && this.orderDetail.isCollectDriver();
        MethodTracer.end(4810856, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.comeFromCollect ()Ljava.lang.Boolean;");
        return fromCollect;
    }

    private void add(Disposable disposable) {
        MethodTracer.begin(4467472, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.add");
        // Collects each subscription in the inherited disposables container, so the pipelines are
        // held together with the presenter's other subscriptions.
        disposables.add(disposable);
        MethodTracer.end(4467472, "com.wellaria.zenverex.im.mvp.presenter.PublishSubjectPresenter.add (Lio.reactivex.disposables.Disposable;)V");
    }

    @Override
    public MutableLiveData<Integer> getCallPhoneState() {
        // Each LiveData getter returns the held object itself, so the view observes exactly what
        // the pipelines post.
        return callPhoneState;
    }

    @Override
    public MutableLiveData<Integer> getOrderPathState() {
        return orderPathState;
    }

    @Override
    public MutableLiveData<String> getInputHint() {
        return inputHint;
    }

    @Override
    public MutableLiveData<AccountInfo> getCustomerAccount() {
        return customerAccount;
    }

    @Override
    public MutableLiveData<AccountInfo> getDriverAccount() {
        return driverAccount;
    }

    @Override
    public MutableLiveData<MessageInfo> getMessageInfo() {
        return messageInfo;
    }

    @Override
    public MutableLiveData<Integer> getGroupChatState() {
        return groupChatState;
    }

    @Override
    public MutableLiveData<Integer> getLocationState() {
        return locationState;
    }

    @Override
    public MutableLiveData<Integer> getPhotoState() {
        return photoState;
    }

    @Override
    public MutableLiveData<Integer> getVideoState() {
        return videoState;
    }

    @Override
    public MutableLiveData<Integer> getVoiceState() {
        return voiceState;
    }

    @Override
    public MutableLiveData<Integer> getOrderRecordState() {
        return orderRecordState;
    }

    @Override
    public MutableLiveData<Boolean> getChatEnabled() {
        return chatEnabled;
    }

    @Override
    public MutableLiveData<String> getInputContent() {
        return inputContent;
    }

    @Override
    public PublishSubject<Boolean> getChatModeSubject() {
        // Pushing true here with a conversation id lets raw states through in the enable-chat,
        // photo, voice, video and location pipelines; the phone-call pipeline also needs a formal
        // order.
        return chatModeSubject;
    }

    @Override
    public PublishSubject<Integer> getOrderRecordSubject() {
        return orderRecordSubject;
    }

    @Override
    public PublishSubject<Integer> getVideoSubject() {
        // The only way the video pipeline receives its raw state from this class.
        return videoSubject;
    }

    @Override
    public PublishSubject<Integer> getVoiceStateSubject() {
        return voiceStateSubject;
    }

    @Override
    public PublishSubject<Integer> getPhotoSubject() {
        return photoSubject;
    }

    @Override
    public PublishSubject<Integer> getOrderPathSubject() {
        return orderPathSubject;
    }

    @Override
    public PublishSubject<Integer> getLocationSubject() {
        return locationSubject;
    }

    @Override
    public PublishSubject<Integer> getCallPhoneSubject() {
        return callPhoneSubject;
    }

    @Override
    public PublishSubject<Integer> getGroupStatusSubject() {
        // Pushing 1 here, with no conversation id and none of the "e" or isLaApp cases, lets the
        // group-chat pipeline post a non-zero state.
        return groupStatusSubject;
    }


    @Override
    public PublishSubject<Boolean> getSourceSubject() {
        // Only the phone-call pipeline combines this subject.
        return sourceSubject;
    }

    @Override
    public PublishSubject<Integer> getGroupChatSubject() {
        return groupChatSubject;
    }

    @Override
    public PublishSubject<Boolean> getProcessOrderSubject() {
        return processOrderSubject;
    }

    @Override
    public PublishSubject<Boolean> getChatEnableSubject() {
        // A new value here recomputes the enable-chat, photo, voice, video and location pipelines,
        // and through the enable-chat result also the input hint.
        return chatEnableSubject;
    }

    @Override
    public PublishSubject<Boolean> getCollectSubject() {
        return collectSubject;
    }

    @Override
    public PublishSubject<Boolean> getShowOrderInfoSubject() {
        // Only the order-path pipeline combines this subject.
        return showOrderInfoSubject;
    }

}
