/*
 * Reports the entry into and the end of inside navigation as two stat events through StatReporter,
 * using one lazily created shared instance. Callers set the public fields enabled, destinationType
 * and previousPage directly. Both tracking methods copy the last two fields into every event, so
 * these must be set before a call for the event to carry them. While enabled is false, which is
 * its default, both methods return without reporting, and disable turns reporting off again.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

public class InsideNaviTracker {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static InsideNaviTracker instance;
    /**
     * Starts as false, and both track methods report only while it is true.
     */
    public boolean enabled;
    public String destinationType;
    public String previousPage;

    /**
     * Uses double-checked creation. The outer null test skips the lock once the instance exists,
     * and the inner test under the class lock stops two first callers from each creating one.
     */
    public static InsideNaviTracker getInstance() {
        MethodTracer.enter(4470600, "com.wellaria.zenverex.businesss.a.z.b");
        if (instance == null) {
            synchronized (InsideNaviTracker.class) {
                try {
                    if (instance == null) {
                        instance = new InsideNaviTracker();
                    }
                } catch (Throwable e) {
                    // Closes the tracer entry before the error propagates, so each enter is
                    // matched by an exit even when creation fails.
                    MethodTracer.exit(4470600, "com.wellaria.zenverex.businesss.a.z.b ()Lcom.wellaria.zenverex.businesss.a.z;");
                    throw e;
                }
            }
        }
        // Read into a local so the tracer exit can run between the read and the return.
        InsideNaviTracker insideNaviTracker = instance;
        MethodTracer.exit(4470600, "com.wellaria.zenverex.businesss.a.z.b ()Lcom.wellaria.zenverex.businesss.a.z;");
        return insideNaviTracker;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * Sends drapp_enter_insidenavi with the caller's status, trigger time and display id, plus the
     * shared destinationType and previousPage. A field that was never set still goes into the map
     * as a null value.
     */
    public void trackEnter(int orderStatus, long triggerTime, String orderDisplayId) {
        MethodTracer.enter(4468429, "com.wellaria.zenverex.businesss.a.z.a");
        if (!enabled) {
            MethodTracer.exit(4468429, "com.wellaria.zenverex.businesss.a.z.a (IJLjava.lang.String;)V");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_status", orderStatus);
        params.put("destination_type", destinationType);
        params.put("trigger_time", triggerTime);
        params.put("order_display_id", orderDisplayId);
        params.put("previous_page", previousPage);
        StatReporter.report("drapp_enter_insidenavi", params);
        MethodTracer.exit(4468429, "com.wellaria.zenverex.businesss.a.z.a (IJLjava.lang.String;)V");
    }

    /**
     * Carries the same fields as trackEnter plus endType and insideNaviTime, reported as
     * drapp_end_insidenavi. insideNaviTime is passed through unchanged as a string.
     */
    public void trackEnd(int orderStatus, long triggerTime, String orderDisplayId, String endType, String insideNaviTime) {
        MethodTracer.enter(4515794, "com.wellaria.zenverex.businesss.a.z.a");
        if (!enabled) {
            MethodTracer.exit(4515794, "com.wellaria.zenverex.businesss.a.z.a (IJLjava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_status", orderStatus);
        params.put("destination_type", destinationType);
        params.put("trigger_time", triggerTime);
        params.put("order_display_id", orderDisplayId);
        params.put("previous_page", previousPage);
        params.put("end_type", endType);
        params.put("insidenavi_time", insideNaviTime);
        StatReporter.report("drapp_end_insidenavi", params);
        MethodTracer.exit(4515794, "com.wellaria.zenverex.businesss.a.z.a (IJLjava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }
}
