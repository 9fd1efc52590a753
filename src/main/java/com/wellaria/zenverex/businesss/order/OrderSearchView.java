/*
 * Callbacks a search screen implements: loading and load-start signals, address type and city
 * changes, POI selection and deletion, business option updates, and cancel and back navigation.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;

public interface OrderSearchView {

    void setLoading(boolean isloading);
    void onAddrTypeChanged(int addrType);

    void onCancel();

    void onPoiSelected(PoiItem poiItem);

    void onPoiDeleted(PoiItem poiItem);

    void updateBusinessOption(MapOrderBusinessOption option);

    void onBackPressed();

    void onCityChanged(NamedProvider provider);

    void onLoadStart();

}
