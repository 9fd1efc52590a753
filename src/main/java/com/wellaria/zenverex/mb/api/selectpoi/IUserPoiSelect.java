/*
 * Page interface built as PickLocationView; MapBusinessFactory finds it through IMPLEMENT_CLASS,
 * and init supplies the pick options and the delegate.
 */
package com.wellaria.zenverex.mb.api.selectpoi;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.uselectpoi.IUserPickLocDelegate;
import com.wellaria.zenverex.mb.uselectpoi.PickLocationView;

/** The user's pick-location page. */
public interface IUserPoiSelect extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = PickLocationView.class;

    void init(SelectPoiBusinessOptions options, IUserPickLocDelegate delegate);
}
