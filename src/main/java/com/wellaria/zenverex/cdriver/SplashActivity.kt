/*
 * Decides where the app goes at cold start. It closes a second launcher copy, forwards a web URL
 * from a scheme link, and then opens the main screen, the login screen or an agreement dialog
 * based on the saved token and the stored agreement state. BaseActivity drives the hooks: initPage
 * supplies the layout and view model, initDagger builds the injection component, and
 * afterInflateView runs the routing once the view exists. The dialogs return observables whose
 * callbacks store consent, start OblaVexManager when allowed, call initAppAfterPrivacy by
 * reflection and navigate on. Non-release builds also attach a floating debug button.
 */
package com.wellaria.zenverex.cdriver

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.floatingview.FloatingMagnetView
import com.wellaria.driver.common.widget.floatingview.FloatingViewClickListener
import com.wellaria.driver.common.widget.floatingview.FloatingViewManager
import com.wellaria.driver.core.app.ApplicationLikeHolder
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager
import com.wellaria.zenverex.cdriver.common.customview.AgreementDialog
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.utils.CrashHandler
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils
import com.wellaria.zenverex.cdriver.splash.DaggerContainerComponent
import com.wellaria.driver.common.utils.SpanStrUtil
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.cdriver.safe.OblaVexManager
import com.wp.apm.evilMethod.trace.MethodTracer
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apmSdk.HadesApm

import org.json.JSONException
import org.json.JSONObject

import java.lang.reflect.Method

class SplashActivity : BaseActivity<BaseViewModel<IModel?, IPresenter?>?>() {
    /**
     * Mirrors the open_oblavex_sdk config value read in afterInflateView. The first-consent
     * callback in showAgreementDialog reads it after the user answers. It stays true until
     * afterInflateView writes it.
     */
    private var oblaVexEnabled = true

    /**
     * Opens the /function/DebugFunctionActivity route through ARouter when the floating debug
     * button is tapped. addFloatingView registers it.
     */
    class DebugFloatingClickListener : FloatingViewClickListener {
        override fun onClick(magnetView: FloatingMagnetView) {
            MethodTracer.enter(4464670, "com.wellaria.zenverex.cdriver.SplashActivity\$addFloatingView\$2.onClick")
            ARouter.getInstance().build("/function/DebugFunctionActivity").navigation()
            MethodTracer.exit(4464670, "com.wellaria.zenverex.cdriver.SplashActivity\$addFloatingView\$2.onClick (Lcom.wellaria.driver.common.widget.floatingview.FloatingMagnetView;)V")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MethodTracer.enter(4818723, "com.wellaria.zenverex.cdriver.SplashActivity.onCreate")
        // The start time is stamped before super.onCreate, so the splash cost recorded in
        // enterOrLogin includes the base class setup. Only the logged-in path without an agreement
        // update calls recordSplashActivityCost.
        StartupLogUtils.setSplashActivityStartTime(System.currentTimeMillis())
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the floating view attaches once base setup has run. In
        // release builds the call returns at once.
        addFloatingView()
        MethodTracer.exit(4818723, "com.wellaria.zenverex.cdriver.SplashActivity.onCreate (Landroid.os.Bundle;)V")
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        MethodTracer.enter(4828913, "com.wellaria.zenverex.cdriver.SplashActivity.initPage")
        // The viewModels delegate is lazy. The view model is only created, through
        // viewModelFactory, when setViewModel reads it below.
        val viewModel: BaseViewModel<IModel?, IPresenter?> by viewModels { viewModelFactory }
        val builtPageInit = pageInit
            .setContent(R.layout.activity_splash)
            .setTitleType(TitleType.TITLE_NOT)
            .setViewModel(viewModel)
            .build()
        MethodTracer.exit(4828913, "com.wellaria.zenverex.cdriver.SplashActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit\$Builder;)Lcom.wellaria.driver.common.entity.PageInit;")
        return builtPageInit
    }

    /**
     * Left empty because this screen reads no views; its work is routing and dialogs.
     */
    override fun findViewById(view: View) {}

    override fun initDagger(appComponent: AppComponent) {
        MethodTracer.enter(4827998, "com.wellaria.zenverex.cdriver.SplashActivity.initDagger")
        // Builds the splash component on top of the app-wide component and passes this activity to
        // handleSplash.
        DaggerContainerComponent
            .builder()
            .setAppComponent(appComponent)
            .build()
            .handleSplash(this)
        MethodTracer.exit(4827998, "com.wellaria.zenverex.cdriver.SplashActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V")
    }

    override fun afterInflateView(view: View) {
        MethodTracer.enter(4576160, "com.wellaria.zenverex.cdriver.SplashActivity.afterInflateView")
        // When this launch is a duplicate, nothing else runs: no scheme forwarding, no routing and
        // no SDK start.
        if (avoidReInstantiation()) {
            MethodTracer.exit(4576160, "com.wellaria.zenverex.cdriver.SplashActivity.afterInflateView (Landroid.view.View;)V")
            return
        }
        // The scheme URL is posted before enterOrLogin, so it is on the bus before any navigation
        // starts.
        dispatchSchemeJump()
        enterOrLogin()
        // This is read after enterOrLogin, but enterOrLogin never writes the flag. It changes only
        // when the user agrees in showAgreementDialog, whose callback then starts the SDK itself.
        val isAgree = KvEngine.withDefault().getBoolean("agreement_status")
        val isOpenOblaVex = HllConfigUtil.getValue("open_oblavex_sdk", Boolean::class.java, true)
        oblaVexEnabled = isOpenOblaVex
        // Both conditions must hold. A user who has not agreed yet gets the SDK started later from
        // the consent callback, and a false config value keeps it off in both places.
        if (isAgree && isOpenOblaVex) {
            OblaVexManager.init(this)
        }
        MethodTracer.exit(4576160, "com.wellaria.zenverex.cdriver.SplashActivity.afterInflateView (Landroid.view.View;)V")
    }

    private fun avoidReInstantiation(): Boolean {
        MethodTracer.enter(4441138, "com.wellaria.zenverex.cdriver.SplashActivity.avoidReInstantiation")
        // A launcher tap (ACTION_MAIN with CATEGORY_LAUNCHER) on a task that already has
        // activities below this one would stack a second splash, so finishing shows the running
        // task again. A null intent, or a launch by a scheme or any other action, is never
        // finished here.
        if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            finish()
            MethodTracer.exit(4441138, "com.wellaria.zenverex.cdriver.SplashActivity.avoidReInstantiation ()Z")
            return true
        }
        MethodTracer.exit(4441138, "com.wellaria.zenverex.cdriver.SplashActivity.avoidReInstantiation ()Z")
        return false
    }

    /**
     * Scheme 跳转
     */
    private fun dispatchSchemeJump() {
        MethodTracer.enter(4818961, "com.wellaria.zenverex.cdriver.SplashActivity.dispatchSchemeJump")
        // Only ACTION_VIEW intents with the hllcdriver scheme are handled. The link's params query
        // value must be JSON whose url field begins with http.
        if (Intent.ACTION_VIEW == intent.action && "hllcdriver" == intent.scheme) {
            LogUtils.offline().info("schemeJump", "Start scheme jump")
            val uri = intent.data
            uri?.let {
                val params = uri.getQueryParameter("params")
                // A link without a params value returns silently, without the failure log written
                // below.
                if (params == null) {
                    MethodTracer.exit(4818961, "com.wellaria.zenverex.cdriver.SplashActivity.dispatchSchemeJump ()V")
                    return
                }
                val jsonObject = try {
                    JSONObject(params)
                } catch (e: JSONException) {
                    null
                }
                // Unparseable JSON gives a null object, and a missing url field gives optString's
                // empty string, so both end in the failure log. For example, a url value beginning
                // with https is posted, while params of abc is not JSON and is logged as a
                // failure.
                val webUrl = jsonObject?.optString("url") ?: ""
                if (webUrl.startsWith("http")) {
                    HllDataBus.with<String>("jump_h5_url").post(webUrl)
                } else {
                    LogUtils.offline().info("schemeJump", "Scheme jump failed")
                }
            }
        }
        MethodTracer.exit(4818961, "com.wellaria.zenverex.cdriver.SplashActivity.dispatchSchemeJump ()V")
    }

    /**
     * 跳转至登录或者main
     */
    private fun enterOrLogin() {
        MethodTracer.enter(4796076, "com.wellaria.zenverex.cdriver.SplashActivity.enterOrLogin")
        // The environment is set first, so every later ApiRoute lookup from this screen, such as
        // the agreement link URLs, runs after it. getEnvType maps the config string to the number
        // passed here.
        ApiRoute.getInstance().setEnvironment(getEnvType())
        val token = AccountManager.getToken()
        // There are five outcomes. No token and never agreed shows the first consent dialog. No
        // token, agreed, with an important update shows the update dialog for login. No token
        // otherwise goes to login. A token with an important update shows the update dialog for
        // main. A token otherwise goes to main. Only the two direct routes finish the activity
        // here; the dialog routes leave it open.
        if (TextUtils.isEmpty(token)) {
            // 1.未登录
            HadesApm.onNotLoggedIn()
            val isAgree = KvEngine.withDefault().getBoolean("agreement_status")
            if (!isAgree) {
                showAgreementDialog()
            } else if (AgreementManager.hasUpdateAgreementImportant()) {
                showUpdateAgreementDialog(false)
            } else {
                ARouter.getInstance().build("/uCenter/login").navigation()
                finish()
            }
        } else {
            // 2.已登录
            if (AgreementManager.hasUpdateAgreementImportant()) {
                showUpdateAgreementDialog(true)
            } else {
                StartupLogUtils.recordSplashActivityCost()
                // Whatever extras this launch intent carried are forwarded to the main screen.
                ARouter.getInstance().build("/main/index").with(intent.extras).navigation()
                finish()
            }
        }
        MethodTracer.exit(4796076, "com.wellaria.zenverex.cdriver.SplashActivity.enterOrLogin ()V")
    }

    /**
     * isLogin picks the target after the user agrees. True opens the main screen with this
     * intent's extras; false opens login with check_agreement set to false.
     */
    private fun showUpdateAgreementDialog(isLogin: Boolean) {
        MethodTracer.enter(526041255, "com.wellaria.zenverex.cdriver.SplashActivity.showUpdateAgreementDialog")
        AgreementDialog.show(
            this,
            getString(R.string.ucenter_agreement_update),
            getUpdateAgreementText(),
            messageExt = getUpdateAgreementExtText(),
            cancelStr = getString(R.string.ucenter_disagree),
            confirmStr = getString(R.string.ucenter_agree)
        )
            .subscribe({
                // Only a true value from the dialog counts as agreement. On false nothing is
                // stored and no navigation starts.
                if (!it) {
                    return@subscribe
                }
                //更新
                AgreementManager.setUpdateAgreementNormal(false)
                if (isLogin) {
                    ARouter.getInstance().build("/main/index").with(intent.extras).navigation()
                } else {
                    ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", false).navigation()
                }
            }, { throwable: Throwable? ->
            }, {
                this.finish()
            })
        MethodTracer.exit(526041255, "com.wellaria.zenverex.cdriver.SplashActivity.showUpdateAgreementDialog (Z)V")
    }

    private fun getUpdateAgreementText(): CharSequence {
        MethodTracer.enter(4333719, "com.wellaria.zenverex.cdriver.SplashActivity.getUpdateAgreementText")
        val log = SpanStrUtil.create(this)
            .append(getString(R.string.ucenter_before_enter_app_read_and_agree_update_splash))
            .append(AgreementManager.getUpdateAgreementText() ?: "")
            .text
        MethodTracer.exit(4333719, "com.wellaria.zenverex.cdriver.SplashActivity.getUpdateAgreementText ()Ljava.lang.CharSequence;")
        return log
    }

    private fun getUpdateAgreementExtText(): CharSequence {
        MethodTracer.enter(4770348, "com.wellaria.zenverex.cdriver.SplashActivity.getUpdateAgreementExtText")
        // Builds the line under the update message in this order: plain text, the privacy policy
        // link, a joiner, the agreement link and closing text. Each link opens a web activity with
        // a URL from ApiRoute and reports the tap to both tracking helpers.
        val log = SpanStrUtil.create(this)
            .setTextColor(R.color.hll_common_3377FF)
            .append("您可通过")
            .append(getString(R.string.ucenter_privacy_policy)) { view: View ->
                val url = ApiRoute.getInstance().privacyPolicyUrl
                val title = getString(R.string.ucenter_privacy_policy)
                CommonNavigation.launchCommonWebActivity(url, title)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .append(getString(R.string.ucenter_and))
            .append(getString(R.string.ucenter_agreement)) { view: View ->
                val url = ApiRoute.getInstance().serviceAgreementUrl
                // The page title comes from the enterprise info agreement string, not the link
                // label ucenter_agreement. This matches the title used by getAgreementText.
                val title = getString(R.string.ucenter_hll_enterprise_info_agreement)
                CommonNavigation.launchCommonWebActivity(url, title)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .append("查看完整内容")
            .text
        MethodTracer.exit(4770348, "com.wellaria.zenverex.cdriver.SplashActivity.getUpdateAgreementExtText ()Ljava.lang.CharSequence;")
        return log
    }

    private fun showAgreementDialog() {
        MethodTracer.enter(4496661, "com.wellaria.zenverex.cdriver.SplashActivity.showAgreementDialog")
        AgreementDialog
            .show(
                this,
                getString(R.string.ucenter_reminder),
                getAgreementText(),
                cancelStr = getString(R.string.ucenter_disagree),
                confirmStr = getString(R.string.ucenter_agree)
            )
            .subscribe({
                if (!it) {
                    return@subscribe
                }
                // Consent is stored first, so on a later launch both enterOrLogin and
                // afterInflateView read agreement_status as true and this dialog is skipped.
                KvEngine.withDefault().putBoolean("agreement_status", true)
                // Uses the field rather than reading the config again. It holds the value
                // afterInflateView read after this dialog was shown.
                if (oblaVexEnabled) {
                    OblaVexManager.init(this)
                }
                AgreementManager.setUpdateAgreementImportant(true)
                // Steps run in order: consent flag, SDK, update flag, app initialisation, then
                // login. A failure inside invokeInitApp is caught there, so login still opens.
                invokeInitApp()
                ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", false).navigation()
            },
                { throwable: Throwable? ->
                },
                {
                    // Agreeing here does not finish the activity directly; it closes only in this
                    // completion callback.
                    this.finish()
                })
        MethodTracer.exit(4496661, "com.wellaria.zenverex.cdriver.SplashActivity.showAgreementDialog ()V")
    }

    /**
     * 反射调用 BaseApplicationLike 的 initAppAfterPrivacy
     */
    private fun invokeInitApp() {
        MethodTracer.enter(1881129555, "com.wellaria.zenverex.cdriver.SplashActivity.invokeInitApp")
        try {
            // The class is looked up by name at run time. Renaming or moving BaseApplicationLike,
            // or removing its public no-argument initAppAfterPrivacy, only shows up as the caught
            // exception below.
            var className = "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike"
            val args: Class<*> = Class.forName(className)
            val method: Method = args.getMethod("initAppAfterPrivacy")
            // The call goes through HllPrivacyManager, with the instance from
            // ApplicationLikeHolder as receiver, instead of calling method.invoke directly.
            HllPrivacyManager.invoke(method, ApplicationLikeHolder.get())
        } catch (e: Exception) {
            LogUtils.online().error("initApp", "invokeInitApp initAppAfterPrivacy fail  $e")
            e.printStackTrace()
            CrashHandler.postCatchedException(e)
        }
        MethodTracer.exit(1881129555, "com.wellaria.zenverex.cdriver.SplashActivity.invokeInitApp ()V")
    }

    private fun getAgreementText(): CharSequence {
        MethodTracer.enter(4597994, "com.wellaria.zenverex.cdriver.SplashActivity.getAgreementText")
        // The order is prompt, agreement link, joiner, privacy policy link, then two closing
        // strings; the update text lists the two links the other way round. Both links open a web
        // activity and report the tap to both tracking helpers.
        val log = SpanStrUtil.create(this)
            .setTextColor(R.color.hll_common_3377FF)
            .append(getString(R.string.ucenter_before_enter_app_read_and_agree_splash))
            .append(getString(R.string.ucenter_hll_enterprise_info_agreement)) { view: View ->
                val url = ApiRoute.getInstance().serviceAgreementUrl
                val title = getString(R.string.ucenter_hll_enterprise_info_agreement)
                CommonNavigation.launchCommonWebActivity(url, title)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .append(getString(R.string.ucenter_and))
            .append(getString(R.string.ucenter_privacy_policy)) { view: View ->
                val url = ApiRoute.getInstance().privacyPolicyUrl
                val title = getString(R.string.ucenter_privacy_policy)
                CommonNavigation.launchCommonWebActivity(url, title)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .append(getString(R.string.ucenter_agree_receive_message_to_platform_splash))
            .append(getString(R.string.ucenter_after_enter_app_read_and_agree_splash))
            .text
        MethodTracer.exit(4597994, "com.wellaria.zenverex.cdriver.SplashActivity.getAgreementText ()Ljava.lang.CharSequence;")
        return log
    }

    private fun getEnvType(): Int {
        MethodTracer.enter(1207676328, "com.wellaria.zenverex.cdriver.SplashActivity.getEnvType")
        // Any string other than pre or prd maps to 0. For example, "prd" gives 2 and "pre" gives
        // 1.
        var environment = 0
        when (AppConfig.getEnvType()) {
            "pre" -> environment = 1
            "prd" -> environment = 2
        }
        MethodTracer.exit(1207676328, "com.wellaria.zenverex.cdriver.SplashActivity.getEnvType ()I")
        return environment
    }

    private fun addFloatingView() {
        MethodTracer.enter(4859508, "com.wellaria.zenverex.cdriver.SplashActivity.addFloatingView")
        // Release builds never show the debug button.
        if (AppConfig.isRelease()) {
            MethodTracer.exit(4859508, "com.wellaria.zenverex.cdriver.SplashActivity.addFloatingView ()V")
            return
        }
        val floatingView = FloatingViewManager.getInstance()
        // A non-empty debug_pass_account only changes the button label, to the mock-in-use text;
        // the button is attached either way.
        val account = KvEngine.withDefault().getString("debug_pass_account")
        if (account.isNotEmpty()) {
            floatingView.setText(getString(R.string.hll_common_mock_in_use))
        }
        floatingView.attach(this)
        // The listener is set on the shared FloatingViewManager instance, the same one attach
        // used, so taps open the debug route.
        FloatingViewManager.getInstance().setClickListener(DebugFloatingClickListener())
        MethodTracer.exit(4859508, "com.wellaria.zenverex.cdriver.SplashActivity.addFloatingView ()V")
    }
}
