/*
 * Shows a modal two- or one-button prompt built from a Bundle of texts and flags, and reports the
 * pressed button as a Boolean. The companion show overloads fill the Bundle, then call
 * setArguments, setupView and show in that order, because setupView reads args only once. Each
 * button dismisses the dialog and then emits true or false on RESULT_HELPER, a single
 * companion-wide helper. Callers get their Observable from that helper after the dialog is shown.
 * The show, hide and dismiss overrides report each call to ArgusHookContractOwner.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.common.R
import io.reactivex.Observable

/**
 * 通用提示dialog
 */
class CommonAlterDialog(context: Context) :
    Dialog(context) {

    init {
        setContentView(R.layout.hll_app_common_dialog_common)
        setCanceledOnTouchOutside(false)
        // Neither back press nor an outside touch closes it, so the result normally comes from one
        // of the buttons.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs after setContentView, so the window exists when its width is set.
        adjustDialogSize()
    }

    /**
     * Stays null until setArguments. If it is null, setupView skips all text and visibility setup
     * but still attaches the click listeners.
     */
    private var args: Bundle? = null

    fun setArguments(b: Bundle?) {
        args = b
    }

    private fun setupView() {

        args?.run {
            val title = getString(KEY_TITLE)
            val message = getCharSequence(KEY_MESSAGE)
            val cancelStr = getString(KEY_CANCEL_BUTTON)
            val confirmStr = getString(KEY_CONFIRM_BUTTON)
            val isSingleConfirm = getBoolean(KEY_IS_SINGLE_CONFIRM, false)
            val isHighlightConfirm = getBoolean(KEY_IS_HIGHLIGHT_CONFIRM, true)
            findViewById<TextView>(R.id.tv_title)?.text = title
            findViewById<TextView>(R.id.tv_message)?.text = message
            // LinkMovementMethod lets clickable spans in the message react to taps, and the
            // transparent highlight color hides the tap highlight.
            findViewById<TextView>(R.id.tv_message)?.movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_message)?.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
            findViewById<TextView>(R.id.btn_cancel)?.text = cancelStr
            findViewById<TextView>(R.id.btn_confirm)?.text = confirmStr

            // Title and message are hidden when their text is null or empty. For example, an empty
            // title leaves only the message visible.
            findViewById<TextView>(R.id.tv_title)?.let {
                it.setVisible(findViewById<TextView>(R.id.tv_title)?.text.isNullOrEmpty().not())
            }
            findViewById<TextView>(R.id.tv_message)?.let {
                it.setVisible(findViewById<TextView>(R.id.tv_message)?.text.isNullOrEmpty().not())
            }
            // If isSingleConfirm is true, only btn_single_confirm is visible. If it is false,
            // cancel and confirm are shown. The confirm button emits true in either layout.
            findViewById<TextView>(R.id.btn_cancel)?.let {
                it.setVisible(isSingleConfirm.not())
            }
            findViewById<TextView>(R.id.btn_confirm)?.let {
                it.setVisible(isSingleConfirm.not())
            }
            findViewById<TextView>(R.id.btn_single_confirm)?.let {
                it.setVisible(isSingleConfirm)
            }

            // With highlighting off, the confirm button gets the neutral background, the 454C66
            // text color and the default typeface. Otherwise the layout's own styling stays.
            if (!isHighlightConfirm) {
                context?.let { context ->
                    findViewById<TextView>(R.id.btn_confirm)?.background = ContextCompat.getDrawable(context, R.drawable.hll_common_8dp_radius_f5f7fa_bg)
                    findViewById<TextView>(R.id.btn_confirm)?.setTextColor(ContextCompat.getColor(context, R.color.hll_common_454C66))
                    findViewById<TextView>(R.id.btn_confirm)?.setTypeface(Typeface.DEFAULT)
                }
            }
        }

        // These lookups have no null check, so the layout must contain all three buttons. dismiss
        // runs before notifyNext in each listener.
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            RESULT_HELPER.notifyNext(false)
        }

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            RESULT_HELPER.notifyNext(true)
        }

        findViewById<TextView>(R.id.btn_single_confirm).setOnClickListener {
            dismiss()
            RESULT_HELPER.notifyNext(true)
        }
    }

    private fun adjustDialogSize() {
        val dm = DisplayMetrics()
        // The width is 85% of the hosting activity's display width. For example, 1080 px becomes
        // 918 px.
        context?.getActivity()?.windowManager?.defaultDisplay?.getMetrics(dm)
        window?.setLayout((dm.widthPixels * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        /**
         * These keys link the Bundle written by show to the reads in setupView.
         */
        private const val KEY_TITLE = "_key_title"
        private const val KEY_MESSAGE = "_key_message"
        private const val KEY_CANCEL_BUTTON = "_key_cancel_button"
        private const val KEY_CONFIRM_BUTTON = "_key_confirm_button"
        private const val KEY_IS_SINGLE_CONFIRM = "_key_is_single_confirm"
        private const val KEY_IS_HIGHLIGHT_CONFIRM = "_key_is_highlight_confirm"

        fun show(
            activity: Activity,
            title: String,
            message: CharSequence,
            cancelStr: String,
            confirmStr: String
        ): Observable<Boolean> {
            return show(activity, title, message, cancelStr, confirmStr, false)
        }

        internal fun getResultHelper() = RESULT_HELPER

        /**
         * Supplies default labels and forwards with isHighlightConfirm set to true.
         */
        fun show(
            activity: Activity,
            title: String,
            message: CharSequence,
            cancelStr: String = "取消",
            confirmStr: String = "确认",
            isSingleConfirm: Boolean = false
        ): Observable<Boolean> {
            return show(activity, title, message, cancelStr, confirmStr, isSingleConfirm, true)
        }

        fun show(
            activity: Activity,
            title: String,
            message: CharSequence,
            cancelStr: String,
            confirmStr: String,
            isSingleConfirm: Boolean,
            isHighlightConfirm: Boolean
        ): Observable<Boolean> {
            // setArguments must come before setupView, which reads args once. Calling setArguments
            // later does not refresh the views.
            CommonAlterDialog(activity).apply {
                val b = Bundle()
                b.putString(KEY_TITLE, title)
                b.putCharSequence(KEY_MESSAGE, message)
                b.putString(KEY_CANCEL_BUTTON, cancelStr)
                b.putString(KEY_CONFIRM_BUTTON, confirmStr)
                b.putBoolean(KEY_IS_SINGLE_CONFIRM, isSingleConfirm)
                b.putBoolean(KEY_IS_HIGHLIGHT_CONFIRM, isHighlightConfirm)
                setArguments(b)
                setupView()
                show()
            }
            // The Observable comes from the same companion-wide helper that every dialog's buttons
            // notify.
            return getResultHelper().createSubject()
        }

        /**
         * A single helper in the companion, shared by all instances.
         */
        private val RESULT_HELPER = ResultSubjectHelper<Boolean>()
    }

    /**
     * Each override calls super first and then reports the action name to ArgusHookContractOwner.
     */
    override fun dismiss() {
        super.dismiss()
        ArgusHookContractOwner.hookDialog(this,"dismiss")
    }

    override fun hide() {
        super.hide()
        ArgusHookContractOwner.hookDialog(this,"hide")
    }

    override fun show() {
        super.show()
        ArgusHookContractOwner.hookDialog(this,"show")
    }
}
