/*
 * Opens the system phone dialer for a number, but only when a SIM card is present. getInstance
 * lazily creates one shared object, and call hands off to dialOrCall. dialOrCall checks the SIM
 * state through isSimAvailable, trims the number and starts a DIAL intent in a new task. Failures
 * come back as a false return instead of being thrown, and each method brackets its body with
 * MethodTracer enter and exit calls that share one id.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class PhoneManager {
    private static PhoneManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the result
     * sits in a local so the tracer exit runs before the return.
     */
    public static PhoneManager getInstance() {
        MethodTracer.enter(4828993, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.getInstance");
        if (instance == null) {
            instance = new PhoneManager();
        }
        PhoneManager phoneManager = instance;
        MethodTracer.exit(4828993, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.getInstance ()Lcom.wellaria.zenverex.hllwebkit.tools.PhoneManager;");
        return phoneManager;
    }

    private PhoneManager() {
    }

    /**
     * Only the absent state yields false, so any other SIM state, such as ready or locked, counts
     * as available.
     */
    public boolean isSimAvailable(Context context) {
        MethodTracer.enter(4783187, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.isSimAvailable");
        // 1 = TelephonyManager.SIM_STATE_ABSENT
        boolean available = ((TelephonyManager) context.getSystemService("phone")).getSimState() != 1;
        MethodTracer.exit(4783187, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.isSimAvailable (Landroid.content.Context;)Z");
        return available;
    }

    /**
     * Returns true once the intent has been handed to startActivity. It returns false when there
     * is no SIM, when the number is null or blank, or when startActivity throws.
     */
    private boolean dialOrCall(Activity activity, String phoneNumber, boolean directCall, Context context) {
        MethodTracer.enter(4536347, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.dialOrCall");
        boolean result = false;
        try {
            if (isSimAvailable(context) && phoneNumber != null && !phoneNumber.trim().isEmpty()) {
                // Example: " 555 1234 " is trimmed and becomes the URI tel:555 1234; the DIAL
                // action opens the dialer with that number filled in and does not place the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber.trim()));
                // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
                // The new-task flag lets this start from a non-Activity context such as the
                // application context, which would otherwise throw.
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4536347, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.dialOrCall (Landroid.app.Activity;Ljava.lang.String;ZLandroid.content.Context;)Z");
        return result;
    }

    /**
     * Returns whatever dialOrCall reports, so the outcome is always the dialer opening, never a
     * placed call.
     */
    public boolean call(Activity activity, String phoneNumber, Context context) {
        MethodTracer.enter(1994039927, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.call");
        boolean dialOrCall = dialOrCall(activity, phoneNumber, false, context);
        MethodTracer.exit(1994039927, "com.wellaria.zenverex.hllwebkit.tools.PhoneManager.call (Landroid.app.Activity;Ljava.lang.String;Landroid.content.Context;)Z");
        return dialOrCall;
    }
}
