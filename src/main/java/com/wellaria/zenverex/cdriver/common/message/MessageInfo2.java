/*
 * Holds one message's display settings, its payload and its click callback, and is typed by the
 * payload so the callback gets the same type. A nested builder supplies defaults, stamps the
 * creation time and passes everything to the constructor in one step, and the resulting object
 * offers getters only.
 */
package com.wellaria.zenverex.cdriver.common.message;

import com.wellaria.zenverex.cdriver.common.R;

public class MessageInfo2<T> {

    private long delay;

    private Class<? extends BaseMessageView> viewClass;

    private int enterAnim;
    private int exitAnim;

    private boolean cancelable;

    private boolean dismissOnTap;

    private long duration;

    /**
     * Wall-clock milliseconds taken when build() ran.
     */
    private long createTime;

    private T data;

    private OnMessageClickListener<T> callback;

    public OnMessageClickListener<T> getCallback() {
        return callback;
    }

    public T getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Class<? extends BaseMessageView> getViewClass() {
        return viewClass;
    }

    public long getDelay() {
        return delay;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDismissOnTap() {
        return dismissOnTap;
    }

    /**
     * Values are stored without checks, so viewClass can be null if the builder never set it.
     */
    public MessageInfo2(long delay, Class<? extends BaseMessageView> viewClass, int enterAnim, int exitAnim,
                         boolean cancelable, boolean dismissOnTap, long duration, long createTime, T data, OnMessageClickListener<T> callback) {
        this.delay = delay;
        this.viewClass = viewClass;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.cancelable = cancelable;
        this.dismissOnTap = dismissOnTap;
        this.duration = duration;
        this.createTime = createTime;
        this.data = data;
        this.callback = callback;
    }

    /**
     * Starts from defaults: delay 500, cancelable and dismissOnTap true, duration 60000, and the
     * shared trans_in and trans_out animations, with no view class.
     */
    public static class MessageBuilder<T> {

        private long delay = 500;

        private Class<? extends BaseMessageView> viewClass;

        /**
         * The builder has no setters for these, so every message it builds uses these two
         * animations.
         */
        private int enterAnim = R.anim.trans_in;
        private int exitAnim = R.anim.trans_out;

        private boolean cancelable = true;

        private boolean dismissOnTap = true;

        private long duration = 60000;

        private long createTime;

        private T data;

        private OnMessageClickListener<T> callback;

        public MessageBuilder() {
        }

        public MessageBuilder<T> setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public MessageBuilder<T> setViewClass(Class<? extends BaseMessageView> viewClass) {
            this.viewClass = viewClass;
            return this;
        }

        public MessageBuilder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageBuilder<T> setDismissOnTap(boolean dismissOnTap) {
            this.dismissOnTap = dismissOnTap;
            return this;
        }

        public MessageBuilder<T> setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public MessageBuilder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public MessageBuilder<T> setCallback(OnMessageClickListener<T> callback) {
            this.callback = callback;
            return this;
        }

        public MessageInfo2<T> build() {
            // The time is taken on each call, so a reused builder gives each built message its own
            // creation time.
            createTime = System.currentTimeMillis();
            return new MessageInfo2<>(delay, viewClass, enterAnim, exitAnim,
                    cancelable, dismissOnTap, duration, createTime, data, callback);
        }
    }


}
