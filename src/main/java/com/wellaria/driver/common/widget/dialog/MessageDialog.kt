/*
 * Builds a centered message dialog with a title, a message, and either a cancel/confirm pair or
 * one single confirm button. The constructor sets the layout, and each text view is looked up
 * lazily on first use. Chainable setters then fill those views. A click on any of the three
 * buttons goes through onClick, which runs autoDismiss first and then reports to the optional
 * OnListener. create refuses to build while the message text is empty.
 */
package com.wellaria.driver.common.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellaria.driver.common.R
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.foundation.util.resource.ResourceStrings

class MessageDialog {

    class MessageDialogBuilder(context: Context) :
        BaseDialog.BaseDialogBuilder<MessageDialogBuilder>(context) {

        /**
         * Each lazy view is looked up once, in whatever content view is set at that moment, so the
         * layout must be set before any of them is read.
         */
        private val titleView: TextView? by lazy {
            findViewById(R.id.tv_title)
        }
        private val cancelView: TextView? by lazy {
            findViewById(R.id.btn_cancel)
        }
        private val confirmView: TextView? by lazy {
            findViewById(R.id.btn_confirm)
        }

        private val singleConfirmView: TextView? by lazy {
            findViewById(R.id.btn_single_confirm)
        }
        private val messageView: TextView? by lazy {
            findViewById(R.id.tv_message)
        }

        private var autoDismissEnabled: Boolean = false
        private var singleConfirmVisible: Boolean = false

        private var listener: OnListener? = null

        init {
            autoDismissEnabled = true
            // This must come before the click wiring below, because passing the buttons there
            // triggers their lazy lookups.
            setContentView(R.layout.hll_common_message_dialog)
            setWidth(adjustDialogWidth())
            setTextAppearance(ResourceStrings.defaultTextAppearance())
            setGravity(Gravity.CENTER)
            setOnClickListener(cancelView, confirmView,singleConfirmView)
        }

        // Dialog width is 85% of the hosting activity's screen width
        private fun adjustDialogWidth(): Int {
            // Without a context or activity, the metrics keep their default width of zero and the
            // dialog width becomes 0. On a 1080-pixel-wide screen, 1080 * 0.85 = 918.0, which
            // truncates to 918.
            val dm = DisplayMetrics()
            val activity = context?.getActivity()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            return (dm.widthPixels * 0.85).toInt()
        }

        fun setTitle(text: CharSequence?): MessageDialogBuilder {
            titleView?.text = text
            return this
        }

        fun setMessage(text: CharSequence?): MessageDialogBuilder {
            messageView?.text = text
            return this
        }

        fun setCancel(text: CharSequence?): MessageDialogBuilder {
            cancelView?.text = text
            return this
        }

        fun setConfirm(text: CharSequence?): MessageDialogBuilder {
            confirmView?.text = text
            return this
        }

        /**
         * When theme is false, the button gets the plain rounded background, dark text and default
         * typeface; true keeps the layout's styling. Nothing here restores that styling once it
         * has been replaced.
         */
        fun setSingleConfirm(text: CharSequence?, theme:Boolean = true): MessageDialogBuilder {
            singleConfirmView?.text = text
            if (!theme){
                singleConfirmView?.background = ContextCompat.getDrawable(context, R.drawable.hll_common_8dp_radius_f5f7fa_bg)
                singleConfirmView?.setTextColor(ContextCompat.getColor(context, R.color.hll_common_454C66))
                singleConfirmView?.typeface = Typeface.DEFAULT
            }
            return this
        }

        fun setSingleConfirmVisible(visible: Boolean): MessageDialogBuilder {
            singleConfirmVisible = visible
            // Title and message visibility follow whether they hold text at this moment, so call
            // this after setTitle and setMessage.
            titleView?.setVisible(!TextUtils.isEmpty(titleView?.text))
            messageView?.setVisible(!TextUtils.isEmpty(messageView?.text))
            // Visible true hides cancel and confirm and shows the single button; false does the
            // reverse.
            cancelView?.setVisible(!visible)
            confirmView?.setVisible(!visible)
            singleConfirmView?.setVisible(visible)
            return this
        }

        fun autoDismiss() {
            if (autoDismissEnabled) {
                dismiss()
            }
        }

        fun setListener(listener: OnListener?): MessageDialogBuilder {
            this.listener = listener
            return this
        }

        override fun create(): BaseDialog {
            // An empty message throws, but a missing message view yields the string "null", which
            // passes this check.
            if ("" == messageView?.text.toString()) {
                throw IllegalArgumentException("Dialog message not null")
            }
            return super.create()
        }

        override fun onClick(view: View) {
            // Every button dismisses before notifying the listener. Confirm reports singleConfirm
            // as false and the single button reports true.
            when (view.id) {
                R.id.btn_confirm -> {
                    autoDismiss()
                    if (listener != null) {
                listener!!.onConfirm(dialog,false)
                }
                }
                R.id.btn_cancel -> {
                    autoDismiss()
                    if (listener != null) {
                listener!!.onCancel(dialog)
                }
                }
                R.id.btn_single_confirm -> {
                   autoDismiss()
                    if (listener != null) {
                        listener!!.onConfirm(dialog, true)
                    }
                }
            }
        }
    }

    /**
     * onCancel has an empty default body, so implementers need only override onConfirm.
     */
    interface OnListener {
        /**
         * 当用户选中确定时回调
         */
        fun onConfirm(dialog: BaseDialog?, singleConfirm: Boolean = false)

        /**
         * 当用户选中取消时回调
         */
        fun onCancel(dialog: BaseDialog?) {}
    }

}
