/*
 * Reports the outcome of adding a usual address: either the resulting address info or an error
 * message.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

public interface AddUsualAddressCallback {
     void addUsualAddressSuccess(AddrInfo addrInfo);
     void addUsualAddressFail(String errorMsg);
}
