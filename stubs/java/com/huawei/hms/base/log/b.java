/* Stand-in for the HMS base log's handler chain type (HMS SDK not served): called members only. */
package com.huawei.hms.base.log;

import android.content.Context;

public interface b {
    void a(Context context, String name);

    void a(b next);

    void a(String record, int level, String tag, String message);
}
