/*
 * Groups stateless display helpers for order screens behind one lazily created shared instance.
 * They map status and cancel codes to Chinese labels, mask an ID number, turn fen integers into
 * yuan strings, cap badge counts, round doubles down to two decimals, block emoji input on an
 * EditText and pick a role label. No method touches instance state, so calls can come in any
 * order; only getOrderRoleText reads outside state, the leader flag in AccountManager.
 */
package com.wellaria.zenverex.cdriver.order.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.wellaria.zenverex.cdriver.common.manager.AccountManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单相关的转化工具类
 */
public class Converter {

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs once,
     * so every call returns the same object.
     */
    public static Converter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 静态内部类模式 线程安全
     */
    private static class InstanceHolder {
        static Converter instance = new Converter();
    }

    @Deprecated
    public String getStatusTitle(int status, int statusType) {
        String cancelType;
        try {
            Map<Integer, String> titleMap = new HashMap<>();
            titleMap.put(0, "已取消");
            titleMap.put(1, "待确认");
            titleMap.put(2, "审核中");
            titleMap.put(3, "未通过");
            titleMap.put(4, "待结算");
            titleMap.put(5, status == 1 ? "待转账" : "部分打款");
            titleMap.put(6, "已结清");
            // The map holds 7 entries, so only statusType values 0 to 6 find a label; anything
            // else returns "".
            if (statusType >= titleMap.size() || statusType < 0) {
                return "";
            } else {
                cancelType = titleMap.get(statusType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return cancelType;
    }

    public String maskIdCard(String idCardOld) {
        if (TextUtils.isEmpty(idCardOld)) {
            return "";
        }
        if (idCardOld.length() == 3) {
            return idCardOld;
        }
        // Keeps the first two characters and the last one, and writes one star for each character
        // between them.
        String desensitizationIdCard = idCardOld.substring(0, 2);
        String end = String.valueOf(idCardOld.charAt(idCardOld.length() - 1));
        // The loop adds length minus 3 stars. An 18-character ID therefore keeps 2 leading
        // characters and 1 trailing one around 15 stars, so the output has the same length as the
        // input.
        for (int i = 0; i < idCardOld.length() - 3; i++) {
            desensitizationIdCard += "*";
        }
        desensitizationIdCard += end;
        return desensitizationIdCard;
    }

    /**
     * 分转元 保留2位小数后舍弃尾部零
     */
    public String fenToYuan(int pFen) {
        // The result always has two decimals before trimming. 1250 gives "12.50" and becomes
        // "12.5"; 1200 gives "12.00", then "12.0", then "12"; 5 stays "0.05".
        String strs = new BigDecimal(pFen).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
        if (strs.endsWith("0")) {
            strs = strs.substring(0, strs.length() - 1);
            if (strs.endsWith("0")) {
                // Removes two characters, the last zero and the decimal point, so "12.0" becomes
                // "12".
                strs = strs.substring(0, strs.length() - 2);
            }
        }
        return strs;
    }

    /**
     * 0 and negatives give "", 1 to 99 give the digits, and anything above 99 (for example 150)
     * gives "99+".
     */
    public String formatBadgeCount(int count) {
        String num = "";
        if (count <= 0) {
            return num;
        } else if (count > 0 && count <= 99) {
            num = num + count;
        } else if (count > 99) {
            num = "99+";
        }
        return num;
    }

    public String formatTwoDecimal(double totalDetailPayAmount) {
        // The pattern "0.##" shows at most two decimals and drops trailing zeros. FLOOR rounds
        // toward negative infinity, so 3.456 gives "3.45" and 7.0 gives "7".
        DecimalFormat alterDecimalFormat = new DecimalFormat("0.##");
        alterDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return alterDecimalFormat.format(totalDetailPayAmount);
    }

    public void setEmojiFilter(EditText remarkInfoEt) {
        if (remarkInfoEt == null) {
            return;
        }
        // setFilters replaces the whole filter array, so any filter set earlier on this EditText,
        // such as a length limit, is lost.
        remarkInfoEt.setFilters(new InputFilter[]{
                new InputFilter() {
                    // Covers supplementary code points U+1F000 to U+1F7FF and the BMP block U+2600
                    // to U+27FF.
                    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Matcher emojiMatcher = emoji.matcher(source);
                        // If any character in the inserted chunk matches, the whole chunk is
                        // rejected, so pasting "hi" followed by an emoji inserts nothing;
                        // returning null accepts the input unchanged.
                        if (emojiMatcher.find()) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    public String getOrderRoleText(boolean isPersonalOrder) {
        String roleText = "";
        if (isPersonalOrder) {
            // Only a leader flag of exactly 1 counts as leader; every other value gives the member
            // text.
            roleText = AccountManager.INSTANCE.getIsLeader() == 1 ? "个人订单-队长" : "个人订单-队员";
        } else {
            roleText = "队员订单";
        }
        return roleText;
    }

    public String getOrderCancelText(String orderCancelType) {
        String cancelType;
        try {
            Map<String, String> cancelTypeMap = buildCancelTypeMap();
            // Codes outside "1" to "4", including null, return null rather than ""; the catch
            // returns "" only if building or reading the map throws.
            cancelType = cancelTypeMap.get(orderCancelType);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return cancelType;
    }

    /**
     * KV 工单取消类型
     */
    private Map<String, String> buildCancelTypeMap() {
        // Codes "2" and "4" map to the same text, and a new map is built on each call.
        Map<String, String> map = new HashMap<>(4);
        map.put("1", "司机取消");
        map.put("2", "平台取消");
        map.put("3", "用户取消");
        map.put("4", "平台取消");
        return map;
    }

}
