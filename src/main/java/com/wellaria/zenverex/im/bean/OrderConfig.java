package com.wellaria.zenverex.im.bean;

/** How the chat page shows the order panel; the host builds it with Builder. */
public class OrderConfig {
    public OrderListener orderClickListener;
    public String orderContent;
    public String middleBottomContent;
    public int driverStateColor;
    public boolean showOrderNow;
    public boolean defineRightTitle;
    public String rightTitle;
    public OrderCallback orderInfoCallback;

    /** Clicks on the order panel's right title. */
    public interface OrderListener {
        void onRightTitleClick();
    }

    /** Told when the order info is loaded for the panel. */
    public interface OrderCallback {
        void onStart();

        void onError();
    }

    public static class Builder {
        private final OrderConfig config = new OrderConfig();

        public Builder showOrderFlag(boolean show) {
            config.showOrderNow = show;
            return this;
        }

        public Builder orderNo(String orderNo) {
            config.orderContent = orderNo;
            return this;
        }

        public Builder orderInfoCallback(OrderCallback callback) {
            config.orderInfoCallback = callback;
            return this;
        }

        public OrderConfig build() {
            return config;
        }
    }
}
