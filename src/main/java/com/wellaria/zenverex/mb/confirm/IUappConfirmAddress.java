package com.wellaria.zenverex.mb.confirm;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

/** Lets the user choose between the uploaded address and the old one. */
public interface IUappConfirmAddress extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = UappConfirmAddressPage.class;

    void init(UappConfirmAddressOptions options, AddrInfo oldAddr, AddrInfo uploadAddr, int checkpoint, UappConfirmAddressDelegate delegate);
}
