package com.megvii.meglive_sdk.protector;

import com.megvii.action.fmp.liveness.lib.codec.JsonDecoder;
import com.megvii.meglive_sdk.crypto.ByteTransformer;

/**
 * byte array behaviour used to cipher/decipher byte array contents
 */
public final class ProtectorByteCipher implements ByteTransformer {

    @Override
    public byte[] transform(String preViewKey, byte[] array) {
        byte[] result = JsonDecoder.decodeJson(preViewKey, array);
        return result;
    }
}
