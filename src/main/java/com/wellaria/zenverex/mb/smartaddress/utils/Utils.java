/*
 * Static helpers that clean contact input: they cut a name to its first ten characters, check
 * phone-number shapes with regular expressions, and reduce raw phone text to at most twelve
 * digits. Each method stands alone and keeps no state. Every body is wrapped in MethodTracer
 * enter/exit calls with matching ids, so any early return you add needs its own exit call.
 */
package com.wellaria.zenverex.mb.smartaddress.utils;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * 中文名称前10个字 $名称清洗
     */
    public static String contactNameFormat(String orgName) {
        MethodTracer.enter(1383275449, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.contactNameFormat");
        if(TextUtils.isEmpty(orgName)){
            String stringR=  "";
            MethodTracer.exit(1383275449, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
            return stringR;
        }
        char []toCharArray = orgName.toCharArray();
        int len = toCharArray.length;
        int chNum = 10;

        int j = 0;

        // j counts the chars seen. It stops at the tenth (i = 9) and otherwise lands on the last
        // index, so substring(0, j + 1) keeps min(len, 10) UTF-16 chars. A 12-char name gives its
        // first 10, and a 3-char name stays whole.
        for (int i = 0; i < len; i++) {
            j++;
            if (j >= chNum) {
                j = i;
                break;
            }
            if (i == len - 1) {
                j = i;

            }
        }

        String stringR = orgName.substring(0, j + 1);
        MethodTracer.exit(1383275449, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
        return stringR;

    }

    public static boolean isPhoneNum(String content) {
        MethodTracer.enter(1758700397, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.isPhoneNum");
        if(TextUtils.isEmpty(content)){
            MethodTracer.exit(1758700397, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.isPhoneNum (Ljava.lang.String;)Z");
            return false;
        }
        // Accepts a 0 followed by 9–11 digits (10–12 digits in total) or a 1 followed by exactly
        // 10 digits (11 in total). Any other character makes it fail.
        boolean isMatch = Pattern.matches("^([0][0-9]{9,11}|[1][0-9]{10})$", content);
        MethodTracer.exit(1758700397, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.isPhoneNum (Ljava.lang.String;)Z");
        return isMatch;
    }
    /**
     * 验证手机格式
     */
    public static boolean isValidPhoneNum(String number) {
        MethodTracer.enter(4355664, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.isValidPhoneNum");
        // 第1位为数字1，后面是10位0～9的数字
        String telRegex = "[1]\\d{10}";

        // matches() needs the whole string to fit, so "12345678901" passes but a 12-digit string
        // or one with spaces does not.
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(number);
        boolean isMatch = matcher.matches();
        MethodTracer.exit(4355664, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.isValidPhoneNum (Ljava.lang.String;)Z");
        return isMatch;
    }

    /**
     * 处理手机号码\n 去掉多输入的号码
     */
    public static String phoneNumberFormat(String phoneNumber) {
        MethodTracer.enter(4526074, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.phoneNumberFormat");
        // The country prefix is removed before non-digits are dropped, so only a literal leading
        // "+86" or "86" is recognised. "+86 123-4567-8901" becomes " 123-4567-8901".
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        }else if(phoneNumber.startsWith("86")){
            phoneNumber = phoneNumber.substring(2);
        }
        // Every non-digit is deleted, so " 123-4567-8901" becomes "12345678901".
        String dest = Pattern.compile("[^0-9]").matcher(phoneNumber).replaceAll("").trim();
        // Longer results are cut to their first 12 digits, the longest length isPhoneNum accepts.
        if(dest != null && dest.length() > 12){
            dest = dest.substring(0, 12);
        }
        MethodTracer.exit(4526074, "com.wellaria.zenverex.mb.smartaddress.utils.Utils.phoneNumberFormat (Ljava.lang.String;)Ljava.lang.String;");
        return dest;
    }
}
