/*
 * Builds a dialog with an automatic order grabbing switch and a cross-city switch, and passes each
 * user change to a callback the caller sets through the builder. Turning automatic grabbing on
 * first opens AutoGrabExplainDialog and forwards true only after its confirm button is pressed.
 * Turning it off forwards false at once and sets the cross-city switch back to checked. Cross-city
 * changes are forwarded only while automatic grabbing is on; otherwise an alert toast is shown and
 * the switch is reset to checked.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.content.Context
import android.view.View
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.driver.common.widget.view.SwitchButton
import com.wellaria.zenverex.cdriver.grab.R

class AssistantDialog {
    class AssistantDialogBuilder(context: Context) : BaseDialog.BaseDialogBuilder<AssistantDialogBuilder>(context) {
        /**
         * Both callbacks default to no-ops, so a switch change made before a setter is called
         * reaches nothing.
         */
        private var autoGrabAction: (Boolean) -> Unit = {}
        private var crossCityAction: (Boolean) -> Unit = {}

        init {
            // the layout has to be set before the switches are looked up
            setContentView(R.layout.grab_dialog_assistant)
        }

        private var autoGrabSwitch: SwitchButton? = findViewById(R.id.switch_auto_grab)
        private var crossCitySwitch: SwitchButton? = findViewById(R.id.switch_cross_city)

        fun setAutoGrabSwitch(checked: Boolean): AssistantDialogBuilder {
            autoGrabSwitch?.setChecked(checked, false)
            return this
        }

        fun setCrossCitySwitch(checked: Boolean): AssistantDialogBuilder {
            crossCitySwitch?.setChecked(checked, false)
            return this
        }

        fun setAutoGrabAction(autoGrabAction: (Boolean) -> Unit): AssistantDialogBuilder {
            this.autoGrabAction = autoGrabAction
            return this
        }

        fun setCrossCityAction(crossCityAction: (Boolean) -> Unit): AssistantDialogBuilder {
            this.crossCityAction = crossCityAction
            return this
        }

        /**
         * The confirm action forwards only when open is true, so the help icon, which passes
         * false, shows the same explanation without changing anything.
         */
        private fun showAutoGrabExplain(open: Boolean) {
            AutoGrabExplainDialog.AutoGrabExplainDialogBuilder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setConfirmAction {
                        if (open) {
                            autoGrabAction(open)
                        }
                    }
                    .show()
        }

        /**
         * This block has to follow the switch properties, because initializers run in textual
         * order; placed earlier, both switches would still be null and the ?. calls would skip
         * attaching the listeners.
         */
        init {
            autoGrabSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                    if (isChecked) {
                        showAutoGrabExplain(isChecked)
                    } else {
                        autoGrabAction(isChecked)
                        crossCitySwitch?.setChecked(true, false)
                    }
                }
            })

            crossCitySwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                    // The test is true when the switch is checked or absent (null != false), so
                    // only a present, unchecked auto-grab switch blocks the change.
                    if (autoGrabSwitch?.isChecked() != false) {
                        crossCityAction(isChecked)
                    } else {
                        ToastUtils.show("请先开启自动抢单", ToastUtils.ToastType.ALERT)
                        crossCitySwitch?.setChecked(true, false)
                    }
                }
            })

            setOnClickListener(R.id.iv_close, object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View) {
                    dismiss()
                }
            })

            setOnClickListener(R.id.iv_auto_grab_help, object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View) {
                    showAutoGrabExplain(false)
                }
            })
        }
    }
}
