/*
 * Stand-in for Megvii MegLive's entry (SDK not served; a device SDK that needs the camera and its
 * native liveness engine). Plain: preDetect checks the token and the model file it is handed and
 * answers 1000 (ready) or an error; startDetect, which on a device runs the camera session,
 * finishes at once with 1000 and the session's token and settings as its data, which the caller
 * then sends to its own server to verify.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;

public final class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String token;
    private String language;
    private int verticalDetectionType;
    private boolean prepared;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String token, String language, String host, String modelPath, PreCallback callback) {
        callback.onPreStart();
        prepared = false;
        if (context == null || TextUtils.isEmpty(token)) {
            callback.onPreFinish(token, 1001, "ILLEGAL_PARAMETER");
        } else if (modelPath == null || !new File(modelPath).isFile()) {
            callback.onPreFinish(token, 1002, "MODEL_NOT_FOUND");
        } else {
            this.token = token;
            this.language = language;
            prepared = true;
            callback.onPreFinish(token, 1000, "");
        }
    }

    public void setVerticalDetectionType(int type) {
        verticalDetectionType = type;
    }

    public void startDetect(DetectCallback callback) {
        if (!prepared) {
            callback.onDetectFinish(token, 1003, "NOT_PREPARED", null);
            return;
        }
        prepared = false;
        callback.onDetectFinish(token, 1000, "", "{\"token\":\"" + token + "\",\"language\":\"" + language
                + "\",\"verticalDetectionType\":" + verticalDetectionType + "}");
    }
}
