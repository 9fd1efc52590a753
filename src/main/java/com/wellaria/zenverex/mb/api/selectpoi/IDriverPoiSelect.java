/*
 * Page interface for the driver's point picker, which MapBusinessFactory builds as
 * DPickLocationPage; the host passes the pick options and a delegate through init.
 */
package com.wellaria.zenverex.mb.api.selectpoi;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;
import com.wellaria.zenverex.mb.dselectpoi.IDPickLocDelegate;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;

/** The driver's simple point picker. */
public interface IDriverPoiSelect extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = DPickLocationPage.class;

    void init(SelectPoiBusinessOptions options, IDPickLocDelegate delegate);
}
