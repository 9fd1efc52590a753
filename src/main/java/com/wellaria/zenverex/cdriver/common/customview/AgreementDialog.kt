/*
 * Shows a modal agreement dialog with a title, a scrollable message that can hold clickable links,
 * an optional extra message and two buttons, and reports the choice as an Observable<Boolean>. The
 * companion's show packs the texts, button labels and a height fraction into the fragment
 * arguments, shows the fragment and returns a subject from a shared ResultSubjectHelper. setupView
 * reads those arguments back once the view exists. The buttons dismiss the dialog and push true
 * for confirm or false for cancel, and onDestroyView then calls notifyClose on the same helper.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ScreenUtils
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils
import io.reactivex.Observable

class AgreementDialog : DialogFragment() {

    companion object {
        /**
         * Lives in the companion, so every instance and every show call feed this one helper.
         */
        internal val resultHelper = ResultSubjectHelper<Boolean>()

        fun show(
            activity: FragmentActivity,
            title: String,
            message: CharSequence,
            heightPercent:Float = 0.60f,
            messageExt:CharSequence = "",
            cancelStr: String = "取消",
            confirmStr: String = "确认"
        ): Observable<Boolean> {
            val dialog = AgreementDialog()
            dialog.arguments = Bundle().apply {
                putString("_key_title", title)
                putCharSequence("_key_message", message)
                putCharSequence("_key_message_ext", messageExt)
                putFloat(
                    "_key_message_content_height_percent", heightPercent
                )
                putString("_key_cancel_button", cancelStr)
                putString("_key_confirm_button", confirmStr)
            }
            dialog.show(activity.supportFragmentManager, "CommonDialog")
            // DialogFragment.show only commits a transaction, so the view and its buttons are
            // built after this subject has been created and returned.
            return resultHelper.createSubject()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable, this blocks both outside taps and the back key, which leaves
        // the two buttons as the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, 0)

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    dialog.context, R.color.hll_app_common_dialog_bg
                )
            )
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.hll_app_common_scroll_dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onStart() {
        super.onStart()
        //清除框的灰色阴影
        dialog?.window?.attributes?.dimAmount = 0f
        // Runs in onStart because the dialog window exists by then and its layout can be changed.
        adjustDialogSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because dismiss only schedules the removal, a button's notifyNext runs before this. It
        // also runs when the view is torn down without a click.
        resultHelper.notifyClose()
    }

    private fun setupView() {

        arguments?.apply {
            val title = getString("_key_title")
            val message = getCharSequence("_key_message")
            val messageExt = getCharSequence("_key_message_ext")
            val cancelButton = getString("_key_cancel_button")
            val confirmButton = getString("_key_confirm_button")
            view?.findViewById<TextView>(R.id.tv_title)?.text = title
            view?.findViewById<TextView>(R.id.tv_message)?.text = message
            // LinkMovementMethod makes clickable spans in the message respond to taps, and the
            // transparent highlight hides the tint on the tapped link.
            view?.findViewById<TextView>(R.id.tv_message)?.movementMethod =
                LinkMovementMethod.getInstance()
            view?.findViewById<TextView>(R.id.tv_message)?.highlightColor =
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            view?.findViewById<TextView>(R.id.tv_message_ext)?.movementMethod =
                LinkMovementMethod.getInstance()
            view?.findViewById<TextView>(R.id.tv_message_ext)?.highlightColor =
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            view?.findViewById<TextView>(R.id.tv_message_ext)?.apply {
                text = messageExt
                // messageExt defaults to "" in show, so the extra text stays hidden unless a
                // caller passes one.
                isVisible = !messageExt.isNullOrEmpty()
            }

            view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.btn_cancel)?.text =
                cancelButton
            view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.btn_confirm)?.text =
                confirmButton

            // An overlay with a transparent-to-white background; with no extra message below it,
            // its bottom margin is set to 0.
            view?.findViewById<View>(R.id.view_message_shade)?.apply {
                isVisible = true
                background = DrawableUtils.getLeftTopBottomDrawable(
                    0f,
                    ContextCompat.getColor(context, R.color.transparent),
                    ContextCompat.getColor(context, R.color.white)
                )
                val layoutParams = this.layoutParams
                if (messageExt.isNullOrEmpty() && layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = 0
                }
            }

            // Checked after the texts are set above, so an empty title or message hides its view.
            view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.tv_title)
                ?.let { it.setVisible(!TextUtils.isEmpty(it.text)) }
            view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.tv_message)
                ?.let { it.setVisible(!TextUtils.isEmpty(it.text)) }

            val nestedScrollView =
                view?.findViewById<NestedScrollView>(com.wellaria.zenverex.cdriver.common.R.id.nsv_message)
            var layoutParams = nestedScrollView?.layoutParams
            if (layoutParams != null) {
                // Message area height is the screen height times the fraction, e.g. 2000 px × 0.60
                // = 1200 px.
                val screenHeight = ScreenUtils.getScreenHeight()
                val heightPercent = arguments?.getFloat("_key_message_content_height_percent") ?: 0f
                layoutParams.height = (screenHeight * heightPercent).toInt()
            }
            // Assigning the layout params again makes the view request a new layout with the new
            // height.
            view?.findViewById<NestedScrollView>(com.wellaria.zenverex.cdriver.common.R.id.nsv_message)?.layoutParams =
                layoutParams
        }

        // The !! throws if the layout has no such button. Dismiss comes first, then the result is
        // pushed.
        view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.btn_cancel)!!.setOnClickListener {
            dismiss()
            resultHelper.notifyNext(false)
        }
        view?.findViewById<TextView>(com.wellaria.zenverex.cdriver.common.R.id.btn_confirm)!!.setOnClickListener {
            dismiss()
            resultHelper.notifyNext(true)
        }
    }

    /**
     * defaultDisplay and getMetrics are deprecated APIs, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun adjustDialogSize() {
        //设置弹框宽高
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // -1 is MATCH_PARENT, so the window fills the screen and the card inside sets the visible
        // size.
        dialog?.window?.setLayout(-1, -1)
        //弹框大小设置为屏幕宽度的85%
        view?.findViewById<CardView>(R.id.cv_container)?.layoutParams
            ?.apply {
                // For example, a 1080 px wide display gives 918 px; height -2 is WRAP_CONTENT.
                width = (dm.widthPixels * 0.85).toInt()
                height = -2
            }
    }
}
