package com.wellaria.zenverex.mb.euselectpoi;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.PoiHistoryStore;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

/**
 * Keeps a confirmed stop among the recent points of its side (start for index 0, destination
 * otherwise), where the company page reads its history.
 */
public class HistoryProvider {

    public static void addHistoryList(int fromIndex, Stop stop) {
        if (stop == null) {
            return;
        }
        Location wgs = stop.getLocation();
        Location baidu = stop.getLocation_baidu();
        PoiHistoryStore.getInstance().savePoint(fromIndex == 0 ? 1 : 2, stop.getPoiUid(), stop.getCity(), stop.getName(),
                stop.getAddress(), wgs == null ? 0 : wgs.getLatitude(), wgs == null ? 0 : wgs.getLongitude(),
                baidu == null ? 0 : baidu.getLatitude(), baidu == null ? 0 : baidu.getLongitude(),
                stop.getConsignor(), stop.getPhone(), stop.getFloor(), stop.getRegion(), new Gson().toJson(stop));
    }
}
