/*
 * Decrypts a Base64 string with AES, using a key made from the UTF-8 bytes of a constant. Any
 * failure in any step returns an empty string instead of throwing.
 */
package com.wellaria.driver.common.utils.crypto

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {

    private const val SECRET_KEY = "YOUR_AES_KEY_HERE"

    // 解密方法
    fun decrypt(encrypted: String?): String {
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // SecretKeySpec accepts any length, but cipher.init then needs 16, 24 or 32 bytes, or
            // it throws.
            val keyBytes = SECRET_KEY.toByteArray(StandardCharsets.UTF_8)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val decodedBytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val decryptedBytes = cipher.doFinal(decodedBytes)
            // The result is decoded with the platform default charset, not the UTF-8 used for the
            // key.
            return String(decryptedBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

}
