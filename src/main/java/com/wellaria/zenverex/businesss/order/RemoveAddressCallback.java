/*
 * Reports only whether removing an address succeeded or failed, with no details.
 */
package com.wellaria.zenverex.businesss.order;

public interface RemoveAddressCallback {
     void removeSuccess();
     void removeFail();
}
