/*
 * Lets the user edit the emergency contact name. initDagger injects the view model factory and
 * fills emergencyContact from the intent extras. afterInflateView then prefills the input, enables
 * the button only while the text is non-empty, and on click sends the driver id and name to the
 * view model. The view model's modifyResult reports back: an empty string shows a success toast
 * and closes the screen, and any other string is shown as an alert.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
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

/**
 * desc：修改紧急联系人
 */
class ModifyEmergencyContactActivity : BaseActivity<PersonalViewModel>() {

    private var contactNameInput: HllCommonEditText? = null
    private var modifyButton: Button? = null
    /**
     * Exposed as a plain field so the generated injector can assign it directly. It stays empty
     * when no extra is passed.
     */
    @JvmField
    var emergencyContact = ""

    override fun findViewById(view: View?) {
        contactNameInput = view?.findViewById(R.id.et_emergency_contact_name)
        modifyButton = view?.findViewById(R.id.btn_modify)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate builds the view model lazily with viewModelFactory when setViewModel reads
        // it, so the factory must already be injected by then.
        val personalViewModel: PersonalViewModel by viewModels { viewModelFactory }
        return pageInit
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_emergency_contact)))
            .setContent(R.layout.ucenter_activity_modify_emergency_contact)
            .setViewModel(personalViewModel)
            .build()
    }

    override fun initDagger(appComponent: AppComponent?) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
        // Fills emergencyContact from the intent extras, which must happen before afterInflateView
        // copies it into the input.
        ARouter.getInstance().inject(this)
    }

    override fun afterInflateView(view: View?) {
        // An empty result means success; otherwise it carries the error message
        viewModel.modifyResult.observe(this) {
            if (it.isEmpty()) {
                ToastUtils.show(getString(R.string.ucenter_modify_emergency_contact_success), ToastUtils.ToastType.SUCCESS)
                finish()
                return@observe
            }
            ToastUtils.show(it, ToastUtils.ToastType.ALERT)
        }
        contactNameInput?.setText(emergencyContact)
        // Puts the cursor after the prefilled text, or at 0 when the input is absent.
        contactNameInput?.setSelection(contactNameInput?.text?.length ?: 0)
        contactNameInput?.setOnXAfterTextChangeListener {
            // Runs after each edit, so clearing the field disables the button again.
            modifyButton?.isEnabled = !TextUtils.isEmpty(contactNameInput?.text)
        }
        modifyButton?.setOnClickListener {
            val contactName = contactNameInput?.text.toString()
            // With no driver id, the click sends no request and shows nothing.
            AccountManager.getDriverId()?.let { driverId ->
                viewModel.modifyEmergencyContact(driverId, contactName)
            }
        }
    }

}
