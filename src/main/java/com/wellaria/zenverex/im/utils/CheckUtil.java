/*
 * Validates a phone number and a business type, returning an error message, or an empty string
 * when the input is valid. checkPhoneAndBizType checks bizType only if the phone passed, so at
 * most one message comes back.
 */
package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;

import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.IMConstants;
import com.wellaria.zenverex.im.utilcode.util.PhoneUtils;

public class CheckUtil {

    /**
     * Returns an empty string once bizType is non-empty and contained in
     * IMConstants.validEventTypes.
     */
    public static String checkBizType(String bizType, boolean checkAppName) {
        if (TextUtils.isEmpty(bizType)) {
            return "bizType is null";
        }

        if (!IMConstants.validEventTypes.contains(bizType)) {
            return "bizType is " + bizType + " not illeagl";
        }

        if (checkAppName) {
            if (!TextUtils.isEmpty(ImConfig2.getAppName())) {
                if ("d".equals(ImConfig2.getAppName())) {
                }
            }
        } else {
            if (!TextUtils.isEmpty(ImConfig2.getAppName())) {
            }
        }
        return "";
    }

    /**
     * Null and empty input both give the null message; other strings are judged by
     * PhoneUtils.isPhone.
     */
    public static String checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "phone is null";
        }
        if (!PhoneUtils.isPhone(phone)) {
            return "phone is " + phone + "not match phone format";
        }
        return "";
    }

    /**
     * 检查电话和业务类型，不检查appName
     */
    public static String checkPhoneAndBizType(String phone, String bizType) {
        return checkPhoneAndBizType(phone, bizType, false);
    }

    public static String checkPhoneAndBizType(String phone, String bizType, boolean checkAppName) {
        String error;
        error = checkPhone(phone);
        // An empty error means the phone passed, so only then is bizType checked.
        if (TextUtils.isEmpty(error)) {
            error = checkBizType(bizType, checkAppName);
        }
        return error;
    }
}
