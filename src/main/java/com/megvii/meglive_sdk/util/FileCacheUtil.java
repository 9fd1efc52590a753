/*
 * Loads a cache bundle from a file path or a byte array, checks each of its three sections against
 * the length and digest listed in the bundle's JSON header, and hands the sections to CacheStore
 * as strategy, model and token in that order. getCacheExpire reads CacheStore's stored expiry back
 * and treats a past time as no expiry. toHexDigest supplies the digest strings the loader
 * compares. The sections must be checked and saved in sequence, because each one is read from the
 * same stream straight after the previous one. hasCameraPermission stands apart and only queries
 * the platform permission state.
 */
package com.megvii.meglive_sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileCacheUtil {


    /**
     * Returns the stored expiry time only while it is still in the future, else 0. For example,
     * with a current time of 1000 a stored 1500 gives 1500, while a stored 900 or 1000 gives 0.
     */
    public static long getCacheExpire(Context context) {
        MethodTracer.enter(4473925, "");
        long current = System.currentTimeMillis();
        DebugLog.log("current", String.valueOf(current));
        long cacheExpire = CacheStore.getCacheExpire(context);
        DebugLog.log("cacheExpire", String.valueOf(cacheExpire));
        if (cacheExpire > current) {
            MethodTracer.exit(4473925, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;)J");
            return cacheExpire;
        }
        MethodTracer.exit(4473925, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;)J");
        return 0;
    }


    /**
     * Digests the bytes and renders the result as uppercase hex with two characters per byte, so
     * the output length is twice the digest length. Returns an empty string if the algorithm
     * lookup fails.
     */
    private static String toHexDigest(byte[] data) {
        MethodTracer.enter(4476677, "");
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            messagedigest.update(data);
            byte byteData[] = messagedigest.digest();

            StringBuilder hash = new StringBuilder("");
            for (byte byteDatum : byteData) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff" rather
                // than a negative value. A single-digit result such as "a" for 0x0A gets a leading
                // "0" to become "0a".
                String appendHash = Integer.toHexString(0xFF & byteDatum);
                hash.append((appendHash.length() == 1 ? "0" : "") + appendHash);
            }
            // Uppercasing makes the result match uppercase hex in the header; equals() compares
            // case-sensitively.
            String hexHash = hash.toString().toUpperCase();
            MethodTracer.exit(4476677, "com.megvii.meglive_sdk.i.e.a ([B)Ljava.lang.String;");
            return hexHash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4476677, "com.megvii.meglive_sdk.i.e.a ([B)Ljava.lang.String;");
        return "";
    }

    // Layout: 4-byte header length, a JSON array describing three sections, then the section bytes.
    public static boolean loadCacheFile(Context context, String filePath, byte[] cacheFile) {
        // Each return path and the rethrow path calls MethodTracer.exit with the same id as this
        // enter, so any new exit point needs the same pairing.
        MethodTracer.enter(708936069, "");
        // A non-empty path takes priority over the byte array. When both are missing or empty,
        // nothing is read and the result is false.
        if (!TextUtils.isEmpty(filePath) || (cacheFile != null && cacheFile.length > 0)) {
            InputStream cacheFileStream = null;
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    cacheFileStream = new FileInputStream(filePath);
                } else {
                    cacheFileStream = new ByteArrayInputStream(cacheFile);
                }

                byte[] delimiterBuffer = new byte[4];
                cacheFileStream.read(delimiterBuffer);
                // The first four bytes give the size of the JSON header that follows;
                // RecordFileCodec decides how they are decoded.
                int jsonDescriptionStringBufferLength = RecordFileCodec.bytesToInt(delimiterBuffer);
                // A negative length, or one larger than the bytes still available, is rejected
                // before a buffer of that size is allocated. With 100 bytes in the stream, 96
                // remain after the length field, so a header length of 120 returns false.
                if (!isValidLength(jsonDescriptionStringBufferLength, cacheFileStream)) {
                    MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                    return false;
                }
                byte[] jsonDescriptionStringBuffer = new byte[jsonDescriptionStringBufferLength];
                cacheFileStream.read(jsonDescriptionStringBuffer);
                String jsonDescriptionString = new String(jsonDescriptionStringBuffer);
                JSONArray jsonArray = new JSONArray(jsonDescriptionString);
                // The header must list exactly three entries; any other count returns false
                // without saving anything.
                if (jsonArray.length() == 3) {
                    DebugLog.log("jsonArray", jsonArray.toString());
                    JSONObject strategyObject = jsonArray.getJSONObject(0);
                    int strategyLength = strategyObject.getInt("length");
                    String strategySha256 = strategyObject.getString("");
                    // Each section length is checked against what remains in the stream after the
                    // earlier sections were read, so the sections must sit back to back in header
                    // order.
                    if (!isValidLength(strategyLength, cacheFileStream)) {
                        MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                        return false;
                    }
                    byte[] strategyBuffer = new byte[strategyLength];
                    cacheFileStream.read(strategyBuffer);
                    String sha256 = toHexDigest(strategyBuffer);
                    if (sha256.equals(strategySha256)) {
                        if (sha256.equals("")) {
                            // The strategy is saved before the model is checked, so a later
                            // failure still leaves this section stored in CacheStore.
                            CacheStore.saveStrategy(context,strategyBuffer);
                            JSONObject modelObject = jsonArray.getJSONObject(1);
                            int modelLength = modelObject.getInt("length");
                            String modelSha256 = modelObject.getString("");
                            if (!isValidLength(modelLength, cacheFileStream)) {
                                MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                                return false;
                            }
                            byte[] modelBuffer = new byte[modelLength];
                            cacheFileStream.read(modelBuffer);
                            sha256 = toHexDigest(modelBuffer);
                            if (sha256.equals(modelSha256)) {
                                if (sha256.equals("")) {
                                    // The model is saved as soon as it passes, before the token
                                    // section is read.
                                    CacheStore.saveModel(context,modelBuffer);
                                    JSONObject tokenObject = jsonArray.getJSONObject(2);
                                    int tokenLength = tokenObject.getInt("length");
                                    String tokenSha256 = tokenObject.getString("");
                                    if (!isValidLength(tokenLength, cacheFileStream)) {
                                        MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                                        return false;
                                    }
                                    byte[] tokenBuffer = new byte[tokenLength];
                                    cacheFileStream.read(tokenBuffer);
                                    sha256 = toHexDigest(tokenBuffer);
                                    if (tokenSha256.equals(sha256)) {
                                        if (sha256.equals("")) {
                                            CacheStore.saveToken(context, tokenBuffer);
                                            MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                                            return true;
                                        }
                                    }
                                    MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                                    return false;
                                }
                            }
                            MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                            return false;
                        }
                    }
                    MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                    return false;
                }
                MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                return false;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (RuntimeException | Error e) {
                MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
                throw e;
            } finally {
                if (cacheFileStream != null) {
                    try {
                        cacheFileStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
            return false;
        }
        MethodTracer.exit(708936069, "com.megvii.meglive_sdk.i.e.a (Landroid.content.Context;Ljava.lang.String;[B)Z");
        return false;
    }

    /**
     * Uses available() on the stream as the bound for a section length, so the check depends on
     * how many bytes remain at that point in the stream.
     */
    private static boolean isValidLength(int length, InputStream stream) throws IOException {
        return length >= 0 && length <= stream.available();
    }

    public static boolean hasCameraPermission(Context context) {
        MethodTracer.enter(347347452, "");
        // From API 23 the context is asked directly. Older versions go through PackageManager for
        // this app's package name, and both paths return true only for PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
            MethodTracer.exit(347347452, "com.megvii.meglive_sdk.i.e.b (Landroid.content.Context;)Z");
            return hasPermission == PackageManager.PERMISSION_GRANTED;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int result = packageManager.checkPermission(Manifest.permission.CAMERA,
                packageName);
        MethodTracer.exit(347347452, "com.megvii.meglive_sdk.i.e.b (Landroid.content.Context;)Z");
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
