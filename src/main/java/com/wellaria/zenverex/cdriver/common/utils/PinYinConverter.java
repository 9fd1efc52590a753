/*
 * Turns a string into every combination of the initial letters of its characters' pinyin readings,
 * joined by commas. The public method builds an intermediate string in which each character
 * becomes one space-terminated token, and a character with several readings lists their initials
 * separated by commas. splitPolyphones turns each token into a map of initials, and
 * joinPinyinCombinations multiplies those maps into the final list. Characters at or below code
 * 128 pass through as themselves.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PinYinConverter {

    private static net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format;
    private static String punctuationRegex = "[\u3000\u2015 \u2026\u300a\u300b\\.,\uff0c\u3002;`\uff1b\\!\uff01\\?\uff1f\u2018\u2019\uff1c\uff1e\"\u201c\u201d\u3001\u25a0#\u2605\u25cf\u3010\u3011\\{\\}\\[\\]\uff08\uff09+\uff5b\uff5d\uff3b\uff3d\\(\\)\\|\\-:\uff1a~\uff5e!@#$%^&*\\(\\)/\\,\\.\u00a5\u2014\u2014]";

    /**
     * Null input throws at toCharArray, while empty input returns an empty string. The order of
     * the returned combinations follows Hashtable iteration and is not sorted.
     */
    public static String converterToFirstSpellWithPolyphone(String str) {
        MethodTracer.enter(4797594, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.converterToFirstSpellWithPolyphone");
        StringBuffer sbf = new StringBuffer();
        char[] ch = str.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for(int i = 0; i < ch.length; i++) {
            char c = ch[i];
            // Only code points above 128 are looked up with pinyin4j, in lowercase without tones;
            // everything else, including 128 itself, is copied unchanged.
            if (c > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch[i], defaultFormat);
                    // A character with no reading, or one whose lookup throws below, adds nothing,
                    // so its token is empty and it drops out of every combination. A character
                    // with readings starting with z and c appends "z,c".
                    if (temp != null) {
                        for (int j = 0; j < temp.length; j++) {
                            sbf.append(temp[j].charAt(0));
                            if(j != (temp.length - 1)){
                                sbf.append(",");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sbf.append(ch[i]);
            }
            // The space closes every token. An input space therefore yields empty tokens and an
            // input comma yields an empty map, and both vanish from the result.
            sbf.append(" ");
        }
        // Trace: "z,c a " splits into {z,c} and {a}, which combine into "za,ca" in either order.
        String retStr = joinPinyinCombinations(splitPolyphones(sbf.toString()));
        MethodTracer.exit(4797594, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.converterToFirstSpellWithPolyphone (Ljava.lang.String;)Ljava.lang.String;");
        return retStr;
    }

    /**
     * 将按空格分隔、多音首字母以逗号分隔的字符串 拆分为 每个字的首字母及其词频的集合
     *
     * @param str 首字母字符串
     * @return 返回List集合
     */
    private static List<Map<String, Integer>> splitPolyphones(String str) {
        MethodTracer.enter(4850940, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.discountTheChinese");
        List<Map<String, Integer>> list = new ArrayList<>();
        // split drops trailing empty strings, so the final space adds no extra token.
        String[] strs = str.split(" ");
        for (String item : strs) {
            Map<String, Integer> map = new Hashtable<>();
            String[] itemStr = item.split(",");
            for (String s : itemStr) {
                // Counts how often each initial repeats in a token, so "z,z,c" gives {z=2, c=1};
                // joinPinyinCombinations reads only the keys, so repeated initials collapse to
                // one.
                Integer n = map.get(s);
                if (n == null) {
                    map.put(s, new Integer(1));
                } else {
                    map.remove(s);
                    map.put(s, new Integer(n + 1));
                }
            }
            list.add(map);
        }
        MethodTracer.exit(4850940, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.discountTheChinese (Ljava.lang.String;)Ljava.util.List;");
        return list;
    }

    /**
     * 将拆分后的 多个拼音及其词频 组合
     */
    private static String joinPinyinCombinations(List<Map<String, Integer>> list) {
        MethodTracer.enter(4837816, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.parseTheChineseByObject");
        // Holds the combinations built so far; it stays null until a token contributes at least
        // one key, and an empty map is never stored here.
        Map<String, Integer> resultMap = null;
        for (int j = 0; j < list.size(); j++) {
            Map<String, Integer> tempMap = new Hashtable<>();
            if (resultMap != null) {
                Iterator<String> iter = resultMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Iterator<String> iterList = list.get(j).keySet().iterator();
                    while (iterList.hasNext()) {
                        String value = iterList.next();
                        tempMap.put(key + value, 1);
                    }
                }
                // Each existing prefix is extended by every initial of the current token, so the
                // result count is the product of the per-token counts: three characters with two
                // initials each give 8 combinations. An empty token map leaves the prefixes
                // untouched.
                if (tempMap.size() > 0) {
                    resultMap.clear();
                }
            } else {
                for (String item : list.get(j).keySet()) {
                    tempMap.put(item, 1);
                }
            }

            if (tempMap.size() > 0) {
                resultMap = tempMap;
            }
        }
        if(resultMap == null) {
            MethodTracer.exit(4837816, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.parseTheChineseByObject (Ljava.util.List;)Ljava.lang.String;");
            return "";
        }
        Iterator<String> iter = resultMap.keySet().iterator();
        String resultStr = "";
        while (iter.hasNext()) {
            resultStr += "," + iter.next();
        }
        if(!StringUtils2.isEmpty(resultStr)){
            // Removes only the comma added before the first key; a single empty key gives "," and
            // so returns an empty string.
            String retStr = resultStr.replaceFirst(",", "");
            MethodTracer.exit(4837816, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.parseTheChineseByObject (Ljava.util.List;)Ljava.lang.String;");return retStr;
        }
        MethodTracer.exit(4837816, "com.wellaria.zenverex.cdriver.common.utils.PinYin4JCn.parseTheChineseByObject (Ljava.util.List;)Ljava.lang.String;");
        return resultStr;
    }
}
