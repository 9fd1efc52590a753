/*
 * Shows a permission explanation as a full-screen dialog that back presses and outside touches
 * cannot close. onCreate inflates the layout, fills in the texts and wires the buttons. onStart
 * restyles the window, and each button reports to the listener before dismissing.
 */
package com.wellaria.driver.permission.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellaria.driver.permission.R

class PermissionDialog(context: Context,
                       private val listener: OnPermissionButtonClickListener,
                       private val title: String?,
                       private val message: CharSequence,
                       private val cancelStr: String,
                       private val confirmStr: String)
    : BasePermissionDialog(context, listener, title, message, 0) {

    override fun onStart() {
        super.onStart()
        // Runs on every start, after onCreate has already set the content view.
        adjustWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView and initListeners, because their findViewById calls fail on !!
        // without it.
        setContentView(R.layout.hll_app_common_dialog_common_permission)
        setCanceledOnTouchOutside(false)
        initView()
        initListeners()

        // With cancelable off, the dialog closes through a button, which reports to the listener
        // first.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener { view ->
            listener.onCancel()
            // The listener is told before dismiss, so it runs while the dialog is still showing.
            dismiss()
        }

        findViewById<TextView>(R.id.btn_confirm)!!.setOnClickListener { view ->
            listener.onConfirm()
            dismiss()
        }
    }

    private fun adjustWindow() {
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Layout-fullscreen plus stable flags let the match-parent window draw behind the
            // status bar.
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A transparent status bar shows the window background beneath it, because system bar
            // backgrounds are drawn by the window.
            statusBarColor = Color.TRANSPARENT
            attributes = attributes.apply {
                // There is no platform dim; the background colour set at the end shades the screen
                // instead.
                dimAmount = 0f
                // The cutout mode field exists only from API 28, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.hll_permission_dialog_bg_color)))
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_message)!!.text = message
        findViewById<TextView>(R.id.btn_cancel)!!.text = cancelStr
        findViewById<TextView>(R.id.btn_confirm)!!.text = confirmStr
    }

}
