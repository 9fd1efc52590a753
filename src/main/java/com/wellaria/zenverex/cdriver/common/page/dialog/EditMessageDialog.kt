/*
 * Builds a centered dialog with an optional title, an editable message field and two buttons, and
 * reports the user's choice through OnEditListener. The Builder's init sets the layout, width,
 * animation, background and offsets, so the lazily found views exist before any setter runs.
 * Callers chain setTitle, setMessage and setListener, each returning the builder. A tap on either
 * button reaches onClick, which dismisses the dialog first and then calls onCancel or onConfirm.
 */
package com.wellaria.zenverex.cdriver.common.page.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.foundation.util.resource.ResourceStrings
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.dialog.BaseDialog2.BaseDialogBuilder
import com.wellaria.zenverex.cdriver.common.R

class EditMessageDialog {
    class Builder(context: Context) : BaseDialogBuilder<Builder>(context) {
        private var autoDismissEnabled: Boolean = true

        /**
         * Each view is looked up once, on first access, from the content view set in init; a
         * missing id leaves it null, and the safe calls below then do nothing.
         */
        private val titleView: TextView? by lazy { findViewById(R.id.tv_title) }
        private val etMessageView: EditText? by lazy { findViewById(R.id.et_message) }
        private val leftView: TextView? by lazy { findViewById(R.id.tv_left) }
        private val rightView: TextView? by lazy { findViewById(R.id.tv_right) }

        private var listener: OnEditListener? = null

        init {
            setContentView(R.layout.hll_app_common_dialog_edit_message)
            setWidth(adjustDialogWidth())
            setAnimStyle(ResourceStrings.dialogAnimStyle())
            setGravity(Gravity.CENTER)
            // Registering both buttons routes their taps to onClick below.
            setOnClickListener(leftView, rightView)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.hll_common_0F1229_A6)))
            setBackgroundDimAmount(0f)
            setXOffset(-1)
            setYOffset(-1)
        }

        // 85% of the screen width of the hosting activity
        private fun adjustDialogWidth(): Int {
            val dm = DisplayMetrics()
            context.getActivity()?.windowManager?.defaultDisplay?.getMetrics(dm)
            // For example, a 1080-pixel-wide display gives 918 pixels.
            return (dm.widthPixels * 0.85).toInt()
        }

        fun setTitle(title: CharSequence?): Builder {
            titleView?.text = title
            titleView?.isVisible = !title.isNullOrBlank()

            // With the title hidden, the message field gets a 12 dp top margin instead.
            if (title.isNullOrBlank()) {
                (etMessageView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = dp2px(12f)
            }

            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            etMessageView?.setText(message)
            return this
        }

        /**
         * Dismisses only while autoDismissEnabled is true, which is its initial value.
         */
        fun autoDismiss() {
            if (autoDismissEnabled) {
                dismiss()
            }
        }

        fun setListener(listener: OnEditListener?): Builder {
            this.listener = listener
            return this
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_left -> {
                    autoDismiss()
                    listener?.onCancel(getDialog())
                }
                R.id.tv_right -> {
                    autoDismiss()
                    // The listener receives the field's text at tap time, or an empty string when
                    // the field view is absent.
                    listener?.onConfirm(getDialog(), etMessageView?.text?.toString() ?: "")
                }
            }
        }
    }

    interface OnEditListener {
        fun onConfirm(dialog: BaseDialog2, input: String)
        fun onCancel(dialog: BaseDialog2)
    }
}
