/*
 * Builds a dialog explaining automatic grabbing whose commit button dismisses it and then runs the
 * caller's confirm action.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.content.Context
import android.view.View
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.zenverex.cdriver.grab.R

class AutoGrabExplainDialog {
    class AutoGrabExplainDialogBuilder(context: Context) : BaseDialog.BaseDialogBuilder<AutoGrabExplainDialogBuilder>(context) {
        /**
         * A no-op by default, so a dialog shown without setConfirmAction just closes on commit.
         */
        private var confirmAction: () -> Unit = {}

        fun setConfirmAction(confirmAction: () -> Unit): AutoGrabExplainDialogBuilder {
            this.confirmAction = confirmAction
            return this
        }

        init {
            setContentView(R.layout.grab_dialog_auto_grab_explain)
            // The action is read at click time, so setConfirmAction may be called after
            // construction.
            setOnClickListener(R.id.btn_commit, object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View) {
                    dismiss()
                    confirmAction()
                }
            })
        }
    }
}
