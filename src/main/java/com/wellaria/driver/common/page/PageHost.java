/*
 * Callbacks a page supplies to PageDelegate, which calls them while creating the view and on back,
 * right-title and retry clicks. buildPageConfig, bindViewModel, findViewById and
 * isStatusLayoutEnabled must be implemented; the others have empty or default bodies.
 */
package com.wellaria.driver.common.page;

import android.os.Bundle;
import android.view.View;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.jetpack.BaseReceiveEvent;

public interface PageHost {

    PageInit buildPageConfig(PageInit.Builder builder);

    default void onCreatePage(Bundle savedInstanceState) {
    }

    void bindViewModel(BaseViewModel viewModel);

    /**
     * PageDelegate dereferences this result, so a host has to override it.
     */
    default PageInit getPageConfig() {
        return null;
    }

    default void afterInflateView(View rootView) {
    }

    void findViewById(View rootView);

    default BaseReceiveEvent createReceiveEvent() {
        return new BaseReceiveEvent();
    }

    boolean isStatusLayoutEnabled();

    default void onBackClick() {
    }

    default void onRightTitleAction() {
    }

    default boolean hasTitleBar() {
        return true;
    }

    default void onRetry() {
    }

}
