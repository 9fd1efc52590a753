package com.wellaria.zenverex.im.mvp;

public class OrderInfoContracts {

    /**
     * Unlike the other view contracts, this one does not extend ActivityProvider.
     */
    public interface OrderInfoView {

        void setOrderLoading(boolean loading);

        void showOrderError(int error, String message);

    }

    public interface OrderInfoPresenter extends ActivityHolder.ViewReleaser {

        void submitOrderInfo(String orderId, String wechat, String phoneNumber, String shopName, String shopAddress);

    }

}
