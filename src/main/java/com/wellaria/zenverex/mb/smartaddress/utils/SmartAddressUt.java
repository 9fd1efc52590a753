/*
 * Sends analytics events for the smart address flow through StatReporter.report, using the
 * event-key constants declared here. Callers pick a key and call one of the two sendSensorData
 * overloads: one builds its own new map on each call, the other passes on the map the caller
 * fills. No state is kept between calls.
 */
package com.wellaria.zenverex.mb.smartaddress.utils;

import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;

import java.util.HashMap;
import java.util.Map;

public class SmartAddressUt {

    /**
     * Keys for the search page's clipboard address recognition view, its tab, confirm and close
     * clicks, and the authorization toast.
     */
    public final static String EVENT_PASTE_VIEW_SHOW = "searchpage_address_recognition_show";
    public final static String EVENT_PASTE_TAB_VIEW_CLICK = "searchpage_address_recognition_small_click";
    public final static String EVENT_PASTE_VIEW_CONFIRM = "searchpage_address_recognition_click";
    public final static String EVENT_PASTE_VIEW_CLOSE = "searchpage_address_recognition_quit_click";
    public final static String EVENT_PASTE_PERMISSION_CLICK = "authorized_toast_click";
    public final static String EVENT_PASTE_PERMISSION_SHOW = "authorized_toast_show";
    public final static String EVENT_PASTE_VIEW_SHOW_CONTENT = "searchpage_clipboard_read";
    /**
     * Keys for the address page, its address list and the recognition popup.
     */
    public final static String EVENT_KEY_ADDRESSPAGE_SHOW = "addresspage_show";
    public static final String EVENT_KEY_ADDRESSPAGE_QUIT_CLICK = "addresspage_quit_click";
    public static final String EVENT_KEY_ADDRESSPAGE_TOAST_SHOW = "addresspage_toast_show";
    public static final String EVENT_KEY_ADDRESSPAGE_ADDRESS_LIST_RESULT_CLICK = "addresspage_address_list_result_click";
    public static final String EVENT_KEY_ADDRESSPAGE_CONFIRM_CLICK = "addresspage_confirm_click";
    public static final String EVENT_KEY_ADDRESS_LIST_SHOW = "addresspage_address_list_show";
    public static final String EVENT_KEY_ADDRESS_LIST_QUIT_CLICK = "addresspage_address_list_quit_click";
    public static final String EVENT_KEY_ADDRESS_RECOGNITION_POPUP_SHOW = "addresspage_address_recognition_popup_show";
    public static final String EVENT_KEY_ADDRESS_RECOGNITION_POPUP_CONFIRM_CLICK = "addresspage_address_recognition_popup_confirm_click";
    public static final String EVENT_KEY_ADDRESS_RECOGNITION_POPUP_QUIT_CLICK = "addresspage_address_recognition_popup_quit_click";

    public static void sendSensorData(String eventKey, SmartAddressInfo smartAddressInfo){
        // A new map with initial capacity 8 is created on each call and reported empty.
        Map<String,Object> data = new HashMap(8);
        StatReporter.report(eventKey, data);
    }

    public static void sendSensorData(String eventKey, Map<String,Object> data){
        // The caller's map is handed over as is, so its keys and values are whatever the caller
        // put in.
        StatReporter.report(eventKey, data);
    }
}
