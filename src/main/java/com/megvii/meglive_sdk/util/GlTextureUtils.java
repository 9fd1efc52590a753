package com.megvii.meglive_sdk.util;

import android.opengl.GLES20;

import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Generates one texture object on the current GL context, binds it, sets four parameters on it and
 * returns its name. GL calls need a current context on the calling thread, and nothing here
 * deletes the texture.
 */
public final class GlTextureUtils {
    /**
     * Creates an external OES texture with linear filtering and clamp-to-edge wrapping.
     */
    public static int createTexture() {
        MethodTracer.enter(1939868716, "");
        int[] texture = new int[1];
        int i = 1;
        GLES20.glGenTextures(i, texture, 0);
        // The parameter calls below apply to whatever texture is bound to this target, so the bind
        // has to come first.
        GLES20.glBindTexture(36197, texture[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        i = texture[0];
        MethodTracer.exit(1939868716, "");
        return i;
    }
}
