/*
 * Decodes the image file at a given path into an Android Bitmap. It returns null when the path is
 * null, when decoding throws, or when BitmapFactory cannot decode the file, and each return is
 * preceded by a matching MethodTracer exit call.
 */
package com.igexin.push.dim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class BitmapLoader {
   public static Bitmap decode(String path) {
      MethodTracer.enter(1291142436, "com.igexin.push.f.k.a");
      Bitmap bitmap = null;
      if (path != null) {
         try {
            bitmap = BitmapFactory.decodeFile(path);
         } catch (Exception e) {
            // Any exception from decoding is swallowed, so the caller sees the same null as for a
            // file that cannot be decoded.
            MethodTracer.exit(1291142436, "com.igexin.push.f.k.a (Ljava.lang.String;)Landroid.graphics.Bitmap;");
            return null;
         }

         if (bitmap != null) {
            MethodTracer.exit(1291142436, "com.igexin.push.f.k.a (Ljava.lang.String;)Landroid.graphics.Bitmap;");
            return bitmap;
         }
      }

      MethodTracer.exit(1291142436, "com.igexin.push.f.k.a (Ljava.lang.String;)Landroid.graphics.Bitmap;");
      return bitmap;
   }
}
