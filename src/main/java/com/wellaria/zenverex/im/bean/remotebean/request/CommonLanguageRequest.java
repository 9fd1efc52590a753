/*
 * Request body carrying a user's common phrases for one business type and chat mode. words holds
 * the phrase texts themselves, unlike DeleteCommonWordsRequest, which names phrases by id.
 * chatMode is an int that stays 0 when never set.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import java.util.List;

public class CommonLanguageRequest {
    private String bizType;
    private String userId;
    private int chatMode;
    private List<String> words;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChatMode() {
        return chatMode;
    }

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }
}
