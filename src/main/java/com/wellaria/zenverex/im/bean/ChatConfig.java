/*
 * Built through its Builder, whose setters fill one ChatConfig and return the builder for
 * chaining. Fields that are never set stay null.
 */
package com.wellaria.zenverex.im.bean;

import com.wellaria.zenverex.im.observer.BuriedPointParamAppender;

/** What the host hands to a chat it opens: the order panel, its action handler, tracking params. */
public class ChatConfig {
    public OrderConfig orderConfig;
    public ChatActionListener actionListener;
    public BuriedPointParamAppender paramAppender;

    public static class Builder {
        /**
         * One instance per builder. Each build returns this same object rather than a copy, so
         * setters called after build still change a config already handed out.
         */
        private final ChatConfig config = new ChatConfig();

        public Builder setOrderConfig(OrderConfig orderConfig) {
            config.orderConfig = orderConfig;
            return this;
        }

        public Builder setChatAction(ChatActionListener actionListener) {
            config.actionListener = actionListener;
            return this;
        }

        public Builder setBuriedPointParamProvider(BuriedPointParamAppender paramAppender) {
            config.paramAppender = paramAppender;
            return this;
        }

        public ChatConfig build() {
            return config;
        }
    }
}
