/*
 * Page interface for the company user's picker, built as EuPickLocationPage through
 * IMPLEMENT_CLASS; init gives it the pick options and its delegate.
 */
package com.wellaria.zenverex.mb.api.selectpoi;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;
import com.wellaria.zenverex.mb.euselectpoi.IEuPickLocDelegate;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;

/** The company user's pick-location page. */
public interface INewCompanyPoiSelect extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = EuPickLocationPage.class;

    void init(SelectPoiBusinessOptions options, IEuPickLocDelegate delegate);
}
