/*
 * Stand-in for Getui GTC's push service link (SDK not served): holds the bound service's binder
 * and asks it to load the SDK with the app's ids, reporting to the callback.
 */
package com.getui.gtc.loader.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Pair;

public class PushServiceBinder {
    public IBinder service;
    private final LoadCallback callback;

    public PushServiceBinder(LoadCallback callback) {
        this.callback = callback;
    }

    /** The app's service declared as a subclass of base (name, class), or (null, null). */
    public static Pair<String, Class<?>> findServiceClass(Context context, Class<?> base) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    Class<?> cls = Class.forName(service.name, false, context.getClassLoader());
                    if (base.isAssignableFrom(cls) && cls != base) {
                        return new Pair<>(service.name, cls);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return new Pair<>(null, null);
    }

    /** Sends the load request to the bound service. */
    public void requestLoad(String appId, String appKey, String channel, String channel1, String channel2) {
        boolean ok = false;
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appid", appId);
            bundle.putString("appkey", appKey);
            bundle.putString("channel", channel);
            bundle.putString("channel1", channel1);
            bundle.putString("channel2", channel2);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeBundle(bundle);
                ok = service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            } catch (Exception ignored) {
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
        if (callback != null) {
            callback.onLoaded(ok);
        }
    }
}
