/*
 * Builds the side-menu settings screen: each row opens a web page, a routed screen, the version
 * check or a logout dialog. The view model supplies the privacy, user-service, about and
 * close-account URLs and the app version, while the three third-party and personal-info URLs come
 * from ApiRoute. Dagger must inject the factory before initPage uses it. initPage creates the
 * binding that afterInflateView and onResume then use. Logout is a confirm dialog that calls the
 * view model, and whatever arrives on the "logout" data bus then decides between clearing the
 * session and showing an error toast.
 */
package com.wellaria.zenverex.cdriver.home.page.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenverex.oblavex.OblaVexManager;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager;
import com.wellaria.zenverex.cdriver.common.record.RecordManager;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.main.manager.ImHelper;
import com.wellaria.zenverex.cdriver.home.binding.SlideSettingBinding;
import com.wellaria.zenverex.cdriver.home.component.DaggerHomeSideSettingComponent;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomeSideSettingViewModel;

import javax.inject.Inject;

public class HomeSideSettingActivity extends BaseActivity<HomeSideSettingViewModel> {

    /**
     * Set by the Dagger component built in initDagger; initPage dereferences it, so injection must
     * happen before the page is built.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Created in initPage; afterInflateView, the click handlers and onResume all read it
     * afterwards.
     */
    private SlideSettingBinding binding;

    /**
     * Left empty because every view is reached through the binding instead of lookups.
     */
    @Override
    public void findViewById(View contentView) {

    }

    @Override
    protected void initDagger(AppComponent appComponent) {
        DaggerHomeSideSettingComponent.builder()
                .appComponent(appComponent)
                .build()
                .injectHomeSideSetting(this);
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        // Inflated before the builder runs so its root can be handed over as the page content.
        binding = SlideSettingBinding.inflate(getLayoutInflater());
        return builder
                .setContent(binding.getRoot())
                .setTitleType(TitleType.BACK_TITLE)
                .setViewModel(viewModelFactory.create(HomeSideSettingViewModel.class))
                .build();
    }

    @Override
    public void afterInflateView(View contentView) {
        updateToolbarTitle(getString(R.string.main_drawer_settings));

        binding.settingBoxPrivacy.setOnClickListener(v -> {
            // Reads the LiveData's current value instead of observing it; if the URL is still null
            // or empty when tapped, the click does nothing.
            String privacyUrl = viewModel.getPrivacyData().getValue();
            if (!TextUtils.isEmpty(privacyUrl)) {
                //点击隐私协议已读
                AgreementManager.INSTANCE.setUpdateAgreementNormal(false);
                CommonNavigation.INSTANCE.launchCommonWebActivity(privacyUrl, getString(R.string.home_settings_privacy), false, false);
            }
        });
        binding.settingBoxUseApp.setOnClickListener(this::showUserAppService);

        binding.settingBoxThirdpartSdk.setOnClickListener(this::showThirdPartySdk);
        binding.settingBoxThirdpartList.setOnClickListener(this::showThirdPartyList);
        binding.settingBoxPersonInfoList.setOnClickListener(this::showPersonInfoList);

        binding.settingBoxAbout.setOnClickListener(this::showAbout);
        // A static reference works here because routing needs no activity state.
        binding.settingBoxPermission.setOnClickListener(HomeSideSettingActivity::openPermissionSettings);

        binding.settingBoxCloseAccount.setOnClickListener(this::showCloseAccountDialog);
        binding.settingBoxLogout.setOnClickListener(this::showLogoutDialog);

        // Observing with this activity as owner stops updates once the screen is destroyed.
        viewModel.getAppVersionData().observe(this, this::showAppVersion);
        // An empty or null message counts as a successful logout and any other text as a failure;
        // see handleLogoutResult.
        HllDataBus.<String>with("logout").observe(this, this::handleLogoutResult);

        //绑定协议更新提示
        AgreementManager.INSTANCE.setAgreementDotBg(binding.viewPrivacyPolicyDot);
        // Passing true is the same flag every tap sends to the shared upgrade manager.
        binding.boxVersion.setOnClickListener(v -> checkAppVersion());
    }

    private void showUserAppService(View view) {
        String privacyUrl = viewModel.getUserAppServiceData().getValue();
        if (!TextUtils.isEmpty(privacyUrl)) {
            CommonNavigation.INSTANCE.launchCommonWebActivity(privacyUrl,
                    getString(R.string.home_settings_use_app), false, false);
        }
    }

    private void showThirdPartySdk(View view) {
        CommonNavigation.INSTANCE.launchCommonWebActivity(
                ApiRoute.getInstance().getThirdPartSDKUrl(),
                getString(R.string.home_settings_thirdpart_sdk), false, false);
    }

    private void showThirdPartyList(View view) {
        CommonNavigation.INSTANCE.launchCommonWebActivity(
                ApiRoute.getInstance().getThirdPartShardListUrl(),
                getString(R.string.home_settings_thirdpart_list), false, false);
    }

    private void showPersonInfoList(View view) {
        CommonNavigation.INSTANCE.launchCommonWebActivity(
                ApiRoute.getInstance().getPersonInfoCollectionInventoryUrl(),
                getString(R.string.home_settings_person_info_list), false, false);
    }

    private void showAbout(View view) {
        String aboutUrl = viewModel.getAboutData().getValue();
        if (!TextUtils.isEmpty(aboutUrl)) {
            CommonNavigation.INSTANCE.launchCommonWebActivity(aboutUrl,
                    getString(R.string.home_settings_about), false, false);
        }
    }

    private static void openPermissionSettings(View settingView) {
        ARouter.getInstance()
                .build("/home/permission_settings")
                .navigation();
    }

    private void showCloseAccountDialog(View view) {
        String url = viewModel.getCloseAccountData().getValue();
        if (!TextUtils.isEmpty(url)) {
            CommonNavigation.INSTANCE.launchCommonWebActivity(url,
                    getString(R.string.home_settings_account_cancel), false, false);
        }
    }

    private void showLogoutDialog(View view) {
        CommonDialog.show(this,
                "",
                getString(R.string.home_setting_logout_dialog_title),
                getString(R.string.cancel),
                getString(R.string.confirm),
                false
        ).subscribe(aBoolean -> {
            // False is the cancel button, so the dialog closes with no logout.
            if (!aBoolean) {
                return;
            }
            viewModel.logout();
        });
    }

    private void showAppVersion(String version) {
        binding.settingVersionValue.setText(version);
    }

    private void handleLogoutResult(String error) {
        if (TextUtils.isEmpty(error)) {
            // The config flag defaults to true when it is absent, so the account is cleared unless
            // the flag is explicitly off.
            if (HllConfigUtil.getValue("open_oblavex_sdk", Boolean.class, true)) {
                OblaVexManager.setUserAccount("", "", "");
            }
            RecordManager.INSTANCE.finishRecord();
            // Session clean-up runs before routing away, because the login route below clears this
            // task and this activity goes with it.
            logoutCleanup();
            //返回登陆页
            ARouter.getInstance()
                    .build("/uCenter/login")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        } else {
            // Stays on the settings screen so the driver can retry.
            ToastUtils.show("网络错误请重试");
        }
    }

    /** The IM session belongs to the driver who logged out: it ends before the login screen. */
    private void logoutCleanup() {
        ImHelper.INSTANCE.logout();
    }

    private void checkAppVersion() {
        VersionUpgradeManager.getInstance().checkUpgrade(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the dot reflects the read state set when the privacy page
        // was opened from here.
        AgreementManager.INSTANCE.setAgreementDotVisibility(binding.viewPrivacyPolicyDot);
    }
}
