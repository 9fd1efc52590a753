/*
 * Clears the JVM system property named by the argument and, when the result is blank, deletes the
 * matching file under .SystemConfig on external storage, returning what that deletion returns.
 */
package com.alipay.b.a.a.storage;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public final class SystemConfigLoader {
    public SystemConfigLoader() {
    }

    public static String readSystemConfig(String APDID_INFO) {
        MethodTracer.enter(4778893, "com.alipay.security.mobile.module.c.b.a");
        String value = "";

        try {
            // clearSystemProperty returns "" in every case, so this is the value the blank check
            // sees.
            value = SystemPropertyUtil.clearSystemProperty(APDID_INFO);
        } catch (Throwable ignored) {
        }

        // Fall back to the copy kept on external storage
        if (StringUtils2.isBlank(value)) {
            String external_apdid_info = ".SystemConfig" + File.separator + APDID_INFO;
            // Example: argument X gives the path .SystemConfig followed by the separator and X.
            // The value then becomes "" when storage was usable, or null when it was not or the
            // deletion threw.
            value = ExternalStorage.deleteExternalFile(external_apdid_info);
        }

        String result = value;
        MethodTracer.exit(4778893, "com.alipay.security.mobile.module.c.b.a (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
