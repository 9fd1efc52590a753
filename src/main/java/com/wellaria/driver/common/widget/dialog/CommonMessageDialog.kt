/*
 * Builds a centered message dialog with a title, a message, an optional close icon, and either a
 * left/right button pair or one single button. The init block inflates the layout and sets up the
 * window. Child views are looked up lazily on first use. Each setter changes those views at once
 * and returns the builder for chaining. Clicks on the four controls reach onClick, which may
 * dismiss and then forwards the dialog to an OnListener. create() needs message text, so
 * setMessage must come before it.
 */
package com.wellaria.driver.common.widget.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.wellaria.driver.common.R
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.foundation.util.resource.ResourceStrings

class CommonMessageDialog {

    class Builder(context: Context) : BaseDialog2.BaseDialogBuilder<Builder>(context) {

        /**
         * Optional receiver of button callbacks; when null, clicks still dismiss but notify no
         * one.
         */
        private var listener: OnListener? = null

        private val crossView by lazy {
            findViewById<ImageView>(R.id.iv_cross)
        }
        private val titleView by lazy {
            findViewById<TextView>(R.id.tv_title)
        }
        private val messageView by lazy {
            findViewById<TextView>(R.id.tv_message)
        }
        private val leftView by lazy {
            findViewById<TextView>(R.id.tv_left)
        }
        private val rightView by lazy {
            findViewById<TextView>(R.id.tv_right)
        }
        private val singleView by lazy {
            findViewById<TextView>(R.id.tv_single)
        }

        /**
         * These two flags only record the last value given to their setters; visibility itself is
         * written straight onto the views.
         */
        private var crossVisible = false
        private var singleVisible = false
        /**
         * Starts true and no code in this class changes it, so every handled click dismisses the
         * dialog.
         */
        private var dismissOnClick = true

        init {
            setContentView(R.layout.hll_common_dialog_common_message)
            setWidth(adjustDialogWidth())
            setHeight(ResourceStrings.getWidth())
            setGravity(Gravity.CENTER)
            // Routes clicks on these four views to onClick below.
            setOnClickListener(
                crossView,
                leftView,
                rightView,
                singleView
            )
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.hll_common_0F1229_A6
                    )
                )
            )
            setBackgroundDimAmount(0f)
            setAnimStyle(-1)
            setWindowAnimations(-1)
        }

        // Dialog takes 85% of the screen width
        private fun adjustDialogWidth(): Int {
            // If no activity is found, the metrics keep their default width of 0, so the width
            // becomes 0; with a 1080 px screen the result is 918.
            val metric = DisplayMetrics()
            val currentActivity = this.context.getActivity()
            currentActivity?.windowManager?.defaultDisplay?.getMetrics(metric)
            return (metric.widthPixels * 0.85).toInt()
        }

        fun setCrossVisible(crossVisible: Boolean): Builder {
            this.crossVisible = crossVisible
            crossView?.setVisible(crossVisible)
            return this
        }

        fun setTitle(text: CharSequence?): Builder {
            titleView?.text = text
            titleView?.isVisible = !text.isNullOrBlank()
            // With no title shown, the message gets a 12 dp top margin instead, so it keeps some
            // space above it.
            if (text.isNullOrBlank()) {
                (messageView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    dp2px(12f)
            }
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView?.text = text
            return this
        }

        fun setLeft(resId: Int): Builder {
            return setLeft(string(resId))
        }

        fun setLeft(text: CharSequence?): Builder {
            leftView?.text = text
            return this
        }

        fun setRight(resId: Int): Builder {
            return setRight(string(resId))
        }

        fun setRight(text: CharSequence?): Builder {
            rightView?.text = text
            return this
        }

        fun setSingleVisible(singleVisible: Boolean): Builder {
            this.singleVisible = singleVisible
            // Title and message visibility are rechecked from their current text, so calling this
            // after setTitle and setMessage keeps them in step.
            titleView?.setVisible(!titleView?.text.isNullOrEmpty())
            messageView?.setVisible(!messageView?.text.isNullOrEmpty())
            // true shows only the single button, while false shows the left and right pair and
            // hides the single one.
            leftView?.setVisible(!singleVisible)
            rightView?.setVisible(!singleVisible)
            singleView?.setVisible(singleVisible)
            return this
        }

        fun autoDismiss() {
            // onClick calls this before the listener, so callbacks run after the dismiss request.
            if (dismissOnClick) {
                dismiss()
            }
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        override fun create(): BaseDialog2 {
            // Compares the text's string form with the empty string, so a message of only spaces
            // still passes; an empty message throws IllegalArgumentException.
            require(
                messageView?.text.toString() != ""
            ) { "Dialog message not null" }
            return super.create()
        }

        override fun onClick(view: View) {
            // Ids other than these four are ignored.
            when (view.id) {
                R.id.iv_cross -> {
                    autoDismiss()
                    listener?.onCross(dialog)
                }
                R.id.tv_left -> {
                    autoDismiss()
                    listener?.onLeft(dialog)
                }
                R.id.tv_right -> {
                    autoDismiss()
                    listener?.onRight(dialog)
                }
                R.id.tv_single -> {
                    autoDismiss()
                    listener?.onSingle(dialog)
                }
            }
        }
    }

    /**
     * onRight has no default body, so every implementer must supply it, while the other three
     * default to doing nothing.
     */
    interface OnListener {
        fun onCross(dialog: BaseDialog2?) {}
        fun onSingle(dialog: BaseDialog2?) {}
        fun onLeft(dialog: BaseDialog2?) {}
        fun onRight(dialog: BaseDialog2?)
    }
}
