package com.wellaria.zenverex.im.mvp;

public class PhoneSecurityContracts {

    public interface PhoneSecurityView extends SecurityContracts.SecurityView {

    }

    /**
     * Adds only the order record switch query to the shared security presenter.
     */
    public interface PhoneSecurityPresenter extends SecurityContracts.SecurityPresenter {

        void getOrderRecordSwitch(String peerUserId);

    }

}
