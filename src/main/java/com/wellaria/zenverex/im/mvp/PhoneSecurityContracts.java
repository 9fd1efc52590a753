package com.wellaria.zenverex.im.mvp;

public class PhoneSecurityContracts {

    public interface PhoneSecurityView extends SecurityContracts.SecurityView {

    }

    /**
     * Adds only the phone number setter to the shared security presenter.
     */
    public interface PhoneSecurityPresenter extends SecurityContracts.SecurityPresenter {

        void setPhoneNumber(String phoneNumber);

    }

}
