package com.wellaria.zenverex.im.tuikit.modules.conversation.interfaces;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.zenverex.im.bean.ConversationsWrap;

/** Told when a page of conversations has been fetched: the list arrives through the LiveData. */
public interface ILoadConversationPageCallback {
    void onSuccess(MutableLiveData<ConversationsWrap> data, boolean isFinished, long nextSeq);

    void onError(String module, int errCode, String errMsg);
}
