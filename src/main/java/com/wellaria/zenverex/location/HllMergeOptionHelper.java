/*
 * Static helpers for combining the options of several HLLLocationClient instances. isRefreshOption
 * compares an old and a new option field by field and reports whether any compared field differs.
 * getMergeOption walks a list of clients, reading each protected mClientOption directly, skips
 * those without a started option, and builds one fresh option that covers them all. It uses
 * getLocationMode to widen the mode step by step and getBestTimeInterval to choose a single
 * interval. The private constructor keeps the class from being instantiated.
 */
package com.wellaria.zenverex.location;

import android.app.Notification;
import android.webkit.WebView;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class HllMergeOptionHelper {
    private HllMergeOptionHelper () {
    }
    /**
     * Returns true as soon as one compared setting differs; Notification and WebView are compared
     * by reference, so an equal but separately built notification still counts as a change.
     * newClientOption must be non-null whenever oldClientOption is, because it is dereferenced
     * without a check.
     */
    protected static boolean isRefreshOption(int source, HLLLocationClientOption oldClientOption
            , HLLLocationClientOption newClientOption) {
        MethodTracer.enter(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption");
        // No previous option always means a refresh, and newClientOption is not looked at in that
        // case.
        if (oldClientOption == null) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.getTimeInterval() != newClientOption.getTimeInterval()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.isOnceLocation() != newClientOption.isOnceLocation()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.isNeedAddress() != newClientOption.isNeedAddress()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.getLocationMode() != newClientOption.getLocationMode()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        // 来源为2时不再比较下面的配置
        if (source == 2) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return false;
        }
        if (oldClientOption.getAssistantLocationWebView() != newClientOption.getAssistantLocationWebView()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.getForegroundNotificationId() != newClientOption.getForegroundNotificationId()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        if (oldClientOption.getForegroundNotification() != newClientOption.getForegroundNotification()) {
            MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
            return true;
        }
        MethodTracer.exit(1520228, "com.wellaria.zenverex.location.HllMergeOptionHelper.isRefreshOption (ILcom.wellaria.zenverex.location.HLLLocationClientOption;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Z");
        return false;
    }

    /**
     * Returns the given option untouched only for a null or empty list; otherwise the result is a
     * new object built from the started clients' options alone, and the given option is not read.
     * If no client is started, the result is a once-location option with no address, no
     * notification or WebView, HIGH_ACCURACY mode and interval 0.
     */
    protected static HLLLocationClientOption getMergeOption(CopyOnWriteArrayList<HLLLocationClient> clients, HLLLocationClientOption clientOption) {
        MethodTracer.enter(4338641, "com.wellaria.zenverex.location.HllMergeOptionHelper.getMergeOption");
        if (clients == null || clients.isEmpty()) {
            MethodTracer.exit(4338641, "com.wellaria.zenverex.location.HllMergeOptionHelper.getMergeOption (Ljava.util.concurrent.CopyOnWriteArrayList;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption;");
            return clientOption;
        }
        ArrayList<Integer> timeIntervals = new ArrayList<>();
        int timeMinInterval = 0;
        HLLLocationClientOption.LocationMode locationMode = null;
        int notificationId = 0;
        Notification notification = null;
        WebView assistantWebView = null;
        boolean isOnceLocation = true;
        boolean isNeedAddress = false;
        for (HLLLocationClient client : clients) {
            // Null clients, clients without an option and clients whose option is not started are
            // skipped, so they neither widen nor narrow the result.
            if (client == null || client.mClientOption == null) {
                continue;
            }
            if (!client.mClientOption.getStartLocation()) {
                continue;
            }
            HLLLocationClientOption tmpOption = client.mClientOption;
            // Address is requested if any started client asks for it.
            if (tmpOption.isNeedAddress()) {
                isNeedAddress = true;
            }
            // One continuous client makes the merged option continuous; only continuous clients'
            // intervals are collected for the divisibility check in getBestTimeInterval.
            if (!tmpOption.isOnceLocation()) {
                isOnceLocation = false;
                timeIntervals.add(tmpOption.getTimeInterval());
            }
            locationMode = getLocationMode(locationMode, tmpOption);
            // The first client carrying both a nonzero notification id and a notification supplies
            // the pair; later clients cannot replace it, and a client with only one of the two is
            // ignored.
            if (notificationId == 0 && notification == null && tmpOption.getForegroundNotificationId() != 0
                    && tmpOption.getForegroundNotification() != null) {
                notificationId = tmpOption.getForegroundNotificationId();
                notification = tmpOption.getForegroundNotification();
            }
            // The minimum covers every started client, once-location ones too, and a current value
            // of 0 counts as unset, so the outcome depends on order: intervals 0 then 2000 give
            // 2000, while 2000 then 0 give 0.
            if (timeMinInterval == 0 || timeMinInterval > tmpOption.getTimeInterval()) {
                timeMinInterval = tmpOption.getTimeInterval();
            }
            // The last started client with a WebView wins, unlike the notification, where the
            // first one wins.
            if (tmpOption.getAssistantLocationWebView() != null) {
                assistantWebView = tmpOption.getAssistantLocationWebView();
            }
        }
        HLLLocationClientOption newOption = new HLLLocationClientOption();
        newOption.setOnceLocation(isOnceLocation);
        newOption.setNeedAddress(isNeedAddress);
        newOption.setForegroundNotification(notification);
        newOption.setForegroundNotificationId(notificationId);
        // A null merged mode, which happens when every started option has a null mode, defaults to
        // HIGH_ACCURACY.
        newOption.setLocationMode(locationMode == null ? HLLLocationClientOption.LocationMode.HIGH_ACCURACY : locationMode);
        // The merged interval is the minimum only when every continuous interval is a multiple of
        // it, otherwise 1000.
        newOption.setTimeInterval(getBestTimeInterval(timeIntervals, timeMinInterval));
        newOption.setAssistantLocationWebView(assistantWebView);
        MethodTracer.exit(4338641, "com.wellaria.zenverex.location.HllMergeOptionHelper.getMergeOption (Ljava.util.concurrent.CopyOnWriteArrayList;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption;");
        return newOption;
    }

    /**
     * Folds one more client's mode into the running result: HIGH_ACCURACY on either side wins, and
     * BATTERY_SAVING meeting DEVICE_SENSORS in either order also becomes HIGH_ACCURACY. With no
     * result yet the client's own mode is taken, even if it is null; in any other case, such as
     * BATTERY_SAVING meeting BATTERY_SAVING or a client with a null mode, the running result is
     * kept.
     */
    private static HLLLocationClientOption.LocationMode getLocationMode(HLLLocationClientOption.LocationMode locationMode, HLLLocationClientOption tmpOption) {
        MethodTracer.enter(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode");
        if (locationMode == HLLLocationClientOption.LocationMode.HIGH_ACCURACY
                || tmpOption.getLocationMode() == HLLLocationClientOption.LocationMode.HIGH_ACCURACY) {
            HLLLocationClientOption.LocationMode mergedMode = HLLLocationClientOption.LocationMode.HIGH_ACCURACY;
            MethodTracer.exit(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode (Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;");
            return mergedMode;
        } else if (locationMode == HLLLocationClientOption.LocationMode.BATTERY_SAVING
                && tmpOption.getLocationMode() == HLLLocationClientOption.LocationMode.DEVICE_SENSORS) {
            HLLLocationClientOption.LocationMode mergedMode = HLLLocationClientOption.LocationMode.HIGH_ACCURACY;
            MethodTracer.exit(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode (Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;");
            return mergedMode;
        } else if (locationMode == HLLLocationClientOption.LocationMode.DEVICE_SENSORS
                && tmpOption.getLocationMode() == HLLLocationClientOption.LocationMode.BATTERY_SAVING) {
            HLLLocationClientOption.LocationMode mergedMode = HLLLocationClientOption.LocationMode.HIGH_ACCURACY;
            MethodTracer.exit(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode (Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;");
            return mergedMode;
        } else if (locationMode == null) {
            HLLLocationClientOption.LocationMode mergedMode = tmpOption.getLocationMode();
            MethodTracer.exit(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode (Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;");
            return mergedMode;
        }
        MethodTracer.exit(4623090, "com.wellaria.zenverex.location.HllMergeOptionHelper.getLocationMode (Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.wellaria.zenverex.location.HLLLocationClientOption$LocationMode;");
        return locationMode;
    }

    /**
     * Returns timeMinInterval unless some collected interval is not a multiple of it, in which
     * case it returns 1000. Example: a once client with 1500 and a continuous client with 2000
     * give minimum 1500 and list [2000]; 2000 % 1500 = 500, so 1000 is returned. Continuous 2000
     * and 4000 give minimum 2000, both divide evenly, so 2000 is returned. An empty list returns
     * the minimum as is.
     */
    private static int getBestTimeInterval(ArrayList<Integer> timeIntervals, int timeMinInterval) {
        MethodTracer.enter(4843766, "com.wellaria.zenverex.location.HllMergeOptionHelper.getBestTimeInterval");
        boolean isCreateInterval = false;
        // 检测是否有不整除的情况，如果有的话使用1000
        Iterator<Integer> iterator = timeIntervals.iterator();
        while (iterator.hasNext()) {
            // A minimum of 0 would make the int modulo throw ArithmeticException, so in that case
            // any nonzero interval counts as not dividing and forces 1000. Exactly one next() runs
            // per pass, because only one branch of the ternary is evaluated.
            if (timeMinInterval == 0 ? iterator.next() != 0 : iterator.next() % timeMinInterval != 0) {
                isCreateInterval = true;
                break;
            }
        }
        if (isCreateInterval) {
            MethodTracer.exit(4843766, "com.wellaria.zenverex.location.HllMergeOptionHelper.getBestTimeInterval (Ljava.util.ArrayList;I)I");
            return 1000;
        }
        MethodTracer.exit(4843766, "com.wellaria.zenverex.location.HllMergeOptionHelper.getBestTimeInterval (Ljava.util.ArrayList;I)I");
        return timeMinInterval;
    }
}
