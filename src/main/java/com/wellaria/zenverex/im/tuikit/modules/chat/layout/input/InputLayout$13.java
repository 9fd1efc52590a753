/*
 * Runnable kept with its InputLayout that, when run, only writes a log line under InputLayout.TAG
 * saying audio permission was granted; run does not use the stored layout.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wp.apm.evilMethod.MethodTraceHelper;

class InputLayout$13 implements Runnable {
    final InputLayout inputLayout;

    InputLayout$13(InputLayout layout) {
        this.inputLayout = layout;
    }

    @Override
    public void run() {
        MethodTraceHelper.MethodTracer.enter(4785579, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout$7.run");
        LogUtils.log(InputLayout.TAG, "get audio permission success");
        MethodTraceHelper.MethodTracer.exit(4785579, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout$7.run ()V");
    }
}
