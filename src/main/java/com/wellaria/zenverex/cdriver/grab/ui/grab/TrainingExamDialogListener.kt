/*
 * Reacts to the message dialog's buttons. Only the right button does anything of its own: it opens
 * the online exam page in a common web activity with a localized title.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.grab.R

/**
 * 培训考试弹窗回调，点击右侧按钮打开在线考试页面
 */
class TrainingExamDialogListener : CommonMessageDialog.OnListener {

    /**
     * The cross, left and single buttons keep the interface's default behavior through super.
     */
    override fun onCross(dialog: BaseDialog2?) {
        super.onCross(dialog)
    }

    override fun onLeft(dialog: BaseDialog2?) {
        super.onLeft(dialog)
    }

    override fun onSingle(dialog: BaseDialog2?) {
        super.onSingle(dialog)
    }

    override fun onRight(dialog: BaseDialog2?) {
        // The URL comes from ApiRoute's singleton and the title from string resources.
        CommonNavigation.launchCommonWebActivity(
            ApiRoute.getInstance().examOnlineUrl,
            ResourceUtils.getString(R.string.grab_exam_online_title)
        )
    }
}
