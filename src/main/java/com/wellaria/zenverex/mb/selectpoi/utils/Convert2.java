/*
 * Converts between the address models used when picking points: AddrInfo and EAddressInfo become
 * Stop, and Stop becomes EAddressInfo or a Gson JsonObject. Each coordinate set is copied only
 * when it is present, and the text fields are copied straight across. stop2JsonObject builds on
 * getGcjLocation and getSUGList. City ids are resolved by name through ApiUtils.findCityIdByStr,
 * with a context that is either passed in or taken from DelegateHolder. The Stop and EAddressInfo
 * converters return a freshly constructed object for null input rather than null.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.selectpoi.model.EAddressInfo;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.model.LatLonGCJ;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Convert2 {

    /**
     * The city comes from curCityName, not from addrInfo. A null addrInfo returns a new Stop with
     * no city set. Unlike eaddressInfo2Stop, this also copies the id.
     */
    public static Stop addrInfo2Stop(AddrInfo addrInfo, String curCityName) {
        Stop stop = new Stop();
        if (null == addrInfo) {
            return stop;
        }

        if (addrInfo.getLat_lon() != null) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getLat_lon().getLat());
            detailLoc.setLongitude(addrInfo.getLat_lon().getLon());
            stop.setLocation(detailLoc);
        }

        // Both this block and the next write location_baidu.
        if (null != addrInfo.getBaiduLocation()) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getBaiduLocation().getLat());
            detailLoc.setLongitude(addrInfo.getBaiduLocation().getLon());
            stop.setLocation_baidu(detailLoc);
        }

        // When both Baidu sources are present, lat_lon_baidu2 is written second and overwrites the
        // one from getBaiduLocation.
        if (null != addrInfo.getLat_lon_baidu2()) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getLat_lon_baidu2().getLat());
            detailLoc.setLongitude(addrInfo.getLat_lon_baidu2().getLon());
            stop.setLocation_baidu(detailLoc);
        }

        if (null != addrInfo.getLat_lon_gcj()) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getLat_lon_gcj().getLat());
            detailLoc.setLongitude(addrInfo.getLat_lon_gcj().getLon());
            stop.setLatLonGcj(detailLoc);
        }

        stop.setPoiUid(addrInfo.getPoiid());
        stop.setConsignor(addrInfo.getContacts_name());
        stop.setFloor(addrInfo.getHouse_number());
        stop.setPhone(addrInfo.getContacts_phone_no());
        stop.setAddress(addrInfo.getAddr());
        stop.setName(addrInfo.getName());
        stop.setCity(curCityName);
        stop.setRegion(addrInfo.getDistrict_name());
        stop.setId(addrInfo.getId());
        stop.setPlace_type(addrInfo.getPlace_type());
        return stop;
    }

    /**
     * Unlike addrInfo2Stop, the city is read from addrInfo itself, and no id is copied.
     */
    public static Stop eaddressInfo2Stop(EAddressInfo addrInfo) {
        Stop stop = new Stop();
        if (null == addrInfo) {
            return stop;
        }

        if (addrInfo.getLat_lon() != null) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getLat_lon().getLat());
            detailLoc.setLongitude(addrInfo.getLat_lon().getLon());
            stop.setLocation(detailLoc);
        }

        // Baidu coordinates arrive as plain numbers, and both must be above 0. For example, (31.2,
        // 0) leaves location_baidu unset.
        if (addrInfo.getBdLatitude() > 0 && addrInfo.getBdLongitude() > 0) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getBdLatitude());
            detailLoc.setLongitude(addrInfo.getBdLongitude());
            stop.setLocation_baidu(detailLoc);
        }

        if (null != addrInfo.getLat_lon_gcj()) {
            Location detailLoc = new Location("");
            detailLoc.setLatitude(addrInfo.getLat_lon_gcj().getLat());
            detailLoc.setLongitude(addrInfo.getLat_lon_gcj().getLon());
            stop.setLatLonGcj(detailLoc);
        }

        stop.setPoiUid(addrInfo.getPoiid());
        stop.setConsignor(addrInfo.getContact_name());
        stop.setFloor(addrInfo.getHouse_number());
        stop.setPhone(addrInfo.getContact_phone_no());
        stop.setAddress(addrInfo.getAddr());
        stop.setName(addrInfo.getName());
        stop.setCity(addrInfo.getCity());
        stop.setRegion(addrInfo.getDistrict_name());
        stop.setPlace_type(addrInfo.getPlace_type());
        return stop;
    }

    /**
     * 将 Stop 转化成 JsonObject
     */
    public static JsonObject stop2JsonObject(Context context, Stop enabledAddress,
            boolean enableRecommendInfo, boolean enableSuggestInfo) {
        // 地址对象转换成JsonObject
        JsonObject entryLatLonObj = new JsonObject();
        // The same variable is reused for each nested object, but a new JsonObject is created
        // before each add, so objects already added are not altered.
        JsonObject latLonObject;
        // enabledAddress is dereferenced without a check, so it must be non-null. The lat_lon key
        // is omitted entirely when there is no location.
        if (enabledAddress.getLocation() != null) {
            latLonObject = new JsonObject();
            latLonObject.addProperty("lat", enabledAddress.getLocation().getLatitude());
            latLonObject.addProperty("lon", enabledAddress.getLocation().getLongitude());
            entryLatLonObj.add("lat_lon", latLonObject);
        }

        entryLatLonObj.addProperty("name", enabledAddress.getName());
        entryLatLonObj.addProperty("addr", enabledAddress.getAddress());

        if (enabledAddress.getLocation_baidu() != null) {
            latLonObject = new JsonObject();
            latLonObject.addProperty("lat", enabledAddress.getLocation_baidu().getLatitude());
            latLonObject.addProperty("lon", enabledAddress.getLocation_baidu().getLongitude());
            entryLatLonObj.add("lat_lon_baidu", latLonObject);
        }

        // lat_lon_gcj is always written, unlike the optional lat_lon and lat_lon_baidu above. The
        // values come from getGcjLocation, which returns null when the stop has no positive GCJ
        // pair; the object is then written empty.
        latLonObject = new JsonObject();
        Location gcjLocation = Convert2.getGcjLocation(enabledAddress);
        if (gcjLocation != null) {
            latLonObject.addProperty("lat", gcjLocation.getLatitude());
            latLonObject.addProperty("lon", gcjLocation.getLongitude());
        }
        entryLatLonObj.add("lat_lon_gcj", latLonObject);

        // The city id is looked up from the city name using the caller's context.
        entryLatLonObj.addProperty("city_id",
                ApiUtils.findCityIdByStr(context, enabledAddress.getCity()));
        entryLatLonObj.addProperty("city_name", enabledAddress.getCity());
        entryLatLonObj.addProperty("district_name", enabledAddress.getRegion());
        entryLatLonObj.addProperty("house_number", enabledAddress.getFloor());
        entryLatLonObj.addProperty("contacts_name", enabledAddress.getConsignor());
        entryLatLonObj.addProperty("contacts_phone_no", enabledAddress.getPhone());
        entryLatLonObj.addProperty("poi_id", enabledAddress.getPoiUid());
        entryLatLonObj.addProperty("place_type", enabledAddress.getPlace_type());
        // A null or empty source is sent as "", so addr_source always carries a string.
        // action_type below follows the same rule.
        entryLatLonObj.addProperty("addr_source",
                !TextUtils.isEmpty(enabledAddress.getSource()) ? enabledAddress.getSource() : "");
        entryLatLonObj.addProperty("distance_type", enabledAddress.getDistanceType());

        // report_poi is serialized reflectively by Gson, and only when both the flag is set and
        // the value exists.
        if (enableRecommendInfo && enabledAddress.getReport_poi() != null) {
            JsonElement reportPoi = new Gson().toJsonTree(enabledAddress.getReport_poi());
            entryLatLonObj.add("report_poi", reportPoi);
        }

        entryLatLonObj.addProperty("action_type",
                !TextUtils.isEmpty(enabledAddress.getActionType()) ? enabledAddress.getActionType()
                        : "");
        // Booleans are sent as the integers 1 and 0.
        entryLatLonObj.addProperty("is_request_rec", enabledAddress.isRequestRec() ? 1 : 0);

        if (enableSuggestInfo) {
            entryLatLonObj.addProperty("is_request_sug", enabledAddress.isRequestSug() ? 1 : 0);
            entryLatLonObj.addProperty("poi_type", enabledAddress.getPoi_type());
            entryLatLonObj.addProperty("sug_sort", enabledAddress.getSugSort());
            // An empty list passes this check, but getSUGList returns null for it, and Gson turns
            // null into JsonNull. The key is then sent as JSON null.
            if (null != enabledAddress.getOriginSuggestItems()) {
                entryLatLonObj.add("sug_list", new Gson().toJsonTree(getSUGList(enabledAddress)));
            }
        }

        return entryLatLonObj;
    }

    /**
     * 获取 Stop 的 GCJ 坐标，坐标无效时返回 null
     */
    public static Location getGcjLocation(Stop address) {
        if (address != null) {
            // Both values must be positive. For example, a GCJ pair of (0, 121.47) yields null.
            if (address.getLatLonGcj() != null && address.getLatLonGcj().getLatitude() > 0
                    && address.getLatLonGcj().getLongitude() > 0) {
                return address.getLatLonGcj();
            }
        }
        return null;
    }

    /**
     * SUG POI 类型
     */
    public static List<Integer> getSUGList(Stop address) {
        List<Integer> suggestList = new ArrayList<>();
        if (address == null || address.getOriginSuggestItems() == null
                || address.getOriginSuggestItems().size() == 0) {
            // Returns null, not an empty list, for a null address or for missing or empty items.
            return null;
        }

        for (int i = 0; i < address.getOriginSuggestItems().size(); i++) {
            // Every item is cast to SuggestLocInfo.SuggestItem, so an element of any other type
            // throws ClassCastException.
            int type = ((SuggestLocInfo.SuggestItem) address.getOriginSuggestItems().get(i)).getPoiType();
            suggestList.add(type);
        }
        return suggestList;
    }

    /**
     * Reverses eaddressInfo2Stop, except that city_id is also filled by a name lookup through the
     * DelegateHolder context.
     */
    public static EAddressInfo stop2EAddressInfo(Stop enabledAddress) {
        EAddressInfo addressInfo = new EAddressInfo();
        if (null == enabledAddress) {
            return addressInfo;
        }
        if (enabledAddress.getLocation() != null) {
            LatLon detailLoc = new LatLon();
            detailLoc.setLat(enabledAddress.getLocation().getLatitude());
            detailLoc.setLon(enabledAddress.getLocation().getLongitude());
            addressInfo.setLat_lon(detailLoc);
        }

        if (null != enabledAddress.getLocation_baidu()) {
            addressInfo.setBdLatitude(enabledAddress.getLocation_baidu().getLatitude());
            addressInfo.setBdLongitude(enabledAddress.getLocation_baidu().getLongitude());
        }

        if (null != enabledAddress.getLatLonGcj()) {
            LatLonGCJ gcj = new LatLonGCJ();
            // GCJ values are stored as strings. For example, 31.2304 becomes "31.2304".
            gcj.setLat(String.valueOf(enabledAddress.getLatLonGcj().getLatitude()));
            gcj.setLon(String.valueOf(enabledAddress.getLatLonGcj().getLongitude()));
            addressInfo.setLat_lon_gcj(gcj);
        }

        addressInfo.setName(enabledAddress.getName());
        addressInfo.setAddr(enabledAddress.getAddress());
        addressInfo.setCity_id(
                ApiUtils.findCityIdByStr(DelegateHolder.getInstance().getContext(), enabledAddress.getCity()));
        addressInfo.setDistrict_name(enabledAddress.getRegion());
        addressInfo.setPoiid(enabledAddress.getPoiUid());
        addressInfo.setCity(enabledAddress.getCity());
        addressInfo.setHouse_number(enabledAddress.getFloor());
        addressInfo.setContact_phone_no(enabledAddress.getPhone());
        addressInfo.setContact_name(enabledAddress.getConsignor());
        addressInfo.setPlace_type(enabledAddress.getPlace_type());
        return addressInfo;
    }

    /**
     * Matches a city by name with "市" stripped from both sides, and returns the first match or
     * null. cityStr and cityList must be non-null.
     */
    public static VanOpenCity findVanOpenCity(String cityStr, List<VanOpenCity> cityList) {
        if ("市".equals(cityStr)) {
            return null;
        }
        HashMap<String, Integer> map = new HashMap();
        // replace removes every "市" in the string, not only the suffix. For example, "上海市" becomes
        // "上海".
        if (cityStr.endsWith("市")) {
            cityStr = cityStr.replace("市", "");
        }

        for (int i = 0; i < cityList.size(); ++i) {
            VanOpenCity item = (VanOpenCity) cityList.get(i);
            String cityName = item.getName();
            // List names are normalized in the same way, so "上海" matches an entry named "上海市".
            if (cityName.endsWith("市")) {
                cityName = ((VanOpenCity) cityList.get(i)).getName().replace("市", "");
            }

            if (cityStr.equals(cityName)) {
                Log.i("tinker", "cityStr:" + cityStr + "||cityid:" + item.getIdvanLocality());
                return item;
            }
        }

        return null;
    }

}
