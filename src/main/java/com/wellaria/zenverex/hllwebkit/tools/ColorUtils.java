/*
 * Turns a hex color string in 0x form into an Android ARGB int, and returns 0 for empty, malformed
 * or any other format.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ColorUtils {

    public static int parseColorInt(String colorStr) {
        MethodTracer.enter(4813897, "com.wellaria.zenverex.hllwebkit.tools.ColorUtils.parseColorInt");

        int result;
        try {
            if(TextUtils.isEmpty(colorStr)){
                return 0;
            }

            int color;
            if(colorStr.toUpperCase().startsWith("0X")){
                // Only 0xAARRGGBB (10 characters) or 0xRRGGBB (8 characters) pass; the prefix
                // check ignores case.
                if(colorStr.toUpperCase().length() != 10 && colorStr.toUpperCase().length() != 8){
                    color = 0;
                } else {
                    long colorValue = Long.parseLong(colorStr.substring(2), 16);
                    // "0xRRGGBB": add full alpha
                    if(colorStr.length() == 8){
                        // For example, "0x336699" parses to 0x336699, the mask sets the high bits,
                        // and the int cast keeps 0xFF336699, an opaque color.
                        colorValue |= 0xffffffffff000000L;
                    }

                    color = (int)colorValue;
                }

                return color;
            }

            result = 0;
        } catch (Exception e) {
            // Non-hex digits make Long.parseLong throw, which lands here and yields 0.
            return 0;
        } finally {
            MethodTracer.exit(4813897, "com.wellaria.zenverex.hllwebkit.tools.ColorUtils.parseColorInt (Ljava.lang.String;)I");
        }

        return result;
    }
}
