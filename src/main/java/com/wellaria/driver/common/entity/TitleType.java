package com.wellaria.driver.common.entity;

/**
 * How a page's title bar looks: back arrow and title, back arrow with title and a right-hand text,
 * title only, or no bar. The texts are set on the constant in use (setTitle / setRightTitle return
 * it, for chaining into PageInit.Builder.setTitleType).
 */
public enum TitleType {
    BACK_TITLE,
    BACK_TITLE_RIGHT_TXT,
    TITLE_ONLY,
    TITLE_NOT;

    private String title;
    private String rightTitle;

    public TitleType setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleType setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getRightTitle() {
        return rightTitle;
    }
}
