/*
 * Lets the user edit a remark and hands the result back through the default EventBus. initPage
 * sets the layout and findViewById caches the edit field, counter and confirm button.
 * afterInflateView then wires them, so it relies on those views being looked up first. The text is
 * pre-filled from the intent's "extra_content" extra and a counter tracks its length. Confirming
 * posts a StringHolder and then closes the activity.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.common.base.BasePresenter
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.getMaxLength
import com.wellaria.driver.common.extension.openSoftKeyboard
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils
import com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.StringHolder
import org.greenrobot.eventbus.EventBus

class QrCodeShareEditRemarksActivity : BaseActivity<BaseViewModel<BaseModel<*>, BasePresenter<*>>>() {
    private var remarkEdit: EditText? = null
    private var countView: TextView? = null
    private var confirmButton: Button? = null
    override fun findViewById(view: View?) {
        remarkEdit = view?.findViewById(R.id.et_text)
        countView = view?.findViewById(R.id.tv_edit_num)
        confirmButton = view?.findViewById(R.id.btn_confirm)
    }

    override fun initPage(pageInit: PageInit.Builder?): PageInit = pageInit!!
            .setContent(R.layout.ucenter_activity_qr_code_share_edit_remarks)
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_qr_code_share_edit_remarks_title)))
            .build()

    override fun afterInflateView(view: View?) {
        // Refreshes the counter on every change, so 12 typed characters show "12/" followed by the
        // value getMaxLength reports, and a null editable counts as 0.
        remarkEdit?.addTextChangedListener { editable ->
            countView?.text = "${editable?.length ?: 0}/${remarkEdit.getMaxLength()}"
        }
        remarkEdit?.background = DrawableUtils.getBgDrawable(
                ContextCompat.getColor(this, R.color.hll_common_white),
                8f
        )
        remarkEdit?.let { edit ->
            // Show the keyboard once the UI thread is idle
            Looper.myQueue().addIdleHandler {
                // The idle handler returns this call's result, so it runs once and is dropped from
                // the queue.
                showSoftInput(edit)
            }
        }

        val content = intent?.extras?.getString("extra_content", "")
        remarkEdit?.setText(content)
        // Puts the cursor after the pre-filled text; a missing extra leaves it at 0.
        remarkEdit?.setSelection(content?.length ?: 0)
        countView?.text = "${content?.length ?: 0}/${remarkEdit.getMaxLength()}"

        confirmButton?.background = DrawableUtils.getBgDrawable(
                ContextCompat.getColor(this, R.color.hll_common_3377FF),
                8f
        )
        ViewBindUtil.setOnClickListener(confirmButton) {
            // Fall back to the hint when nothing was entered
            EventBus.getDefault().post(StringHolder(remarkEdit?.text?.toString()?.trim().let {
                if (it.isNullOrEmpty()) remarkEdit?.hint?.toString() else it
            }))
            finish()
        }
    }


    override fun initDagger(appComponent: AppComponent) {}

    private fun showSoftInput(text: EditText): Boolean {
        openSoftKeyboard(text)
        // False tells the MessageQueue to remove this idle handler, so the keyboard opens only
        // once.
        return false
    }
}
