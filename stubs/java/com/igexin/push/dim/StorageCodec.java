/* Stand-in for the Getui push core's storage codec (SDK not served): encrypts with the storage key. */
package com.igexin.push.dim;

import com.igexin.base.core.crypto.DataCrypto;
import com.igexin.push.core.CoreState;

public final class StorageCodec {
    public static byte[] encode(byte[] data) {
        return DataCrypto.encrypt(data, CoreState.storageKey);
    }
}
