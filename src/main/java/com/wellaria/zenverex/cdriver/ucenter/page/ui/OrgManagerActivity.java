/*
 * Shows an organization's details as a list of setting items and opens related pages when they are
 * tapped. On inflate, initListener reads the organization id from AccountManager; if the id is
 * empty it opens login and finishes, otherwise it requests the detail and observes the view
 * model's LiveData. The detail result fills the item descriptions, the leader flag shows or hides
 * five items, the QR-code result opens a share dialog, and the title-update result refreshes that
 * dialog's subtitle. The qrCodeDialog field is shared by the QR observers and the EventBus
 * handler, which renames the current code with the received remark.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi;
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent;
import com.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareDialogInfo;
import com.wellaria.zenverex.cdriver.ucenter.entity.StringHolder;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel;

import java.util.ArrayList;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgManagerActivity extends BaseActivity<OrganizationViewModel> {

    private HllCommonSettingsItemView orgNameItem;// 机构名称
    private HllCommonSettingsItemView contactItem;// 联系人
    private HllCommonSettingsItemView phoneItem;// 手机号
    private HllCommonSettingsItemView serverAreaItem;// 服务地区
    private HllCommonSettingsItemView statisticalItem;// 成员统计
    private HllCommonSettingsItemView bizLicItem;// 营业执照
    private HllCommonSettingsItemView qrCodeItem;// 车队二维码
    private HllCommonSettingsItemView accountInfoItem;// 银行账号
    private HllCommonSettingsItemView transportationLicItem;//道路运输经营许可证
    /**
     * Most recently created share dialog. It is null until the first QR response with a non-empty
     * link and is replaced on each later one, so every user checks it for null first.
     */
    private UCenterQrCodeShareDialog qrCodeDialog;

    @Override
    protected void initDagger(AppComponent appComponent) {
        // Injects dependencies through the ucenter component built on the shared app component;
        // viewModelProvider, used by initPage, is expected to be filled here.
        DaggerUCenterComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        // Configures the layout, the view model taken from the injected provider, and a back-style
        // title.
        return builder
                .setContent(R.layout.ucenter_activity_org_member)
                .setViewModel(viewModelProvider.get(OrganizationViewModel.class))
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_org_manager_title)))
                .build();
    }

    @Override
    public void findViewById(View root) {
        // These fields are dereferenced in initListener, so they must be assigned before
        // afterInflateView runs it.
        orgNameItem = root.findViewById(R.id.ucenter_org_manager_item_name);
        contactItem = root.findViewById(R.id.ucenter_org_manager_item_contact);
        phoneItem = root.findViewById(R.id.ucenter_org_manager_item_phone);
        serverAreaItem = root.findViewById(R.id.ucenter_org_manager_item_server_area);
        statisticalItem = root.findViewById(R.id.ucenter_org_manager_item_statistical);
        bizLicItem = root.findViewById(R.id.ucenter_org_manager_item_biz_lic);
        qrCodeItem = root.findViewById(R.id.ucenter_org_manager_item_qr_code);
        accountInfoItem = root.findViewById(R.id.ucenter_org_manager_item_account_info);
        transportationLicItem = root.findViewById(R.id.ucenter_org_manager_item_transportation_lic);
    }

    @Override
    public void afterInflateView(View root) {
        initListener();
    }

    @Override
    protected boolean useEventBus() {
        // Opts this page into EventBus so that onMessageEvent receives StringHolder events.
        return true;
    }

    private void initListener() {
        final String orgId = AccountManager.INSTANCE.getOrganizationId();
        // No id means nothing can be loaded, so the user is sent to login; the return skips all
        // observer and listener setup for this finishing activity.
        if (TextUtils.isEmpty(orgId)) {
            ARouter.getInstance().build("/uCenter/login").navigation();
            finish();
            return;
        }
        // Each event on this channel refetches the detail with the orgId captured above.
        HllDataBus.with("refreshOrganizationUserList").observeSticky(this, true, o -> {
            viewModel.getOrgDetailInfo(orgId);
        });
        // Initial fetch; its result arrives through orgDetailSuccessResult, observed next.
        viewModel.getOrgDetailInfo(orgId);
        viewModel.orgDetailSuccessResult.observe(this, response -> {
            showOrgDetail(response);
        });
        viewModel.orgIsLeader.observe(this, leader -> {
            updateItemsVisibility(leader);
        });
        // The click listeners take Kotlin functions returning Unit, so each handler returns null;
        // a static reference works here because no instance state is needed.
        statisticalItem.setOnSettingClickListener(OrgManagerActivity::openMemberManager);

        qrCodeItem.setMatrixAvatar(R.drawable.ucenter_org_member_qr_code, 16, 16);
        qrCodeItem.setOnSettingClickListener(this::requestQrCodeInfo);
        viewModel.orgGetQrCodeResult.observe(this, new Observer<OrgGetQrCodeInfoResponse>() {
            @Override
            public void onChanged(OrgGetQrCodeInfoResponse response) {
                // The dialog is only created for a non-empty link; otherwise the tap shows
                // nothing.
                if (response != null && !TextUtils.isEmpty(response.getQrcodeLink())) {
                    qrCodeDialog = new UCenterQrCodeShareDialog(new QrCodeShareDialogInfo(response, "车队二维码"));
                    qrCodeDialog.show(getSupportFragmentManager(), qrCodeDialog.getClass().getSimpleName());
                    UCenterTrackApi.INSTANCE.trackQrCodeDialogExpo("车队二维码", response.getQrcodeLink());
                }
            }
        });

        viewModel.orgUpdateQrCodeTitleResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // A title result that arrives after the dialog is dismissed is ignored.
                if (qrCodeDialog != null && qrCodeDialog.isVisible()) {
                    qrCodeDialog.updateSubTitle();
                }
            }
        });

        bizLicItem.setOnSettingClickListener(this::openBusinessLicense);
        accountInfoItem.setOnSettingClickListener(this::openBankAccountInfo);
        transportationLicItem.setOnSettingClickListener(this::previewTransAuthImg);
        viewModel.orgTransAuthImg.observe(this, this::updateTransAuthEnabled);
    }

    private void showOrgDetail(OrgDetailInfoResponse response) {
        // Both items stay unclickable until a detail loads, so their handlers normally find a
        // value.
        accountInfoItem.setClickable(response != null);
        bizLicItem.setClickable(response != null);
        if (response == null) {
            return;
        }
        final String phone = response.getContactorTel();
        final String name = response.getOrganizationName();
        final String contactorName = response.getContactorName();
        final String serverArea = response.getRegion();
        final long driverCount = response.getDriverCount();
        // Null or empty fields show as empty text. The count is suffixed, so a driverCount of 12
        // shows as "12人".
        orgNameItem.setDescription(TextUtils.isEmpty(name) ? "" : name);
        phoneItem.setDescription(TextUtils.isEmpty(phone) ? "" : phone);
        serverAreaItem.setDescription(TextUtils.isEmpty(serverArea) ? "" : serverArea);
        contactItem.setDescription(TextUtils.isEmpty(contactorName) ? "" : contactorName);
        statisticalItem.setDescription(driverCount + "人");
    }


    private void updateItemsVisibility(Boolean leader) {
        // A null flag counts as not leader and hides these five items; name, contact, phone and
        // area always stay visible.
        int visibility = (leader != null && leader) ? View.VISIBLE : View.GONE;
        bizLicItem.setVisibility(visibility);
        accountInfoItem.setVisibility(visibility);
        transportationLicItem.setVisibility(visibility);
        statisticalItem.setVisibility(visibility);
        qrCodeItem.setVisibility(visibility);
    }

    private static Unit openMemberManager() {
        ARouter.getInstance().build("/uCenter/memberManager")
                .navigation();
        return null;
    }


    private Unit requestQrCodeInfo() {
        viewModel.getQrCodeInfo();
        UCenterTrackApi.INSTANCE.trackQrCodeButtonExpo("车队二维码");
        return null;
    }

    private Unit openBusinessLicense() {
        // Reads the latest detail held by the LiveData; the null guard covers a tap before the
        // first load.
        OrgDetailInfoResponse response = viewModel.orgDetailSuccessResult.getValue();
        if (response == null) {
            return null;
        }
        ARouter.getInstance().build("/uCenter/businessLicense")
                .withSerializable("orgBizLicense", response)
                .navigation(this);
        return null;
    }

    private Unit openBankAccountInfo() {
        OrgDetailInfoResponse response = viewModel.orgDetailSuccessResult.getValue();
        if (response == null) {
            return null;
        }
        ARouter.getInstance().build("/uCenter/bankAccountInfo")
                .withSerializable("orgBankAccount", response)
                .navigation(this);
        return null;
    }

    private Unit previewTransAuthImg() {
        // The single URL goes into a one-item list, and the preview starts at index 0.
        String url = viewModel.orgTransAuthImg.getValue();
        ArrayList<String> list = new ArrayList<>(1);
        list.add(url);
        CommonNavigation.INSTANCE.launchImagesPreviewPage(0, list);
        return null;
    }

    private void updateTransAuthEnabled(String url) {
        // The parameter is ignored and the LiveData value is read again; inside the observer both
        // are the same. The item is only click-enabled for a non-empty URL.
        String imgUrl = viewModel.orgTransAuthImg.getValue();
        transportationLicItem.setClickEnable(!TextUtils.isEmpty(imgUrl));
    }

    /**
     * Delivered on the main thread, so touching the dialog and the view model here runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringHolder event) {
        // Empty remark text is ignored. The remark is applied and the title sent only when
        // getShareInfo returns info holding a response; its qrcodeId identifies the code to
        // rename.
        if (qrCodeDialog != null && !TextUtils.isEmpty(event.text)) {
            QrCodeShareDialogInfo dialogInfo = qrCodeDialog.getShareInfo();
            if (dialogInfo != null && dialogInfo.getResponse() != null) {
                qrCodeDialog.setRemark(event.text);
                viewModel.updateQrCodeTitle(event.text, dialogInfo.getResponse().getQrcodeId());
            }
        }
    }
}
