/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole IM in one process: users, their conversations, messages and groups are held in memory,
 * and a message sent is stored in the conversations of the sender and of each receiver and handed
 * to the receivers' listeners. Listeners belong to the user logged in when they were added, so two
 * users of one process can talk by logging in in turn; those added while nobody is logged in are the
 * app's, set up before its login, and belong to the next user who logs in. Callbacks run on the
 * caller's thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    /** user id -> conversation id -> conversation, in the order they were opened */
    final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    private String loginUser;
    private V2TIMSDKListener sdkListener;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return INSTANCE.offlinePushManager;
    }

    public V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    /** There is no server to reach: the SDK is connected as soon as it is set up. */
    public boolean initSDK(android.content.Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
            return;
        }
        loginUser = userID;
        user(userID);
        adopt(messageManager.listeners, userID);
        adopt(conversationManager.listeners, userID);
        adopt(groupManager.listeners, userID);
        callback.onSuccess();
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = user(loginUser);
        if (info.getNickName() != null) {
            self.setNickname(info.getNickName());
        }
        if (info.getFaceUrl() != null) {
            self.setFaceUrl(info.getFaceUrl());
        }
        if (info.getSelfSignature() != null) {
            self.setSelfSignature(info.getSelfSignature());
        }
        self.getCustomInfo().putAll(info.getCustomInfo());
        callback.onSuccess();
    }

    /** Users that never logged in are answered with their id alone. */
    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            result.add(user(id));
        }
        callback.onSuccess(result);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        addListener(groupManager.listeners, listener);
    }

    /** The listeners of a user: those added while the user was logged in, or adopted at its login. */
    static <T> List<T> listenersOf(Map<String, List<T>> listeners, String user) {
        List<T> found = new ArrayList<>();
        synchronized (listeners) {
            if (listeners.containsKey(user)) {
                found.addAll(listeners.get(user));
            }
        }
        return found;
    }

    static <T> void addListener(Map<String, List<T>> listeners, T listener) {
        addListener(listeners, INSTANCE.getLoginUser(), listener);
    }

    private static <T> void adopt(Map<String, List<T>> listeners, String user) {
        synchronized (listeners) {
            List<T> app = listeners.remove(null);
            for (T listener : app == null ? new ArrayList<T>() : app) {
                addListener(listeners, user, listener);
            }
        }
    }

    private static <T> void addListener(Map<String, List<T>> listeners, String user, T listener) {
        synchronized (listeners) {
            List<T> own = listeners.get(user);
            if (own == null) {
                own = new ArrayList<>();
                listeners.put(user, own);
            }
            if (!own.contains(listener)) {
                own.add(listener);
            }
        }
    }

    V2TIMUserFullInfo user(String id) {
        V2TIMUserFullInfo info = users.get(id);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = id;
            users.put(id, info);
        }
        return info;
    }

    synchronized V2TIMConversation conversation(String user, String conversationID) {
        Map<String, V2TIMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        V2TIMConversation conversation = own.get(conversationID);
        if (conversation == null) {
            conversation = new V2TIMConversation(conversationID);
            own.put(conversationID, conversation);
        }
        return conversation;
    }
}
