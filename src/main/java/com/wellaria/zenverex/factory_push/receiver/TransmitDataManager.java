package com.wellaria.zenverex.factory_push.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.wellaria.zenverex.factory_push.log.ThirdPushLog;

/**
 * Hands a push event to the app's receiver service: the service of this package whose intent filter
 * names the action (a BaseThirdPushReceiver), started with the data under EXTRA_DATA.
 */
public class TransmitDataManager {
    public static final String EXTRA_DATA = "third_push_data";

    public static void sendPushData(Context context, String action, Parcelable data) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            ThirdPushLog.i("no receiver for " + action);
            return;
        }
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        intent.putExtra(EXTRA_DATA, data);
        context.startService(intent);
    }
}
