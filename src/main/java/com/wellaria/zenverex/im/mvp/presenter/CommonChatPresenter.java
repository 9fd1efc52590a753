/*
 * Backs a chat screen with remote settings and a per-user list of common phrases. It fetches a
 * feature switch into LibSwitchStore. It fetches a risk configuration and pushes each feature
 * state into the subjects of a ChatViewModel. It checks whether an order has ended. It adds,
 * deletes and queries common words. The shared state is commonWords, which starts as the
 * EMPTY_WORDS sentinel; a query replaces it, a delete filters it, and it is mirrored into SPUtils
 * under "common_words_history". Adding checks duplicates against this cached list, so its result
 * depends on whether getCommonLanguage has already run.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CheckIsOrderEndRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.RiskManagementRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.SwitchStatusByTypeRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.bean.remotebean.response.SwitchResponse;
import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatDataSubscriber;
import com.wellaria.zenverex.im.base.mvp.OnChatResponseSubscriber;
import com.wellaria.zenverex.im.mvp.ChatViewModelContract;
import com.wellaria.zenverex.im.mvp.SecurityContracts;
import com.wellaria.zenverex.im.mvp.model.CommonChatModel;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.net.LibSwitchStore;
import com.wellaria.zenverex.im.proxy.ImGroupRequestProxy;
import com.wellaria.zenverex.im.tuikit.utils.SPUtils;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Common-word calls go through ImGroupRequestProxy, while switch, risk and order-end calls use the
 * model field, and every subscriber here registers with the shared disposables container.
 */
public class CommonChatPresenter extends BasePresenter2<SecurityContracts.SecurityView> implements SecurityContracts.SecurityPresenter  {

    // Marks that no common words have been loaded yet
    private static final List<CommonWord> EMPTY_WORDS = new ArrayList<>(0);

    /**
     * Receives one state per feature from fetchRiskConfig; when it is null, the states are still
     * logged but published nowhere.
     */
    private ChatViewModelContract.ChatViewModel subjectPresenter;

    public CommonChatPresenter() {
        // Leaves both the view and the subject holder null, so view callbacks depend on
        // getActualView and risk states are only logged.
        this(null, null);
    }

    public CommonChatPresenter(SecurityContracts.SecurityView view, ChatViewModelContract.ChatViewModel presenter) {
        super(view);
        subjectPresenter = presenter;
    }

    @Override
    public void getPhoneNumberHighLightSwitchConfig() {
        SwitchStatusByTypeRequest request = new SwitchStatusByTypeRequest();
        request.setSwitchType(9);
        // On success the singleton flag becomes true only for status 1: status 1 gives true, and 0
        // or any other value gives false.
        model.getSwitchConfig(request)
                .compose(applySchedulers())
                .subscribe(new OnChatResponseSubscriber<SwitchResponse>(this.disposables) {
                    @Override
                    public void onSuccess(SwitchResponse data) {
                        LibSwitchStore.getInstance().enabled = data.getStatus() == 1;
                    }

                    // A failure leaves LibSwitchStore.enabled at whatever value it held before.
                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

    @Override
    public Observable<RiskManagementConfig> fetchRiskConfig() {
        // Returns a cold chain in which nothing runs until the caller subscribes: account info
        // becomes a RiskManagementRequest, that request is flat-mapped to the network config, and
        // each emitted config is logged and published. Only subscribeOn is set here, so the caller
        // chooses the observing scheduler.
        return AccountInfoStore.getInstance()
                .getMyAccountInfoObservable(ImConfig2.getMyPhone(), ImConfig2.getMyBizType())
                .subscribeOn(Schedulers.io())
                .map(new Function<AccountInfo, RiskManagementRequest>() {
                    @Override
                    public RiskManagementRequest apply(AccountInfo accountInfo) throws Exception {
                        return RiskManagementRequest.create(accountInfo);
                    }
                })
                .flatMap(new Function<RiskManagementRequest, ObservableSource<RiskManagementConfig>>() {
                    @Override
                    public ObservableSource<RiskManagementConfig> apply(RiskManagementRequest request) throws Exception {
                        return model.getRiskManagerConfig(request);
                    }
                })
                .doOnNext(new Consumer<RiskManagementConfig>() {
                    @Override
                    public void accept(RiskManagementConfig config) throws Exception {
                        // Each per-feature state is looked up by the current biz type, so the same
                        // config can give different states for different biz types.
                        String type = ImConfig2.getMyBizType();
                        HllChatLogUtil.log("video -> " + config.videoState(type) + " voice -> " +
                                config.voiceState(type) + " sendPhoto -> " +
                                config.pictureState(type) + " orderPath -> " +
                                config.orderPathState(type) + " location -> " +
                                config.locationState(type) + " phoneState -> " +
                                config.phoneState(type));
                        LogUtils.info("getRiskManagementConfig " + "video -> " + config.videoState(type) + " voice -> " +
                                config.voiceState(type) + " sendPhoto -> " +
                                config.pictureState(type) + " orderPath -> " +
                                config.orderPathState(type) + " location -> " +
                                config.locationState(type) + " phoneState -> " +
                                config.phoneState(type));
                        // Returning here skips publishing but keeps the config flowing to the
                        // subscriber, because doOnNext does not alter the emission.
                        if (subjectPresenter == null) {
                            return;
                        }
                        subjectPresenter.getVideoSubject().onNext(config.videoState(type));
                        subjectPresenter.getVoiceStateSubject().onNext(config.voiceState(type));
                        subjectPresenter.getPhotoSubject().onNext(config.pictureState(type));
                        subjectPresenter.getOrderPathSubject().onNext(config.orderPathState(type));
                        subjectPresenter.getLocationSubject().onNext(config.locationState(type));
                        subjectPresenter.getCallPhoneSubject().onNext(config.phoneState(type));
                        /**
                         * 是否能够建群
                         * true：可以建群
                         * false：不能建群
                         */
                        subjectPresenter.getGroupChatSubject().onNext(config.crateGroupChatState());
                    }
                });
    }

    @Override
    public Observable<Boolean> checkIsOrderEnd(final String orderId) {
        // An empty or null id fails at once with the same exception an ended order produces, so
        // callers handle a single error path.
        if (TextUtils.isEmpty(orderId)) {
            return Observable.error(ImException.getImIllegalException("订单已结束"));
        }
        CheckIsOrderEndRequest request = new CheckIsOrderEndRequest();
        request.setOrderId(orderId);
        request.setUserId(ImConfig2.getMyPhone());
        request.setBizType(ImConfig2.getMyBizType());
        // The chain emits false when the order is still open and errors otherwise. For example,
        // data {"end": false} emits false, while {"end": true} or a map without the "end" key
        // throws the order-ended exception.
        return model.checkIsOrderEnd(request)
                .map(new Function<BaseObjectResponse<Map<String, Boolean>>, Boolean>() {
                    @Override
                    public Boolean apply(BaseObjectResponse<Map<String, Boolean>> mapBaseObjectResponse) throws Exception {
                        // The response's own check runs before the data map is read.
                        mapBaseObjectResponse.check(mapBaseObjectResponse);
                        Map<String, Boolean> resMap = mapBaseObjectResponse.getData();
                        Boolean value = resMap.get("end");
                        if (value == null || value) {
                            throw ImException.getImIllegalException("订单已结束");
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<OrderDetail> fetchOrderDetail(String orderId, String driverId) {
        return null;
    }

    /**
     * Serves the switch, risk and order-end requests; none of the common-word calls touch it.
     */
    private CommonChatModel model = new CommonChatModel();
    /**
     * Its identity with EMPTY_WORDS tells onErrorReturn whether any list has been loaded yet. It
     * is always replaced with a new list, never edited in place.
     */
    private List<CommonWord> commonWords = EMPTY_WORDS;

    @Override
    public void addCommonLanguage(int chatType, List<CommonWord> words, boolean isGroupOrderIMChat) {
        // Validation happens before any request, in order: the view must exist, and the input must
        // be non-empty after copying, so null, an empty list and a failed JSON round trip all fail
        // with code 405.
        SecurityContracts.SecurityView view = getActualView();
        if (view == null) {
            return;
        }
        List<CommonWord> newWords = copyCommonWords(words);
        if (ObjectUtils.isEmpty(newWords)) {
            view.onAddCommonLanguageFail(405, "常用语不能为空");
            return;
        }
        // Any single word over 100 characters rejects the whole batch, and nothing is sent.
        for (CommonWord word : newWords) {
            if (word.getWord().length() > 100) {
                view.onAddCommonLanguageFail(405, "常用语字数不能超过100");
                return;
            }
        }

        if (newWords.size() > 0) {
            // The comparison is exact string equality against the cached list. With cached ["Hi"],
            // adding ["Hi", "Ok"] fails on "Hi" and sends nothing.
            for (CommonWord originWord : commonWords) {
                for (CommonWord newWord : newWords) {
                    if (originWord.getWord().equals(newWord.getWord())) {
                        view.onAddCommonLanguageFail(405, "不能添加重复的常用语");
                        return;
                    }
                }
            }
        }
        // The request reads only the word strings, so passing the original list rather than the
        // copy sends the same text.
        addCommonLanguageObservable(chatType, words, isGroupOrderIMChat);
    }

    /**
     * After the add succeeds, the full list is queried again, so the view receives the server's
     * list, and commonWords plus the saved copy are updated by the query's doOnNext. Because the
     * query swallows its own errors, a failed re-query still reaches onSuccess with the cached or
     * fallback list.
     */
    private void addCommonLanguageObservable(int chatType, List<CommonWord> words, boolean isGroupOrderIMChat) {
        CommonLanguageRequest request = new CommonLanguageRequest();
        List<String> wordString = new ArrayList<>(words.size());
        for (CommonWord w : words) {
            wordString.add(w.getWord());
        }
        request.setWords(wordString);
        request.setBizType(ImConfig2.getMyBizType());
        request.setUserId(ImConfig2.getMyPhone());
        ImGroupRequestProxy.getInstance().addCommonLanguage(request)
                .flatMap(new Function<BaseResponse, ObservableSource<List<CommonWord>>>() {
                    @Override
                    public ObservableSource<List<CommonWord>> apply(BaseResponse baseResponse) throws Exception {
                        //验证网络请求的合法性
                        baseResponse.check(baseResponse);
                        return getCommonLanguageObservable(chatType, isGroupOrderIMChat);
                    }
                })
                .map(new Function<List<CommonWord>, List<CommonWord>>() {
                    @Override
                    public List<CommonWord> apply(List<CommonWord> commonWords) throws Exception {
                        return copyCommonWords(commonWords);
                    }
                })
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<List<CommonWord>>(this.disposables) {
                    @Override
                    public void onSuccess(List<CommonWord> data) {
                        SecurityContracts.SecurityView v = getActualView();
                        if (v != null) {
                            v.onAddCommonLanguageSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        SecurityContracts.SecurityView v = getActualView();
                        if (v != null) {
                            v.onAddCommonLanguageFail(code, message);
                        }
                    }
                });
    }

    /**
     * Makes a copy by serialising the list to JSON and parsing it back. Null, empty or unparsable
     * input yields Collections.emptyList, which is immutable, so callers must not add to the
     * result.
     */
    private List<CommonWord> copyCommonWords(List<CommonWord> words) {
        if (words == null || words.size() == 0) {
            return Collections.emptyList();
        }
        String json = JsonUtils2.toJson(words);
        List<CommonWord> copy = JsonUtils2.fromJson(json, new TypeToken<List<CommonWord>>(){}.getType());
        if (copy == null) {
            return Collections.emptyList();
        }
        return copy;
    }

    @Override
    public void deleteCommonLanguage(List<CommonWord> words) {
        // Uses the same guards as adding, except for the length and duplicate checks, because
        // deletion sends only ids.
        SecurityContracts.SecurityView view = getActualView();
        if (view == null) {
            return;
        }
        List<CommonWord> newWords = copyCommonWords(words);
        if (ObjectUtils.isEmpty(newWords)) {
            view.onDeleteCommonLanguageFail(405, "常用语不能为空");
            return;
        }
        deleteCommonLanguageObservable(newWords);
    }

    /**
     * The server deletes by the ids taken from the words. The local cache then drops matching
     * entries through removeAll, which compares with CommonWord.equals, because the passed words
     * are JSON copies rather than the cached objects.
     */
    private void deleteCommonLanguageObservable(List<CommonWord> words) {
        List<String> ids = new ArrayList<>(words.size());
        for (CommonWord w : words) {
            ids.add(w.getId());
        }
        DeleteCommonWordsRequest request = new DeleteCommonWordsRequest();
        request.setBizType(ImConfig2.getMyBizType());
        request.setUserId(ImConfig2.getMyPhone());
        request.setIds(ids);
        ImGroupRequestProxy.getInstance().deleteCommonLanguage(request)
                .map(new Function<BaseResponse, List<CommonWord>>() {
                    @Override
                    public List<CommonWord> apply(BaseResponse baseResponse) throws Exception {
                        // A response that is not successful is raised by check and reaches the
                        // view through onDeleteCommonLanguageFail.
                        baseResponse.check(baseResponse);
                        // Filtering a fresh list leaves an immutable empty list or the EMPTY_WORDS
                        // sentinel untouched. Once this assignment runs, commonWords is no longer
                        // the sentinel, so later query failures return it instead of reloading
                        // history.
                        List<CommonWord> remaining = new ArrayList<>(commonWords);
                        remaining.removeAll(words);
                        commonWords = remaining;
                        // Persisting right away keeps the stored history in step with the server
                        // after a delete.
                        saveToLocal(commonWords);
                        return copyCommonWords(commonWords);
                    }
                })
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<List<CommonWord>>(this.disposables) {
                    @Override
                    public void onSuccess(List<CommonWord> data) {
                        SecurityContracts.SecurityView v = getActualView();
                        if (v != null) {
                            v.onDeleteCommonLanguageSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        SecurityContracts.SecurityView v = getActualView();
                        if (v != null) {
                            v.onDeleteCommonLanguageFail(code, message);
                        }
                    }
                });
    }

    /**
     * Queries the list with chat mode 1 for group order chats and 0 otherwise. Null data becomes
     * an empty list. Any upstream error, whether from the network or the check, is replaced by a
     * fallback, so this observable emits a list instead of an upstream error.
     */
    private Observable<List<CommonWord>> getCommonLanguageObservable(int chatType, boolean isGroupOrderIMChat) {
        CommonLanguageRequest request = new CommonLanguageRequest();
        request.setBizType(ImConfig2.getMyBizType());
        request.setUserId(ImConfig2.getMyPhone());
        request.setChatMode(isGroupOrderIMChat ? 1 : 0);
        return ImGroupRequestProxy.getInstance().queryCommonLanguage(request)
                .doOnNext(new Consumer<BaseObjectResponse<List<CommonWord>>>() {
                    @Override
                    public void accept(BaseObjectResponse<List<CommonWord>> listBaseObjectResponse) throws Exception {
                        listBaseObjectResponse.check(listBaseObjectResponse, true);
                    }
                })
                .map(new Function<BaseObjectResponse<List<CommonWord>>, List<CommonWord>>() {
                    @Override
                    public List<CommonWord> apply(BaseObjectResponse<List<CommonWord>> response) throws Exception {
                        List<CommonWord> result = response.getData();
                        if (result == null) {
                            result = Collections.emptyList();
                        }
                        return result;
                    }
                })
                .onErrorReturn(new Function<Throwable, List<CommonWord>>() {
                    @Override
                    public List<CommonWord> apply(Throwable throwable) throws Exception {
                        // The fallback reloads only before the first load. Saved history is parsed
                        // when present, an empty stored string falls back to the proxy's defaults
                        // for chatType, and a null result becomes an empty list. After the first
                        // load, the current cache is returned as is.
                        if (commonWords == EMPTY_WORDS) {
                            Application application = Utils2.getApplication();
                            String stringHistory = SPUtils.getInstance().get(application, "common_words_history", "");
                            if (TextUtils.isEmpty(stringHistory)) {
                                commonWords = ImGroupRequestProxy.getInstance().queryDefaultCommonLanguage(chatType);
                            } else {
                                commonWords = JsonUtils2.fromJson(stringHistory, new TypeToken<List<CommonWord>>(){}.getType());
                            }
                            if (commonWords == null) {
                                commonWords = Collections.emptyList();
                            }
                        }
                        return commonWords;
                    }
                })
                .doOnNext(new Consumer<List<CommonWord>>() {
                    @Override
                    public void accept(List<CommonWord> commonWords1) throws Exception {
                        // Runs for both fresh and fallback lists, so a fallback becomes the cached
                        // state and is written back to storage as well.
                        commonWords = commonWords1;
                        saveToLocal(commonWords);
                    }
                });
    }

    /**
     * A null list is stored as an empty string, which the query fallback reads as having no
     * history.
     */
    private void saveToLocal(List<CommonWord> words) {
        Application application = Utils2.getApplication();
        if (words == null) {
            SPUtils.getInstance().put(application, "common_words_history", "");
        } else {
            String json = JsonUtils2.toJson(words);
            SPUtils.getInstance().put(application, "common_words_history", json);
        }
    }

    @Override
    public void getCommonLanguage(int chatType, boolean isGroupOrderIMChat) {
        // Upstream failures are absorbed by onErrorReturn, so onFailure receives only errors
        // raised later in the chain, such as from doOnNext, each tagged "unknown_error".
        getCommonLanguageObservable(chatType, isGroupOrderIMChat)
                .compose(applySchedulers())
                .subscribe(new OnChatDataSubscriber<List<CommonWord>>(disposables) {
                    @Override
                    public void onSuccess(List<CommonWord> data) {
                        SecurityContracts.SecurityView view = getActualView();
                        if (view != null) {
                            view.onGetCommonLanguageSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        SecurityContracts.SecurityView view = getActualView();
                        if (view != null) {
                            view.onGetCommonLanguageFail("unknown_error", code, message);
                        }
                    }
                });
    }

    @Override
    public void callPhone(String phone, String verCode) {

    }

    @Override
    public void release() {
        dispose();
    }
}
