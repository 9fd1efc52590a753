/*
 * Keeps one merged, sorted list of IM conversations and publishes it, with optional account
 * details, through a LiveData that holds a single shared ConversationsWrap. loadConversations
 * fetches one page from the IM SDK and hands the LiveData to the caller's callback. It then stores
 * the finished flag and next cursor on the wrap, and passes the page to onRefreshConversation.
 * That method merges the page into conversationInfos, sorts it, and calls updateConversationInfos,
 * which pairs a copy of the list with account infos and re-posts the wrap. Removals and message
 * revocation go through the same update path.
 */
package com.wellaria.zenverex.im.tuikit.modules.conversation;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.bean.ConversationsWrap;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.tuikit.base.ImObserver;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.ConversationInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.interfaces.ILoadConversationPageCallback;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utilcode.util.ThreadUtils;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 *  功能：与会话列表相关管理，负责会话列表的加载、更新和刷新
 */
public class ConversationsHolderManager extends ImObserver implements MessageRevokedManager.MessageRevokeHandler {

    private static final String tag = ConversationsHolderManager.class.getSimpleName();

    /**
     * Number of conversations asked for per request; a page shorter than this is also treated as
     * the last page.
     */
    private int pageSize = 10;

    /**
     * This is the object held by conversationsLiveData; it is changed in place and posted again,
     * so observers always receive this same instance.
     */
    private ConversationsWrap conversationsWrap;

    /**
     * Master merged list; only copies of it are handed to updateConversationInfos, so later merges
     * do not change a list that was already published.
     */
    private List<ConversationInfo> conversationInfos = new ArrayList<>();

    private MutableLiveData<ConversationsWrap> conversationsLiveData;

    /**
     * When true, updateConversationInfos looks up account infos for one-to-one conversations;
     * otherwise an empty account list is paired with the conversations.
     */
    private boolean loadAccountInfo;

    /**
     * Seeds the wrap with empty lists, not finished and cursor 0, so observers get a valid value
     * before the first page arrives.
     */
    protected ConversationsHolderManager() {
        conversationsWrap = new ConversationsWrap();
        conversationsWrap.setConversationInfos(Collections.<ConversationInfo>emptyList());
        conversationsWrap.setAccountInfos(Collections.<AccountInfo>emptyList());
        conversationsWrap.setFinished(false);
        conversationsWrap.setNextSeq(0);
        conversationsLiveData = new MutableLiveData<>(conversationsWrap);
        init();
    }

    private void init(){
        LogUtils.info(tag, "init");
    }

    /**
     * Returns to the first-page state; postValue is used so this can be called from any thread.
     */
    protected void clearConversations() {
        conversationInfos.clear();
        conversationsWrap.setFinished(false);
        conversationsWrap.setNextSeq(0);
        conversationsWrap.setConversationInfos(Collections.<ConversationInfo>emptyList());
        conversationsWrap.setAccountInfos(Collections.<AccountInfo>emptyList());
        conversationsLiveData.postValue(conversationsWrap);
    }

    /**
     * 加载历史会话数据
     * @param seq 1、第一次拉取时，seq 传0 ； 2、不是第一次拉取，使用上一次回包中的 nextSeq
     * @param callBack 会话数据回调
     */
    public void loadConversations(final long seq, final ILoadConversationPageCallback callBack) {
        LogUtils.info(tag, "loadConversation callBack:" + callBack);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // seq 0 starts from the first page; later calls pass the nextSeq returned by the
                // previous response.
                V2TIMManager.getConversationManager().getConversationList(seq, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        handleConversationResult(v2TIMConversationResult);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.debug(tag, "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
                        if(callBack != null){
                            callBack.onError("tx_im", code, desc);
                        }
                    }

                    /**
                     * 拉取会话列表成功时的回调
                     */
                    public void handleConversationResult(V2TIMConversationResult v2TIMConversationResult) {
                        List<V2TIMConversation> conversations = v2TIMConversationResult.getConversationList();
                        // 会话列表是否已拉取完成
                        boolean isFinished = v2TIMConversationResult.isFinished();
                        // 本页不满一页时视为已拉取完成
                        if (conversations.size() < pageSize) {
                            isFinished = true;
                        }
                        // 下次拉取会话的起始游标，分页拉取会话列表中使用。
                        long nextSeq = v2TIMConversationResult.getNextSeq();
                        if (callBack != null) {
                            // The caller gets the LiveData at once; its contents change only after
                            // the merge and the later postValue.
                            callBack.onSuccess(conversationsLiveData, isFinished, nextSeq);
                        }
                        LogUtils.debug(tag, "loadConversation getConversationList isfinish," +
                                isFinished + "size = " + conversations.size() + "nextSeq = " + nextSeq);
                        conversationsWrap.setFinished(isFinished);
                        conversationsWrap.setNextSeq(nextSeq);

                        // Merging runs before ConversationManager is told the load finished.
                        onRefreshConversation(conversations);
                        ConversationManager.getInstance().onConversationsLoaded();
                    }

                });
            }
        });
    }

    /**
     * 会话刷新：将更新的会话合并进会话列表并刷新显示
     * @param conversations 当前更新的会话列表
     */
    @Override
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
        LogUtils.debug(tag, "onRefreshConversation conversations:" + conversations);
        List<ConversationInfo> infoList = ConversationManager.getInstance().convertConversations(conversations);
        int infoSize = infoList.size();
        if (infoSize != 0) {
            List<ConversationInfo> totalList = this.conversationInfos;
            List<ConversationInfo> changeList = new ArrayList<>();
            for (int i = 0; i < infoSize; i++) {
                ConversationInfo info = infoList.get(i);
                int totalSize = totalList.size();
                for (int j = 0; j < totalSize; j++) {
                    ConversationInfo oldInfo = totalList.get(j);
                    // A match needs both the same id and the same group flag, so a user and a
                    // group that share an id stay separate entries.
                    if (oldInfo.getId().equals(info.getId()) && oldInfo.isGroup() == info.isGroup()) {
                        totalList.set(j, info);
                        changeList.add(info);
                        break;
                    }
                }
            }
            // Drops the entries that replaced existing ones, leaving only new conversations to
            // append. For example, with [A, B] held and [B', C] received, B is replaced by B', and
            // C is appended to give [A, B', C] before sorting.
            infoList.removeAll(changeList);
            if (infoSize > 0) {
                totalList.addAll(infoList);
            }
            // The field is reassigned to whatever list sortConversations returns, so later merges
            // work on that list.
            this.conversationInfos = ConversationManager.getInstance().sortConversations(this.conversationInfos);
            //更新会话
            updateConversationInfos(new ArrayList<>(this.conversationInfos));
        }
    }


    /**
     * 更新会话列表
     * @param conversationInfoList 新的会话列表
     */
    private void updateConversationInfos(List<ConversationInfo> conversationInfoList) {
        Observable<List<AccountInfo>> accountInfoObservable;
        if (loadAccountInfo && !ObjectUtils.isEmpty(conversationInfoList)) {
            List<String> accounts = new ArrayList<>(conversationInfoList.size());
            for (ConversationInfo conversationInfo : conversationInfoList) {
                // Group conversations are skipped, so only one-to-one conversation ids are looked
                // up.
                if (conversationInfo.isGroup()) continue;
                accounts.add(conversationInfo.getId());
            }
            // Account results are moved to the main thread before being combined.
            accountInfoObservable = AccountInfoStore.getInstance().getAccountInfosByImids(accounts).observeOn(AndroidSchedulers.mainThread());
        } else {
            accountInfoObservable = Observable.just(Collections.<AccountInfo>emptyList());
        }
        // zip combines the single account list with the single LiveData emission only once both
        // have arrived. If the account lookup fails, the error consumer runs and nothing is
        // posted.
        accountInfoObservable.zipWith(Observable.create(new ObservableOnSubscribe<MutableLiveData<ConversationsWrap>>() {
            @Override
            public void subscribe(ObservableEmitter<MutableLiveData<ConversationsWrap>> e) throws Exception {
                e.onNext(conversationsLiveData);
                e.onComplete();
            }
        }), new BiFunction<List<AccountInfo>, MutableLiveData<ConversationsWrap>, MutableLiveData<ConversationsWrap>>() {
            @Override
            public MutableLiveData<ConversationsWrap> apply(List<AccountInfo> accountInfos, MutableLiveData<ConversationsWrap> wrapMutableLiveData) throws Exception {
                // Writes both lists into the shared wrap in place, so its finished flag and
                // nextSeq from loading are kept.
                wrapMutableLiveData.getValue().setAccountInfos(accountInfos);
                wrapMutableLiveData.getValue().setConversationInfos(conversationInfoList);
                return wrapMutableLiveData;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MutableLiveData<ConversationsWrap>>() {
            @Override
            public void accept(MutableLiveData<ConversationsWrap> wrapMutableLiveData) throws Exception {
                // Posting the same wrap again is what tells observers that its contents changed.
                wrapMutableLiveData.postValue(wrapMutableLiveData.getValue());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the wrap keeps its previous lists.
                throwable.printStackTrace();
            }
        });
    }



    /**
     * 删除会话
     * @param conversationInfo 会话数据
     */
    protected void removeConversationInfo(ConversationInfo conversationInfo) {
        if (conversationInfos != null) {
            for (ConversationInfo info : conversationInfos) {
                // Matches on getConversationId, not on the getId plus group pair used when
                // merging.
                if (Objects.equals(info.getConversationId(), conversationInfo.getConversationId())) {
                    // The method returns right after remove because continuing the for-each over
                    // the changed list would throw ConcurrentModificationException.
                    conversationInfos.remove(info);
                    updateConversationInfos(new ArrayList<>(conversationInfos));
                    return;
                }
            }
        }
    }

    /**
     * 删除会话
     * @param id 会话 id
     */
    protected void removeConversationById(String id) {
        // A null or empty id leaves the list unchanged.
        if (conversationInfos != null && !TextUtils.isEmpty(id)) {
            for (ConversationInfo conversationInfo : conversationInfos) {
                if (Objects.equals(conversationInfo.getConversationId(), id)) {
                    conversationInfos.remove(conversationInfo);
                    updateConversationInfos(new ArrayList<>(conversationInfos));
                    // break stops the for-each right after remove, for the same reason as in
                    // removeConversationInfo.
                    break;
                }
            }
        }
    }



    @Override
    public void onMessageRevoked(String msgID) {
        LogUtils.info(tag, "handleInvoke msgID:" + msgID);
        // Reloads the first page with no callback. The results are merged into the existing list
        // instead of replacing it, so the conversation holding the revoked message gets its new
        // state.
        loadConversations(0, null);
    }

}
