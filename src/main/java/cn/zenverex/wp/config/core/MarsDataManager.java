/*
 * Coordinates the config data layer. Caller-supplied conditions are merged into the in-memory
 * store first, then the locally stored config is loaded, then a network fetch starts if an
 * environment exists and the device is connected. The fetch is enqueued asynchronously, so values
 * read right after init may reflect only local data. Lookups are delegated to MemoryManager.
 */
package cn.zenverex.wp.config.core;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.MarsConfig;
import cn.zenverex.wp.config.utils.NetworkUtil;

import java.util.HashMap;

public class MarsDataManager extends BaseManager {
    private final IOManager ioManager;
    private final MemoryManager memoryManager;

    private final NetManager netManager;

    /**
     * Package-private, so instances are created only within this package.
     */
    MarsDataManager() {
        ioManager = new IOManager();
        memoryManager = new MemoryManager();
        netManager = new NetManager();
    }

    public void init(MarsConfig.Builder builder) {
        addSelfDefinedCondition(builder.getMapSelfDefinedCondition());
        // The returned manager is discarded and only the call itself matters here, before the
        // local load.
        getMMKVManager();
        // 加载存量获取数据到内存中
        ioManager.loadLocalMarsConfig();
        // 加载网络配置中心数据到内存
        loadNetConfig();
    }

    public void addSelfDefinedCondition(HashMap<String, String> map) {
        Logger.d("addSelfDefinedCondition map:" + map);
        memoryManager.addSelfDefinedCondition(map);
    }

    public void loadNetConfig() {
        // If there is no environment or no connectivity, the fetch is skipped and only a log line
        // is written.
        if (getMarsConfigEnv() != null && NetworkUtil.isConnected(getContext())) {
            Logger.d("loadNetConfig");
            netManager.loadNetConfig(getMarsConfigEnv().getLastestConfigUrl());
        } else {
            Logger.d("loadNetConfig return");
        }
    }

    /**
     * Re-runs both load steps without touching the custom conditions already merged.
     */
    public void updateMarsData() {
        ioManager.loadLocalMarsConfig();
        loadNetConfig();
    }

    /**
     * 值需要传入值下游需要使用的类型
     */
    public <T> T getValue(String key, Class<T> clazz) {
        return memoryManager.getValue(key, clazz);
    }
}
