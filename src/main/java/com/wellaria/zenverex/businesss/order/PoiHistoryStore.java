/*
 * Keeps recently used places in two SQLite tables through ApointDbHelper: startpoints for type 1
 * and endpoints for type 2. Any other type value is ignored or yields an empty result. A lazily
 * created singleton owns the helper, and every public method synchronizes on that one instance.
 * savePoint deletes any row with the same poid, inserts the new row, then removes one row once the
 * table holds more than 20. getRecentItems reads the rows back as SearchItem objects, reverses the
 * query order and caps the list at 20.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiHistoryStore {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * store to other threads.
     */
    public static volatile PoiHistoryStore instance;

    public ApointDbHelper dbHelper;

    public PoiHistoryStore() {
        // The context from DelegateHolder must already be set before the first getInstance call.
        dbHelper = new ApointDbHelper(DelegateHolder.getInstance().getContext());
    }

    public static PoiHistoryStore getInstance() {
        // The unlocked outer check skips synchronization once the instance exists, and the inner
        // check stops two racing threads from both constructing one.
        if (null == instance) {
            synchronized (PoiHistoryStore.class) {
                if (null == instance) {
                    instance = new PoiHistoryStore();
                }
            }
        }
        return instance;
    }

    public synchronized List<SearchItem> getRecentItems(int type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Type 1 reads startpoints and type 2 reads endpoints; any other type leaves the cursor
        // null, and the method returns an empty list.
        if (type == 1) {
            cursor = db.query("startpoints", null, null, null, null, null, null);
        } else if (type == 2) {
            cursor = db.query("endpoints", null, null, null, null, null, null);
        } else {
            cursor = null;
        }


        if (cursor == null) {
            return new ArrayList<SearchItem>();
        }
        List<SearchItem> poiList = new ArrayList<SearchItem>();
        while (cursor.moveToNext()) {
            SearchItem searchItem = new SearchItem();
            // Columns are read by position, skipping 0 and 7, so these indices must match the
            // column order of the table schema.
            String poid = cursor.getString(1);
            String city = cursor.getString(2);
            String name = cursor.getString(3);
            String address = cursor.getString(4);
            double lat = cursor.getDouble(5);
            double lng = cursor.getDouble(6);
            double baiduLat = cursor.getDouble(8);
            double baiduLng = cursor.getDouble(9);
            Location newLocation = null;
            // Baidu coordinates win when both are positive, and the WGS pair is copied too if it
            // is positive. Otherwise a positive WGS pair is converted, e.g. lat 31.2, lng 121.5
            // with both Baidu values 0 goes through wgs84ToBd09. A row with neither pair positive
            // is dropped.
            if (baiduLat > 0 && baiduLng > 0) {
                searchItem.setBaiduLat(baiduLat);
                searchItem.setBaiduLng(baiduLng);
                if (lat > 0 && lng > 0) {
                    searchItem.setLat(lat);
                    searchItem.setLng(lng);
                }

            } else if (lat > 0 && lng > 0) {
                searchItem.setLat(lat);
                searchItem.setLng(lng);

                newLocation = SpLocationUtils.wgs84ToBd09(lat, lng);
                if (newLocation != null) {
                    searchItem.setBaiduLat(newLocation.getLatitude());
                    searchItem.setBaiduLng(newLocation.getLongitude());
                }
            } else {
                continue;
            }

            String contactName = cursor.getString(10);
            String contactPhone = cursor.getString(11);
            String floor = cursor.getString(12);
            String region = cursor.getString(13);
            String jsonString = cursor.getString(14);

            searchItem.setPoid(poid);
            searchItem.setCity(city);
            searchItem.setName(name);
            searchItem.setAddress(address);
            searchItem.setRegion(region);

            searchItem.setContactName(contactName);
            searchItem.setContactPhone(contactPhone);
            searchItem.setFloor(floor);

            AddrInfo addrInfo = null;
            try {
                // A malformed JSON string is only logged, so the item keeps its basic fields but
                // gets no report_poi fields.
                addrInfo = new Gson().fromJson(jsonString, AddrInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (null != addrInfo) {
                ReportPoi reportPoi = addrInfo.getReport_poi();
                if (null != reportPoi) {
                    searchItem.setTypecode(reportPoi.getTypecode());
                    searchItem.setType(reportPoi.getType());
                    searchItem.setAdcode(reportPoi.getAdcode());
                    searchItem.setPoi_source(reportPoi.getPoi_source());
                    searchItem.setLocation_source(reportPoi.getLocation_source());
                    searchItem.setWgs_source(reportPoi.getWgs_source());
                }
            }

            // 市、区、县等的显示  不予以展示 （name不带省、市、区、县、镇）
            Resources resources = DelegateHolder.getInstance().getContext().getResources();
            String nameTrim = searchItem.getName().trim();

            // Names ending in the province, city, area, county or town suffix strings are left out
            // of the result but stay in the table.
            if (!nameTrim.endsWith(resources.getString(R.string.address_str_province)) &&
                    !nameTrim.endsWith(resources.getString(R.string.address_str_city)) &&
                    !nameTrim.endsWith(resources.getString(R.string.address_str_area)) &&
                    !nameTrim.endsWith(resources.getString(R.string.address_str_county)) &&
                    !nameTrim.endsWith(resources.getString(R.string.address_str_town))) {
                poiList.add(searchItem);
            }
        }

        cursor.close();

        db.close();
        // Reversing before the cap keeps the rows read last, e.g. 25 qualifying rows give the last
        // 20 read, latest first.
        Collections.reverse(poiList);
        if (poiList.size() > 20) {
            return poiList.subList(0, 20);
        }
        return poiList;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert. It returns -1 for an empty poid, a failed
     * lookup or a type other than 1 or 2.
     */
    public synchronized long savePoint(int type, String poid, String city, String name, String address, double lat,
                                       double lng, double baiduLat, double baiduLng, String contactName,
                                       String contactPhone,
                                       String contactFloor, String region, String json) {
        if (TextUtils.isEmpty(poid)) {
            return -1;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor point = null;

        try {
            if (type == 1) {
                point = db.rawQuery("select * from startpoints where poid=?",
                        new String[]{poid});
            } else if (type == 2) {
                point = db.rawQuery("select * from endpoints where poid=?",
                        new String[]{poid});
            }
        } catch (Exception e) {
            return -1;
        }


        if (point == null) {
            return -1;
        }

        long result = 0;
        // Deleting the earlier row with this poid makes a re-saved place come back as a new,
        // latest row instead of a duplicate. deletePoint runs on this thread, which already holds
        // the monitor.
        if (point.moveToNext()) {
            result = deletePoint(type, poid);
        }


        // These keys must match the column names in the helper's schema, which getRecentItems
        // reads by position.
        ContentValues pointValues = new ContentValues();
        pointValues.put("poid", poid);
        pointValues.put("city", city);
        pointValues.put("name", name);
        pointValues.put("address", address);
        pointValues.put("lat", lat);
        pointValues.put("lng", lng);
        pointValues.put("baidu_lat", baiduLat);
        pointValues.put("baidu_lng", baiduLng);
        pointValues.put("contact_name", contactName);
        pointValues.put("contact_phone", contactPhone);
        pointValues.put("contact_floor", contactFloor);
        pointValues.put("region", region);
        pointValues.put("json", json);


        if (type == 1) {
            result = db.insert("startpoints", null, pointValues);
        } else if (type == 2) {
            result = db.insert("endpoints", null, pointValues);
        }

        point.close();
        // 这里只保存20条供客户选择
        point = null;
        if (type == 1) {
            // The table is queried again after the insert so the row count includes the new row.
            point = db.query("startpoints", null, null, null, null, null, null);
        } else if (type == 2) {
            point = db.query("endpoints", null, null, null, null, null, null);
        }
        // Past 20 rows, one delete is issued per save, using the poid of the first row
        // returned.
        if (point.moveToNext()) {
            // For example, the 21st insert gives a count of 21, so one row goes and 20 remain. A
            // table already at 25 shrinks by only one row per save.
            if (point.getCount() > 20) {
                deletePoint(type, point.getString(point.getColumnIndex("poid")));
            }
        }
        point.close();

        db.close();
        return result;

    }

    /**
     * Returns the number of rows removed, 0 for an unknown type. Unlike the other methods it
     * leaves the database open, so savePoint can keep using it after calling this.
     */
    public final synchronized int deletePoint(int type, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = 0;
        if (type == 1) {
            result = db.delete("startpoints", "poid=?", new String[]{id});
        } else if (type == 2) {
            result = db.delete("endpoints", "poid=?", new String[]{id});
        }
        return result;
    }

    /**
     * Removes every row of the chosen table; any other type value only opens and closes the
     * database.
     */
    public synchronized void clearPoints(int type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (type == 1) {
            db.execSQL("delete from startpoints");
        } else if (type == 2) {
            db.execSQL("delete from endpoints");
        }

        db.close();
    }
}
