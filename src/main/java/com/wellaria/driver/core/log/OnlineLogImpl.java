/*
 * Forwards each of the five ILog levels, with tag and message unchanged, to the Argus online
 * logger, looking it up from the Argus singleton on every call. HllCoreInit passes it to
 * LogUtils.init as the online sink.
 */
package com.wellaria.driver.core.log;

import com.ellenia.wp.argus.android.Argus;
import com.wellaria.driver.common.utils.log.ILog;

public class OnlineLogImpl implements ILog {
    @Override
    public void verbose(String tag, String msg) {
        Argus.getInstance().onlineLogger().verbose(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Argus.getInstance().onlineLogger().debug(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Argus.getInstance().onlineLogger().info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Argus.getInstance().onlineLogger().warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Argus.getInstance().onlineLogger().error(tag, msg);
    }
}
