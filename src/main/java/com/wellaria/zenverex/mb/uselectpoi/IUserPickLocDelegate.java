package com.wellaria.zenverex.mb.uselectpoi;

import android.content.Context;

import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;

import java.util.HashMap;
import java.util.List;

/**
 * What the host app does for a pick-location page: its open cities, the selected city, settings
 * of the address services, and where the picked stop goes.
 */
public interface IUserPickLocDelegate {

    /** The cities the service is open in. */
    List<VanOpenCity> findVanOpenCity2();

    /** The city the user selected in the host app. */
    VanOpenCity getSelectCity(Context context);

    int getAbCityId();

    /** The online map style id, or empty for the style file. */
    String getBmkOnlineId();

    /** 1 when the distance check of reverse geocoding is on. */
    int getRgeoOpen();

    /** Meters from the pin beyond which a reverse-geocoded point is not taken. */
    int getRgeoDistance();

    /** Milliseconds between two keyword searches while typing. */
    int getPoiSearchIntervalTime();

    void openMpassH5App();

    /** The picked stop: FROM_PAGE, mapIndex and mapStop. */
    void onConfirmResult(HashMap<String, Object> result);

    void uploadEditLocation(String text, String action, String poi, String city);

    void saveCrashReport2SD(long time, String sdk, String message, String code, String level);

    String getMapApiUrl();
    boolean addressOptimizationOpen();
    boolean mapRgeoOpen();
    void sendLocationReport();
    void requestMapRecABtest();
    void prepareMpassH5App();
    boolean addressReportOpen();
}
