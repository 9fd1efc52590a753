package com.wellaria.zenverex.im.tuikit.modules.chat.interfaces;

import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;

import java.util.List;

/** Where the common words of the chat's panel are kept: the host page saves and loads them. */
public interface CommonWordManager {
    void addCommonWords(List<CommonWord> commonWords, AddCallback callback);

    void deleteCommonWords(List<CommonWord> commonWords, DeleteCallback callback);

    void getCommonWords(IMlBack<List<CommonWord>> callback);

    interface AddCallback {
        void addSuccess(List<CommonWord> commonWords);

        void addFailed(String message);
    }

    interface DeleteCallback {
        void deleteSuccess(List<CommonWord> commonWords);

        void deleteFailed(String message);
    }
}
