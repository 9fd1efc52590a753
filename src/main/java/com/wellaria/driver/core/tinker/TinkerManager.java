/*
 * Guards the single TinkerInstaller.install call per process. It passes the ApplicationLike along
 * with Tinker's default load reporter, patch reporter, patch listener and result service class,
 * all built on the Application, plus an UpgradePatch.
 */
package com.wellaria.driver.core.tinker;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Installs Tinker, the patch loader, once per process, with its default reporters and listener.
 */
public final class TinkerManager {

    /**
     * Set only after install returns, so an exception from install leaves it false and a later
     * call tries again; the synchronized method keeps two threads from both seeing false and
     * installing twice.
     */
    private static boolean installed;

    private TinkerManager() {
    }

    public static synchronized void installTinker(ApplicationLike applicationLike, Application application) {
        if (installed) {
            return;
        }
        TinkerInstaller.install(applicationLike,
                new DefaultLoadReporter(application),
                new DefaultPatchReporter(application),
                new DefaultPatchListener(application),
                DefaultTinkerResultService.class,
                new UpgradePatch());
        installed = true;
    }
}
