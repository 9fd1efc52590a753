/*
 * Pulls phone-number-like substrings out of free text and masks numbers for display.
 * readTelNumByPattern finds loose candidates and uses doWithTelNum to count each one's digits. A
 * candidate is then either kept as written, or rescanned for 11-digit numbers that start with 1,
 * with an optional +86 prefix.
 */
package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelephoneNumberUtils {

    public static List<String> readTelNumByPattern(String text) {
        List<String> list = new ArrayList<String>();
        if (text != null && text.length() > 0) {
            String regexStr = "((\\d*)((\\(?\\d*\\)? {0,2}-? {0,2})(\\+\\d* {0,2})?( {0,2}-?)?)\\d{0,15}){5,15}";
            Pattern p = Pattern.compile(regexStr);
            Matcher m = p.matcher(text);

            String regex = "( *)(\\+86 ?)?1\\d{10}";
            Pattern pattern = Pattern.compile(regex);
            while (m.find()) {
                String doWithTelNum = doWithTelNum(m.group());
                // A candidate with 5 to 15 digits is added exactly as matched, separators and
                // spaces included.
                if (doWithTelNum.length() >= 5 && doWithTelNum.length() <= 15) {
                    list.add(m.group());
                } else {
                    // Otherwise each 1-plus-ten-digit hit inside the candidate is added as digits
                    // only, so a +86 prefix stays in the result. For example, "+86 12345678901"
                    // becomes "8612345678901".
                    Matcher matcher = pattern.matcher(m.group());
                    while (matcher.find()) {
                        list.add(doWithTelNum(matcher.group()));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Joins every run of digits and drops all other characters. For example, "(010) 123-45" gives
     * "01012345", and text with no digits gives an empty string.
     */
    public static String doWithTelNum(String telNum) {
        StringBuilder res = new StringBuilder();
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(telNum);
        while (matcher.find()) {
            res.append(matcher.group());
        }
        return res.toString();
    }

    public static String getPrivacyPhone(String phone) {
        // Input longer than 7 characters keeps its first 3 and last 4 characters with four stars
        // between them, so "12345678901" becomes "123****8901". Null, empty or shorter input is
        // returned unchanged.
        return !TextUtils.isEmpty(phone) && phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }
}
