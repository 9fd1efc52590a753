/*
 * Builds city, vehicle and related model objects from Gson JSON trees. cityInfoItems walks an
 * array of city objects field by field. It hands nested arrays to specReqItems and vehicleItem,
 * and maps porterage_item with Gson in one step. vehicleItem fills each vehicle by hand and passes
 * its nested price text, spec request and standard items to vehiclePriceTextItem, specReqItems and
 * vehicleStdItems, which map whole JSON text onto the model classes. Every method builds new
 * objects and keeps no state between calls.
 */
package com.wellaria.zenverex.mapbusiness.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.PorterageItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SpecReqItem;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.wellaria.zenverex.mb.uselectpoi.model.VehiclePriceTextItem;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * json 数据转化
 */
public class ParseUtil {

    /**
     * Produces one CityInfoItem per array element, in array order, so an array of 3 city objects
     * yields a list of 3 and an empty array yields an empty list; every element must be a JSON
     * object, or getAsJsonObject throws.
     */
    public static List<CityInfoItem> cityInfoItems(JsonArray cityInfoItems) {

        List<CityInfoItem> cityInfoItemList = new ArrayList<>();

        Gson gson = new Gson();
        for (int i = 0; i < cityInfoItems.size(); i++) {
            JsonObject cityInfoItemJson = cityInfoItems.get(i).getAsJsonObject();

            CityInfoItem cityInfoItem = new CityInfoItem();

            // city_id, name, name_en, revision and enable_insurance are read without a has()
            // check. If one is absent, getAsJsonPrimitive returns null and the call on that null
            // throws, which aborts the whole list.
            cityInfoItem.setCity_id(cityInfoItemJson.getAsJsonPrimitive("city_id").getAsInt());

            cityInfoItem.setName(cityInfoItemJson.getAsJsonPrimitive("name").getAsString());

            cityInfoItem.setName_en(cityInfoItemJson.getAsJsonPrimitive("name_en").getAsString());

            // Only a JsonSyntaxException while mapping lat_lon is caught and printed, which leaves
            // latLon unset; failures in any other field reach the caller.
            if (cityInfoItemJson.has("lat_lon")) {
                try {
                    LatLng lat_lon = new Gson().fromJson(cityInfoItemJson.getAsJsonObject("lat_lon"), LatLng.class);
                    cityInfoItem.setLatLon(lat_lon);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            cityInfoItem.setRevison(cityInfoItemJson.getAsJsonPrimitive("revision").getAsInt());

            // Optional keys are set only when present, so absent ones keep whatever value
            // CityInfoItem starts with.
            if (cityInfoItemJson.has("show_moving")) {
                cityInfoItem.setShow_moving(cityInfoItemJson.get("show_moving").getAsInt());
            }

            // The city-level spec request list is parsed by the same Gson round trip that
            // vehicleItem uses for its own spec_req_item.
            if (cityInfoItemJson.has("spec_req_item")) {
                JsonArray spec_req_item = cityInfoItemJson.getAsJsonArray("spec_req_item");
                cityInfoItem.setSpec_req_item(specReqItems(spec_req_item));
            }

            if (cityInfoItemJson.has("vehicle_item")) {
                JsonArray vehicle_item = cityInfoItemJson.getAsJsonArray("vehicle_item");
                // Each vehicle in the nested array is parsed by vehicleItem, which applies its own
                // required and optional key rules.
                cityInfoItem.setVehicleItems(vehicleItem(vehicle_item));
            }

            cityInfoItem.setEnable_insurance(cityInfoItemJson.getAsJsonPrimitive("enable_insurance").getAsInt());

            if (cityInfoItemJson.has("porterage_item")) {
                JsonObject porterage_item = cityInfoItemJson.getAsJsonObject("porterage_item");
                // Mapped in one step with the Gson instance created before the loop, unlike the
                // field-by-field parts of the city.
                PorterageItem porterageItem = gson.fromJson(porterage_item, PorterageItem.class);
                cityInfoItem.setPorterageItem(porterageItem);
            }

            if (cityInfoItemJson.has("enable_virtual")) {
                cityInfoItem.setEnable_virtual(cityInfoItemJson.getAsJsonPrimitive("enable_virtual").getAsInt());
            }

            if (cityInfoItemJson.has("default_use_virtual")) {
                cityInfoItem.setDefault_use_virtual(cityInfoItemJson.getAsJsonPrimitive("default_use_virtual").getAsInt());
            }

            if (cityInfoItemJson.has("spec_req_text")) {
                cityInfoItem.setSpec_req_text(cityInfoItemJson.getAsJsonPrimitive("spec_req_text").getAsString());
            }

            cityInfoItemList.add(cityInfoItem);
        }
        return cityInfoItemList;
    }

    /**
     * Serializes the array back to JSON text and lets Gson map it onto a List of SpecReqItem using
     * the TypeToken's generic type; an empty array gives an empty list.
     */
    public static List<SpecReqItem> specReqItems(JsonArray array) {


        Gson gson = new Gson();
        List<SpecReqItem> specReqItems = gson.fromJson(array.toString(), new TypeToken<List<SpecReqItem>>() {
        }.getType());
        return specReqItems;
    }

    /**
     * Follows the same field-by-field approach as cityInfoItems. order_vehicle_id, name,
     * image_url_high_light and car_url must be present, while price_text_item, spec_req_item,
     * vehicle_std_item and is_big_vehicle are set only when found.
     */
    public static List<VehicleItem> vehicleItem(JsonArray array) {
        List<VehicleItem> vehicleItems = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.get(i).getAsJsonObject();
            VehicleItem vehicleItem = new VehicleItem();

            vehicleItem.setOrder_vehicle_id(object.getAsJsonPrimitive("order_vehicle_id").getAsInt());
            vehicleItem.setName(object.getAsJsonPrimitive("name").getAsString());
            vehicleItem.setImage_url_high_light(object.getAsJsonPrimitive("image_url_high_light").getAsString());
            vehicleItem.setCar_url(object.getAsJsonPrimitive("car_url").getAsString());

            if (object.has("price_text_item")) {
                JsonObject priceTextItemJson = object.getAsJsonObject("price_text_item");
                // The price text object is mapped whole by vehiclePriceTextItem, not field by
                // field.
                VehiclePriceTextItem item = vehiclePriceTextItem(priceTextItemJson);
                vehicleItem.setPriceTextItem(item);
            }

            if (object.has("spec_req_item")) {
                JsonArray spec_req_item = object.getAsJsonArray("spec_req_item");
                vehicleItem.setSpecReqItems(specReqItems(spec_req_item));
            }

            if (object.has("vehicle_std_item")) {
                JsonArray vehicle_std_item = object.getAsJsonArray("vehicle_std_item");
                vehicleItem.setStdItems(vehicleStdItems(vehicle_std_item));
            }

            if (object.has("is_big_vehicle")) {
                vehicleItem.setIs_big_vehicle(object.getAsJsonPrimitive("is_big_vehicle").getAsInt());
            }

            vehicleItems.add(vehicleItem);
        }

        return vehicleItems;
    }

    /**
     * Maps the object's JSON text onto VehiclePriceTextItem with a new Gson instance on each call.
     */
    public static VehiclePriceTextItem vehiclePriceTextItem(JsonObject object) {
        return new Gson().fromJson(object.toString(), VehiclePriceTextItem.class);
    }

    /**
     * Uses the same text round trip as specReqItems, typed for VehicleStdItem.
     */
    public static List<VehicleStdItem> vehicleStdItems(JsonArray array) {
        Gson gson = new Gson();
        List<VehicleStdItem> vehicleStdItems = gson.fromJson(array.toString(), new TypeToken<List<VehicleStdItem>>() {
        }.getType());
        return vehicleStdItems;
    }

}
