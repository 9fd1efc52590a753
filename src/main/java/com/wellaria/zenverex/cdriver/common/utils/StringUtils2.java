/*
 * Small static string helpers: a blank check that the default-string methods build on, lenient
 * parsers to int and long that fall back on a default instead of throwing, and a precompiled
 * e-mail pattern.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.regex.Pattern;

public class StringUtils2 {

    /**
     * Compiled once in the static initializer; it expects word characters optionally joined by -,
     * + or ., then an @, then a domain containing at least one dot.
     */
    private static final Pattern  emailPattern;

    static {
        MethodTracer.enter(263808913, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.<clinit>");
        emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        MethodTracer.exit(263808913, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.<clinit> ()V");
    }

    /**
     * 是否为空字符串（null、"" 或只含空白字符）
     */
    public static boolean isEmpty(String str) {
        MethodTracer.enter(4510702, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.isEmpty");
        if (str == null || "".equals(str)) {
            MethodTracer.exit(4510702, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.isEmpty (Ljava.lang.String;)Z");
            return true;
        }
        // Only space, tab, carriage return and newline count as blank; any other character,
        // including other Unicode whitespace, makes the string non-empty.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                MethodTracer.exit(4510702, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.isEmpty (Ljava.lang.String;)Z");
                return false;
            }
        }
        MethodTracer.exit(4510702, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.isEmpty (Ljava.lang.String;)Z");
        return true;
    }

    /**
     * 字符串转换 int 类型数据
     */
    public static int toInt(String str, int defValue) {
        MethodTracer.enter(4824988, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt");
        try{
            // Null, surrounding spaces, a decimal point or a value outside the int range all throw
            // and return defValue, e.g. "2147483648" gives defValue.
            int retInt = Integer.parseInt(str);
            MethodTracer.exit(4824988, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt (Ljava.lang.String;I)I");
            return retInt;
        }catch(Exception e){
            MethodTracer.exit(4824988, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt (Ljava.lang.String;I)I");
            return defValue;
        }
    }

    public static int toInt(Object obj) {
        MethodTracer.enter(1701500263, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt");
        if(obj == null){
            MethodTracer.exit(1701500263, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt (Ljava.lang.Object;)I");
            return 0;
        }
        // Parses obj.toString(), so a Double 3.0 reads as "3.0" and returns 0 rather than 3.
        int retInt = toInt(obj.toString(), 0);
        MethodTracer.exit(1701500263, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toInt (Ljava.lang.Object;)I");
        return retInt;
    }

    /**
     * 字符串转换 long 类型数据
     */
    public static long toLong(String str){
        MethodTracer.enter(4825473, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toLong");
        try{
            // Every parse failure, including null, returns 0, which cannot be told apart from a
            // real "0".
            long retLong = Long.parseLong(str);
            MethodTracer.exit(4825473, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toLong (Ljava.lang.String;)J");
            return retLong;
        }catch(Exception e){
            MethodTracer.exit(4825473, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.toLong (Ljava.lang.String;)J");
            return 0;
        }
    }

    /**
     * 如果 str 为空时 使用 "" 返回
     */
    public static String defaultStr(String str) {
        MethodTracer.enter(4799127, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.defaultStr");
        // Delegates with "" as the fallback, so null and blank strings both come back as "".
        String retStr = defaultStr(str, "");
        MethodTracer.exit(4799127, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.defaultStr (Ljava.lang.String;)Ljava.lang.String;");
        return retStr;
    }

    /**
     * 如果 str 为空时 使用 defaultStr 默认值返回
     * @param defaultStr 默认值
     */
    public static String defaultStr(String str, String defaultStr) {
        MethodTracer.enter(4446721, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.defaultStr");
        // A blank but non-null string such as " " is replaced too, while a non-blank string is
        // returned as is, without trimming.
        if(isEmpty(str)){
            MethodTracer.exit(4446721, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.defaultStr (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return defaultStr;
        }
        MethodTracer.exit(4446721, "com.wellaria.zenverex.cdriver.common.utils.StringUtils.defaultStr (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return str;
    }

}
