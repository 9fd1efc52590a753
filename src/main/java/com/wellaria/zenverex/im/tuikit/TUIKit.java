/*
 * Until setEventHolder is called, and whenever the holder is null, connection, message and
 * conversation events are dropped without a trace. Group events do not depend on the holder: they
 * go straight to GroupHandlerHolder's singleton, split by whether the logged-in user is among the
 * members named. login and logout only turn the SDK's callback into a CameraResultCallback.
 */
package com.wellaria.zenverex.im.tuikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.wellaria.zenverex.im.ImOptions;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.base.IMEventListener;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager;
import com.wellaria.zenverex.im.utils.GroupHandlerHolder;

import java.util.List;

/**
 * The chat kit's entry: set up once with the application, it starts the IM SDK and hands the SDK's
 * events to the event holder the app sets, its revokes to MessageRevokedManager and its group
 * events to GroupHandlerHolder.
 */
public class TUIKit {
    /**
     * Taken from the given context's application context, so a short-lived screen passed to init
     * is not kept. getAppContext and getContext both return it, and it stays null until init runs.
     */
    private static Context appContext;
    private static ImOptions options;
    /**
     * The single app-level receiver, read again on every SDK callback. setEventHolder replaces it,
     * so only the last holder set hears events.
     */
    private static IMEventListener eventHolder;

    public static void init(Context context, boolean enableLog, int sdkAppId, ImOptions imOptions) {
        appContext = context.getApplicationContext();
        options = imOptions;
        // Each handler below checks eventHolder on every call because the holder may be set,
        // swapped or set to null at any time after init.
        V2TIMManager.getInstance().initSDK(appContext, sdkAppId, null, new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {
                if (eventHolder != null) {
                    eventHolder.onConnected();
                }
            }

            @Override
            public void onConnectFailed(int code, String error) {
                if (eventHolder != null) {
                    // The SDK's failure code and text pass through unchanged as onDisconnected's
                    // arguments.
                    eventHolder.onDisconnected(code, error);
                }
            }

            @Override
            public void onKickedOffline() {
                if (eventHolder != null) {
                    eventHolder.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                if (eventHolder != null) {
                    eventHolder.onUserSigExpired();
                }
            }
        });
        // Two advanced-message listeners are added. This one hands new messages to the holder. The
        // next one gives the same SDK events to MessageRevokedManager's singleton, so revokes are
        // handled even when no holder is set.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (eventHolder != null) {
                    eventHolder.onNewMessage(msg);
                }
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(MessageRevokedManager.getInstance());
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // If the logged-in user is among those who entered, the event is reported only as
                // joining the group. Otherwise the members are reported as a membership change
                // with a null operator. Example: members [A, self] count as the user joining, and
                // A is not reported as a change.
                if (isSelfAmong(memberList)) {
                    GroupHandlerHolder.getInstance().notifyJoinGroup(groupID);
                } else {
                    GroupHandlerHolder.getInstance().notifyMembersChange(groupID, null, memberList);
                }
            }

            @Override
            public void onMemberKicked(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // Same split as onMemberEnter: if the user is among the kicked, only the kick is
                // reported, not the other members.
                if (isSelfAmong(memberList)) {
                    GroupHandlerHolder.getInstance().onKickedFromGroup(groupID);
                } else {
                    GroupHandlerHolder.getInstance().notifyMembersChange(groupID, null, memberList);
                }
            }

            @Override
            public void onGroupDismissed(String groupID) {
                // The group's id is not passed on; the holder is only told that the group was
                // left.
                GroupHandlerHolder.getInstance().onGroupForceExit();
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                // Each name change in the batch is reported by itself, then the whole batch is
                // reported once. Example: a batch with two name changes gives two
                // onGroupNameChanged calls, then one onCurrentGroupInfoChanged.
                for (V2TIMGroupChangeInfo change : changeInfos) {
                    if (change.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                        GroupHandlerHolder.getInstance().onGroupNameChanged(change.getValue());
                    }
                }
                GroupHandlerHolder.getInstance().onCurrentGroupInfoChanged(changeInfos);
            }

            // Compares each member's id with the SDK's current login user, read again for each
            // member. It returns true on the first match and false for an empty list.
            private boolean isSelfAmong(List<V2TIMGroupMemberInfo> memberList) {
                for (V2TIMGroupMemberInfo member : memberList) {
                    if (member.getUserID().equals(V2TIMManager.getInstance().getLoginUser())) {
                        return true;
                    }
                }
                return false;
            }
        });
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                if (eventHolder != null) {
                    eventHolder.onRefreshConversation(conversationList);
                }
            }
        });
    }

    public static void login(String userId, String userSig, final CameraResultCallback callback) {
        // On success the callback's data is always null. Errors carry ImException.tag as the
        // module, with the SDK's code and description unchanged.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(ImException.tag, code, desc);
            }
        });
    }

    public static void logout(final CameraResultCallback callback) {
        // Same adaptation as login: null data on success, ImException.tag with the SDK's code and
        // text on failure.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(ImException.tag, code, desc);
            }
        });
    }

    public static void setEventHolder(IMEventListener holder) {
        // Passing null stops the forwarding of connection, message and conversation events. The
        // SDK listeners stay registered and keep receiving them.
        eventHolder = holder;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
