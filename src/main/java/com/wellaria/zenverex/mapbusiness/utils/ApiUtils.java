/*
 * Static helpers that keep the selection module's cached data in a key-value store through SpUtils
 * and turn stored or passed JSON into model objects. City data arrives as a JSON object with a
 * city_item array and is parsed into CityBaseItem, then mapped to VanOpenCity or to
 * name-to-Location maps. City names and ids are resolved through stored maps, with a fallback to a
 * city list read once from ArriveCityDao and kept in sCityBaseItems. Vehicle items per city are
 * cached under their own key, and a missing city is filled from the stored city info map on first
 * lookup. Other helpers read per-phone common addresses, last location and radius, and pick GCJ
 * coordinates for a Stop.
 */
package com.wellaria.zenverex.mapbusiness.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.db.ArriveCityDao;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.model.CityBaseItem;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiUtils {
    /**
     * Key names for values in SpUtils; writers and readers must use the same constant, because
     * each getter below only sees what was saved under its own key.
     */
    public static String LAST_SELECT_BIZTYPE = "LAST_SELECT_BIZTYPE";
    public static String TOKEN = "TOKEN";
    public static String EUID = "EUID";
    public static String USER_LOCATION = "user_location";
    public static String SELECT_CITY = "SELECT_CITY";
    public static String CITYLIST_NAME_MAP = "CITYLIST_NAME_MAP";
    public static String CITYLIST_IDS_MAP = "CITYLIST_IDS_MAP";
    public static String USER_BDLOCATION = "user_bdLocation";
    public static String USER_FID = "USER_FID";
    public static String USER_RADIUS = "user_radius";
    public static String VEHICLEITEM_NAME_MAP = "VEHICLEITEM_NAME_MAP";
    public static String CITYINFO_MAP = "CITYINFO_MAP_2";
    public static final String SP_CONSIGN_COMMON_ADDRS = "sp_consign_common_addrs";
    public final static String USERINFO_PHONENUM = "userTel";
    public final static String rSuccessCode = "ret";//成功码

    public static String getToken(Context mContext) {

        return DelegateHolder.getInstance().getCommonDelegate().getLanguage();
    }

    /**
     * Returns an empty string when no value was ever stored under USER_FID.
     */
    public static String getFid(Context mContext) {
        return SpUtils.getStringValue(mContext, USER_FID, "");
    }

    public static String getEUID(Context mContext) {
        return SpUtils.getStringValue(mContext, EUID, "");
    }


    public static String getOrderCity(Context mContext) {
        // The order's city is the host's current city, kept by id; its name comes from the city list.
        String cityId = DelegateHolder.getInstance().getCommonDelegate().getCityId();
        // The isDigitsOnly check keeps parseInt from seeing text such as "12a", which yields an
        // empty name instead; a digit string beyond int range would still throw
        // NumberFormatException.
        return TextUtils.isEmpty(cityId) || !TextUtils.isDigitsOnly(cityId) ? "" : findCityStr(mContext, Integer.parseInt(cityId));
    }

    public static String getUserMd5() {
        return DelegateHolder.getInstance().getCommonDelegate().getAccessToken();
    }

    /**
     * Matches a city by name after dropping the 市 character from both sides, so "X市" and "X"
     * match; city must not be null since it is dereferenced, and null is returned when nothing
     * matches.
     */
    public static CityBaseItem getCity(String city, Context mContext) {
        if (sCityBaseItems == null) {
            sCityBaseItems = getAllCitys(ArriveCityDao.getInstance().queryByType(1));
        }
        // String.replace removes every 市 in the name, not only the trailing one, and is done on
        // both sides so the comparison stays symmetric.
        if (city.endsWith("市")) {
            city = city.replace("市", "");
        }
        // Items with an empty name are skipped; the first equal name wins, so duplicates later in
        // the list are never returned.
        for (CityBaseItem cityItem : sCityBaseItems) {
            if (TextUtils.isEmpty(cityItem.getName())) {
                continue;
            }
            String cityName = cityItem.getName();
            if (cityName.endsWith("市")) {
                cityName = cityName.replace("市", "");
            }
            if (city.equals(cityName)) {
                Log.i("tinker", "key:" + city + "||cityid:" + cityItem.getCity_id());
                return cityItem;
            }
        }
        return null;
    }

    /**
     * Lazily filled by getCity from the DAO's type-1 records and then reused; it is public and
     * never refreshed in this class, so setting it to null forces the next getCity to reload.
     */
    public static List<CityBaseItem> sCityBaseItems;

    /**
     * Resolves an id in two steps: the stored name-to-id map first, then the DAO-backed city list;
     * 0 means not found, and is also returned at once for empty input or a bare 市.
     */
    public static int findCityIdByStr(Context app, String cityStr) {
        int cityid = 0;
        if (TextUtils.isEmpty(cityStr) || "市".equals(cityStr)) {
            return cityid;
        }
        // Normalizing first makes " X市 " look up the same key as "X", so the stored map keys are
        // expected without 市 or spaces.
        cityStr = ApiUtils.formatCityStr(cityStr);
        Map<String, Integer> vancityMap = getCityListIds(app);
        if (vancityMap.containsKey(cityStr)) {
            cityid = vancityMap.get(cityStr);
            return cityid;
        } else if (getCity(cityStr, app) != null) {
            cityid = getCity(cityStr, app).getCity_id();
            return cityid;
        } else {
            return cityid;
        }
    }

    /**
     * Reverse lookup through the stored id-to-name map; id 0 or an id absent from the map gives an
     * empty string.
     */
    public static String findCityStr(Context app, int cityid) {
        Map<Integer, String> vancityMap = getCityListNames(app);
        String cityname = "";
        if (cityid == 0) {
            return cityname;
        }

        if (vancityMap.containsKey(cityid)) {
            cityname = vancityMap.get(cityid);
        }
        return cityname;
    }

    public static String formatCityStr(String cityStr) {
        if (TextUtils.isEmpty(cityStr)) {
            return "";
        }
        // replaceAll takes a regex, but 市 has no special meaning in it, so every occurrence is
        // removed; for example " X市 " becomes "X".
        cityStr = cityStr.trim().replaceAll("市", "").trim();//去掉空格
        return cityStr;
    }

    /**
     * Returns null, not an empty list, for null or empty input; null elements are skipped, so the
     * result can be shorter than the input.
     */
    public static List<VanOpenCity> baseCity2VanOpenCity(List<CityBaseItem> list) {
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        List<VanOpenCity> vanOpenCities = new ArrayList<>();
        for (CityBaseItem cityBaseItem : list) {
            if (cityBaseItem == null) {
                continue;
            }
            vanOpenCities.add(baseCity2VanOpenCity(cityBaseItem));
        }
        return vanOpenCities;
    }

    /**
     * Builds one VanOpenCity; name_en feeds both nameSort and en_cn, and the city id becomes
     * idvanLocality.
     */
    public static VanOpenCity baseCity2VanOpenCity(CityBaseItem cityBaseItem) {

        if (cityBaseItem == null) {
            return null;
        }
        VanOpenCity item = new VanOpenCity();
        // The nested position object takes precedence; the flat lat/lon fields are used only when
        // it is absent.
        if (cityBaseItem.getPosition() != null) {
            item.setLatitude(cityBaseItem.getPosition().getLat());
            item.setLongitude(cityBaseItem.getPosition().getLon());
        } else {
            item.setLatitude(cityBaseItem.getLat());
            item.setLongitude(cityBaseItem.getLon());
        }
        item.setIdvanLocality(cityBaseItem.getCity_id());
        item.setNameSort(cityBaseItem.getName_en());
        item.setName(cityBaseItem.getName());
        item.setEn_cn(cityBaseItem.getName_en());
        item.setRevision(cityBaseItem.getRevision());
        item.setIs_big_vehicle(cityBaseItem.getIs_big_vehicle());

        return item;
    }

    /**
     * Parses the city_item array of a JSON object; empty input, a missing array or an empty parsed
     * list all yield an empty LinkedList, while text that is not a JSON object makes the parser
     * throw.
     */
    public static List<CityBaseItem> getAllCitys(String jsonResource) {
        List<CityBaseItem> cityList = new LinkedList<>();
        if (TextUtils.isEmpty(jsonResource)) {
            return cityList;
        }
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject jo = jsonParser.parse(jsonResource).getAsJsonObject();
        if (jo == null) {
            return cityList;
        }
        JsonArray jsonArray = jo.getAsJsonArray("city_item");
        if (jsonArray == null) {
            return cityList;
        }
        // The anonymous TypeToken subclass keeps the generic element type so Gson builds
        // CityBaseItem objects rather than plain maps.
        List<CityBaseItem> list = gson.fromJson(jsonArray, new TypeToken<List<CityBaseItem>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            return cityList;
        }

        return list;

    }

    /**
     * Same parsing as getAllCitys but converted to VanOpenCity and de-duplicated by city id.
     */
    public static List<VanOpenCity> getAllCityList(String jsonResource) {
        List<VanOpenCity> cityList = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject jo = jsonParser.parse(jsonResource).getAsJsonObject();
        if (jo == null) {
            return cityList;
        }
        JsonArray jsonArray = jo.getAsJsonArray("city_item");
        if (jsonArray == null) {
            return cityList;
        }
        List<CityBaseItem> list = gson.fromJson(jsonArray, new TypeToken<List<CityBaseItem>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            return cityList;
        }
        // Keying by city id collapses duplicates with the last one winning: ids 3, 7, 3 give two
        // cities, and the second 3 is kept.
        Map<Integer, CityBaseItem> map = new HashMap<>();
        for (CityBaseItem item : list) {
            map.put(item.getCity_id(), item);
        }
        if (map.size() == 0) {
            return cityList;
        }
        // Iteration follows HashMap key order, so the result does not keep the order of the JSON
        // array.
        Set<Integer> ids = map.keySet();
        for (Integer idvanLocality : ids) {
            CityBaseItem city = map.get(idvanLocality);
            if (city == null) {
                continue;
            }
            VanOpenCity item = new VanOpenCity();
            if (city.getPosition() != null) {
                item.setLatitude(city.getPosition().getLat());
                item.setLongitude(city.getPosition().getLon());
            } else {
                item.setLatitude(city.getLat());
                item.setLongitude(city.getLon());
            }
            item.setIdvanLocality(city.getCity_id());
            item.setNameSort(city.getName_en());
            item.setName(city.getName());
            item.setEn_cn(city.getName_en());
            item.setRevision(city.getRevision());
            item.setIs_big_vehicle(city.getIs_big_vehicle());
            cityList.add(item);
        }
        return cityList;

    }

    /**
     * Maps each city name to a Location holding its coordinates; cities sharing a name overwrite
     * one another, and the last one in getAllCityList order is kept.
     */
    public static Map<String, Location> findAllCitysMap(String jsonResource) {
        Map<String, Location> map = new HashMap<>();
        List<VanOpenCity> cityList = getAllCityList(jsonResource);
        for (int i = 0; i < cityList.size(); i++) {
            VanOpenCity city = cityList.get(i);
            String cityKey = city.getName();
            double lat = city.getLatitude();
            double lng = city.getLongitude();
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            map.put(cityKey, location);
        }
        return map;
    }

    /**
     * Same name-to-Location mapping for an already built list; null or empty input gives an empty
     * map, and a null element would throw.
     */
    public static Map<String, Location> findCitysMap(List<VanOpenCity> cityList) {
        Map<String, Location> map = new HashMap<>();
        if (CollectionUtil.isEmpty(cityList)) {
            return map;
        }
        for (int i = 0; i < cityList.size(); i++) {
            VanOpenCity city = cityList.get(i);
            String cityKey = city.getName();
            double lat = city.getLatitude();
            double lng = city.getLongitude();
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            map.put(cityKey, location);
        }
        return map;
    }

    /**
     * Finds a VanOpenCity by name with the 市 character ignored on both sides; a bare 市, a null or
     * empty list, or no match gives null.
     */
    public static VanOpenCity findVanOpenCity(String city, List<VanOpenCity> list) {
        if ("市".equals(city)) {
            return null;
        }
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        // city and each list item's name must be non-null here, as endsWith is called on them
        // directly.
        if (city.endsWith("市")) {
            city = city.replace("市", "");
        }
        for (int i = 0; i < list.size(); i++) {
            VanOpenCity vanCity = list.get(i);
            String vanCityStr = vanCity.getName();
            if (vanCityStr.endsWith("市")) {
                vanCityStr = vanCity.getName().replace("市", "");
            }
            if (city.equals(vanCityStr)) {
                Log.i("tinker", "cityStr:" + city + "||cityid:" + vanCity.getIdvanLocality());
                return vanCity;
            }
        }
        return null;
    }

    /**
     * Synchronized on the class so concurrent callers parse the stored list one at a time; the
     * list is stored per phone number.
     */
    public static synchronized LinkedList<AddrInfo> getCommonAddrs(Context context) {
        LinkedList<AddrInfo> commonAddrs = new LinkedList<>();
        String userPhone = SpUtils.getStringValue(context, USERINFO_PHONENUM, "");
        // The key is the prefix plus the stored phone, e.g. phone "123" reads
        // "sp_consign_common_addrs123", so switching users switches lists.
        String str = SpUtils.getStringValue(context, SP_CONSIGN_COMMON_ADDRS + userPhone, "");
        // Nothing is parsed when getToken yields an empty string, even if a list is stored.
        if (TextUtils.isEmpty(ApiUtils.getToken(context)) || TextUtils.isEmpty(str)) {
            return commonAddrs;
        }
        Gson gson = new Gson();
        // Gson returns null for stored JSON null, which the next check turns into an empty list so
        // callers can always iterate.
        commonAddrs = gson.fromJson(str, new TypeToken<LinkedList<AddrInfo>>() {
        }.getType());
        if (commonAddrs == null) {
            commonAddrs = new LinkedList<>();
        }
        return commonAddrs;
    }

    /**
     * Converts the stored common addresses into SearchItem objects in the same order.
     */
    public static LinkedList<SearchItem> getCommonSearchItems(Context context) {
        LinkedList<SearchItem> commonAddrs = new LinkedList<>();
        List<AddrInfo> list = getCommonAddrs(context);
        for (AddrInfo addrInfo : list) {
            // Entries without lat_lon are dropped, so every returned item has coordinates set.
            if (addrInfo == null || addrInfo.getLat_lon() == null) {
                continue;
            }
            SearchItem item = new SearchItem();
            item.setAddress(addrInfo.getAddr());
            item.setFloor(addrInfo.getHouse_number());
            item.setContactName(addrInfo.getContacts_name());
            item.setContactPhone(addrInfo.getContacts_phone_no());
            item.setName(addrInfo.getName());
            item.setCity(addrInfo.getCity_name());
            item.setPoid(addrInfo.getPoiid());
            item.setRegion(addrInfo.getDistrict_name());
            if (addrInfo.getLat_lon() != null) {
                item.setLat(addrInfo.getLat_lon().getLat());
                item.setLng(addrInfo.getLat_lon().getLon());
            }
            // Baidu coordinates are optional and are copied only when present, leaving the item's
            // defaults otherwise.
            if (addrInfo.getLat_lon_baidu() != null) {
                item.setBaiduLat(addrInfo.getLat_lon_baidu().getLat());
                item.setBaiduLng(addrInfo.getLat_lon_baidu().getLon());
            }
            commonAddrs.add(item);
        }
        return commonAddrs;
    }

    /**
     * -1 is returned when no business type has been saved yet.
     */
    public static int getLastSelectType(Context context) {
        return SpUtils.getIntValue(context, LAST_SELECT_BIZTYPE, -1);
    }

    /**
     * Returns an empty map when nothing is stored; findCityIdByStr looks up its keys after
     * formatCityStr.
     */
    public static Map<String, Integer> getCityListIds(Context context) {
        Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, CITYLIST_IDS_MAP, "");
        Map<String, Integer> list = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        list = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
        }.getType());
        return list;
    }

    public static String getRadius(Context context) {
        return SpUtils.getStringValue(context, USER_RADIUS, "");
    }

    /**
     * The float is stored as text, e.g. 500f becomes "500.0", and getRadius returns that string
     * unparsed.
     */
    public static void saveRadius(Context context, float radius) {
        SpUtils.saveString(context, USER_RADIUS, String.valueOf(radius));
    }

    /**
     * Writes under USER_LOCATION, the key getBDLocation reads; a null location leaves the stored
     * value unchanged.
     */
    public static void saveBDLocation(Context mContext, LatLng location) {
        Gson gson = new Gson();
        if (location == null) {
            return;
        }
        String s = gson.toJson(location);
        SpUtils.saveString(mContext, USER_LOCATION, s);
    }

    /**
     * This overload writes lat, lon and coortype under USER_BDLOCATION, a different key from the
     * one getBDLocation reads, plus the fix's city under location_city.
     */
    public static void saveBDLocation(Context mContext, HLLLocation location) {
        if (location != null) {
            JsonObject o = new JsonObject();
            o.addProperty("lat",location.getLatitude());
            o.addProperty("lon",location.getLongitude());
            o.addProperty("coortype",location.getCoordType());
            Gson gson = new Gson();
            String s = gson.toJson(o);
            SpUtils.saveString(mContext, USER_BDLOCATION, s);
            // The fix's city is what the reports send as the location city.
            SpUtils.saveString(mContext, "location_city", location.getCity());
        }

    }

    /**
     * Falls back to (0.0, 0.0) when nothing was saved, so callers get a LatLng object instead of
     * null when no location was stored.
     */
    public static LatLng getBDLocation(Context mContext) {
        Gson gson = new Gson();
        String json = SpUtils.getStringValue(mContext, USER_LOCATION, "");
        if (StringUtils.isEmpty(json)) {
            return new LatLng(0.0, 0.0);
        }
        return gson.fromJson(json, LatLng.class);
    }

    /**
     * Vehicle items cached per city id; an empty map comes back when none are stored.
     */
    public static Map<Integer, List<VehicleItem>> getVehicleitems(Context context) {
        Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, VEHICLEITEM_NAME_MAP, "");
        Map<Integer, List<VehicleItem>> list = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        list = gson.fromJson(json, new TypeToken<Map<Integer, List<VehicleItem>>>() {
        }.getType());
        return list;
    }

    public static void saveVehicleitems(Context context, Map<Integer, List<VehicleItem>> map) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        SpUtils.saveString(context, VEHICLEITEM_NAME_MAP, s);
    }

    /**
     * Returns the item's name, or a fixed fallback name when no item matches the city and vehicle
     * ids.
     */
    public static String findVehicleName(Context context, int cityId, int vehicleId) {
        String vehicleName = "未知车型";
        VehicleItem item = findVehicleItem(context, cityId, vehicleId);
        if (item == null) {
            return vehicleName;
        }
        return item.getName();
    }

    /**
     * Looks up a vehicle by order_vehicle_id within a city, filling the per-city cache on a miss.
     */
    public static VehicleItem findVehicleItem(Context context, int cityId, int vehicleId) {
        Map<Integer, List<VehicleItem>> vehicleItemsMap = getVehicleitems(context);
        List<VehicleItem> list = new ArrayList<>();
        // A hit returns the cached list, even an empty one, without consulting the city info map.
        if (!vehicleItemsMap.isEmpty() && vehicleItemsMap.containsKey(cityId)) {
            list = vehicleItemsMap.get(cityId);
        } else {
            // On a miss the list comes from the stored city info for that city; a city absent
            // there leaves the empty list.
            Map<Integer, CityInfoItem> map = getCityInfoItemsMap(context);
            CityInfoItem item = map.get(cityId);
            if (item != null) {
                list = item.getVehicleItems();
            }
            // The result is written back even when empty, so later calls for this city hit the
            // cache and skip the city info map until the vehicle map is saved again.
            vehicleItemsMap.put(cityId, list);
            saveVehicleitems(context, vehicleItemsMap);

        }
        // The first item whose order_vehicle_id equals vehicleId is returned; null means no match.
        for (VehicleItem vehicleItem : list) {
            if (vehicleItem.getOrder_vehicle_id() == vehicleId) {
                return vehicleItem;
            }
        }
        return null;
    }

    /**
     * Stores the whole city info map as one JSON string, replacing the previous one.
     */
    public static void saveCityInfoItemsMap(Context context, Map<Integer, CityInfoItem> map) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        SpUtils.saveString(context, CITYINFO_MAP, s);
    }

    /**
     * Gson turns the stored JSON object's keys back into Integer city ids for the returned map.
     */
    public static Map<Integer, CityInfoItem> getCityInfoItemsMap(Context context) {
        Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, CITYINFO_MAP, "");
        Map<Integer, CityInfoItem> list = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        list = gson.fromJson(json, new TypeToken<Map<Integer, CityInfoItem>>() {
        }.getType());
        return list;
    }

    /**
     * Id-to-name map used by findCityStr; empty when nothing has been stored.
     */
    public static Map<Integer, String> getCityListNames(Context context) {
        Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, CITYLIST_NAME_MAP, "");
        Map<Integer, String> list = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        list = gson.fromJson(json, new TypeToken<Map<Integer, String>>() {
        }.getType());
        return list;
    }

    /**
     * Chooses GCJ-02 coordinates for a stop: the stop's own GCJ value, else a converted Baidu
     * location, else a converted WGS-84 location, else null.
     */
    public static Location getGcjLocation(Stop stop) {
        if (stop == null) {
            return null;
        }
        // Both coordinates must be strictly positive; a GCJ value of (0, 0) counts as missing, so
        // a Baidu location present on the same stop is converted instead.
        if (stop.getLatLonGcj() != null && stop.getLatLonGcj().getLatitude() > 0 && stop.getLatLonGcj().getLongitude() > 0) {
            return stop.getLatLonGcj();
        } else {
            // The Baidu location is tried before the plain location, so when both exist the WGS-84
            // one is ignored.
            if (stop.getLocation_baidu() != null) {
                return SpLocationUtils.bd09ToGcj02(stop.getLocation_baidu().getLatitude(), stop.getLocation_baidu().getLongitude());
            } else if (stop.getLocation() != null) {
                return SpLocationUtils.wgs84ToGcj02(stop.getLocation().getLatitude(), stop.getLocation().getLongitude());
            }

        }
        return null;
    }

    /**
     * Collects the poi type of each original suggest item in order; null, not an empty list, when
     * the stop or its list is null.
     */
    public static List<Integer> getSUGList(Stop stop) {
        List<Integer> list = new ArrayList<>();
        if (stop == null || stop.getOriginSuggestItems() == null) {
            return null;
        }
        for (int i = 0; i < stop.getOriginSuggestItems().size(); i++) {
            list.add(stop.getOriginSuggestItems().get(i).getPoiType());
        }

        return list;
    }

    /**
     * Same as getSUGList but over getSuggestItems, again null for a missing stop or list.
     */
    public static List<Integer> getRecommendList(Stop stop) {
        List<Integer> list = new ArrayList<>();
        if (stop == null || stop.getSuggestItems() == null) {
            return null;
        }
        for (int i = 0; i < stop.getSuggestItems().size(); i++) {
            list.add(stop.getSuggestItems().get(i).getPoiType());
        }

        return list;
    }
}
