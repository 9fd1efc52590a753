package cn.zenverex.wp.config.core;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.utils.FileUtil;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * Loads the config the app ships (assets/mars/config.json, the reply format unencrypted) while
 * nothing has been fetched yet, so keys have values before the first fetch answers.
 */
class IOManager extends BaseManager {

    private static final String ASSET = "mars/config.json";

    void loadLocalMarsConfig() {
        if (getMarsConfigEnv() == null || !getMarsConfigEnv().getUuid().isEmpty()) {
            return;
        }
        try (InputStream is = getContext().getAssets().open(ASSET)) {
            parseConfigData(new JSONObject(FileUtil.readContent(is)));
        } catch (Exception e) {
            Logger.d("loadLocalMarsConfig: no local config " + e);
        }
    }
}
