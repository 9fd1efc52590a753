/*
 * Fills a caller's header map with the current driver id, an MD5 of the phone number, location and
 * area code, and the package name joined to the version code. Each value is read fresh from
 * AccountManager, LocationManager2 and the app utilities on every call, and no state is kept.
 * applyDynamicHeaders fills an Object-valued map for the OnDynamicHeaderProvider contract, and
 * addDynamicHeaderToWeb writes the same keys into a String-valued map. Map.put replaces any
 * existing entries under these keys.
 */
package com.wellaria.zenverex.cdriver.common.arouter;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.provider.OnDynamicHeaderProvider;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.HllMd5Util;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2;

import java.util.Map;

public class HllDynamicHeaderProvider implements OnDynamicHeaderProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void applyDynamicHeaders(Map<String, Object> headers) {
        // A null map is ignored rather than created, so callers must supply their own map.
        if (headers == null) {
            return;
        }

        String fid = AccountManager.INSTANCE.getDriverFid();
        String phoneNo = AccountManager.INSTANCE.getPhoneNo();
        // A missing id is sent as an empty string, so the header key is always present.
        headers.put("x-hll-driver-id", fid == null ? "" : fid);
        // Only the MD5 of the phone number is sent; a null or empty number gives an empty value
        // and is not hashed.
        headers.put("x-hll-phone-md5", TextUtils.isEmpty(phoneNo) ? "" : HllMd5Util.encodeToMD5(phoneNo));
        headers.put("x-hll-loc", LocationManager2.Companion.getInstance().getLatLngString());
        headers.put("x-hll-city-id", LocationManager2.Companion.getInstance().getAdCodeString());
        // Joins the package name and version code with an underscore, so a package com.example.app
        // at version code 321 gives com.example.app_321.
        headers.put("x-hll-appid-revision", ApplicationUtils.getApplicationContext().getPackageName() + "_" + AppUtils2.getVersionCode());
        // Sends the same area code as x-hll-city-id, under a second key.
        headers.put("x-hll-route-cityid", LocationManager2.Companion.getInstance().getAdCodeString());

        // Only in debug builds is the stored pass account added. An empty stored value adds
        // nothing.
        if (AppConfig.isDebug()) {
            String passAccountId = KvEngine.withDefault().with("debug_pass_account");
            if (!TextUtils.isEmpty(passAccountId)) {
                headers.put("x-hll-mock-user", passAccountId);
            }
        }
    }

    public void addDynamicHeaderToWeb(Map<String, String> headers) {
        if (headers == null) {
            return;
        }

        String fid = AccountManager.INSTANCE.getDriverFid();
        String phoneNo = AccountManager.INSTANCE.getPhoneNo();
        // Follows the same null and empty rules as applyDynamicHeaders.
        headers.put("x-hll-driver-id", fid == null ? "" : fid);
        headers.put("x-hll-phone-md5", TextUtils.isEmpty(phoneNo) ? "" : HllMd5Util.encodeToMD5(phoneNo));
        headers.put("x-hll-loc", LocationManager2.Companion.getInstance().getLatLngString());
        headers.put("x-hll-city-id", LocationManager2.Companion.getInstance().getAdCodeString());
        headers.put("x-hll-appid-revision", ApplicationUtils.getApplicationContext().getPackageName() + "_" + AppUtils2.getVersionCode());
        headers.put("x-hll-route-cityid", LocationManager2.Companion.getInstance().getAdCodeString());

        if (AppConfig.isDebug()) {
            String passAccountId = KvEngine.withDefault().with("debug_pass_account");
            if (!TextUtils.isEmpty(passAccountId)) {
                headers.put("x-hll-mock-user", passAccountId);
            }
        }
    }
}
