/*
 * Describes how a page is set up: its content layout object, the view model to initialize, the
 * toolbar title type and an optional title click handler. Callers normally fill a Builder and call
 * build(), which copies the Builder's current fields into a new PageInit. The result exposes only
 * getters.
 */
package com.wellaria.driver.common.entity;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * @description pageInit model
 */
public class PageInit {

    /**
     * content layout
     */
    private final Object content;
    /**
     * need to initial viewModel
     */
    private final BaseViewModel viewModel;

    /**
     * use for toolbar
     */
    private TitleType titleType;
    /**
     * the title click listener
     */
    private ClickListener clickListener;


    /**
     * The fourth argument is stored as the title click listener; any argument may be null, since
     * nothing here checks them.
     */
    public PageInit(Object content, BaseViewModel baseViewModel, TitleType titleType, ClickListener rightClick) {
        this.content = content;
        this.viewModel = baseViewModel;
        this.titleType = titleType;
        this.clickListener = rightClick;
    }


    public Object getContent() {
        return content;
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    public TitleType getTitleType() {
        return titleType;
    }


    public ClickListener getClickListener() {
        return clickListener;
    }


    public interface ClickListener {
        /**
         * 返回 ture 表示消费此事件 ，不再进行下一步操作
         */
        boolean click();
    }

    public static final class Builder {
        private Object content;
        private BaseViewModel viewModel;
        private TitleType titleType;
        private ClickListener clickListener;

        /**
         * Defaults are a fresh BaseViewModel and BACK_TITLE, while content and the click listener
         * start null, so build() with no setters gives a page with null content and a back title.
         */
        public Builder() {
            MethodTracer.enter(1545310889, "com.wellaria.driver.common.entity.PageInit$Builder.<init>");
            viewModel = new BaseViewModel<>();
            titleType = TitleType.BACK_TITLE;
            MethodTracer.exit(1545310889, "com.wellaria.driver.common.entity.PageInit$Builder.<init> ()V");
        }

        public Builder setContent(Object val) {
            content = val;
            return this;
        }

        public Builder setViewModel(BaseViewModel val) {
            viewModel = val;
            return this;
        }

        public Builder setTitleType(TitleType val) {
            titleType = val;
            return this;
        }

        public Builder setClickListener(ClickListener val) {
            clickListener = val;
            return this;
        }

        /**
         * Each call creates a new PageInit from the current fields, so pages built from one
         * Builder share the same view model instance unless setViewModel changes it.
         */
        public PageInit build() {
            MethodTracer.enter(4836753, "com.wellaria.driver.common.entity.PageInit$Builder.build");
            PageInit pageInit = new PageInit(content, viewModel, titleType, clickListener);
            MethodTracer.exit(4836753, "com.wellaria.driver.common.entity.PageInit$Builder.build ()Lcom.wellaria.driver.common.entity.PageInit;");
            return pageInit;
        }
    }
}
