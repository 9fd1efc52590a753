package com.wellaria.zenverex.mb.hselectpoi;

import android.view.View;

import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;

import java.util.List;

/**
 * What the host app does for the house-moving address picker: its cities, the city picker, the
 * detail view under the map, and what it shows of the picked point.
 */
public interface IHPickLocDelegate {

    List<VanOpenCity> getVanCityList();

    VanOpenCity getSelectCity();

    /** The city picker for the end (0), a start (1) or a package-order start (2). */
    void toSelectCity(int cityType);

    View getLocDetailView();

    void onCityInfoChange(long cityId, String cityName);

    void onConfirmEnableChange(boolean enable);

    void onRgeoSearchStatusChange(String placeName, String address, boolean isSearching);

    void saveCrashReport2SD(long time, String sdk, String message, String code, String level);
}
