/*
 * Holds a Builder that sets up a BaseDialog2 dialog as a wait indicator: wait layout, toast-style
 * animation, no background dimming and not cancelable.
 */
package com.wellaria.driver.common.widget.dialog

import android.content.Context
import com.wellaria.driver.common.R
import com.wp.apm.evilMethod.trace.MethodTracer

class WaitDialog {

    class Builder(context: Context) : BaseDialog2.BaseDialogBuilder<Builder>(context) {
        init {
            MethodTracer.start(271942546, "com.wellaria.driver.common.widget.dialog.WaitDialog\$Builder.<init>")
            // Each setting is applied in init, before the caller gets the builder, so every wait
            // dialog starts from this configuration.
            setContentView(R.layout.hll_common_widget_dialog_wait)
            //使用 Toast 动画
            setAnimStyle(android.R.style.Animation_Toast)
            //背景是否变暗
            setBackgroundDimEnabled(false)
            //点击外部是否能关闭对话框
            setCancelable(false)
            MethodTracer.end(271942546, "com.wellaria.driver.common.widget.dialog.WaitDialog\$Builder.<init> (Landroid.content.Context;)V")
        }
    }


}
