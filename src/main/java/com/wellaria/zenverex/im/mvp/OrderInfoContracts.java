/*
 * Declares the view and presenter used to rename a group from the order info screen.
 */
package com.wellaria.zenverex.im.mvp;

public class OrderInfoContracts {

    public interface OrderInfoView {

        void onChangeGroupNameSuccess(boolean success);

        void onChangeGroupNameFail(int error, String message);

    }

    public interface OrderInfoPresenter extends ActivityHolder.ViewReleaser {

        /**
         * All five arguments are strings, so the compiler cannot catch a swapped order.
         */
        void changeGroupName(String groupId, String newName, String orderId, String userId, String bizType);

    }

}
