/*
 * Static helpers that open the system dialer for a number and test whether a string has the
 * 11-character, leading-1 form treated as a phone number.
 */
package com.wellaria.driver.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {

    public static void callPhone(String phone) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4503396, "com.wellaria.driver.common.utils.PhoneUtils.callPhone");
        // Null or empty input becomes "", so the dialer opens with a bare "tel:" URI and no
        // digits.
        if (TextUtils.isEmpty(phone)) phone = "";
        if (!phone.startsWith("tel:")) phone = "tel:" + phone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getApplicationContext().startActivity(intent);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4503396, "com.wellaria.driver.common.utils.PhoneUtils.callPhone (Ljava.lang.String;)V");
    }

    public static boolean isPhoneNumber(String number) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1552744126, "com.wellaria.driver.common.utils.PhoneUtils.isPhoneNumber");
        // Only length and first character are checked, so "12345678901" passes.
        boolean isPhone = !TextUtils.isEmpty(number) && number.length() == 11 && number.startsWith("1");
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1552744126, "com.wellaria.driver.common.utils.PhoneUtils.isPhoneNumber (Ljava.lang.String;)Z");
        return isPhone;
    }
}
