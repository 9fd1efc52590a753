/*
 * Debug screen for storing a pass account used for mocking and for switching the backend
 * environment. After inflation, initView reads the stored "debug_pass_account" value to set the
 * label and switch, and initListener wires the switch to an edit dialog that writes or removes
 * that key and updates the floating view's text. Picking an environment hands it to AppConfig, and
 * only if that returns true does it clear account info, route to the splash page in a cleared task
 * and kill the current process.
 */
package com.wellaria.zenverex.cdriver.common.page.ui

import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.floatingview.FloatingViewManager
import com.wellaria.driver.common.widget.shape.layout.ShapeConstraintLayout
import com.wellaria.driver.common.widget.view.SwitchButton
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.page.dialog.EditMessageDialog

class DebugFunctionActivity : BaseActivity<BaseViewModel<IModel?, IPresenter?>?>() {

    /**
     * Nullable because every lookup in findViewById goes through a nullable view, so each use
     * below is a safe call.
     */
    private var passAccountView: TextView? = null
    private var mockSwitch: SwitchButton? = null
    private var environmentLayout: ShapeConstraintLayout? = null
    private var currentEnvironmentView: TextView? = null

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        return pageInit
                .setTitleType(
                        TitleType.BACK_TITLE.setTitle(getString(R.string.hll_common_title)))
                .setContent(R.layout.hll_app_common_activity_function)
                .build()
    }

    override fun initDagger(appComponent: AppComponent?) {

    }

    override fun findViewById(view: View?) {
        passAccountView = view?.findViewById(R.id.tv_pass_account)
        mockSwitch = view?.findViewById(R.id.switch_mock_settings)
        environmentLayout = view?.findViewById(R.id.scl_switch_environment)
        currentEnvironmentView = view?.findViewById(R.id.tv_current_environment)
    }

    override fun initData() {
    }

    fun initEvent() {
    }

    /**
     * initView runs before initListener, so the label and switch reflect the stored account before
     * any click handler is attached.
     */
    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        initView()
        initListener()
    }

    private fun initView() {
        val passAccount: String = KvEngine.withDefault().with("debug_pass_account")
        // An empty stored value counts as no account, so the switch is checked only when a
        // non-empty account exists.
        if (passAccount.isNotEmpty()) {
            passAccountView?.text = passAccount
            mockSwitch?.isChecked = true
        } else {
            passAccountView?.text = ""
            mockSwitch?.isChecked = false
        }

        currentEnvironmentView?.text = getString(R.string.hll_app_common_current_environment, AppConfig.getEnvironment())
    }

    private fun initListener() {
        mockSwitch?.setOnClickListener {
            val passAccount: String = KvEngine.withDefault().with("debug_pass_account")
            // An unchecked switch turns mocking off by clearing the label, resetting the floating
            // text and removing the stored key; a checked switch asks for an account instead.
            if (mockSwitch?.isChecked != true) {
                passAccountView?.text = ""
                FloatingViewManager.getInstance().setText(getString(R.string.hll_common_debug))
                KvEngine.withDefault().remove("debug_pass_account")
            } else {
                val builder = EditMessageDialog.Builder(this)
                // With cancel and outside touch both disabled, the dialog closes only through
                // onCancel or onConfirm, and each of them decides the final switch state.
                builder.setCancelable(false)
                builder.setCanceledOnTouchOutside(false)
                builder.setTitle(builder.string(R.string.hll_app_common_enter_pass_account_number))
                // Pre-fills the dialog with the previously stored account so it can be edited
                // rather than retyped.
                if (passAccount.isNotEmpty()) {
                    builder.setMessage(passAccount)
                }
                builder.setListener(object : EditMessageDialog.OnEditListener {
                    override fun onCancel(dialog: BaseDialog2) {
                        mockSwitch?.isChecked = false
                    }

                    override fun onConfirm(dialog: BaseDialog2, passAccount: String) {
                        // An empty confirmed value is handled like a cancel: nothing is written
                        // and the switch goes back off, while any earlier stored value is left in
                        // place.
                        if (passAccount.isNotEmpty()) {
                            KvEngine.withDefault().put("debug_pass_account", passAccount)
                            passAccountView?.text = passAccount

                            FloatingViewManager.getInstance().setText(builder.string(R.string.hll_common_mock_in_use))
                        } else {
                            mockSwitch?.isChecked = false
                        }
                    }
                })
                builder.show()
            }
        }

        environmentLayout?.setOnClickListener {
            showSelectEnvDialog()
        }
    }

    private fun showSelectEnvDialog() {
        val items = arrayOf("stg", "pre")
        // Example: "pre" maps to 1 and selects "pre"; "prd" maps to 2, which is outside the two
        // items and is clamped to 0 ("stg"); any other value maps to 0.
        val environmentId = when (AppConfig.getEnvironment()) {
            "prd" -> 2
            "pre" -> 1
            else -> 0
        }
        // Only the listed items are selectable; anything else falls back to the first one
        var selectId = if (environmentId < 0 || environmentId > 1) 0 else environmentId

        AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle(R.string.hll_app_common_please_select_environment)
            .setSingleChoiceItems(items, selectId) { _, which -> selectId = which }
            .setPositiveButton(R.string.hll_app_common_sure) { _, _ ->
                if(AppConfig.setEnvironment(items[selectId])) {
                    AccountManager.clearAccountInfo()
                    ARouter
                        .getInstance()
                        .build("/app/splash")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation()
                    // The process is killed right after the splash route is requested with
                    // NEW_TASK and CLEAR_TASK, so nothing in this process keeps running with the
                    // previous environment's state.
                    Process.killProcess(Process.myPid())
                }
            }.create().show()
    }
}
