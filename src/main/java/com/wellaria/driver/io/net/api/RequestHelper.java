/*
 * Default helpers that a request client mixes in to build the header map, query map and final URL
 * from a BaseRequest. fillPathParams relies on the static percentEncode, which hands off to
 * writeEncoded once a character needs escaping. The encoding rules match in both methods, so a
 * string that percentEncode leaves untouched is returned as the same object.
 */
package com.wellaria.driver.io.net.api;

import com.wellaria.driver.io.net.request.BaseRequest;

import java.io.EOFException;
import java.util.Map;

import okio.Buffer;

public interface RequestHelper extends RxRequester {
    /**
     * These are uppercase digits indexed by a 4-bit nibble, so byte 0x2F becomes "%2F".
     */
    char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 自定义构建头部header信息
     *
     * @param request request
     * @param <T>     {@link BaseRequest}
     * @return headers
     */
    default <T extends BaseRequest> Map<String, Object> buildHeaders(T request) {
        // Adds SKIP_COMMON to the map that getHeaderMap returns and hands back that same map
        // instance.
        Map<String, Object> hearders = request.getHeaderMap();
        hearders.put("SKIP_COMMON", request.skipType());
        return hearders;
    }

    /**
     * 构建url查询参数
     *
     * @param request request
     * @param <T>     {@link BaseRequest}
     * @return url query params
     */
    default <T extends BaseRequest> Map<String, Object> buildUrlParams(T request) {
        return request.getUrlQueryParams();
    }

    /**
     * 将url中的路径参数{key}替换为编码后的参数值
     *
     * @param request  request
     * @param url      url
     * @param <T>      {@link BaseRequest}
     * @return final url
     */
    default <T extends BaseRequest> String fillPathParams(T request, String url) {
        // 取得路径参数，替换url中对应的占位符
        Map<String, String> pathParams = request.getPathParams();
        // Each {key} placeholder is replaced everywhere it occurs, and placeholders without a
        // matching entry stay in the URL. For example, id -> "a/b c" turns "/u/{id}" into
        // "/u/a%2Fb%20c", because '/' and '%' are encoded when the flag is false.
        if (pathParams.size() > 0) {
            for (Map.Entry<String, String> entry : pathParams.entrySet()) {
                // 对参数value进行编码
                String realValue = percentEncode(entry.getValue(), false);
                url = url.replace("{" + entry.getKey() + "}", realValue);
            }
        }

        return url;
    }

    /**
     * Scans code points until the first one that needs escaping; if none does, the input itself is
     * returned.
     */
    static String percentEncode(String input, boolean isIncludeSpecialChar) {
        for (int i = 0, length = input.length(); i < length; ) {
            int codePointAt = input.codePointAt(i);
            if (codePointAt < 0x20 || codePointAt >= 0x7f || " \"<>^`{}|\\?#".indexOf(codePointAt) != -1
                    || (!isIncludeSpecialChar && (codePointAt == '/' || codePointAt == '%'))) {
                // Copies the untouched prefix as is and lets writeEncoded process everything from
                // index i onward.
                Buffer out = new Buffer();
                out.writeUtf8(input, 0, i);
                try {
                    writeEncoded(out, input, i,
                            length, isIncludeSpecialChar);
                } catch (EOFException e) {
                    e.printStackTrace();
                }
                return out.readUtf8();
            }
            i += Character.charCount(codePointAt);
        }
        return input;
    }

    /**
     * Encodes input[start, limit) into out. The flag decides the handling of special characters:
     * when true, '/' and '%' are copied through, but tab, newline, form feed and carriage return
     * are dropped.
     */
    static void writeEncoded(Buffer out, String input, int start, int limit,
                             boolean isIncludeSpecialChar) throws EOFException {
        Buffer result = null;
        for (int i = start; i < limit; ) {
            int codePoint = input.codePointAt(i);
            if (isIncludeSpecialChar && (codePoint == '\t' || codePoint == '\n' || codePoint == '\f' || codePoint == '\r')) {
                // Skip this character.

            } else if (codePoint < 0x20 || codePoint >= 0x7f || " \"<>^`{}|\\?#".indexOf(codePoint) != -1
                    || (!isIncludeSpecialChar && (codePoint == '/' || codePoint == '%'))) {
                // Percent encode this character.
                if (result == null) {
                    result = new Buffer();
                }

                // A code point beyond ASCII is written as UTF-8 first, so U+00E9 produces bytes C3
                // A9 and the output "%C3%A9".
                result.writeUtf8CodePoint(codePoint);

                // Drains the scratch buffer after each code point, so one buffer is reused for the
                // whole call.
                while (!result.exhausted()) {
                    int b = result.readByte() & 0xff;
                    out.writeByte('%');
                    out.writeByte(HEX_DIGITS[(b >> 4) & 0xf]);
                    out.writeByte(HEX_DIGITS[b & 0xf]);
                }
            } else {
                // This character doesn't need encoding. Just copy it across.
                out.writeUtf8CodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
    }
}
