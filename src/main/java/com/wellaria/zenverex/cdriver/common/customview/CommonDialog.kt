/*
 * Shows a modal confirm dialog and hands the user's choice back as an Observable<Boolean>. A
 * static show call puts the title, message, button labels and two style flags into the arguments
 * Bundle. It adds the fragment through a transaction that tolerates state loss, then returns a
 * subject from the shared companion helper. When the view is created, setupView reads the
 * arguments back, fills in or hides views and wires the buttons: cancel emits false and either
 * confirm emits true, each after dismissing. Destroying the view closes the helper, and onStart
 * sizes the window to 85% of the screen width.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.common.R
import io.reactivex.Observable

/**
 * 通用弹框
 */
class CommonDialog : DialogFragment() {

    companion object {

        private const val _KEY_TITLE = "_key_title"

        private const val _KEY_MESSAGE = "_key_message"

        private const val _KEY_CANCEL_BUTTON = "_key_cancel_button"

        private const val _KEY_CONFIRM_BUTTON = "_key_confirm_button"

        private const val _KEY_IS_SINGLE_CONFIRM = "_key_is_single_confirm"

        private const val _KEY_IS_HIGHLIGHT_CONFIRM = "_key_is_highlight_confirm"

        /**
         * Shared by every instance through the companion object. show takes its subject from here,
         * and the click handlers and onDestroyView push into it, so results do not live in
         * per-dialog state.
         */
        internal val resultHelper = ResultSubjectHelper<Boolean>()

        @JvmStatic
        @JvmOverloads
        fun show(activity: FragmentActivity, title: String, message: CharSequence, cancelStr: String = "取消",
                 confirmStr: String = "确认", isSingleConfirm: Boolean = false): Observable<Boolean> {
            // Delegates with isHighlightConfirm set to true, so callers of this overload get the
            // emphasised confirm button.
            return show(activity, title, message, cancelStr, confirmStr, isSingleConfirm, true)
        }

        @JvmStatic
        fun show(activity: FragmentActivity, title: String, message: CharSequence, cancelStr: String,
                 confirmStr: String, isSingleConfirm: Boolean, isHighlightConfirm: Boolean): Observable<Boolean> {
            // Values go into the arguments Bundle so they survive the fragment being recreated;
            // setupView reads them back with the same keys.
            CommonDialog().apply {
                arguments = Bundle().apply {
                    putString(_KEY_TITLE, title)
                    putCharSequence(_KEY_MESSAGE, message)
                    putString(_KEY_CANCEL_BUTTON, cancelStr)
                    putString(_KEY_CONFIRM_BUTTON, confirmStr)
                    putBoolean(_KEY_IS_SINGLE_CONFIRM, isSingleConfirm)
                    putBoolean(_KEY_IS_HIGHLIGHT_CONFIRM, isHighlightConfirm)
                }
            }.showAllowingStateLoss(activity.supportFragmentManager, "CommonDialog")
            // Returned while the transaction is only queued; the button handlers later call
            // notifyNext on this same helper.
            return resultHelper.createSubject()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does by hand what DialogFragment.show does, but commits with commitAllowingStateLoss so a
     * call after onSaveInstanceState does not throw. It sets the private flags mDismissed=false
     * and mShownByMe=true through reflection. If either field is missing or inaccessible, the
     * exception is only printed and the transaction still runs.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            DialogFragment::class.java.getDeclaredField("mDismissed")?.apply {
                isAccessible = true
                set(this@CommonDialog, false)
            }
        } catch (ex: NoSuchFieldException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        }

        // 设置Shown属性为true, 接着调用ft.add(this, tag);
        try {
            DialogFragment::class.java.getDeclaredField("mShownByMe")?.apply {
                isAccessible = true
                set(this@CommonDialog, true)
            }
        } catch (ex: NoSuchFieldException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        }
        // The commit is asynchronous, so the view and click listeners exist only after the
        // fragment manager executes it.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable = false, outside touches and the back key do not close the
        // dialog, so the user closes it with a button.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, 0)
        val window = dialog.window
        // A fully transparent window background lets the inflated layout's own shape show instead
        // of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hll_app_common_dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        arguments?.apply {
            val title = getString(_KEY_TITLE)
            val message = getCharSequence(_KEY_MESSAGE)
            val cancelStr = getString(_KEY_CANCEL_BUTTON)
            val confirmStr = getString(_KEY_CONFIRM_BUTTON)
            // These defaults match the show overloads, two buttons and a highlighted confirm, if a
            // key is absent.
            val isSingleConfirm = getBoolean(_KEY_IS_SINGLE_CONFIRM, false)
            val isHighlightConfirm = getBoolean(_KEY_IS_HIGHLIGHT_CONFIRM, true)


            view?.findViewById<TextView>(R.id.tv_title)?.text = title
            view?.findViewById<TextView>(R.id.tv_message)?.text = message
            // 设置文本的链接点击事件可用
            view?.findViewById<TextView>(R.id.tv_message)?.movementMethod = LinkMovementMethod.getInstance()
            // 设置文本选中时的颜色
            view?.findViewById<TextView>(R.id.tv_message)?.highlightColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)

            view?.findViewById<TextView>(R.id.btn_cancel)?.text = cancelStr
            view?.findViewById<TextView>(R.id.btn_confirm)?.text = confirmStr

            // Visibility follows the text just set, so an empty title or message hides that view
            // instead of leaving a blank gap.
            view?.findViewById<TextView>(R.id.tv_title)?.setVisible(!TextUtils.isEmpty(view?.findViewById<TextView>(R.id.tv_title)?.text))
            view?.findViewById<TextView>(R.id.tv_message)?.setVisible(!TextUtils.isEmpty(view?.findViewById<TextView>(R.id.tv_message)?.text))

            // Either the cancel/confirm pair or the single confirm button is visible, never both.
            view?.findViewById<TextView>(R.id.btn_cancel)?.setVisible(!isSingleConfirm)
            view?.findViewById<TextView>(R.id.btn_confirm)?.setVisible(!isSingleConfirm)
            view?.findViewById<TextView>(R.id.btn_single_confirm)?.setVisible(isSingleConfirm)

            // When highlighting is off, the confirm button is restyled with a light rounded
            // background, grey text and the default typeface.
            if (!isHighlightConfirm) {
                context?.apply {
                    //背景
                    view?.findViewById<TextView>(R.id.btn_confirm)?.background = ContextCompat.getDrawable(this, R.drawable.hll_common_8dp_radius_f5f7fa_bg)
                    //颜色
                    view?.findViewById<TextView>(R.id.btn_confirm)?.setTextColor(ContextCompat.getColor(this, R.color.hll_common_454C66))
                    view?.findViewById<TextView>(R.id.btn_confirm)?.typeface = Typeface.DEFAULT
                }
            }
        }

        (view?.findViewById<TextView>(R.id.btn_cancel) as TextView).setOnClickListener {
            dismiss()
            // Cancel emits false, and both confirm buttons below emit true, so subscribers cannot
            // tell which confirm was tapped.
            resultHelper.notifyNext(false)
        }
        (view?.findViewById<TextView>(R.id.btn_confirm) as TextView).setOnClickListener {
            dismiss()
            resultHelper.notifyNext(true)
        }
        (view?.findViewById<TextView>(R.id.btn_single_confirm) as TextView).setOnClickListener {
            dismiss()
            resultHelper.notifyNext(true)
        }

    }

    override fun onStart() {
        super.onStart()
        // 在onStart方法中调整对话框大小
        adjustDialogSize()
    }

    private fun adjustDialogSize() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // For example, a screen 1080 px wide gives a dialog 918 px wide; the height wraps the
        // content.
        val dialogWidth = (displayMetrics.widthPixels * 0.85).toInt() // 设置对话框宽度为屏幕宽度的85%
        val dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT

        // Both dialog and window are null-checked, so nothing is resized when no dialog window
        // exists.
        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, including configuration changes, so subscribers are closed
        // whenever the view goes away, not only after a button click.
        resultHelper.notifyClose()
    }


}
