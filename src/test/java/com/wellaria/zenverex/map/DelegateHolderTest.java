/*
 * Checks that once DelegateHolder.init receives a host delegate, the module's context, config
 * switches and event reports all go through it. HostDelegate records tracked events as strings and
 * serves config from a map, so a test can flip a switch between calls and read back what was
 * reported; other test classes reuse it as their host.
 */
package com.wellaria.zenverex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host's delegate, handed in once, serves the whole module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegateHolderTest {

    /** A host delegate as the app's MapDelegateImp: api url, token, config and event tracking. */
    public static class HostDelegate implements CommonDelegate {
        /**
         * Each tracked event as "name|property" or "name|sorted properties", in call order.
         */
        final List<String> events = new ArrayList<>();
        final Map<String, Object> config = new HashMap<>();

        public String getAppKey() { return "http://127.0.0.1/stg/"; }
        public String getDeviceId() { return "device"; }
        public String getCityId() { return "1001"; }
        public String getUserId() { return "7"; }
        public String getChannel() { return null; }
        public int getAppVersionCode() { return 11; }
        public String getLanguage() { return "token"; }
        public String getAccessToken() { return "md5"; }
        public String getFid() { return "fid"; }
        /**
         * A missing key gives the default; a stored value of another type makes type.cast throw
         * ClassCastException.
         */
        public <T> T getConfigValue(String key, Class<T> type, T defaultValue) {
            Object value = config.get(key);
            return value == null ? defaultValue : type.cast(value);
        }
        public HashMap<String, String> mergeParams(String name, HashMap<String, String> params, HashMap<String, String> extra) { return params; }
        public void trackEvent(String eventName, String propertyName, Object... values) { events.add(eventName + "|" + propertyName); }
        /**
         * TreeMap sorts the keys, so the recorded string does not depend on the caller's map
         * order, e.g. {_m=x, clientType=11, component=base_request}.
         */
        public void trackEventWithProps(String eventName, Map<String, Object> properties) { events.add(eventName + "|" + new java.util.TreeMap<>(properties)); }
        public void openScheme(Context context, String scheme) { }
        public void openSchemeWithParams(Context context, String scheme, Map<String, Object> params) { }
    }

    @Test
    public void initHandsTheHostDelegateToEveryReader() {
        HostDelegate host = new HostDelegate();
        Context context = RuntimeEnvironment.getApplication();
        DelegateHolder.getInstance().init(context, host);

        assertEquals(context, DelegateHolder.getInstance().getContext());
        // The switch reads false while config has no entry and true once one is stored, so
        // isEnabled consults the delegate on each call.
        assertFalse(DelegateHolder.isEnabled(context, "naviUpload"));
        host.config.put("naviUpload", true);
        assertTrue(DelegateHolder.isEnabled(context, "naviUpload"));

        StatReporter.report("base_request", "11", "fail", Collections.singletonMap("_m", "x"));
        LogUtils.mapLbsReport("home", "start", true);
        // A false flag reports nothing: one StatReporter call and two LogUtils calls yield only
        // two events.
        LogUtils.mapLbsReport("home", "quiet", false);
        assertEquals(2, host.events.size());
        // StatReporter folds the component and client type into the properties, next to the
        // caller's own map.
        assertEquals("fail|{_m=x, clientType=11, component=base_request}", host.events.get(0));
        assertEquals("LBS_MAP_REPORT||home|start", host.events.get(1));
    }
}
