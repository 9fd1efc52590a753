/*
 * Plain mutable holder. Its fields start as null, false and 0 until set, and the getters return
 * the lists exactly as they were set.
 */
package com.wellaria.zenverex.im.bean;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/** The conversation list as loaded so far: the conversations, their peers' accounts and the paging state. */
public class ConversationsWrap {
    /**
     * The list is kept as given rather than copied, so a caller's later changes to it show here.
     */
    private List<ConversationInfo> conversationInfos;
    /**
     * Kept beside the conversations; nothing here ties an account to a conversation.
     */
    private List<AccountInfo> accountInfos;
    private boolean finished;
    private long nextSeq;

    public List<ConversationInfo> getConversationInfos() {
        return conversationInfos;
    }

    public void setConversationInfos(List<ConversationInfo> conversationInfos) {
        this.conversationInfos = conversationInfos;
    }

    public List<AccountInfo> getAccountInfos() {
        return accountInfos;
    }

    public void setAccountInfos(List<AccountInfo> accountInfos) {
        this.accountInfos = accountInfos;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }
}
