/*
 * Converts between binary data and Base64 text. encodeBase64File reads a whole file into memory
 * and returns it encoded, or an empty string if anything throws. stringToBitmap takes a data-URI
 * style string, decodes the part after the first comma and builds a Bitmap from it, or returns
 * null if that fails. Neither method rethrows.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.FileInputStream;

public class WebkitBase64Util {
    public static String encodeBase64File(File file) {
        MethodTracer.enter(4476424, "com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util.encodeBase64File");
        String encodeToString;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized to file.length() cast to int, so the whole content is held in
            // memory at once.
            byte[] bytes = new byte[((int) file.length())];
            fileInputStream.read(bytes);
            fileInputStream.close();
            // Flag 0 is Base64.DEFAULT, which pads with '=' and breaks lines every 76 characters.
            encodeToString = Base64.encodeToString(bytes, 0);
        } catch (Exception e) {
            e.printStackTrace();
            encodeToString = "";
        }
        MethodTracer.exit(4476424, "com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util.encodeBase64File (Ljava.io.File;)Ljava.lang.String;");
        return encodeToString;
    }

    public static Bitmap stringToBitmap(String data) {
        MethodTracer.enter(321660742, "com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util.stringToBitmap");
        Bitmap bitmap = null;
        // Example: "data:image/png;base64,AAAA" splits at commas, and index 1 is the payload
        // "AAAA". Input with no comma throws ArrayIndexOutOfBoundsException, which is caught, so
        // the method returns null. BitmapFactory also returns null for bytes that are not a
        // decodable image.
        try {
            // payload follows the "data:...;base64," prefix
            byte[] decode = Base64.decode(data.split(",")[1], 0);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(321660742, "com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util.stringToBitmap (Ljava.lang.String;)Landroid.graphics.Bitmap;");
        return bitmap;
    }
}
