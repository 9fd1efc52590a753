package com.wellaria.zenverex.im.bean.remotebean.response;

public class CommonWord {
    private String id;
    private String word;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /** A word of the default list (it has no id on the server), which cannot be deleted. */
    public boolean isDefaultCommonWord() {
        return id == null || id.isEmpty();
    }
}
