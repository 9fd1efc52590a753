/*
 * Resolves chat account records, the own account and other parties', through an in-memory LRU
 * cache, the ImDatabase tables and the common chat service, and returns them as RxJava
 * observables. Single lookups go through getAccountInfoByRequest. It serves from the cache when
 * allowed, otherwise queries the server, writes a clone to the database, falls back to the
 * database on any error in that chain, and then fills the memory cache. Batch lookups by IM id
 * read the database first, ask the server only for ids it lacks, then rebuild the result in the
 * caller's order. The own account is also held in currentAccount, which the forced-offline and
 * expired-signature callbacks clear along with its cache entry and, when that entry existed, its
 * database row.
 */
package com.wellaria.zenverex.im.net;

import android.text.TextUtils;
import android.util.LruCache;

import com.wellaria.zenverex.im.AccountListener;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.BatchQueryAccountRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;
import com.wellaria.zenverex.im.db.ImDatabase;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wellaria.zenverex.im.tuikit.base.ImObserver;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ImObserver so that onForceOffline and onUserSigExpired can drop the own account.
 * getInstance returns one shared instance, but the public constructor can still build separate
 * ones, each with its own cache and currentAccount.
 */
public class AccountInfoStore extends ImObserver {

    /**
     * Set lazily by getInstance; volatile so a thread that skips the lock still sees a fully built
     * instance.
     */
    private static volatile AccountInfoStore instance;
    /**
     * Keyed by getkey, which is bizType followed by phone, and capped at 100. Android LruCache
     * counts each entry as one unit by default, so adding a 101st distinct key evicts the least
     * recently used one. It holds the same objects that are emitted to subscribers, while the
     * database receives clones.
     */
    private LruCache<String, AccountInfo> cache;
    /**
     * Own account from the last successful self lookup. getMyAccountInfo returns it before trying
     * the cache or the database, and clearCurrentAccountInfo resets it to null.
     */
    private AccountInfo currentAccount;

    /**
     * Sentinel that getMyAccountInfo returns when no own account is found anywhere.
     * getAccountInfosByImids tests it with ==, so only this exact instance counts as "no account".
     */
    public static final AccountInfo EMPTY_ACCOUNT;
    /**
     * Optional callback; null means no notifications. It is read inside stream operators, which
     * may run on io threads.
     */
    AccountListener listener;

    static {
        MethodTracer.i(4598517, "com.wellaria.zenverex.im.net.AccountInfoStore.<clinit>");
        // Created once at class load so every reference check compares against the same object.
        EMPTY_ACCOUNT = new AccountInfo();
        MethodTracer.o(4598517, "com.wellaria.zenverex.im.net.AccountInfoStore.<clinit> ()V");
    }

    /**
     * Each instance starts with an empty cache and no current account.
     */
    public AccountInfoStore() {
        MethodTracer.i(4804320, "com.wellaria.zenverex.im.net.AccountInfoStore.<init>");
        cache = new LruCache<>(100);
        MethodTracer.o(4804320, "com.wellaria.zenverex.im.net.AccountInfoStore.<init> ()V");
    }

    /**
     * 自己信息和对方的信息拉去全部那完毕回调
     *
     * @param myPhone      我的手机号
     * @param myBizType    我的bizType
     * @param otherPhone   对方的手机号
     * @param otherBizType 对方bizType
     * @return list 数量为2， 第一个为my的accountinfo，第二个为 other的accoutinfo
     */
    public Observable<List<AccountInfo>> getTwoSideAccountInfoObservable(String myPhone, String myBizType,
                                                                         String otherPhone, String otherBizType) {
        MethodTracer.i(695080322, "com.wellaria.zenverex.im.net.AccountInfoStore.getTwoSideAccountInfoObservable");
        // Both observables are only built here. Nothing runs until the zipped result is
        // subscribed, and then zip subscribes to the own lookup and then the other lookup.
        Observable<AccountInfo> myAccountObservable = getMyAccountInfoObservable(myPhone, myBizType);
        Observable<AccountInfo> otherAccountObservable = getOtherAccountInfoObservable(otherPhone, otherBizType);
        // zip emits a two-element list once both sides have produced an account, with the own
        // account at index 0. An error from either side fails the whole result.
        Observable<List<AccountInfo>> observable = Observable.zip(myAccountObservable, otherAccountObservable, new BiFunction<AccountInfo, AccountInfo, List<AccountInfo>>() {
            @Override
            public List<AccountInfo> apply(AccountInfo myAccount, AccountInfo otherAccount) throws Exception {
                MethodTracer.i(1218145709, "com.wellaria.zenverex.im.net.AccountInfoStore$1.apply");
                List<AccountInfo> accountInfos = new ArrayList<>(2);
                accountInfos.add(myAccount);
                accountInfos.add(otherAccount);
                // Runs only after both sides have resolved. These calls come in addition to the
                // per-lookup listener calls made inside getAccountInfoByRequest.
                if (listener != null) {
                    listener.onGetMyAccountInfo(myAccount);
                    listener.onGetToChatAccountInfo(otherAccount);
                }
                MethodTracer.o(1218145709, "com.wellaria.zenverex.im.net.AccountInfoStore$1.apply (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)Ljava.util.List;");
                return accountInfos;
            }
        });
        MethodTracer.o(695080322, "com.wellaria.zenverex.im.net.AccountInfoStore.getTwoSideAccountInfoObservable (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Lio.reactivex.Observable;");
        return observable;
    }

    @Override
    public void onForceOffline() {
        MethodTracer.i(4463246, "com.wellaria.zenverex.im.net.AccountInfoStore.onForceOffline");
        // Forced offline and an expired signature both drop the own account, so the next
        // getMyAccountInfo or non-forced self lookup cannot reuse the old record from memory.
        clearCurrentAccountInfo();
        MethodTracer.o(4463246, "com.wellaria.zenverex.im.net.AccountInfoStore.onForceOffline ()V");
    }

    @Override
    public void onUserSigExpired() {
        MethodTracer.i(4444561, "com.wellaria.zenverex.im.net.AccountInfoStore.onUserSigExpired");
        clearCurrentAccountInfo();
        MethodTracer.o(4444561, "com.wellaria.zenverex.im.net.AccountInfoStore.onUserSigExpired ()V");
    }

    private void clearCurrentAccountInfo() {
        MethodTracer.i(4622859, "com.wellaria.zenverex.im.net.AccountInfoStore.clearCurrentAccountInfo");
        // Cleared first so getMyAccountInfo stops returning it even when the cache entry below is
        // already gone.
        currentAccount = null;
        // The key is rebuilt from ImConfig2's current phone and bizType. It matches the stored
        // entry only if those values still equal the ones used when the account was cached.
        AccountInfoRequest accountInfoRequest = getAccountInfoRequest(ImConfig2.getMyPhone(), ImConfig2.getMyBizType(), true);
        if (accountInfoRequest != null) {
            String key = getkey(accountInfoRequest);
            AccountInfo remove = cache.remove(key);
            // The database row is deleted only when the memory cache still held the entry. After
            // an LRU eviction the row stays in ImDatabase, and getMyAccountInfo can still find it
            // by phone.
            if (remove != null) {
                ImDatabase.getInstance().deleteAccountInfos(new AccountInfo[]{remove});
            }
        }
        MethodTracer.o(4622859, "com.wellaria.zenverex.im.net.AccountInfoStore.clearCurrentAccountInfo ()V");
    }


    /**
     * 通过imid 批量获取账号信息，本地没有的再从服务器查询
     */
    public Observable<List<AccountInfo>> getAccountInfosByImids(final List<String> imIds) {
        MethodTracer.i(4492751, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfosByImids");
        // just(true).flatMap defers all work, including the database reads, until subscription.
        // subscribeOn(io) then runs that work on an io thread.
        Observable<List<AccountInfo>> obs = Observable
                .just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<AccountInfo>>>() {
                    @Override
                    public ObservableSource<List<AccountInfo>> apply(Boolean aBoolean) throws Exception {
                        MethodTracer.i(4622306, "com.wellaria.zenverex.im.net.AccountInfoStore$2.apply");
                        // An empty input, or null as judged by ObjectUtils.isEmpty, completes
                        // without emitting any list, so a subscriber that waits for onNext
                        // receives nothing.
                        if (ObjectUtils.isEmpty(imIds)) {
                            Observable<List<AccountInfo>> observable = Observable.empty();
                            MethodTracer.o(4622306, "com.wellaria.zenverex.im.net.AccountInfoStore$2.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            return observable;
                        }
                        List<AccountInfo> localAccountInfos = new ArrayList<>();
                        List<String> needRemoteImids = new ArrayList<>();
                        // Each id is looked up separately in ImDatabase. Hits go to
                        // localAccountInfos in input order and misses go to needRemoteImids.
                        // Example: ids [a,b,c] with only b stored give local [b] and remote [a,c].
                        for (String imid : imIds) {
                            AccountInfo localAccountInfo = ImDatabase.getInstance().getAccountInfoByImId(imid);
                            if (localAccountInfo == null) { //没有从本地查询到的就要服务器查询了
                                needRemoteImids.add(imid);
                            } else {
                                localAccountInfos.add(localAccountInfo);
                            }
                        }
                        // When every id was found locally, the server is not contacted and the
                        // local list, already in input order, is emitted.
                        if (needRemoteImids.size() == 0) {
                            Observable<List<AccountInfo>> observable = Observable.just(localAccountInfos);
                            MethodTracer.o(4622306, "com.wellaria.zenverex.im.net.AccountInfoStore$2.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            return observable;
                        }

                        BatchQueryAccountRequest batchQueryAccountRequest = new BatchQueryAccountRequest();
                        // The batch request must carry the own account id and bizType. With no own
                        // account known, the ImException thrown here reaches the subscriber as
                        // onError.
                        AccountInfo mineAccount = getMyAccountInfo();
                        if (mineAccount == EMPTY_ACCOUNT) {
                            ImException imException = ImException.getImIllegalException("账号不存在");
                            MethodTracer.o(4622306, "com.wellaria.zenverex.im.net.AccountInfoStore$2.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                            throw imException;
                        }

                        batchQueryAccountRequest.setUserId(mineAccount.getAccountId());
                        batchQueryAccountRequest.setBizType(mineAccount.getBizType());
                        List<String> encryImIds = new ArrayList<>(needRemoteImids.size());
                        // Ids are sent as they are for the two bizTypes accepted by isLaApp and
                        // RSA-encrypted through Utils2 otherwise. The choice follows ImConfig2's
                        // current bizType, not the own account's bizType.
                        boolean isLaApp = isLaApp();
                        for (String imId : needRemoteImids) {
                            if (isLaApp) {
                                encryImIds.add(imId);
                            } else {
                                encryImIds.add(Utils2.rsaEncrypt(imId));
                            }
                        }
                        batchQueryAccountRequest.setImIdList(encryImIds);
                        // imIds is passed along so the merge step can restore the caller's order
                        // across local and server results.
                        Observable<List<AccountInfo>> observable = getAccountInfoFromServerAndLocal(batchQueryAccountRequest, localAccountInfos, imIds);
                        MethodTracer.o(4622306, "com.wellaria.zenverex.im.net.AccountInfoStore$2.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io());
        MethodTracer.o(4492751, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfosByImids (Ljava.util.List;)Lio.reactivex.Observable;");
        return obs;
    }

    private Observable<List<AccountInfo>> getAccountInfoFromServerAndLocal(final BatchQueryAccountRequest batchQueryAccountRequest, final List<AccountInfo> localAccountInfos, final List<String> imIds) {
        MethodTracer.i(4803842, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoFromServerAndLocal");
        // The steps run in a fixed order. Phones are decrypted first so that patchSave keys the
        // cache and database rows by the plain phone. Merging runs last, on objects that have
        // already been saved.
        Observable<List<AccountInfo>> observable = ApiClientHolder.getInstance().getCommonChatService()
                .batchQueryAccountInfo(batchQueryAccountRequest)
                .map(new Function<BaseObjectResponse<List<AccountInfo>>, BaseObjectResponse<List<AccountInfo>>>() {
                    @Override
                    public BaseObjectResponse<List<AccountInfo>> apply(BaseObjectResponse<List<AccountInfo>> listBaseObjectResponse) throws Exception {
                        MethodTracer.i(4583603, "com.wellaria.zenverex.im.net.AccountInfoStore$5.apply");
                        // Only successful responses are decrypted; a failed response passes
                        // through unchanged to the check below. Entries with an empty phone keep
                        // their empty value.
                        if (listBaseObjectResponse.isSuccess()) {
                            List<AccountInfo> accountInfos = listBaseObjectResponse.getData();
                            if (accountInfos != null) {
                                for (AccountInfo accountInfo : accountInfos) {
                                    String phone = accountInfo.getPhone();
                                    if (!TextUtils.isEmpty(phone)) {
                                        phone = AesDecryptor.INSTANCE.decrypt(phone);
                                        accountInfo.setPhone(phone);
                                    }
                                }
                            }
                        }
                        MethodTracer.o(4583603, "com.wellaria.zenverex.im.net.AccountInfoStore$5.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;");
                        return listBaseObjectResponse;
                    }
                })
                .doOnNext(new Consumer<BaseObjectResponse<List<AccountInfo>>>() {
                    @Override
                    public void accept(BaseObjectResponse<List<AccountInfo>> listBaseObjectResponse) throws Exception {
                        MethodTracer.i(4587966, "com.wellaria.zenverex.im.net.AccountInfoStore$4.accept");
                        // If check throws, patchSave is skipped and the error reaches the
                        // subscriber, so nothing from a rejected response is cached or stored.
                        listBaseObjectResponse.check(listBaseObjectResponse, false);
                        List<AccountInfo> accountInfos = listBaseObjectResponse.getData();
                        // patchSave reads the list's size before anything else, so it needs a
                        // non-null data list here.
                        patchSave(accountInfos);
                        MethodTracer.o(4587966, "com.wellaria.zenverex.im.net.AccountInfoStore$4.accept (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)V");
                    }
                })
                .map(new Function<BaseObjectResponse<List<AccountInfo>>, List<AccountInfo>>() {
                    @Override
                    public List<AccountInfo> apply(BaseObjectResponse<List<AccountInfo>> listBaseObjectResponse) throws Exception {
                        MethodTracer.i(256104086, "com.wellaria.zenverex.im.net.AccountInfoStore$3.apply");
                        List<AccountInfo> accountInfos = listBaseObjectResponse.getData();
                        // With no local hits the server list is returned exactly as the server
                        // ordered it, without reordering by imIds.
                        if (ObjectUtils.isEmpty(localAccountInfos)) {
                            MethodTracer.o(256104086, "com.wellaria.zenverex.im.net.AccountInfoStore$3.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Ljava.util.List;");
                            return accountInfos;
                        } else {
                            // Rebuilds the result in imIds order, preferring a local record over a
                            // server record for the same id; ids matched by neither are left out.
                            // Trace: imIds [a,b,c], local [b], server [c,a]. Here a comes from the
                            // server, b from local and c from the server, giving [a,b,c].
                            int size = imIds.size();
                            List<AccountInfo> correctResult = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                String imid = imIds.get(i);
                                // Both helpers remove what they match, so the local and server
                                // lists are consumed as the loop runs. A repeated id in imIds
                                // therefore takes a second matching record, or nothing if none is
                                // left.
                                if (cacheToMergedAccountInfos(correctResult, imid, localAccountInfos)) {
                                    continue;
                                }
                                remoteToMergedAccountInfos(correctResult, imid, accountInfos);
                            }
                            MethodTracer.o(256104086, "com.wellaria.zenverex.im.net.AccountInfoStore$3.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Ljava.util.List;");
                            return correctResult;
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
        MethodTracer.o(4803842, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoFromServerAndLocal (Lcom.wellaria.zenverex.im.bean.remotebean.request.BatchQueryAccountRequest;Ljava.util.List;Ljava.util.List;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Moves the first server record whose imId equals imid into resultAccount, removes it from
     * serverAccounts and returns true; returns false when none matches. The search is linear, so
     * merging n ids against m records costs up to n times m comparisons.
     */
    private boolean remoteToMergedAccountInfos(List<AccountInfo> resultAccount, final String imid, List<AccountInfo> serverAccounts) {
        MethodTracer.i(125672305, "com.wellaria.zenverex.im.net.AccountInfoStore.remoteToMergedAccountInfos");
        Iterator<AccountInfo> it = serverAccounts.iterator();
        while (it.hasNext()) {
            AccountInfo remoteAccountInfo = it.next();
            if (remoteAccountInfo.getImId().equals(imid)) {
                resultAccount.add(remoteAccountInfo);
                it.remove();
                MethodTracer.o(125672305, "com.wellaria.zenverex.im.net.AccountInfoStore.remoteToMergedAccountInfos (Ljava.util.List;Ljava.lang.String;Ljava.util.List;)Z");
                return true;
            }
        }
        MethodTracer.o(125672305, "com.wellaria.zenverex.im.net.AccountInfoStore.remoteToMergedAccountInfos (Ljava.util.List;Ljava.lang.String;Ljava.util.List;)Z");
        return false;
    }

    /**
     * Same move-and-remove search as remoteToMergedAccountInfos, applied to the records read from
     * ImDatabase. Its true result lets the merge loop skip the server list for that id.
     */
    private boolean cacheToMergedAccountInfos(List<AccountInfo> resultAccount, final String imid, List<AccountInfo> localAccounts) {
        MethodTracer.i(4485225, "com.wellaria.zenverex.im.net.AccountInfoStore.cacheToMergedAccountInfos");
        Iterator<AccountInfo> it = localAccounts.iterator();
        while (it.hasNext()) {
            AccountInfo accountInfo = it.next();
            if (accountInfo.getImId().equals(imid)) {
                resultAccount.add(accountInfo);
                it.remove();
                MethodTracer.o(4485225, "com.wellaria.zenverex.im.net.AccountInfoStore.cacheToMergedAccountInfos (Ljava.util.List;Ljava.lang.String;Ljava.util.List;)Z");
                return true;
            }
        }
        MethodTracer.o(4485225, "com.wellaria.zenverex.im.net.AccountInfoStore.cacheToMergedAccountInfos (Ljava.util.List;Ljava.lang.String;Ljava.util.List;)Z");
        return false;
    }

    /**
     * Puts each server record into the memory cache under the record's own bizType and phone. It
     * then writes clones of all the records to ImDatabase in one saveAccountInfos call. The cache
     * keeps the originals, which are the objects merged and emitted afterwards.
     */
    private void patchSave(List<AccountInfo> accountInfos) {
        MethodTracer.i(1614202984, "com.wellaria.zenverex.im.net.AccountInfoStore.patchSave");
        AccountInfoRequest request;
        List<AccountInfo> serverAccounts = new ArrayList<>(accountInfos.size());
        for (AccountInfo remoteAccountInfo : accountInfos) {

            // A fresh request per record, used only to form the cache key from the record's
            // bizType and the phone decrypted upstream.
            request = new AccountInfoRequest();
            request.setBizType(remoteAccountInfo.getBizType());
            request.setPhone(remoteAccountInfo.getPhone());

            saveAccoutInfoToMemory(remoteAccountInfo, request);
            AccountInfo clone = remoteAccountInfo.clone();
            serverAccounts.add(clone);
        }
        ImDatabase.getInstance().saveAccountInfos(serverAccounts);
        MethodTracer.o(1614202984, "com.wellaria.zenverex.im.net.AccountInfoStore.patchSave (Ljava.util.List;)V");
    }

    /**
     * True only when ImConfig2's bizType equals one of the two literals below. A null bizType
     * gives false because equals is called on the literal.
     */
    public boolean isLaApp() {
        MethodTracer.i(848819352, "com.wellaria.zenverex.im.net.AccountInfoStore.isLaApp");
        String bizType = ImConfig2.getMyBizType();
        if ("la_u".equals(bizType)
                || "la_d".equals(bizType)) {
            MethodTracer.o(848819352, "com.wellaria.zenverex.im.net.AccountInfoStore.isLaApp ()Z");
            return true;
        }
        MethodTracer.o(848819352, "com.wellaria.zenverex.im.net.AccountInfoStore.isLaApp ()Z");
        return false;
    }

    //双检锁单例
    public static AccountInfoStore getInstance() {
        MethodTracer.i(1485491091, "com.wellaria.zenverex.im.net.AccountInfoStore.getInstance");
        if (instance == null) {
            // The lock is taken on AccountInfo.class, not on this class. The second null check
            // inside it stops two threads that both saw null from each building an instance.
            synchronized (AccountInfo.class) {
                if (instance == null) {
                    instance = new AccountInfoStore();
                }
            }
        }
        MethodTracer.o(1485491091, "com.wellaria.zenverex.im.net.AccountInfoStore.getInstance ()Lcom.wellaria.zenverex.im.net.AccountInfoStore;");
        return instance;
    }


    public Observable<AccountInfo> getMyAccountInfoObservable(String phone, final String bizType) {
        MethodTracer.i(4577225, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfoObservable");
        // Defaults isForceRefresh to false, so a cached own record with a non-empty sign is
        // returned without a network call.
        Observable<AccountInfo> observable = getMyAccountInfoObservable(phone, bizType, false);
        MethodTracer.o(4577225, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfoObservable (Ljava.lang.String;Ljava.lang.String;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Synchronous and never touches the network. It tries currentAccount, then the memory cache
     * under the key from ImConfig2's phone and bizType, then ImDatabase by phone, and finally
     * EMPTY_ACCOUNT, so it never returns null.
     */
    public AccountInfo getMyAccountInfo() {
        MethodTracer.i(4793531, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfo");
        if (currentAccount != null) {
            MethodTracer.o(4793531, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfo ()Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
            return currentAccount;
        }
        AccountInfoRequest request = getAccountInfoRequest(ImConfig2.getMyPhone(), ImConfig2.getMyBizType(), true);
        AccountInfo account = cache.get(getkey(request));
        if (account == null) {
            account = getLocalAccoutInfo(request);
        }
        if (account == null) {
            account = EMPTY_ACCOUNT;
        }
        MethodTracer.o(4793531, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfo ()Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
        return account;
    }

    /**
     * isSelf decides two things in getAccountInfoByRequest: whether a cached record also needs a
     * non-empty sign before reuse, and whether the result becomes currentAccount.
     */
    private AccountInfoRequest getAccountInfoRequest(String phone, String bizType, boolean isSelf) {
        MethodTracer.i(100070279, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoRequest");
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        accountInfoRequest.setPhone(phone);
        accountInfoRequest.setBizType(bizType);
        accountInfoRequest.setSelf(isSelf);
        MethodTracer.o(100070279, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoRequest (Ljava.lang.String;Ljava.lang.String;Z)Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;");
        return accountInfoRequest;
    }

    public Observable<AccountInfo> getMyAccountInfoObservable(String phone, final String bizType, final boolean isForceRefresh) {
        MethodTracer.i(4620999, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfoObservable");
        AccountInfoRequest request = getAccountInfoRequest(phone, bizType, true);
        // With isForceRefresh true the cache check is skipped and the server is always queried,
        // still with the database fallback on error.
        Observable<AccountInfo> observable = getAccountInfoByRequest(request, isForceRefresh);
        MethodTracer.o(4620999, "com.wellaria.zenverex.im.net.AccountInfoStore.getMyAccountInfoObservable (Ljava.lang.String;Ljava.lang.String;Z)Lio.reactivex.Observable;");
        return observable;
    }

    public Observable<AccountInfo> getOtherAccountInfoObservable(String phone, String bizType) {
        MethodTracer.i(4831416, "com.wellaria.zenverex.im.net.AccountInfoStore.getOtherAccountInfoObservable");
        // Lookups for other parties never force a refresh and reuse any cached record.
        AccountInfoRequest request = getAccountInfoRequest(phone, bizType, false);
        Observable<AccountInfo> observable = getAccountInfoByRequest(request, false);
        MethodTracer.o(4831416, "com.wellaria.zenverex.im.net.AccountInfoStore.getOtherAccountInfoObservable (Ljava.lang.String;Ljava.lang.String;)Lio.reactivex.Observable;");
        return observable;
    }


    /**
     * Emits the resolved account or an error. The outer chain has no subscribeOn, so a cache hit
     * is emitted on the subscribing thread, while the network branch subscribes on an io thread.
     */
    public Observable<AccountInfo> getAccountInfoByRequest(final AccountInfoRequest request, final boolean isForceRefresh) {
        MethodTracer.i(1626256742, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoByRequest");
        Observable<AccountInfo> accoutInfoObservable = Observable
                .just(isForceRefresh)
                .flatMap(new Function<Boolean, Observable<AccountInfo>>() {
                    @Override
                    public Observable<AccountInfo> apply(Boolean isForceRefresh) throws Exception {
                        MethodTracer.i(1879672632, "com.wellaria.zenverex.im.net.AccountInfoStore$10.apply");
                        // For another party, any cached record is enough. For the own account the
                        // record must also have a non-empty sign; otherwise the lookup falls
                        // through to the server.
                        if (!isForceRefresh) {
                            AccountInfo account = cache.get(getkey(request));
                            if (account != null) {
                                if (!request.isSelf()) {
                                    Observable<AccountInfo> observable = Observable.just(account);
                                    MethodTracer.o(1879672632, "com.wellaria.zenverex.im.net.AccountInfoStore$10.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                                    return observable;
                                }
                                if (!TextUtils.isEmpty(account.getSign())) {
                                    Observable<AccountInfo> observable = Observable.just(account);
                                    MethodTracer.o(1879672632, "com.wellaria.zenverex.im.net.AccountInfoStore$10.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                                    return observable;
                                }
                            }
                        }
                        // Network branch. The work in the first doOnNext runs only for a server
                        // item, and an exception there or from the call itself is turned by
                        // onErrorReturn into a database-backed response.
                        Observable<AccountInfo> observable = ApiClientHolder.getInstance().getCommonChatService()
                                .queryAccountInfo(request)
                                .doOnNext(new Consumer<BaseObjectResponse<AccountInfo>>() {
                                    @Override
                                    public void accept(BaseObjectResponse<AccountInfo> accountInfoBaseObjectResponse) throws Exception {
                                        MethodTracer.i(4454763, "com.wellaria.zenverex.im.net.AccountInfoStore$10$4.accept");
                                        // If either check throws, the flow continues in
                                        // onErrorReturn below rather than going straight to the
                                        // subscriber.
                                        accountInfoBaseObjectResponse.check(accountInfoBaseObjectResponse);
                                        AccountInfo accountInfo = accountInfoBaseObjectResponse.getData();
                                        accountInfo.check(request.isSelf());
                                        // The phone is taken from the request, replacing whatever
                                        // the server sent, so the stored row and the cache key
                                        // both use the phone the caller asked with.
                                        accountInfo.setPhone(request.getPhone());
                                        printAccountInfoLog(accountInfo, "success");
                                        // The clone goes to the database while the original
                                        // continues down the chain into the memory cache.
                                        saveAccoutInfoToLocal(accountInfo.clone(), request);
                                        MethodTracer.o(4454763, "com.wellaria.zenverex.im.net.AccountInfoStore$10$4.accept (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)V");
                                    }
                                })

                                .onErrorReturn(new Function<Throwable, BaseObjectResponse<AccountInfo>>() {
                                    @Override
                                    public BaseObjectResponse<AccountInfo> apply(Throwable throwable) throws Exception {
                                        MethodTracer.i(4856549, "com.wellaria.zenverex.im.net.AccountInfoStore$10$3.apply");
                                        // The fallback reads ImDatabase by phone only. If a record
                                        // is found, the response is marked as a success and the
                                        // subscriber gets the stored account instead of the error.
                                        AccountInfo localAccountInfo = getLocalAccoutInfo(request);
                                        BaseObjectResponse<AccountInfo> response = new BaseObjectResponse<>();
                                        response.setData(localAccountInfo);
                                        printAccountInfoLog(localAccountInfo, "error");
                                        // Without a local record the response carries the error.
                                        // The code and message come from ImException or
                                        // ApiException, and any other throwable gets the fixed
                                        // code "-103" with its own message.
                                        if (localAccountInfo == null) {
                                            if (throwable instanceof ImException) {
                                                ImException imException = (ImException) throwable;
                                                response.setRet(imException.getErrorCode());
                                                response.setMsg(imException.getMessage());

                                            } else if (throwable instanceof ApiException) {
                                                ApiException imException = (ApiException) throwable;
                                                response.setRet(imException.getErrorCode());
                                                response.setMsg(imException.getMessage());
                                            } else {
                                                response.setRet("-103");
                                                response.setMsg(throwable.getMessage());
                                            }
                                        } else {
                                            response.setSuccess();
                                        }
                                        MethodTracer.o(4856549, "com.wellaria.zenverex.im.net.AccountInfoStore$10$3.apply (Ljava.lang.Throwable;)Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;");
                                        return response;
                                    }
                                }).doOnNext(new Consumer<BaseObjectResponse<AccountInfo>>() {
                                    @Override
                                    public void accept(BaseObjectResponse<AccountInfo> accountInfoBaseObjectResponse) throws Exception {
                                        MethodTracer.i(933551847, "com.wellaria.zenverex.im.net.AccountInfoStore$10$2.accept");
                                        // Runs on both server and fallback responses. If it throws
                                        // on a fallback response built without a record, that
                                        // error is what the subscriber receives.
                                        accountInfoBaseObjectResponse.check(accountInfoBaseObjectResponse);
                                        MethodTracer.o(933551847, "com.wellaria.zenverex.im.net.AccountInfoStore$10$2.accept (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)V");
                                    }
                                }).map(new Function<BaseObjectResponse<AccountInfo>, AccountInfo>() {
                                    @Override
                                    public AccountInfo apply(BaseObjectResponse<AccountInfo> accountInfoBaseObjectResponse) throws Exception {
                                        MethodTracer.i(158436481, "com.wellaria.zenverex.im.net.AccountInfoStore$10$1.apply");
                                        AccountInfo accountInfo = accountInfoBaseObjectResponse.getData();
                                        // Runs for server and fallback data alike. The listener's
                                        // onGetMyAccountInfo fires for other users' accounts too, not
                                        // only for the own account.
                                        accountInfo.setPhone(request.getPhone());
                                        if (listener != null) {
                                            listener.onGetMyAccountInfo(accountInfo);
                                        }
                                        // The memory cache is filled last, keyed by the request's
                                        // bizType and phone. Both server and fallback records
                                        // therefore become cache hits on the next non-forced
                                        // lookup.
                                        saveAccoutInfoToMemory(accountInfo, request);
                                        MethodTracer.o(158436481, "com.wellaria.zenverex.im.net.AccountInfoStore$10$1.apply (Lcom.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;)Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
                                        return accountInfo;
                                    }
                                }).subscribeOn(Schedulers.io());
                        MethodTracer.o(1879672632, "com.wellaria.zenverex.im.net.AccountInfoStore$10.apply (Ljava.lang.Boolean;)Lio.reactivex.ObservableSource;");
                        return observable;
                    }
                })
                .doOnNext(new Consumer<AccountInfo>() {
                    @Override
                    public void accept(AccountInfo accountInfo) throws Exception {
                        MethodTracer.i(4484883, "com.wellaria.zenverex.im.net.AccountInfoStore$9.accept");
                        // Runs for cache hits and network results alike, so any successful self
                        // lookup replaces currentAccount, including one served from the fallback
                        // database record.
                        if (request.isSelf()) {
                            currentAccount = accountInfo;
                        }
                        MethodTracer.o(4484883, "com.wellaria.zenverex.im.net.AccountInfoStore$9.accept (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
                    }
                });
        MethodTracer.o(1626256742, "com.wellaria.zenverex.im.net.AccountInfoStore.getAccountInfoByRequest (Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;Z)Lio.reactivex.Observable;");
        return accoutInfoObservable;
    }

    /**
     * Writes one line to both LogUtils and HllChatLogUtil. typStr marks whether the data came from
     * the server ("success") or the fallback ("error"), and a null account produces a short
     * message instead.
     */
    private void printAccountInfoLog(AccountInfo accountInfo, String typStr) {
        MethodTracer.i(2139746903, "com.wellaria.zenverex.im.net.AccountInfoStore.printAccountInfoLog");
        if (accountInfo == null) {
            LogUtils.info("getAccountInfoByRequest " + typStr + " account is null");
            HllChatLogUtil.log("getAccountInfoByRequest " + typStr + " account is null");
            MethodTracer.o(2139746903, "com.wellaria.zenverex.im.net.AccountInfoStore.printAccountInfoLog (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Ljava.lang.String;)V");
            return;
        }
        StringBuilder log = new StringBuilder("getAccountInfoByRequest ");
        log.append(typStr).append(" ");
        log.append("accountId=").append(accountInfo.getAccountId()).append(" , ");
        log.append("imId=").append(accountInfo.getImId()).append(" , ");
        log.append("bizType=").append(accountInfo.getBizType()).append(" , ");
        log.append("phone=").append(accountInfo.getPhone()).append(" , ");
        // the signature is a credential, so only its presence is logged
        log.append("sign=").append(TextUtils.isEmpty(accountInfo.getSign()) ? "empty" : "***").append(" , ");
        log.append("name=").append(accountInfo.getName()).append(" , ");
        log.append("accountUrl=").append(accountInfo.getAccountUrl());
        LogUtils.info(log.toString());
        HllChatLogUtil.log(log.toString());
        MethodTracer.o(2139746903, "com.wellaria.zenverex.im.net.AccountInfoStore.printAccountInfoLog (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Ljava.lang.String;)V");
    }

    /**
     * A null account or request is ignored, so the fallback branch never caches null. The key
     * comes from the request, not from the account's own fields.
     */
    private void saveAccoutInfoToMemory(AccountInfo accountInfo, AccountInfoRequest request) {
        MethodTracer.i(1648333, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToMemory");
        if (accountInfo == null || request == null) {
            MethodTracer.o(1648333, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToMemory (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)V");
            return;
        }
        cache.put(getkey(request), accountInfo);
        MethodTracer.o(1648333, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToMemory (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)V");
    }

    /**
     * Returns without writing when either argument is null; otherwise hands the account to
     * saveToDb.
     */
    private void saveAccoutInfoToLocal(AccountInfo accountInfo, AccountInfoRequest request) {
        MethodTracer.i(1711624078, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToLocal");
        if (accountInfo == null || request == null) {
            MethodTracer.o(1711624078, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToLocal (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)V");
            return;
        }
        saveToDb(accountInfo);
        MethodTracer.o(1711624078, "com.wellaria.zenverex.im.net.AccountInfoStore.saveAccoutInfoToLocal (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)V");
    }

    private void saveToDb(AccountInfo accountInfo) {
        MethodTracer.i(4812224, "com.wellaria.zenverex.im.net.AccountInfoStore.saveToDb");
        ImDatabase.getInstance().saveAccountInfo(accountInfo);
        MethodTracer.o(4812224, "com.wellaria.zenverex.im.net.AccountInfoStore.saveToDb (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
    }

    @Override
    public void onUserInfoChanged(String userId, String newInfo) {

    }

    private String getkey(AccountInfoRequest request) {
        MethodTracer.i(1603459611, "com.wellaria.zenverex.im.net.AccountInfoStore.getkey");
        // Plain concatenation with bizType first. For example, bizType "d" and phone "123" give
        // "d123", and the same pair always yields the same key.
        String key = request.getBizType() + request.getPhone();
        MethodTracer.o(1603459611, "com.wellaria.zenverex.im.net.AccountInfoStore.getkey (Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)Ljava.lang.String;");
        return key;
    }

    /**
     * Looks up by phone alone, so bizType and isSelf do not affect which stored row is returned. A
     * null request returns null without touching the database.
     */
    private AccountInfo getLocalAccoutInfo(AccountInfoRequest request) {
        MethodTracer.i(4354930, "com.wellaria.zenverex.im.net.AccountInfoStore.getLocalAccoutInfo");
        if (request == null) {
            MethodTracer.o(4354930, "com.wellaria.zenverex.im.net.AccountInfoStore.getLocalAccoutInfo (Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
            return null;
        }
        AccountInfo localInfo = ImDatabase.getInstance().getAccountInfoByPhone(request.getPhone());
        MethodTracer.o(4354930, "com.wellaria.zenverex.im.net.AccountInfoStore.getLocalAccoutInfo (Lcom.wellaria.zenverex.im.bean.remotebean.request.AccountInfoRequest;)Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
        return localInfo;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(AccountListener listener) {
        this.listener = listener;
    }
}
