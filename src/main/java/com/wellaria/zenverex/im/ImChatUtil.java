/*
 * Drives the Tencent IM client as RxJava chains: logging in and out, loading conversations,
 * marking messages read, checking group membership and opening one-to-one or group chat pages.
 * Most entry points start with preCheck, make sure the SDK is logged in through
 * loginImThenDoAction or getMyAccountAndLoginImObservable, load account and conversation data, and
 * end in doReallySubscribe, which reports to an IMlBack on the main thread. Login fetches account
 * info, logs out, then logs in with the fetched ID and signature, with a PublishSubject carrying
 * the SDK callbacks back into the chain. Opening a chat also writes process-wide state in the
 * group request proxy, the order manager and HllChatHelper.
 */
package com.wellaria.zenverex.im;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellaria.zenverex.im.bean.ChatConfig;
import com.wellaria.zenverex.im.bean.IMConfig;
import com.wellaria.zenverex.im.bean.OrderConfig;
import com.wellaria.zenverex.im.bean.remotebean.request.QueryGroupInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.net.ApiException;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.proxy.ImDefaultGroupRequest;
import com.wellaria.zenverex.im.proxy.ImGroupRequestProxy;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.base.DataCallback;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.base.IMlBackWrapper;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManager;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.ConversationInfo;
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity;
import com.wellaria.zenverex.im.ui.activity.GroupChatActivity;
import com.wellaria.zenverex.im.utils.CheckUtil;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.UserInfo;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wellaria.zenverex.im.utils.VersionHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static IM helpers built as RxJava chains. init must be called first: imConfig is read when chat
 * pages are opened and closed, and forceOffLineHandler is read when the user is force-offline.
 */
public class ImChatUtil {

    /**
     * Set only by init. closeConversation and toC2CChatActivity read its application field, so
     * init must have run with a non-null config before either is reached.
     */
    protected static IMConfig imConfig;
    /**
     * Asked whether login may be retried automatically when the SDK is not logged in and the user
     * was forced offline. It is only assigned when init gets a non-null config.
     */
    protected static UnreadObservable forceOffLineHandler;

    /**
     * The config is stored even when it is null, but forceOffLineHandler is replaced only for a
     * non-null config. So init(null) clears imConfig and leaves the earlier handler in place.
     */
    protected static void init(IMConfig imConfig) {
        ImChatUtil.imConfig = imConfig;
        if (imConfig != null) {
            forceOffLineHandler = imConfig.getImOnForceOffLineHander();
        }
    }

    /**
     * 检查是否可以进行IM 操作
     */
    protected static Observable<Boolean> preCheck(String methodName) {
        // Delegates to SdkInitHelper and passes the caller's name. Every caller in this class
        // chains on the result with flatMap and ignores the emitted Boolean. A call therefore
        // stops only if the check errors or completes without emitting.
        return SdkInitHelper.getInstance().getCheckInitObservable(methodName);
    }

    /**
     * 获取im用户信息
     */
    protected static Observable<Boolean> getUsersInfoObservable(ArrayList<String> imIds) {
        // Emits one true once the SDK returns at least one profile, after the first profile is
        // passed to VersionHelper. A null or empty result becomes an ImException with code "-999".
        // The only caller here passes a one-element list, so only its first entry matters.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                V2TIMManager.getInstance().getUsersInfo(imIds, new V2TIMValueCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw V2TIMValueCallback hands back Object, so the result is cast to
                        // the profile list here.
                        List<V2TIMUserFullInfo> v2TIMUserFullInfos = (List<V2TIMUserFullInfo>) o;
                        handleUserInfos(v2TIMUserFullInfos);
                    }

                    private void handleUserInfos(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        HllChatLogUtil.log("getUsersInfo onSuccess : v2TIMUserFullInfos.size : " +
                                v2TIMUserFullInfos);
                        if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() == 0) {
                            ImException imException = ImException.getImException(
                                    "获取im用户信息为null", "-999");
                            emitter.onError(imException);
                            // The emitter is already terminated after onError, so RxJava ignores
                            // this onComplete. The same onError-then-onComplete pattern recurs in
                            // every create block in this class.
                            emitter.onComplete();
                            return;
                        }

                        //版本处理
                        VersionHelper.loadToChatVersion(v2TIMUserFullInfos.get(0));
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // SDK failures keep the SDK's own int code, and the description is
                        // prefixed with the call name.
                        ImException imException = ImException.getImException(
                                "getUsersInfo " + desc, code);
                        emitter.onError(imException);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 获取登录IM 账号信息
     * （这个IM是腾讯IM）
     */
    private static Disposable getMyAccountAndLoginIMDisposable(final IMlBack<Boolean> callback) {
        // The wrapper gets onStart, onSuccess and onFinish from doReallySubscribe. Errors reach it
        // through VersionUpgradeManager.
        IMlBackWrapper<Boolean> wrapper = new IMlBackWrapper<>(callback);
        HllChatLogUtil.log("login im and ignoreCach : " + true);
        Disposable subscribe = doReallySubscribe(preCheck("iMlogin")
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // Passes true for ignoreCach. getMyAccountAndLoginImObservable passes
                        // false, and this flag is the only difference between the two calls into
                        // loginImAccount.
                        return loginImAccount(true);
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The login outcome is reported to IMBuriedPointObservable on both paths.
                        // doOnNext fires once for the single true that a successful login emits.
                        IMBuriedPointObservable.getInstance().buriedLogin(
                                new Pair<>("login_is_success", "true"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The reported error code depends on the exception type: an ImException
                        // gives its int code as text, an ApiException gives its own code string,
                        // and anything else gives the fixed "-100". The message always comes from
                        // the throwable. For example, an ImException with int code 5 is reported
                        // as "5".
                        if (throwable instanceof ImException) {
                            ImException imException = (ImException) throwable;
                            IMBuriedPointObservable.getInstance().buriedLogin(
                                    new Pair<>("login_is_success",
                                            "false"),
                                    new Pair<>("error_code",
                                            "" + imException.getIntErrorCode()),
                                    new Pair<>("error_message",
                                            throwable.getMessage())
                            );

                        } else if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            IMBuriedPointObservable.getInstance().buriedLogin(
                                    new Pair<>("login_is_success",
                                            "false"),
                                    new Pair<>("error_code",
                                            apiException.getErrorCode()),
                                    new Pair<>("error_message",
                                            throwable.getMessage())
                            );
                        } else {
                            IMBuriedPointObservable.getInstance().buriedLogin(
                                    new Pair<>("login_is_success",
                                            "false"),
                                    new Pair<>("error_code",
                                            "-100"),
                                    new Pair<>("error_message",
                                            throwable.getMessage())
                            );
                        }
                    }
                }), wrapper);
        return subscribe;
    }

    /**
     * 退出登录
     */
    public static Disposable logout(final IMlBack<Boolean> callback) {
        HllChatLogUtil.log("login out...");
        final IMlBackWrapper<Boolean> wrapper = new IMlBackWrapper<>(callback);
        // preCheck gates only the SDK logout inside this chain. The two state changes below do not
        // wait for it.
        Observable<Boolean> observable = preCheck("logout").flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        // A TUIKit failure becomes an ImException carrying the SDK code and both
                        // messages.
                        TUIKit.logout(new CameraResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                emitter.onNext(true);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(String errorMessage, int errorCode, String msg) {
                                emitter.onError(ImException.getImException(msg, errorCode, errorMessage));
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        });
        // Runs synchronously while the chain is being built, before anything subscribes. Local
        // login is disabled and the conversation list cleared even if preCheck fails or
        // TUIKit.logout later reports an error.
        ImLoginStateController.setLoginDisabled();
        ConversationManager.getInstance().clear();
        return doReallySubscribe(observable, wrapper);
    }

    /**
     * Subscribes the chain and delivers results on the main thread. onStart fires when the
     * subscription begins, onSuccess for each item, and errors go to
     * VersionUpgradeManager.handleError with the same callback. The returned Disposable lets the
     * caller cancel. wrapper may be null, in which case starts, successes and finishes are dropped
     * and the error handler receives the null.
     */
    public static <T> Disposable doReallySubscribe(Observable<T> observable, final IMlBack<T> wrapper) {
        Disposable subscribe =
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (wrapper != null) {
                                    wrapper.onStart();
                                }
                            }
                        })
                        //结束时的回调
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (wrapper != null) {
                                    wrapper.onFinish();
                                }
                            }
                        }).subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T aBoolean) throws Exception {
                        if (wrapper != null) {
                            wrapper.onSuccess(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VersionUpgradeManager.handleError(throwable, wrapper);
                    }
                });
        return subscribe;
    }

    /**
     * 获取引用端会话信息
     */
    protected static Observable<V2TIMConversation> getConversationObservable(boolean isGroup, String imId) {
        // The lookup is wrapped in loginImThenDoAction with unread type 4, so the conversation is
        // loaded only after the SDK is logged in. If the user was forced offline, the host must
        // agree to log in again first. A null conversation becomes an ImException with code
        // "-102"; SDK errors keep their own code.
        Observable<V2TIMConversation> observable = loginImThenDoAction(Observable.create(new ObservableOnSubscribe<V2TIMConversation>() {
            @Override
            public void subscribe(final ObservableEmitter<V2TIMConversation> emitter) throws Exception {
                CameraResultCallback callback = new CameraResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleConversation((V2TIMConversation) data);
                    }

                    private void handleConversation(V2TIMConversation conversation) {
                        if (conversation == null) {
                            ImException imException = ImException.getImException(
                                    "getConversationByimid " + imId + "==null",
                                    "-102");
                            emitter.onError(imException);
                            emitter.onComplete();
                            return;
                        }
                        emitter.onNext(conversation);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String errorMessage, int errorCode, String msg) {
                        ImException imException = ImException.getImException(msg, errorCode, errorMessage);
                        emitter.onError(imException);
                        emitter.onComplete();
                    }
                };
                // For example, imId "abc" with isGroup false gives "c2c_abc", which
                // ConversationManager loads.
                String conversationID = getConversationID(imId, isGroup);
                ConversationManager.getInstance().loadConversation(conversationID, callback);
            }
        }), 4);
        return observable;
    }

    /**
     * 根据id和是否群聊拼出会话ID
     */
    public static String getConversationID(String groupId, boolean isGroup) {
        // Worked: ("1001", true) gives "group_1001" and ("1001", false) gives "c2c_1001". A null
        // id is formatted as the text "null", so (null, false) gives "c2c_null".
        return String.format(isGroup ? "group_%s" : "c2c_%s", groupId);
    }

    /**
     * 根据imid获取Observable<V2TIMConversation>
     */
    protected static Observable<V2TIMConversation> getC2CConversationObservable(final String imId) {
        return getConversationObservable(false, imId);
    }

    /**
     * 会话之前的登录准备
     */
    private static <T> Observable<T> loginImThenDoAction(Observable<T> observable, int unreadType) {
        // The login state is read once, when this method is called, and wrapped in just; a change
        // between building and subscribing is not seen. If logged in, the given observable runs at
        // once. If not, and the user was not forced offline, it logs in. If forced offline,
        // forceOffLineHandler is asked with unreadType: true logs in, and false fails with
        // ImException "-104", the user declining automatic login.
        Observable<T> tObservable = Observable.just(HllChatHelper.getInstance().isImLogin())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isLogin) throws Exception {
                        if (isLogin) {
                            return Observable.just(true);
                        }
                        if (ImLoginStateController.isNotForceOffline()) {

                            return getMyAccountAndLoginImObservable();
                        } else {

                            // Needs forceOffLineHandler set by init; this branch is reached only
                            // after a forced offline.
                            Observable<Boolean> booleanObservable = forceOffLineHandler.observeUnread(unreadType).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {

                                        return getMyAccountAndLoginImObservable();
                                    }
                                    ImException imException = ImException.getImException(
                                            "用户拒绝授权自动登录IM", "-104");
                                    throw imException;
                                }
                            });
                            return booleanObservable;
                        }
                    }
                }).flatMap(new Function<Boolean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Boolean b) throws Exception {
                        return observable;
                    }
                });
        return tObservable;
    }


    /**
     * 获取会话信息
     *
     * @param phone  对方用户手机号
     * @param bizType 对方的bizType
     */
    protected static Disposable getConversion(final IMlBack<ConversationInfo> callback,
                                              final String phone, final String bizType) {
        final IMlBackWrapper<ConversationInfo> wrapper = new IMlBackWrapper<>(callback);
        Observable<ConversationInfo> observable =
                preCheck("getConversion").flatMap(new Function<Boolean, ObservableSource<ConversationInfo>>() {
                    @Override
                    public ObservableSource<ConversationInfo> apply(Boolean aBoolean)
                            throws Exception {
                        // CheckUtil returns a non-empty message when phone or bizType is not
                        // acceptable. The message is appended to the error text, and the chain
                        // fails before any network or SDK call.
                        String checkPhoneAndBizType = CheckUtil.checkPhoneAndBizType(phone, bizType);
                        if (!TextUtils.isEmpty(checkPhoneAndBizType)) {
                            return Observable.error(
                                    ImException.getImNPE("getConversion " + checkPhoneAndBizType));
                        }
                        // My phone and bizType are passed first and the other side's second, so
                        // index 1 of the result is taken as the other party. A list shorter than
                        // two makes get(1) throw, and flatMap turns that into an error for the
                        // callback.
                        return AccountInfoStore.getInstance().getTwoSideAccountInfoObservable(
                                ImConfig2.getMyPhone(), ImConfig2.getMyBizType(), phone, bizType)
                                .flatMap(new Function<List<AccountInfo>,
                                        ObservableSource<ConversationInfo>>() {
                                    @Override
                                    public ObservableSource<ConversationInfo> apply(
                                            List<AccountInfo> accountInfos) throws Exception {

                                        Observable<ConversationInfo> map =
                                                getC2CConversationObservable(
                                                accountInfos.get(1).getImId())
                                                .map(
                                                        new Function<V2TIMConversation,
                                                                ConversationInfo>() {
                                                            @Override
                                                            public ConversationInfo apply(
                                                                    V2TIMConversation v2TIMConversation)
                                                                    throws Exception {
                                                                ConversationInfo convert =
                                                                        ConversationManager.getInstance()
                                                                                .convert(
                                                                                v2TIMConversation);
                                                                return convert;
                                                            }
                                                        });
                                        return map;
                                    }
                                });
                    }
                });

        // Wraps the whole chain in the login step as well. Login is therefore checked before
        // preCheck and again inside getC2CConversationObservable, both times with unread type 4.
        observable = loginImThenDoAction(observable, 4);

        // doReallySubscribe also moves delivery to the main thread, so this observeOn does not
        // change where callbacks run.
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        return doReallySubscribe(observable, wrapper);

    }


    /**
     * Entry point for an explicit login. It goes through preCheck and the ignoreCach true path and
     * reports the outcome to the buried-point observer.
     */
    protected static Disposable loginIm(IMlBack<Boolean> callback) {

        return getMyAccountAndLoginIMDisposable(callback);
    }


    /**
     * 将对方向我发的所有消息，标记成自己已读
     */
    protected static Disposable markC2CMessageAsRead(final String otherImId, final IMlBack<Boolean> callback) {
        HllChatLogUtil.log("markC2CMessageAsRead imId -> " + otherImId);
        IMlBackWrapper<Boolean> wrapper = new IMlBackWrapper<>(callback);
        // Built up front but only subscribed after preCheck passes, otherImId is non-empty and the
        // login step with unread type 7 succeeds. SDK errors keep the SDK's code and description.
        final Observable<Boolean> sendObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                V2TIMCallback v2TIMCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(ImException.getImException(desc, code));
                        emitter.onComplete();

                    }
                };

                ConversationManager.getInstance().markC2CMessageAsRead(otherImId, v2TIMCallback);

            }
        });

        Disposable disposable = doReallySubscribe(preCheck("markC2CMessageAsRead")
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // Checked inside the chain rather than before it, so an empty ID reaches
                        // the callback's error path through doReallySubscribe.
                        if (TextUtils.isEmpty(otherImId)) {
                            return Observable.error(ImException.getImNPE(
                                    "markC2CMessageAsRead imid is null"));
                        }
                        return loginImThenDoAction(sendObservable, 7);
                    }
                }), wrapper);
        return disposable;
    }

    /**
     * 登录IM
     */
    private static Observable<Boolean> loginImAccount(boolean ignoreCach) {
        HllChatLogUtil.log("login im ...");
        // Looks up the current user's account by the configured phone and bizType, then hands it
        // to getImLoginObserver. The resulting Boolean is delivered downstream on the main thread.
        return AccountInfoStore.getInstance().getMyAccountInfoObservable(ImConfig2.getMyPhone(),
                ImConfig2.getMyBizType(), ignoreCach)
                .flatMap(new Function<AccountInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(AccountInfo accountInfo)
                            throws Exception {

                        return getImLoginObserver(accountInfo);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * getMyAccountInfoObservable 和 getImLoginObserver 合并
     */
    protected static Observable<Boolean> getMyAccountAndLoginImObservable() {
        // Uses ignoreCach false. The toChat paths, toGroupChat and loginImThenDoAction log in
        // through this method.
        return loginImAccount(false);
    }

    /**
     * 获取登录腾讯IMsdk ObservableSource<Boolean>
     */
    private static Observable<Boolean> getImLoginObserver(final AccountInfo accountInfo) {
        // Returns true without touching the SDK when ImLoginStateController already reports a
        // login. Otherwise it checks imId and then the signature; each failure gives an errored
        // subject with "-1001" or "-1002" and calls onUserSigExpired. With valid data it stores
        // the signature in UserInfo and starts logout-then-login, whose callbacks complete the
        // subject.
        return Observable.just(accountInfo)
                .flatMap(new Function<AccountInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(AccountInfo accountInfo)
                            throws Exception {
                        if (ImLoginStateController.isImLogin()) {
                            return Observable.just(true);
                        }

                        // A PublishSubject that has already terminated still passes its terminal
                        // event to later subscribers. Returning it after onError therefore still
                        // delivers the error once flatMap subscribes. On the login path,
                        // doImLogin's callbacks emit into and complete the same subject.
                        final PublishSubject<Boolean> subject = PublishSubject.create();


                        if (TextUtils.isEmpty(accountInfo.getImId())) {
                            HllChatLogUtil.log("getImLoginObserver apply : imId为空  -100  tx_im");
                            subject.onError(ImException.getImException("imId为空", "-1001"));
                            subject.onComplete();
                            AccountInfoStore.getInstance().onUserSigExpired();
                            return subject;
                        }
                        if (TextUtils.isEmpty(accountInfo.getSign())) {
                            HllChatLogUtil.log("getImLoginObserver apply : 签名Id为空  -100  tx_im");
                            subject.onError(ImException.getImException("签名Id为空", "-1002"));
                            subject.onComplete();
                            AccountInfoStore.getInstance().onUserSigExpired();
                            return subject;
                        }

                        //存储IM登录信息
                        UserInfo.getInstance().setUserSig(accountInfo.getSign());

                        //设置最后一步登录
                        logoutAndThenLogin(subject, accountInfo);


                        return subject;
                    }
                });

    }


    /**
     * 执行logout 然后执行login
     */
    private static void logoutAndThenLogin(final PublishSubject<Boolean> subject,
                                         final AccountInfo accountInfo) {
        // Logs out first. Both outcomes continue to doImLogin, so a failed logout is only logged
        // and never stops the login attempt.
        logout(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                HllChatLogUtil.log("logout onSuccess");
                doImLogin(subject, accountInfo);
            }

            @Override
            public void onError(String errorMessage, int errorCode, String msg) {
                HllChatLogUtil.log("TUIKit.logout onError :  onError : " +
                        errorMessage + " errCode: " + errorCode + " errMsg: " + msg);
                doImLogin(subject, accountInfo);
            }
        });
    }

    private static void doImLogin(final PublishSubject<Boolean> subject, final AccountInfo
            accountInfo) {

        TUIKit.login(accountInfo.getImId(), accountInfo.getSign(), new CameraResultCallback() {
            @Override
            public void onSuccess(Object data) {
                HllChatLogUtil.log(" TUIKit.login onSuccess");
                // On success, the account's phone is recorded as the login user ID and the
                // controller state is reset before the subject emits.
                ImLoginStateController.setLoginUserId(accountInfo.getPhone());
                ImLoginStateController.reset();
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setNickname(accountInfo.getName());
                info.setFaceUrl(accountInfo.getAccountUrl());

                // The own profile carries nickname, avatar URL and a single custom field "version"
                // holding one byte. setSelfInfo's result is only logged, and the subject emits
                // true without waiting for it.
                HashMap<String, byte[]> customInfo = new HashMap<>();
                byte[] value = {0x37};
                customInfo.put("version", value);
                info.setCustomInfo(customInfo);


                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        HllChatLogUtil.log("setSelfInfo " + info.toString() + " success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        HllChatLogUtil.log("setSelfInfo " + info.toString() + " error");
                    }
                });
                subject.onNext(true);
                subject.onComplete();
            }

            @Override
            public void onError(String errorMessage, int errorCode, String msg) {
                // The SDK's int code becomes the exception's string code.
                // ImLoginStateController.onLoginEvent is told of the failure after the subject has
                // already errored.
                ImException e = new ImException("TUIKit.login onError :" + msg,
                        String.valueOf(errorCode), errorMessage);
                subject.onError(e);
                subject.onComplete();
                ImLoginStateController.onLoginEvent(errorMessage, errorCode, msg);
            }
        });
    }

    /**
     * 跳转到单聊页面
     */
    public static Disposable toC2CChat(final String phone,
                                       final String bizType,
                                       IMlBack<Boolean> callback,
                                       final ChatConfig chatConfig) {
        IMlBackWrapper<Boolean> wrapper = new IMlBackWrapper<>(callback);
        HllChatLogUtil.log("toC2CChat toChatPhone : " + phone +
                " toBizType : " + bizType);
        // After preCheck, a non-empty message from CheckUtil is thrown as the exception from
        // getImIllegalException, and flatMap routes it to the error path. Otherwise
        // toChatObservable runs, subscribed on the io scheduler and observed on the main thread.
        Disposable disposable = doReallySubscribe(preCheck("toChat")
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        String notclean = CheckUtil.checkPhoneAndBizType(phone, bizType);
                        if (!TextUtils.isEmpty(notclean)) {
                            throw ImException.getImIllegalException("toC2CChat" + notclean);
                        }

                        return toChatObservable(phone, bizType, chatConfig)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).observeOn(AndroidSchedulers.mainThread()), wrapper);
        return disposable;
    }

    /**
     * 登录后获取双方账号与会话，再打开单聊页面
     */
    private static Observable<Boolean> toChatObservable(final String phone, final String bizType,
                                                      final ChatConfig chatConfig) {
        // Logs in, fetches both accounts, loads the other party's profile, then loads the
        // one-to-one conversation. The final map step resets the group request proxy to the
        // default, sets the order manager to non-order mode with type -1, starts C2CChatActivity,
        // broadcasts the group-close action and emits true.
        return getMyAccountAndLoginImObservable().flatMap(
                new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean)
                            throws Exception {
                        Observable<Boolean> booleanObservable = AccountInfoStore.getInstance()
                                .getTwoSideAccountInfoObservable(
                                ImConfig2.getMyPhone(), ImConfig2.getMyBizType(), phone, bizType)
                                .flatMap(new Function<List<AccountInfo>,
                                        ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(
                                            final List<AccountInfo> accountInfos) throws Exception {

                                        // Index 1 is the other party, matching the argument order
                                        // of my phone and bizType followed by the other side's
                                        // phone and bizType.
                                        String otherAcountImId = accountInfos.get(1).getImId();
                                        ArrayList<String> imIds = new ArrayList<>(1);
                                        HllChatLogUtil.log("聊天对方的 imId : " + otherAcountImId);
                                        imIds.add(otherAcountImId);
                                        Observable<Boolean> booleanObservable =
                                                getUsersInfoObservable(imIds)
                                                        .flatMap(new Function<Boolean,
                                                                ObservableSource<Boolean>>() {
                                            @Override
                                            public ObservableSource<Boolean> apply(Boolean aBoolean)
                                                    throws Exception {
                                                return getC2CConversationObservable(
                                                        accountInfos.get(1).getImId())
                                                        .map(new Function<V2TIMConversation, Boolean>() {
                                                            @Override
                                                            public Boolean apply(V2TIMConversation v2TIMConversation)
                                                                    throws Exception {
                                                                // These calls overwrite state held by shared
                                                                // singletons. A group chat opened earlier therefore
                                                                // has its order mode and group request replaced when
                                                                // a one-to-one chat opens.
                                                                ImGroupRequestProxy.
                                                                        getInstance().
                                                                        init(new ImDefaultGroupRequest());
                                                                ImOrderManagerImpl.
                                                                        getInstance().
                                                                        setImType(false, -1);
                                                                ConversationInfo conversationInfo = ConversationManager.getInstance().convert(v2TIMConversation);
                                                                toC2CChatActivity(conversationInfo,
                                                                        phone,
                                                                        bizType,
                                                                        chatConfig, otherAcountImId
                                                                );
                                                                // false sends the group-close action, so an open
                                                                // group chat page gets the broadcast after the
                                                                // one-to-one page is started.
                                                                closeConversation(false);
                                                                return true;
                                                            }
                                                        });
                                            }
                                        });
                                        return booleanObservable;
                                    }
                                });
                        return booleanObservable;
                    }
                });
    }

    /**
     * true 广播关闭单聊页面
     * false 广播关闭群聊页面
     */
    private static void closeConversation(boolean isC2cChat) {
        // Sends an in-process broadcast through LocalBroadcastManager, which needs
        // imConfig.application from init. true sends the c2c-close action and false the
        // group-close action. toChatObservable passes false and toGroupChat passes true, so
        // opening either kind of chat signals pages of the other kind.
        HllChatLogUtil.log("closeCConversation... is c2cchat " + isC2cChat);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(imConfig.application);
        Intent intent = new Intent();
        if (isC2cChat) {
            intent.setAction("com.wellaria.zenverex.lib_im.close_c2c_conversation");
        } else {
            intent.setAction("com.wellaria.zenverex.lib_im.close_group_conversation");
        }
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * 检查当前登录用户是否在群内
     */
    public static Observable<Boolean> checkIsGroupExit(final String groupId) {
        HllChatLogUtil.log("checkIsGroupExit groupId" + groupId);

        // An empty ID is returned as an error observable at once, before any SDK call, rather than
        // thrown.
        if (TextUtils.isEmpty(groupId)) {
            return Observable.error(ImException.getImNPE("groupId can not be null"));
        }

        // Emits true only when the SDK's current login user appears by userID in the member list
        // from one getGroupMemberList call. A null result, an empty list or no logged-in user
        // emits false rather than an error; only SDK failures reach onError. There is no preCheck
        // or login step here, so callers subscribe to it themselves.
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                ArrayList<String> groupIds = new ArrayList<>(1);
                groupIds.add(groupId);
                // Filter 0 and next sequence 0 ask for the list from its start; only the members
                // returned by this single call are scanned.
                V2TIMManager.getInstance().getGroupManager().getGroupMemberList(groupId, 0, 0L, new V2TIMValueCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMemberInfo((V2TIMGroupMemberInfoResult) o);
                    }

                    private void handleMemberInfo(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        boolean empty = com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isEmpty(v2TIMGroupMemberInfoResult);
                        if (empty) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                        List<V2TIMGroupMemberFullInfo> memberInfoList =
                                v2TIMGroupMemberInfoResult.getMemberInfoList();
                        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isEmpty(memberInfoList)){
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                        String loginUser = V2TIMManager.getInstance().getLoginUser();
                        if (TextUtils.isEmpty(loginUser)) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                        for (V2TIMGroupMemberFullInfo memberFullInfo : memberInfoList) {
                            String userID = memberFullInfo.getUserID();
                            // Members with an empty userID are skipped rather than compared with
                            // the login user.
                            if (TextUtils.isEmpty(userID)) {
                                continue;
                            }
                            if (loginUser.equals(userID)) {
                                emitter.onNext(true);
                                emitter.onComplete();
                                return;
                            }
                        }
                        emitter.onNext(false);
                        emitter.onComplete();
                        return;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(ImException.getImException(desc, code));
                        emitter.onComplete();
                    }
                });
            }
        });
        return observable;
    }

    /**
     * 跳转到订单群聊，订单聊天页面
     */
    public static Disposable toGroupChat(final String groupId, IMlBack callback,
                                         final ChatConfig chatConfig) {
        HllChatLogUtil.log("im toGroupChat : " + groupId);

        // Starting from just(true) keeps the empty-ID check inside the chain, so the error reaches
        // the callback. This path has no preCheck step and passes callback to doReallySubscribe
        // without an IMlBackWrapper.
        Observable tObservable = Observable.just(true).flatMap(new Function<Boolean,
                ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                if (TextUtils.isEmpty(groupId)) {
                    return Observable.error(ImException.getImNPE("群聊id为空"));
                }
                return getMyAccountAndLoginImObservable().flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean)
                                    throws Exception {
                                // After login, the group's biz type is fetched from the server,
                                // then the group conversation is loaded through
                                // getConversationObservable with unread type 4.
                                return getGroupChatBizType(groupId)
                                        .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                                                             @Override
                                                             public ObservableSource<Boolean>
                                                             apply(final Integer integer)
                                                                throws Exception {
                                                      Observable<Boolean> map = null;
                                                      map = getConversationObservable(true, groupId)
                                                              .map(new Function<V2TIMConversation, Boolean>() {
                                                                  @Override
                                                                  public Boolean apply(V2TIMConversation v2TIMConversation) throws Exception {
                                                                      // Biz type 1 uses the host's group request from
                                                                      // HllChatHelper's config when one is set; any other
                                                                      // type, or no host request, uses
                                                                      // ImDefaultGroupRequest. For example, type 2 gives
                                                                      // the default request and setImType(true, 2). The
                                                                      // same number goes to the activity as
                                                                      // "group_biz_type".
                                                                      if (integer == 1 && HllChatHelper.getInstance().getConfig().getImGroupRequest() != null) {
                                                                          ImGroupRequestProxy.getInstance().init(HllChatHelper.getInstance().getConfig().getImGroupRequest());
                                                                      } else {
                                                                          ImGroupRequestProxy.getInstance().init(new ImDefaultGroupRequest());
                                                                      }
                                                                      // 为订单聊天设置true，标识是否是订单聊天。
                                                                      ImOrderManagerImpl.getInstance().setImType(true, integer);
                                                                      ConversationInfo conversationInfo = ConversationManager.getInstance().convert(v2TIMConversation);
                                                                      toGroupChatActivity(conversationInfo, true, chatConfig, integer);
                                                                      // true sends the c2c-close action, so an open
                                                                      // one-to-one page gets the broadcast after the group
                                                                      // page is started.
                                                                      closeConversation(true);
                                                                      return true;
                                                                  }
                                                              });
                                                                    return map;
                                                             }
                                                         }
                                        );
                            }
                        });
            }
        });

        return doReallySubscribe(tObservable, callback);
    }

    /**
     * 获取群聊BizType
     */
    protected static Observable<Integer> getGroupChatBizType(String groupId) {
        // Reduces the server's group info to its biz type, which toGroupChat uses to pick the
        // group request and the order type. The value is logged under the tag "dev".
        Observable<Integer> map = getGroupChatInfo(groupId).map(new Function<GroupChatInfo, Integer>() {
            @Override
            public Integer apply(GroupChatInfo groupChatInfo) throws Exception {
                int groupBizType = groupChatInfo.getGroupBizType();
                com.wellaria.zenverex.im.utilcode.util.LogUtils.info("dev", "getGroupChatBizType groupBizType=" + groupBizType);
                return groupBizType;
            }
        });
        return map;
    }


    /**
     * 通过groupId从服务端获取群聊信息
     *
     * @return Observable<GroupChatInfo>
     */
    protected static Observable<GroupChatInfo> getGroupChatInfo(String groupId) {
        // Built from the own account cached in AccountInfoStore, without fetching it. A missing
        // account, account ID or bizType returns an error observable with code 10001 before any
        // network call.
        QueryGroupInfoRequest queryGroupInfoRequest = new QueryGroupInfoRequest();

        AccountInfo myAccountInfo = AccountInfoStore.getInstance().getMyAccountInfo();

        if (myAccountInfo == null ||
                TextUtils.isEmpty(myAccountInfo.getAccountId()) ||
                TextUtils.isEmpty(myAccountInfo.getBizType())) {
            return Observable.error(ImException.getImException("获取群聊信息，参数错误",
                    10001));
        }

        queryGroupInfoRequest.setUserId(myAccountInfo.getAccountId());
        queryGroupInfoRequest.setBizType(myAccountInfo.getBizType());

        queryGroupInfoRequest.setGroupId(groupId);
        return getGroupInfo(queryGroupInfoRequest);
    }


    /**
     * 获取群聊信息
     */
    protected static Observable<GroupChatInfo> getGroupInfo(QueryGroupInfoRequest request) {

        // The request runs on the io scheduler. response.check runs before getData is cast to
        // GroupChatInfo, and any exception from the check or the cast becomes the chain's error.
        Observable observable = Observable.just(request)
                .flatMap((QueryGroupInfoRequest queryGroupInfoRequest) -> {

                    Observable map = ApiClientHolder.getInstance().getGroupChatService().queryGroupInfo(queryGroupInfoRequest)
                            .map(response -> { //检查通用参数
                                response.check(response);
                                return (GroupChatInfo) response.getData();
                            });
                    return map;

                }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * imid 跳转聊天
     * 跳转到用户聊天页面
     *
     * @param imId       对方的imId
     * @param callback   回调
     * @param chatConfig 配置信息
     */
    protected static Disposable toC2CChatByImid(String imId, IMlBack callback,
                                                final ChatConfig chatConfig) {
        HllChatLogUtil.log("toC2CChatByImid   imId : " + imId);
        IMlBackWrapper wrapper = new IMlBackWrapper<>(callback);
        Disposable disposable = doReallySubscribe(preCheck("toC2CChatByImid")
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        if (TextUtils.isEmpty(imId)) {
                            return Observable.error(ImException.getImNPE("单聊Imid为空"));
                        }
                        ArrayList<String> imids = new ArrayList<>(1);
                        imids.add(imId);
                        // Resolves the imId to an account, takes the first entry and reuses
                        // toChatObservable with its phone and bizType. After the lookup the flow
                        // is the same as toC2CChat. An empty result makes get(0) throw inside
                        // flatMap, and the callback receives it as an error.
                        return AccountInfoStore.getInstance().getAccountInfosByImids(imids)
                                .flatMap(new Function<List<AccountInfo>, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(List<AccountInfo> accountInfos) throws Exception {
                                        AccountInfo accountInfo = accountInfos.get(0);
                                        return toChatObservable(accountInfo.getPhone(),
                                                accountInfo.getBizType(), chatConfig);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).observeOn(AndroidSchedulers.mainThread()), wrapper);
        return disposable;
    }


    /**
     * 跳转到群聊聊天页面
     */
    private static void toGroupChatActivity(ConversationInfo conversationInfo, boolean isGroup,
                                            ChatConfig chatConfig, int groupType) {

        // The page's ChatInfo is copied field by field from the converted conversation. Its type
        // is group or C2C according to conversationInfo.isGroup, and the group type is empty for
        // C2C.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType(conversationInfo.isGroup() ? conversationInfo.getGroupType() :
                "");
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        chatInfo.setDraft(conversationInfo.getDraft());

        // Starts from Utils2's application context. Because that context is not an activity,
        // FLAG_ACTIVITY_NEW_TASK is added below.
        Intent intentGroup = new Intent(Utils2.getApplication(), GroupChatActivity.class);
        intentGroup.putExtra("chatInfo", chatInfo);

        OrderConfig orderConfig = null;
        if (chatConfig != null) {
            orderConfig = chatConfig.orderConfig;
            // The action listener is added only when set. The param appender is handed to
            // IMBuriedPointObservable whenever chatConfig is present, even if the appender is
            // null, replacing the previous one.
            if (chatConfig.actionListener != null) {
                intentGroup.putExtra("chat_action_listener", chatConfig.actionListener);
            }
            IMBuriedPointObservable.getInstance().setParamAppender(chatConfig.paramAppender);
        }
        // Always added, so the page receives the biz type even without a chatConfig.
        intentGroup.putExtra("group_biz_type", groupType);
        if (orderConfig != null) {
            //写入静态变量
            HllChatHelper.orderConfigListener = orderConfig.orderClickListener;
            intentGroup.putExtra("collect_driver_order_content", orderConfig.orderContent);
            intentGroup.putExtra("collect_driver_order_middle_bottom_content",
                    orderConfig.middleBottomContent);
            intentGroup.putExtra("collect_driver_color", orderConfig.driverStateColor);
            intentGroup.putExtra("collect_driver_show_order_now", orderConfig.showOrderNow);
            intentGroup.putExtra("collect_driver_define_right_title",
                    orderConfig.defineRightTitle);
            intentGroup.putExtra("collect_driver_order_right_title",
                    orderConfig.rightTitle);
        }
        intentGroup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils2.getApplication().startActivity(intentGroup);

        HllChatLogUtil.log("ready for group chat -> is group : "
                + conversationInfo.isGroup() + " id : "
                + conversationInfo.getId() + " title : " + conversationInfo.getTitle() +
                " draft : " + conversationInfo.getDraft());
    }


    /**
     * 跳转到单聊聊天页面
     */
    private static void toC2CChatActivity(ConversationInfo conversationInfo,
                                          String phone, String bizType,
                                          final ChatConfig chatConfig
            , String otherAcountImId) {

        // Builds the same ChatInfo as the group page, with type and group type taken from
        // conversationInfo.isGroup.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType(conversationInfo.isGroup() ? conversationInfo.getGroupType() : "");
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        chatInfo.setDraft(conversationInfo.getDraft());

        // This needs imConfig from init, unlike the group page, which uses
        // Utils2.getApplication().
        Intent intentP2p = new Intent(imConfig.application, C2CChatActivity.class);
        intentP2p.putExtra("chatInfo", chatInfo);
        // The other party's phone, bizType and imId travel to the page under fixed extra keys.
        intentP2p.putExtra("other_phone", phone);
        intentP2p.putExtra("other_biz_type", bizType);
        intentP2p.putExtra("chat_im_id", otherAcountImId);
        OrderConfig orderConfig = null;
        if (chatConfig != null) {
            orderConfig = chatConfig.orderConfig;
            if (chatConfig.actionListener != null) {
                intentP2p.putExtra("chat_action_listener", chatConfig.actionListener);
            }
            // As on the group page, the param appender on IMBuriedPointObservable is replaced
            // whenever chatConfig is present.
            IMBuriedPointObservable.getInstance().setParamAppender(chatConfig.paramAppender);
        }

        // Shares the static listener with the group page, so the most recent opening that carries
        // an order config decides which listener is used.
        if (orderConfig != null) {
            //写入静态变量
            HllChatHelper.orderConfigListener = orderConfig.orderClickListener;
            intentP2p.putExtra("collect_driver_order_content", orderConfig.orderContent);
            intentP2p.putExtra("collect_driver_order_middle_bottom_content",
                    orderConfig.middleBottomContent);
            intentP2p.putExtra("collect_driver_color", orderConfig.driverStateColor);
            intentP2p.putExtra("collect_driver_show_order_now", orderConfig.showOrderNow);
            intentP2p.putExtra("collect_driver_define_right_title",
                    orderConfig.defineRightTitle);
            intentP2p.putExtra("collect_driver_order_right_title", orderConfig.rightTitle);
        }
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intentP2p.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils2.getApplication().startActivity(intentP2p);
        HllChatLogUtil.log("ready for p2p chat -> is group : " + conversationInfo.isGroup()
                + " id : " + conversationInfo.getId() + " title : " + conversationInfo.getTitle()
                + " phone : " + phone + " draft : " + conversationInfo.getDraft());

    }

}
