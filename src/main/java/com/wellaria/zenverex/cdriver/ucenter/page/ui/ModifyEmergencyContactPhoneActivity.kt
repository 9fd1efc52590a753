/*
 * Lets the driver edit an emergency contact phone number and submit it through PersonalViewModel.
 * The base-class hooks split the work: initDagger injects the view model factory and the routed
 * starting number, and initPage builds the page. findViewById binds the input and the button, and
 * afterInflateView wires up the behavior. Each edit toggles the button through the view model's
 * length check, and a click sends the driver id and the number. modifyResult then reports back: an
 * empty string closes the screen with a success toast, and any other string is shown as an alert.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apm.evilMethod.trace.MethodTracer

class ModifyEmergencyContactPhoneActivity : BaseActivity<PersonalViewModel>() {

    @JvmField
    @Autowired(name = "emergency_contact_tel")
    var emergencyContactTel: String? = ""

    /**
     * Bound in findViewById and nullable because the parent view may be null, so every use goes
     * through a safe call.
     */
    private var phoneEditText: HllCommonEditText? = null

    private var modifyButton: Button? = null

    override fun findViewById(parent: View?) {
        // Each method and lambda is bracketed by a MethodTracer enter and exit pair sharing one
        // id. Every return path calls exit first.
        MethodTracer.enter(4845109, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.findViewById");
        phoneEditText =
            parent?.findViewById(R.id.et_emergency_contact_phone)
        modifyButton = parent?.findViewById(R.id.btn_modify)
        MethodTracer.exit(4845109, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.findViewById (Landroid.view.View;)V");
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        MethodTracer.enter(4816763, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.initPage");
        // The view model is created with the injected factory
        val personalViewModel by viewModels<PersonalViewModel> {
            MethodTracer.enter(4562861, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity\$initPage\$personalViewModel\$2.invoke")
            // The delegate is lazy, so this factory is read only when personalViewModel is first
            // accessed in setViewModel below. viewModelFactory must already be injected by then.
            viewModelFactory.also {
                MethodTracer.exit(4562861, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity\$initPage\$personalViewModel\$2.invoke ()Landroidx.lifecycle.ViewModelProvider\$Factory;")
            }
        }
        // The back-title bar shows the emergency contact title string, and the content layout
        // holds the ids bound in findViewById.
        return pageInit
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_emergency_contact_tel)))
            .setContent(R.layout.ucenter_activity_modify_emergency_contact_phone)
            .setViewModel(personalViewModel)
            .build().also {
                MethodTracer.exit(4816763, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit\$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
            }
    }

    override fun initDagger(appComponent: AppComponent) {
        MethodTracer.enter(4598048, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.initDagger");
        // The Dagger component runs first to fill injected members such as the view model factory.
        // ARouter then fills emergencyContactTel from the intent extras.
        DaggerUCenterComponent.builder().appComponent(appComponent).build().inject(this)
        ARouter.getInstance().inject(this)
        MethodTracer.exit(4598048, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    override fun afterInflateView(rootView: View) {
        MethodTracer.enter(4478447, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView");
        // The result string is the outcome: non-empty means an error to show while the screen
        // stays open, and empty means success.
        viewModel.modifyResult.observe(this) {
            MethodTracer.enter(4369854, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-1")
            val message = it
            if (message.isNotEmpty()) {
                ToastUtils.show(message, ToastUtils.ToastType.ALERT)
                MethodTracer.exit(4369854, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-1 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;Ljava.lang.String;)V")
                // Returning here skips the success toast and finish. The exit call just above
                // keeps the tracer pair balanced on this path.
                return@observe
            }
            ToastUtils.show(R.string.ucenter_modify_emergency_contact_tel_success, ToastUtils.ToastType.SUCCESS)
            finish()
            MethodTracer.exit(4369854, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-1 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;Ljava.lang.String;)V")
        }


        phoneEditText?.setCNPhoneType()
        // The prefill happens before the change listener is registered below, so the button's
        // enabled state is not recomputed for this starting text.
        phoneEditText?.setText(emergencyContactTel)

        // Puts the caret after the prefilled text. For example, an 11-character number gives
        // selection 11, and null text falls back to 0.
        phoneEditText?.setSelection(phoneEditText?.text?.length ?: 0)
        phoneEditText?.setOnXAfterTextChangeListener {
            MethodTracer.enter(4828000, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-2")
            // Runs after every edit, so checkPhoneLen's result alone decides whether the button
            // can be pressed.
            modifyButton?.isEnabled = viewModel.checkPhoneLen(phoneEditText?.textEx)
            MethodTracer.exit(4828000, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-2 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;Landroid.text.Editable;)V")
        }

        modifyButton?.setOnClickListener {
            MethodTracer.enter(4439876, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-4")
            val phone = phoneEditText?.textEx
            // The request is sent only when a driver id is available. Otherwise the click is just
            // tracked.
            AccountManager.getDriverId()?.let { driverId ->
                viewModel.modifyEmergencyTel(driverId, phone)
            }
            MethodTracer.exit(4439876, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView\$lambda-4 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;Landroid.view.View;)V")
            // Both click trackers receive the clicked view. These calls run after the tracer exit
            // for this lambda.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        MethodTracer.exit(4478447, "com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity.afterInflateView (Landroid.view.View;)V");
    }
}
