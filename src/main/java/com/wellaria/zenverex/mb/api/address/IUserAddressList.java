/*
 * Page interface for the common address list; IMPLEMENT_CLASS tells MapBusinessFactory to build
 * AddressListPage.
 */
package com.wellaria.zenverex.mb.api.address;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.AddressListPage;

/** The list of common addresses. */
public interface IUserAddressList extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = AddressListPage.class;
}
