/*
 * Packs liveness capture files into one AES-encrypted record and unpacks it again. writeRecordFile
 * encrypts a stream holding a 4-byte big-endian JSON length, then a JSON header, then the raw
 * bytes of each existing input file in order. The header carries livenessType and a file array of
 * length, fileType and actionType. parseRecordFile decrypts the whole record into a temp file
 * beside it and reads the header back. It then splits the remaining bytes into imageN.jpg or
 * video.mp4 files using each entry's length. Both directions derive the key through padKey and
 * createKeySpec, so the same key string must be used for both.
 */
package com.megvii.meglive_sdk.util;

import com.megvii.meglive_sdk.result.LivenessFile;
import com.megvii.meglive_sdk.result.LivenessFileResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFileCodec {

    private final static String TAG = RecordFileCodec.class.getSimpleName() + " --> ";

    /**
     * Reads the first four bytes as a big-endian int, the inverse of the header written by
     * writeRecordFile; for example {0,0,1,2} gives 1*256+2 = 258. The array must hold at least
     * four bytes.
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = (bytes[0] & 0xff) << 24 |
                (bytes[1] & 0xff) << 16 |
                (bytes[2] & 0xff) << 8 |
                (bytes[3] & 0xff) << 0;
        return addr;
    }

    /**
     * Result codes: 1000 when the header has a file array and every part was written, 3000 when
     * the array is absent or the JSON is invalid, and 2000 for I/O or any other failure. Extracted
     * files go into the record's directory and replace earlier files with the same name.
     */
    public static LivenessFileResult parseRecordFile(File file, String key) {
        LivenessFileResult fileResult = new LivenessFileResult();
        CipherOutputStream cos = null;
        FileInputStream fis;
        FileInputStream resultfis = null;
        try {
            Cipher c = createCipher(key, Cipher.DECRYPT_MODE);

            // Begin to parse recordFinish file
            fis = new FileInputStream(file);

            String fatherFile_path = file.getParent();
            // The whole plaintext is staged in a fixed-name temp file beside the record so it can
            // be read back sequentially; any earlier temp file is deleted first.
            File tempFile = new File(fatherFile_path, "temp");

            if (tempFile.exists()) {
                tempFile.delete();
            }

            cos = new CipherOutputStream(new FileOutputStream(tempFile), c);

            byte[] inbuf = new byte[1024 * 100];
            int inn;
            while ((inn = fis.read(inbuf)) >= 0) {
                cos.write(inbuf, 0, inn);
            }
            cos.flush();
            // Closing runs the cipher's final step, which strips the padding, so the temp file is
            // complete only after this.
            cos.close();
            closeQuietly(fis);

            resultfis = new FileInputStream(tempFile);
            byte[] recordJsonLengthBytes = new byte[4];
            // The first 4 bytes give the JSON length and that many JSON bytes follow, which leaves
            // the stream at the first file's data.
            resultfis.read(recordJsonLengthBytes);
            int jsonLength = bytesToInt(recordJsonLengthBytes);
            byte[] jsonByte = new byte[jsonLength];
            resultfis.read(jsonByte);
            String jsonTotalStr = new String(jsonByte);

            JSONObject jsonObject = new JSONObject(jsonTotalStr);

            String livenessType = String.valueOf(jsonObject.optString("livenessType"));
            fileResult.setLivenessType(livenessType);

            byte[] buffer;
            JSONArray fileArray = jsonObject.optJSONArray("file");
            if (fileArray != null) {
                LivenessFile[] files = new LivenessFile[fileArray.length()];
                for (int i = 0; i < fileArray.length(); i++) {
                    JSONObject fileObject = fileArray.getJSONObject(i);
                    String fileType = fileObject.optString("fileType", "");
                    String actionType = fileObject.optString("actionType", "");
                    int fileLth = fileObject.optInt("length");
                    String fileResultName;
                    // Images are numbered by array position, so index 2 becomes image3.jpg; every
                    // non-image entry is named video.mp4.
                    if ("image".equals(fileType)) {
                        fileResultName = "image" + (i + 1) + ".jpg";
                    } else {
                        fileResultName = "video.mp4";
                    }

                    // The copy buffer is capped at 102400 bytes, and smaller parts get an
                    // exact-size buffer. A zero-length entry gets an empty buffer, so read returns
                    // 0 and the loop below breaks at once, leaving an empty file.
                    if (102400 < fileLth) {
                        buffer = new byte[102400];
                    } else {
                        buffer = new byte[fileLth];
                    }

                    File recordFinishFile = new File(fatherFile_path, fileResultName);
                    if (recordFinishFile.exists()) {
                        boolean deleted = recordFinishFile.delete();
                        DebugLog.info("recordFinish", "file delete " + recordFinishFile.getPath() + ":" + deleted);
                    }
                    FileOutputStream out = new FileOutputStream(recordFinishFile);
                    int length;
                    while ((length = resultfis.read(buffer)) >= 0) {
                        out.write(buffer, 0, length);
                        fileLth -= length;
                        if (fileLth == 0) {
                            break;
                        }
                        // Shrinking the buffer to the remainder keeps reads within this part. For
                        // example, with length 250000 the reads are 102400, 102400, then 45200
                        // with a new buffer, and the count reaches zero.
                        if (fileLth < (1024 * 100)) {
                            buffer = new byte[fileLth];
                        }
                    }
                    out.flush();
                    out.close();
                    LivenessFile file_result_1 = new LivenessFile(recordFinishFile.getAbsolutePath(), fileType, actionType);
                    files[i] = file_result_1;
                }
                fileResult.setLivenessFiles(files);
                fileResult.setResultCode(1000);
            } else {
                fileResult.setResultCode(3000);
            }
            closeQuietly(resultfis);
            // The decrypted temp copy is removed here, on the normal path only; when an exception
            // is thrown it stays on disk.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (IOException e) {
            fileResult.setResultCode(2000);
            e.printStackTrace();
        } catch (JSONException e) {
            fileResult.setResultCode(3000);
            e.printStackTrace();
        } catch (Exception e) {
            fileResult.setResultCode(2000);
        }

        return fileResult;
    }

    /**
     * Returns the record file, or null on any failure. Input paths that don't exist are skipped in
     * both the header and the payload, so header entries and appended data stay aligned.
     */
    public static File writeRecordFile(String livenessType, List<LivenessFile> listFiles,
                                       String path, String filename, String key) {
        File desFile;
        try {
            List<File> files = new ArrayList<>();
            JSONObject recordObject = new JSONObject();
            recordObject.put("livenessType", livenessType);
            JSONArray array = new JSONArray();
            for (LivenessFile resultFile : listFiles) {
                File file = new File(resultFile.getPath());
                if (file.exists()) {
                    files.add(file);
                    JSONObject object = new JSONObject();
                    // parseRecordFile splits the payload by this value, so it must equal the
                    // number of bytes appended for this file below.
                    object.put("length", file.length());
                    object.put("fileType", resultFile.getFileType());
                    object.put("actionType", resultFile.getActionType());
                    array.put(object);
                }
            }

            recordObject.put("file", array);
            String jsonRecord = recordObject.toString();
            DebugLog.debug("RecordFinish", "jsonRecord=" + jsonRecord);
            File recordFinishFile;
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            recordFinishFile = new File(destDir, filename);
            if (recordFinishFile.exists()) {
                recordFinishFile.delete();
            }


            Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
            CipherOutputStream cos = new CipherOutputStream(new FileOutputStream(recordFinishFile), cipher);

            byte[] jsonBuffer = jsonRecord.getBytes();
            DebugLog.info("RecordFinish", "de jsonLength :" + jsonBuffer.length);
            DebugLog.info("RecordFinish", "de jsonString :" + jsonRecord);
            int jsonLength = jsonBuffer.length;
            // The shifts put the most significant byte first, and each (byte) cast keeps only the
            // low 8 bits; for example 300 = 0x12C becomes {0,0,1,44}.
            int v1 = jsonLength >>> 24;
            int v2 = jsonLength >>> 16;
            int v3 = jsonLength >>> 8;
            int v4 = jsonLength;

            byte[] d = new byte[]{
                    (byte) v1,
                    (byte) v2,
                    (byte) v3,
                    (byte) v4
            };

            // Big-endian JSON length header, followed by the JSON itself
            cos.write(d);

            cos.write(jsonBuffer);
            byte[] inbuf = new byte[1024 * 100];

            for (File file : files) {
                FileInputStream fis = new FileInputStream(file);
                int inn;
                // Files are appended in the same order as their header entries, which
                // parseRecordFile relies on.
                while ((inn = fis.read(inbuf)) > 0) {
                    cos.write(inbuf, 0, inn);
                }
                closeQuietly(fis);
            }

            cos.flush();
            // close() runs doFinal, which writes the last padded block; without it the record
            // could not be decrypted.
            cos.close();
            desFile = recordFinishFile;
        } catch (Exception e) {
            logError(e);
            return null;
        }

        return desFile;
    }


    /**
     * Right-pads the key with padString until it reaches 32 characters, so a 20-character key
     * gains 12 copies; keys of 32 characters or more pass through unchanged.
     */
    private static String padKey(String key, String padString) {
        int surplus = 32;
        int length = key.length();
        if (length < surplus) {
            StringBuilder keyBuilder = new StringBuilder(key);
            for (int i = 0; i < surplus - length; i++) {
                keyBuilder.append(padString);
            }
            key = keyBuilder.toString();
        }
        return key;
    }

    /**
     * Returns null instead of throwing when key or cipher setup fails.
     */
    private static Cipher createCipher(String key, int model) {
        Cipher cipher = null;
        try {
            final SecretKeySpec keySpec = createKeySpec(key);
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(model, keySpec);
        } catch (Exception e) {
            logError(e);
            return null;
        }
        return cipher;
    }

    private static SecretKeySpec createKeySpec(String key) {
        String usedKey = padKey(key, "0");
        // The key bytes are the UTF-8 encoding of the padded string, so non-ASCII characters make
        // the key longer than 32 bytes.
        final SecretKeySpec skeySpec = new SecretKeySpec(usedKey.getBytes(CHARSET), "AES");
        return skeySpec;
    }

    /**
     * Used only for key bytes; the JSON header is encoded and decoded with the platform default
     * charset through getBytes() and new String().
     */
    private final static Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Logs and swallows close failures so cleanup doesn't replace the caller's result with an
     * exception.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (Exception e) {
            logError(e);
        }
    }

    private static void logError(Exception e) {
        e.printStackTrace();
        new StringBuilder().append(TAG).append(e);
    }

    /**
     * One-shot counterpart of the streaming cipher, using the same transformation and key
     * derivation, so its output decrypts with decrypt and the same key; returns null on any
     * failure.
     */
    public static byte[] encrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            final SecretKeySpec skeySpec = createKeySpec(key);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /**
     * Returns null on a wrong key, bad padding or other failure rather than throwing;
     * AppFileUtils.readLogFile depends on this.
     */
    public static byte[] decrypt(byte[] byteData, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            final SecretKeySpec skeySpec = createKeySpec(key);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(byteData);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }
}
