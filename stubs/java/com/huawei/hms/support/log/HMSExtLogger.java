/* Stand-in for the HMS extra logger that an app may hand to the HMS log (HMS SDK not served). */
package com.huawei.hms.support.log;

public interface HMSExtLogger {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
