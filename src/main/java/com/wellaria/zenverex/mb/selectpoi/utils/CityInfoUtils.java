/*
 * Holds three process-wide static city lists and keeps them in step with a JSON copy stored in
 * shared preferences. allCities is loaded lazily from preferences. openCities and openSetCities
 * are derived from it by setAllCities through each city's isOpenDiy and isOpenPackage flags. The
 * two setters merge their lists back into allCities and persist the result. Lookups by id or name
 * search these lists, and two of them fall back to building an OpenCityEntity from a VanOpenCity
 * list.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityInfoUtils {
    /**
     * Of these key names, only HOUSE_CITY_LIST is used in this class, as the preference key of the
     * stored city JSON.
     */
    public static final String HOUSE_TEST_NAME = "house_test_name";
    public static final String HOUSE_CITY_INFO = "house_city_info";
    public static final String HOUSE_CITY_LIST = "house_city_list";
    public static final String HOUSE_IM_CONFIG = "house_im_config";

    public static final String HOUSE_ORDER_CITY_ID = "house_order_city_id";
    public static final String HOUSE_ORDER_CITY_NAME = "house_order_city_name";
    public static final String HOUSE_ORDER_LOCATION = "house_order_location";
    public static final String HOUSE_ORDER = "house_order_new";
    public static final String HOUSE_ORDER_DISPLAY_ID = "house_order_display_id";

    //套餐发单
    public static final String HOUSE_PKG_CHOOSE_LOCATION = "house_pkg_choose_location";//套餐发单点选地址
    public static final String HOUSE_PKG_ORDER_SELECT_PKG_TYPE = "house_pkg_order_select_pkg_type";//用户选择的搬家类型
    public static final String HOUSE_PKG_ORDER_PHONE = "house_pkg_order_phone";//用户填写的联系方式
    public static final String HOUSE_PKG_ORDER_REMARK = "house_pkg_order_remark";//用户填写的备注
    public static final String HOUSE_PKG_ORDER_EXTRA_SERVICE = "house_pkg_order_extra_service"; //用户勾选的额外服务

    public static String testName;

    public static List<OpenCityEntity> allCities;//所有城市列表
    /**
     * When built by setAllCities, this holds the cities whose isOpenDiy() is true. setOpenCities
     * can replace it with any list.
     */
    public static List<OpenCityEntity> openCities;
    public static List<OpenCityEntity> openSetCities;//开通套餐发单的城市列表

    /**
     * Strips one trailing 市 unless it is the whole string. For example, "北京市" becomes "北京", "市"
     * stays as it is, and null passes through.
     */
    public static String getCityNameByBaiDuCityName(String bdCityName) {
        MethodTracer.begin(413368669, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getCityNameByBaiDuCityName");
        if (bdCityName != null) {
            int idx = bdCityName.lastIndexOf("市");
            if (bdCityName.endsWith("市") && idx > 0) {
                bdCityName = bdCityName.substring(0, idx);
            }
        }
        MethodTracer.end(413368669, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getCityNameByBaiDuCityName (Ljava.lang.String;)Ljava.lang.String;");
        return bdCityName;
    }

    public static void saveCityList(Context context, List<OpenCityEntity> cityEntityList) {
        MethodTracer.begin(4771820, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.saveCityList");
        // Overwrites the whole stored list with the JSON of the given list.
        SpUtils.saveString(context, HOUSE_CITY_LIST, new Gson().toJson(cityEntityList));
        MethodTracer.end(4771820, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.saveCityList (Landroid.content.Context;Ljava.util.List;)V");
    }

    /**
     * 获取城市信息
     */
    public static List<OpenCityEntity> getCityListFromSp(Context context) {
        MethodTracer.begin(1529104, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getCityListFromSp");
        // Returns null, not an empty list, when nothing is stored, so callers must test for null.
        String cityEntityList = SpUtils.getStringValue(context, HOUSE_CITY_LIST, null);
        if (TextUtils.isEmpty(cityEntityList)) {
            MethodTracer.end(1529104, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getCityListFromSp (Landroid.content.Context;)Ljava.util.List;");
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<OpenCityEntity>>() {
        }.getType();
        List<OpenCityEntity> entityList = gson.fromJson(cityEntityList, type);
        MethodTracer.end(1529104, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getCityListFromSp (Landroid.content.Context;)Ljava.util.List;");
        return entityList;
    }

    /**
     * Keeps the caller's list object as openCities. A later setAllCities clears openCities in
     * place, so that would empty this same list. Its entries are also merged into allCities and
     * saved.
     */
    public static void setOpenCities(List<OpenCityEntity> cities) {
        MethodTracer.begin(4815036, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setOpenCities");
        openCities = cities;
        refreshAllCityList(openCities);
        MethodTracer.end(4815036, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setOpenCities (Ljava.util.List;)V");
    }

    /**
     * Same as setOpenCities, but for the package-order list. The list passed in is cleared in
     * place by a later setAllCities.
     */
    public static void setOpenSetCities(List<OpenCityEntity> cities) {
        MethodTracer.begin(227850971, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setOpenSetCities");
        openSetCities = cities;
        refreshAllCityList(openSetCities);
        MethodTracer.end(227850971, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setOpenSetCities (Ljava.util.List;)V");
    }

    /**
     * Merges by OpenCityEntity equality. With allCities [A, B] and newCities [B2, C], where B2
     * equals B, the result is [A, B2, C]. A null argument changes nothing and saves nothing.
     */
    public static void refreshAllCityList(List<OpenCityEntity> newCities) {
        MethodTracer.begin(4453977, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.refreshAllCityList");
        if (newCities != null) {
            int index;
            // Loads the stored list first, so the merge builds on the persisted cities. It starts
            // from an empty list only when nothing is stored.
            if (getAllCities() == null) {
                allCities = new ArrayList<OpenCityEntity>();
            }
            for (OpenCityEntity openCity : newCities) {
                index = allCities.indexOf(openCity);
                if (index >= 0) {
                    allCities.set(index, openCity);
                } else {
                    allCities.add(openCity);
                }
            }
            // The merged list is written back in full on every non-null call.
            saveCityList(DelegateHolder.getInstance().getContext(), allCities);
        }
        MethodTracer.end(4453977, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.refreshAllCityList (Ljava.util.List;)V");
    }

    /**
     * A null list is logged and leaves all three lists as they were.
     */
    public static void setAllCities(List<OpenCityEntity> cities) {
        MethodTracer.begin(363795076, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setAllCities");
        if (null == cities) {
            LogUtils.error("城市信息出错", "无法获取城市列表信息");
            MethodTracer.end(363795076, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setAllCities (Ljava.util.List;)V");
            return;
        }
        allCities = cities;
        // Existing derived lists are cleared in place rather than replaced, so references held
        // elsewhere see the new contents.
        if (openCities == null) {
            openCities = new ArrayList<OpenCityEntity>();
        } else {
            openCities.clear();
        }
        if (openSetCities == null) {
            openSetCities = new ArrayList<OpenCityEntity>();
        } else {
            openSetCities.clear();
        }
        // A city can land in both derived lists, or in neither, depending on its two flags.
        for (OpenCityEntity city : cities) {
            if (city.isOpenDiy()) {
                openCities.add(city);
            }
            if (city.isOpenPackage()) {
                openSetCities.add(city);
            }
        }
        MethodTracer.end(363795076, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.setAllCities (Ljava.util.List;)V");
    }

    public static List<OpenCityEntity> getOpenCities() {
        MethodTracer.begin(4491639, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenCities");
        // The list is built on first use from allCities. If no city list is in memory or stored,
        // setAllCities returns early and this still returns null.
        if (openCities == null) {
            setAllCities(getAllCities());
        }
        List<OpenCityEntity> entityList = openCities;
        MethodTracer.end(4491639, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenCities ()Ljava.util.List;");
        return entityList;
    }

    public static OpenCityEntity getOpenCityById(long cityId) {
        MethodTracer.begin(1531904889, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenCityById");
        // Calling the getter first makes sure openCities is built before the loop reads the field.
        // Null entries are skipped.
        if (getOpenCities() != null) {
            for (OpenCityEntity city : openCities) {
                if (city != null && city.cityId == cityId) {
                    MethodTracer.end(1531904889, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenCityById (J)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                    return city;
                }
            }
        }
        MethodTracer.end(1531904889, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenCityById (J)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
        return null;
    }

    public static List<OpenCityEntity> getAllCities() {
        MethodTracer.begin(4523885, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCities");
        // Loads lazily from preferences. The field stays null while nothing is stored, so later
        // calls retry the read.
        if (allCities == null) {
            allCities = getCityListFromSp(DelegateHolder.getInstance().getContext());
        }
        List<OpenCityEntity> entities = allCities;
        MethodTracer.end(4523885, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCities ()Ljava.util.List;");
        return entities;
    }

    public static OpenCityEntity getAllCityById(long cityId, List<VanOpenCity> vanCityList) {
        MethodTracer.begin(4454369, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityById");
        if (getAllCities() != null) {
            for (OpenCityEntity city : allCities) {
                if (city.cityId == cityId) {
                    MethodTracer.end(4454369, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityById (JLjava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                    return city;
                }
            }
        }
        // Fallback when allCities has no such id. The first van city whose idvanLocality equals
        // cityId becomes a new entity, with its name, en_cn and coordinates and with both mode
        // flags set to 1. The entity is not added to allCities, so each call builds a fresh one.
        for (VanOpenCity vanCity : vanCityList) {
            if (vanCity.getIdvanLocality() == cityId) {
                OpenCityEntity city = new OpenCityEntity();
                city.cityId = cityId;
                city.name = vanCity.getName();
                city.nameEn = vanCity.getEn_cn();
                city.latLon = new LatLon(vanCity.getLatitude(), vanCity.getLongitude());
                city.cheapModeEnable = 1;
                city.setModeEnable = 1;
                MethodTracer.end(4454369, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityById (JLjava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                return city;
            }
        }

        MethodTracer.end(4454369, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityById (JLjava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
        return null;
    }

    public static OpenCityEntity getAllCityByName(String bdCityName, List<VanOpenCity> vanCityList) {
        MethodTracer.begin(4334006, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityByName");
        if (getAllCities() != null) {
            for (OpenCityEntity city : allCities) {
                // Exact, case-sensitive match against the stored name, so "北京市" does not find
                // "北京". getCityNameByBaiDuCityName strips that suffix.
                if (city.name.equals(bdCityName)) {
                    MethodTracer.end(4334006, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityByName (Ljava.lang.String;Ljava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                    return city;
                }
            }
        }
        // This fallback first checks the van list for null or empty, and returns null in that
        // case.
        if (CollectionUtil.isEmpty(vanCityList)) {
            MethodTracer.end(4334006, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityByName (Ljava.lang.String;Ljava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
            return null;
        } else {
            for (VanOpenCity vanCity : vanCityList) {
                if (vanCity.getName().equals(bdCityName)) {
                    OpenCityEntity city = new OpenCityEntity();
                    // The int locality id widens to long for cityId. The rest mirrors the entity
                    // built in getAllCityById.
                    city.cityId = (long) vanCity.getIdvanLocality();
                    city.name = vanCity.getName();
                    city.nameEn = vanCity.getEn_cn();
                    city.latLon = new LatLon(vanCity.getLatitude(), vanCity.getLongitude());
                    city.cheapModeEnable = 1;
                    city.setModeEnable = 1;
                    MethodTracer.end(4334006, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityByName (Ljava.lang.String;Ljava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                    return city;
                }
            }
            MethodTracer.end(4334006, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getAllCityByName (Ljava.lang.String;Ljava.util.List;)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
            return null;
        }
    }

    public static List<OpenCityEntity> getOpenSetCities() {
        MethodTracer.begin(4591520, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenSetCities");
        // Same lazy build as getOpenCities through setAllCities, so calling either getter fills
        // both derived lists at once.
        if (openSetCities == null) {
            setAllCities(getAllCities());
        }
        List<OpenCityEntity> entities = openSetCities;
        MethodTracer.end(4591520, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenSetCities ()Ljava.util.List;");
        return entities;
    }

    public static OpenCityEntity getOpenSetCityById(long cityId) {
        MethodTracer.begin(4763887, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenSetCityById");
        // Returns the first package-order city with that id, or null when none matches or no city
        // list exists.
        if (getOpenSetCities() != null) {
            for (OpenCityEntity city : openSetCities) {
                if (city.cityId == cityId) {
                    MethodTracer.end(4763887, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenSetCityById (J)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
                    return city;
                }
            }
        }
        MethodTracer.end(4763887, "com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils.getOpenSetCityById (J)Lcom.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;");
        return null;
    }
}
