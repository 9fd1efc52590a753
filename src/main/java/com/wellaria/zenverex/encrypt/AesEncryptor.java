/*
 * Encrypts or decrypts only the leading bytes of a file in place. It reads a header of the
 * requested size through FileUtil, runs those bytes through AesUtil with a key derived from the
 * password, and writes the result back over the file's start. Failures come back as a false return
 * rather than a thrown exception.
 */
package com.wellaria.zenverex.encrypt;

import android.text.TextUtils;
import android.util.Log;

import com.wellaria.zenverex.core.SdkManager;
import com.wellaria.zenverex.callback.FeatureGate;
import com.wellaria.zenverex.utils.FileUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor implements FeatureGate {

    @Override
    public boolean encryptOrDecrypt(boolean isEncrypt, String passWord, String path, int size) {
        // Start time, used only for the debug timing log.
        long time = System.currentTimeMillis();
        if(TextUtils.isEmpty(path)){
            Log.e("Hl.Aes","encryptOrDecrypt() filePath is empty");
            return false;
        }
        // A null header stops the method before any key is built, so the file is not touched.
        byte[] head = FileUtil.getFileHeader(path, size);
        if (head == null) {
            Log.e("Hl.Aes", "encryptOrDecrypt() head is null");
            return false;
        }
        boolean result= false;

        try {
            SecretKeySpec key= AesUtil.generateKey(passWord);
            byte[] data = isEncrypt ? AesUtil.encrypt(key, AesUtil.CIPHER_MODE, head) : AesUtil.decrypt(key, AesUtil.CIPHER_MODE, head);
            // This line runs only after the cipher call returns; a cipher exception skips it and
            // leaves the file as it was.
            FileUtil.modifyFileHeader(data, path);
            if (SdkManager.getInstance().getConfig().isDebug()) {
                Log.e("Hl.Aes", "isEncrypt : " + isEncrypt + ", encryptOrDecrypt() use time ms = " + (System.currentTimeMillis() - time));
            }
            result= true;
        } catch (NoSuchAlgorithmException e) {
            result= false;
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            result= false;
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            result= false;
            e.printStackTrace();
        }

        return  result;
    }
}
