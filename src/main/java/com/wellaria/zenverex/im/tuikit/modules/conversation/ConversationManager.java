/*
 * Keeps one shared instance that reads conversations from the IM SDK and maps each
 * V2TIMConversation into a ConversationInfo for the chat screens. loadConversation fetches a
 * single conversation by id and hands the raw SDK object to the caller. convertConversations maps
 * a batch through convert, and sortConversations orders the result newest first. A loaded flag is
 * set by onConversationsLoaded and dropped again by clear, which also empties the inherited
 * conversation store.
 */
package com.wellaria.zenverex.im.tuikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.ConversationInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.DraftInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's conversations: loaded from the IM SDK and turned into the chat screens' form; as the
 * conversation list holder, it follows the SDK's conversation refreshes and revokes (HllChatHelper.init).
 */
public class ConversationManager extends ConversationsHolderManager {
    /**
     * Created when the class loads, so getInstance needs no lock, and every caller shares one
     * loaded flag and one inherited store.
     */
    private static final ConversationManager INSTANCE = new ConversationManager();
    /**
     * Only onConversationsLoaded sets this and only clear resets it.
     */
    private boolean loaded;

    /** Told of the unread count of the conversation a screen shows. */
    public interface ConversationListener extends ConversationManagerKit.MessageUnreadWatcher {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once and reports later through callback, which must not be null. On success the
     * unconverted V2TIMConversation is passed on, not a ConversationInfo.
     */
    public void loadConversation(String conversationID, final CameraResultCallback callback) {
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                callback.onSuccess(conversation);
            }

            @Override
            public void onError(int code, String desc) {
                // SDK errors keep their code and description and are tagged with ImException.tag
                // as the module.
                callback.onError(ImException.tag, code, desc);
            }
        });
    }

    /**
     * Goes straight to the SDK's message manager, and the SDK calls the given callback.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, callback);
    }

    /**
     * A group conversation is identified by its group id and a one-to-one one by the peer's user
     * id, so id is read together with isGroup. conversationId keeps the SDK's own key.
     */
    public ConversationInfo convert(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setConversationId(conversation.getConversationID());
        info.setTitle(conversation.getShowName());
        info.setGroupType(conversation.getGroupType());
        info.setUnRead(conversation.getUnreadCount());
        // Without a last message, lastMessageTime stays 0, so sortConversations puts this
        // conversation after every one with a positive timestamp.
        if (conversation.getLastMessage() != null) {
            info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
        }
        // A draft is attached only for non-empty text; otherwise getDraft stays null.
        if (!TextUtils.isEmpty(conversation.getDraftText())) {
            DraftInfo draft = new DraftInfo();
            draft.setDraftText(conversation.getDraftText());
            info.setDraft(draft);
        }
        return info;
    }

    /**
     * A null input gives an empty list, not null. The output order follows the input.
     */
    public List<ConversationInfo> convertConversations(List<V2TIMConversation> conversations) {
        List<ConversationInfo> infos = new ArrayList<>();
        if (conversations != null) {
            for (V2TIMConversation conversation : conversations) {
                infos.add(convert(conversation));
            }
        }
        return infos;
    }

    /** The newest conversation first. */
    public List<ConversationInfo> sortConversations(List<ConversationInfo> infos) {
        // The sort runs on a copy, so the caller's list keeps its order.
        List<ConversationInfo> sorted = new ArrayList<>(infos);
        Collections.sort(sorted, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                // Putting b before a gives descending order, so times 100, 300, 200 come out as
                // 300, 200, 100. Long.compare avoids the overflow that subtracting two longs could
                // cause. Collections.sort is stable, so equal times keep their input order.
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        return sorted;
    }

    public void onConversationsLoaded() {
        loaded = true;
    }

    /** Forgets what was loaded (on logout). */
    public void clear() {
        loaded = false;
        clearConversations();
    }
}
