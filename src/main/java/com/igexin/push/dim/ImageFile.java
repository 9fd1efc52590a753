/*
 * Holds image content that comes either from a File or from an in-memory byte array, with an
 * optional name and MIME type that are filled in lazily. getData reads the whole file into memory
 * once and caches it in data. getMimeType calls getData, examines the first ten bytes to choose a
 * MIME type, and caches that answer. getName falls back to the file's own name when none was set.
 * Because the content is cached after the first read, later changes to the file on disk are not
 * seen by an instance that has already loaded it.
 */
package com.igexin.push.dim;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFile {
   /**
    * Cached content; once this is non-null, getData returns this array without touching file.
    */
   private byte[] data;
   String name;
   String mimeType;
   File file;

   private ImageFile(String path) {
      this(new File(path));
      MethodTracer.enter(1718053113, "com.igexin.push.f.i.<init>");
      MethodTracer.exit(1718053113, "com.igexin.push.f.i.<init> (Ljava.lang.String;)V");
   }

   /**
    * A MIME type given here is kept as is, so getMimeType will not examine the bytes for this
    * instance.
    */
   private ImageFile(String name, byte[] data, String mimeType) {
      this(name, data);
      this.mimeType = mimeType;
   }

   private ImageFile(String name, byte[] data) {
      this.name = name;
      this.data = data;
   }

   private ImageFile(byte[] data) {
      this.data = data;
   }

   // Maps the image format recognised from the magic bytes to its MIME type.
   private static String mimeTypeOf(byte[] bytes) {
      MethodTracer.enter(4467748, "com.igexin.push.f.i.a");
      String format = null;
      // Arrays shorter than ten bytes are never classified, because the JPG test reads up to
      // offset 9; they fall through to the octet-stream default.
      if (bytes != null && bytes.length >= 10) {
         if (bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70) {
            format = "GIF";
         } else if (bytes[1] == 80 && bytes[2] == 78 && bytes[3] == 71) {
            format = "PNG";
         } else if (bytes[6] == 74 && bytes[7] == 70 && bytes[8] == 73 && bytes[9] == 70) {
            format = "JPG";
         } else if (bytes[0] == 66 && bytes[1] == 77) {
            format = "BMP";
         }
      }

      String mimeType;
      if ("JPG".equals(format)) {
         mimeType = "image/jpeg";
      } else if ("GIF".equals(format)) {
         mimeType = "image/gif";
      } else if ("PNG".equals(format)) {
         mimeType = "image/png";
      } else if ("BMP".equals(format)) {
         mimeType = "image/bmp";
      } else {
         mimeType = "application/octet-stream";
      }

      MethodTracer.exit(4467748, "com.igexin.push.f.i.a ([B)Ljava.lang.String;");
      return mimeType;
   }

   private String getName() {
      MethodTracer.enter(4345469, "com.igexin.push.f.i.b");
      // The name is derived from the file only when none was set and the file exists; otherwise
      // this may return null.
      if (this.name == null && this.file != null && this.file.exists()) {
         this.name = this.file.getName();
      }

      String name = this.name;
      MethodTracer.exit(4345469, "com.igexin.push.f.i.b ()Ljava.lang.String;");
      return name;
   }

   // Recognises GIF, PNG, JPG (JFIF) and BMP by their magic bytes.
   private static String detectFormat(byte[] bytes) {
      if (bytes != null && bytes.length >= 10) {
         if (bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70) {
            return "GIF";
         } else if (bytes[1] == 80 && bytes[2] == 78 && bytes[3] == 71) {
            return "PNG";
         } else if (bytes[6] == 74 && bytes[7] == 70 && bytes[8] == 73 && bytes[9] == 70) {
            return "JPG";
         } else {
            return bytes[0] == 66 && bytes[1] == 77 ? "BMP" : null;
         }
      } else {
         return null;
      }
   }

   public final byte[] getData() throws IOException {
      MethodTracer.enter(358070559, "com.igexin.push.f.i.a");
      // The file is read only when nothing is cached and the file exists; a missing file yields
      // null rather than an exception.
      if (this.data == null && this.file != null && this.file.exists()) {
         InputStream in = null;
         ByteArrayOutputStream out = null;

         try {
            in = new FileInputStream(this.file);
            out = new ByteArrayOutputStream();

            int read;
            // Copies one byte per read call until read returns -1 at end of stream.
            while ((read = in.read()) != -1) {
               out.write(read);
            }
            this.data = out.toByteArray();
         } catch (Throwable e) {
            // On failure both streams are closed before the original error is rethrown; if a close
            // throws here, that exception propagates instead.
            if (out != null) {
               out.close();
            }

            if (in != null) {
               in.close();
            }

            MethodTracer.exit(358070559, "com.igexin.push.f.i.a ()[B");
            throw e;
         }

         out.close();
         in.close();
      }

      byte[] data = this.data;
      MethodTracer.exit(358070559, "com.igexin.push.f.i.a ()[B");
      return data;
   }

   private String getMimeType() throws IOException {
      MethodTracer.enter(4346259, "com.igexin.push.f.i.c");
      // After a successful call the type is cached, so the bytes are examined at most once; if
      // getData throws, mimeType stays null and the next call tries again.
      if (this.mimeType == null) {
         byte[] bytes = this.getData();
         String format = null;
         if (bytes != null && bytes.length >= 10) {
            if (bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70) {
               format = "GIF";
            } else if (bytes[1] == 80 && bytes[2] == 78 && bytes[3] == 71) {
               format = "PNG";
            } else if (bytes[6] == 74 && bytes[7] == 70 && bytes[8] == 73 && bytes[9] == 70) {
               format = "JPG";
            } else if (bytes[0] == 66 && bytes[1] == 77) {
               format = "BMP";
            }
         }

         // Starts from the generic default, so for example a 4-byte array, or ten bytes that match
         // no test, stays application/octet-stream.
         this.mimeType = "application/octet-stream";
         if (!"JPG".equals(format)) {
            if ("GIF".equals(format)) {
               this.mimeType = "image/gif";
            } else if ("PNG".equals(format)) {
               this.mimeType = "image/png";
            } else if ("BMP".equals(format)) {
               this.mimeType = "image/bmp";
            }
         } else {
            this.mimeType = "image/jpeg";
         }
      }

      String mimeType = this.mimeType;
      MethodTracer.exit(4346259, "com.igexin.push.f.i.c ()Ljava.lang.String;");
      return mimeType;
   }

   /**
    * File-backed instance; data and name are filled in only when requested, and so is the MIME
    * type, through getData.
    */
   private ImageFile(File file) {
      this.file = file;
   }
}
