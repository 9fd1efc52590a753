/* Stand-in for Megvii FaceID's byte transformer type (SDK not served). */
package com.megvii.meglive_sdk.crypto;

public interface ByteTransformer {
    byte[] transform(String key, byte[] data);
}
