package com.wellaria.zenverex.businesss.order;

import android.app.Activity;

import com.wellaria.zenverex.mb.dselectpoi.model.LbsMapInfo;

import java.util.List;

/**
 * The page that shows a keyword search of PoiSearchRequest: loading, no result, or the POIs.
 */
public interface PoiSearchListener {

    Activity getActivity();

    void requestGetLbsMapLoading();

    void requestGetLbsMapEmpty();

    void requestGetLbsMapSuccess(List<LbsMapInfo.PoiBean> list);
}
