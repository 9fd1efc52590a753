/*
 * Forwards each of the five ILog levels, with tag and message unchanged, to the Argus offline
 * logger, looking it up from the Argus singleton on every call. HllCoreInit passes it to
 * LogUtils.init as the offline sink.
 */
package com.wellaria.driver.core.log;

import com.ellenia.wp.argus.android.Argus;
import com.wellaria.driver.common.utils.log.ILog;

public class OfflineLogImpl implements ILog {
    @Override
    public void verbose(String tag, String msg) {
        Argus.getInstance().offlineLogger().verbose(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Argus.getInstance().offlineLogger().debug(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Argus.getInstance().offlineLogger().info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Argus.getInstance().offlineLogger().warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Argus.getInstance().offlineLogger().error(tag, msg);
    }
}
