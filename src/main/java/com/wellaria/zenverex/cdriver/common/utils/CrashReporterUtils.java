/*
 * Sets up HadesCrash crash reporting for the app and later updates the driver id it reports.
 * initCrashReporter builds one callback that serves ANR, Java and native crash handling. It
 * initializes AppConfig so the environment can be read, turns that environment into a reporter
 * suffix through mapReporterEnv, and passes version data, the callback and the suffix to
 * HadesCrash.init. updateDriverFId only forwards an id to HadesCrash.setUserFid. The userId added
 * at crash time is read separately from AccountManager.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import welnolor.HadesCrash;
import welnolor.callback.ICrashCallback;
import welnolor.upload.beans.CrashBean;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class CrashReporterUtils {

    private static final String TAG = "CrashReporter";

    public static void initCrashReporter(Context context) {
        MethodTraceHelper.enter(4501616, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.initCrashReporter");
        // The same instance is registered for ANR, Java and native crashes, so the type argument
        // is the only thing that tells them apart, and neither method here branches on it.
        ICrashCallback crashCallback = new ICrashCallback() {
            // Nothing is done when a crash is reported; this callback only supplies the extra user
            // data below.
            @Override
            public void onCrash(int type, CrashBean crashBean) {
            }

            @Override
            public String appendUserData(int type) {
                MethodTraceHelper.enter(4456719, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils$1.appendUserData");
                // Returns a JSON string such as {"userId":..., "currentActivity":...}. The
                // activity key is left out when no activity is current, and if a put throws
                // JSONException the fields already added are still returned.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", AccountManager.INSTANCE.getDriverId());
                    final Activity activity = CommonInit.getInstance().getAppComponent().getAppManager().getCurrentActivity();
                    if (activity != null) {
                        jsonObject.put("currentActivity", activity.getComponentName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String out = jsonObject.toString();
                MethodTraceHelper.exit(4456719, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils$1.appendUserData (I)Ljava.lang.String;");
                return out;
            }
        };
        // AppConfig.init runs before getEnv so the environment is read from initialized config.
        AppConfig.init();
        final String crashReporterEnv = mapReporterEnv(AppConfig.getEnv());
        LogUtils.debug(TAG, String.format("init HadesCrash with configs: env=%s，threadName=%s", crashReporterEnv, Thread.currentThread().getName()));
        HadesCrash.init(context, new HadesCrash.InitParameters()
                .setAppVersion(AppUtils2.getVersionName())
                .setAppReVersion(AppUtils2.getVersionCode())
                .setAnrCallback(crashCallback)
                .setJavaCallback(crashCallback)
                .setNativeCallback(crashCallback)
                .setEnv(crashReporterEnv)
        );
        MethodTraceHelper.exit(4501616, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.initCrashReporter (Landroid.content.Context;)V");
    }

    private static String mapReporterEnv(String env) {
        MethodTraceHelper.enter(304133743, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.mapReporterEnv");
        // "prd" maps to an empty suffix and any other value gets a leading hyphen, so "test"
        // becomes "-test". A null env is not equal to "prd" and becomes "-null" through string
        // concatenation.
        final String reporterEnv = TextUtils.equals("prd", env) ? "" : "-" + env;
        MethodTraceHelper.exit(304133743, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.mapReporterEnv (Ljava.lang.String;)Ljava.lang.String;");
        return reporterEnv;
    }

    /**
     * Passes the id straight to HadesCrash after logging it, with no null or empty check here.
     */
    public static void updateDriverFId(String driverFId) {
        MethodTraceHelper.enter(4598487, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.updateDriverFId");
        LogUtils.debug(TAG, String.format("update HadesCrash with configs: userId=%s", driverFId));
        HadesCrash.setUserFid(driverFId);
        MethodTraceHelper.exit(4598487, "com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils.updateDriverFId (Ljava.lang.String;)V");
    }
}
