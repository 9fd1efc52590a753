/*
 * Page interface built as HousePickLocationPage. Besides the lifecycle calls, init hands the page
 * its options, a delegate, a starting stop, a city and a named provider. The host then forwards a
 * picked city, a back press, taps on the POI info and the confirm action, and can query the map
 * move count, first load and whether a touch falls in the search input.
 */
package com.wellaria.zenverex.mb.api.selectpoi;

import android.view.MotionEvent;

import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.hselectpoi.HousePickLocationPage;
import com.wellaria.zenverex.mb.hselectpoi.IHPickLocDelegate;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;

/** The house-moving address picker. */
public interface IHousePoiSelect extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = HousePickLocationPage.class;

    void init(SelectPoiBusinessOptions options, IHPickLocDelegate delegate, AddressEntity stop, OpenCityEntity city, NamedProvider provider);

    void citySelectedResult(OpenCityEntity city);

    void clickPoiInfo();

    int getMapMoveCount();

    boolean isFirstLoad();

    boolean isTouchInSearchInput(MotionEvent event);

    void onBackPressed();

    void pickLocationConfirm();
}
