/*
 * Shows a list of permission entries and lets the user grant or withdraw each one. initPage
 * inflates the binding and hands the page its title, content and view model. afterInflateView
 * builds the list, feeds it from the view model's item data and routes each row's child-view taps
 * to switchPermission. An unselected row is requested through PermissionRequest and marked
 * selected on full success. A selected row asks for confirmation and then opens the permission
 * settings page through XXPermissions, and onStart asks the view model to load data again each
 * time the screen starts.
 */
package com.wellaria.zenverex.cdriver.home.page.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.permission.PermissionRequest;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.binding.PermissionSettingBinding;
import com.wellaria.zenverex.cdriver.home.component.DaggerHomeSideSettingComponent;
import com.wellaria.zenverex.cdriver.home.entity.HomeItemInfo;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomeSideSettingViewModel;
import com.wellaria.zenverex.cdriver.home.page.adapter.PermissionSettingAdapter;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.ArrayList;

/**
 * viewModel and viewModelProvider used below are inherited from BaseActivity, typed by the generic
 * argument.
 */
public class PermissionSettingActivity extends BaseActivity<HomeSideSettingViewModel> {

    /**
     * Assigned in initPage, so initRecycler and anything else touching the views depend on
     * initPage having run first.
     */
    private PermissionSettingBinding binding;
    /**
     * Created by initRecycler with an empty list; its rows are replaced wholesale whenever the
     * view model's item data emits.
     */
    private PermissionSettingAdapter adapter;

    @Override
    protected void initDagger(AppComponent appComponent) {
        // Every method brackets its body with a MethodTraceHelper enter/exit pair sharing one id,
        // and early returns call exit before returning so each enter is matched.
        MethodTraceHelper.enter(4470810,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initDagger");
        DaggerHomeSideSettingComponent.builder().appComponent(appComponent).build().injectPermissionSetting(this);
        MethodTraceHelper.exit(4470810,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        MethodTraceHelper.enter(4514797,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initPage");
        // The binding is inflated before the PageInit is built because its root is passed as the
        // page content.
        binding = PermissionSettingBinding.inflate(getLayoutInflater());
        PageInit pageInit = builder.setTitleType(TitleType.BACK_TITLE
                .setTitle(getString(R.string.home_permission_setting)))
                .setContent(binding.getRoot())
                .setViewModel(viewModelProvider.get(HomeSideSettingViewModel.class))
                .build();
        MethodTraceHelper.exit(4514797,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    /**
     * Left empty; views are reached through the binding instead of by id lookup.
     */
    @Override
    public void findViewById(View view) {

    }

    @Override
    public void afterInflateView(View view) {
        MethodTraceHelper.enter(4498281,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.afterInflateView");
        // Must run first, because both the observer and the click listener below use the adapter
        // this call creates.
        initRecycler();
        // Observed with this activity as lifecycle owner; each emitted list replaces all rows
        // through setNewData.
        viewModel.getPermissionSettingItemData()
                .observe(this, dataList -> {
                    MethodTraceHelper.enter(155568622,
                            "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$afterInflateView$0");
                    adapter.setNewData(dataList);
                    MethodTraceHelper.exit(155568622,
                            "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$afterInflateView$0 (Ljava.util.List;)V");
                });
        // Fires for child views of a row, not for the row itself, and passes the adapter position
        // on to switchPermission.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MethodTraceHelper.enter(1403382731,
                    "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$afterInflateView$1");
            switchPermission(position);
            MethodTraceHelper.exit(1403382731,
                    "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$afterInflateView$1 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
        });
        MethodTraceHelper.exit(4498281,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.afterInflateView (Landroid.view.View;)V");
    }

    @Override
    protected void onStart() {
        MethodTraceHelper.enter(323944804,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.onStart");
        // Runs on every start, so returning from the settings page opened by switchPermission
        // triggers a fresh load.
        super.onStart();
        //每次onStart重新加载数据
        viewModel.loadData();
        MethodTraceHelper.exit(323944804,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.onStart ()V");
    }

    private void initRecycler() {
        MethodTraceHelper.enter(4795470,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initRecycler");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new PermissionSettingAdapter(new ArrayList<>());
        binding.rvPermissionSetting.setLayoutManager(linearLayoutManager);
        // Without an item animator, the notifyItemChanged call in grantPermission redraws the row
        // with no change animation.
        binding.rvPermissionSetting.setItemAnimator(null);
        binding.rvPermissionSetting.setAdapter(adapter);
        MethodTraceHelper.exit(4795470,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.initRecycler ()V");
    }

    private void switchPermission(int position) {
        MethodTraceHelper.enter(4492367,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.switchPermission");
        // A null item makes the method return early after closing its trace bracket.
        HomeItemInfo item = adapter.getItem(position);
        if (item == null) {
            MethodTraceHelper.exit(4492367,
                    "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.switchPermission (I)V");
            return;
        }
        // A selected row is not changed here; the item stays selected until the data is loaded
        // again.
        if (item.isSelected()) {
            // The Boolean the dialog emits is treated as the confirm choice; only true opens the
            // settings page for this item's label.
            CommonDialog.show(this, getString(R.string.home_withdraw_permission),
                    getString(R.string.home_withdraw_permission_interpretation), getString(R.string.cancel),
                    getString(R.string.home_confirm_withdraw), false, false)
                    .subscribe(isWithdrawPermission -> {
                        MethodTraceHelper.enter(4573557,
                                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$switchPermission$2");
                        if (isWithdrawPermission)
                            XXPermissions.startPermissionActivity(this, new String[]{item.getLabel()});
                        MethodTraceHelper.exit(4573557,
                                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$switchPermission$2 (Lcom.wellaria.zenverex.cdriver.home.entity.PermissionSettingItem;Ljava.lang.Boolean;)V");
                    });
        } else {
            // An unselected row goes straight to a runtime request with no confirmation dialog.
            grantPermission(item, position);
        }
        MethodTraceHelper.exit(4492367,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.switchPermission (I)V");
    }

    private void grantPermission(HomeItemInfo item, int position) {
        MethodTraceHelper.enter(4460731,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.grantPermission");
        // The item's label is used as the permission name. Only when getAllSuccess is true is the
        // item marked selected and its single row redrawn. A denial, or an error passed to
        // handleError, which has an empty body, leaves the row unchanged.
        PermissionRequest.with(this)
                .permission(item.getLabel())
                .request()
                .subscribe(permissionResponse -> {
                             MethodTraceHelper.enter(1923303633,
                                     "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$grantPermission$3");
                             if (permissionResponse.getAllSuccess()) {
                                 item.setSelected(true);
                                 // position is the one captured when the row was tapped, so only
                                 // that row is rebound.
                                 adapter.notifyItemChanged(position);
                            }
                             MethodTraceHelper.exit(1923303633,
                                     "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.lambda$grantPermission$3 (Lcom.wellaria.zenverex.cdriver.home.entity.PermissionSettingItem;ILcom.wellaria.driver.permission.response.PermissionResponse;)V");
                        }
                        , PermissionSettingActivity::handleError);
        MethodTraceHelper.exit(4460731,
                "com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity.grantPermission (Lcom.wellaria.zenverex.cdriver.home.entity.PermissionSettingItem;I)V");
    }

    private static void handleError(Throwable throwable) throws Exception {

    }

}
