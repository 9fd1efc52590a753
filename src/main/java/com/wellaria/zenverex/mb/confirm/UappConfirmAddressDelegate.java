package com.wellaria.zenverex.mb.confirm;

import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

/** Where the confirm page hands the user's choice. */
public interface UappConfirmAddressDelegate {

    void chooseOldAddress(AddrInfo oldAddr);

    void chooseUploadAddress(AddrInfo uploadAddr);

    void toChooseAddressPage();
}
