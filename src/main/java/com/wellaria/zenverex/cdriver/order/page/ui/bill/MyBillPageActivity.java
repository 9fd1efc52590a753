/*
 * Shows the user's bills as tabs over a ViewPager2, with a one-time bubble hint pointing at the
 * settlement-description title button. afterInflateView asks the view model for bill counts and
 * observes the title list. Each emission rebuilds the adapter, the tab mediator and the tab
 * listener, so the previous mediator and listener are detached first. Two sticky bus events either
 * refetch the counts or flag a jump to the third page on the next emission. The hint is tried once
 * per activity instance, and a persisted flag stops it from ever showing again after the first
 * time.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent;
import com.wellaria.zenverex.cdriver.order.entity.response.BillTitleResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.BillFormViewPageAdapter;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubblePopupWindow;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBillPageActivity extends BaseActivity<MyBillPageViewModel> {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Replaced wholesale by each title-list emission; the adapter and the tab-selection tracking
     * both read from the current list.
     */
    private List<BillTitleResponse> billTitleList = new ArrayList<>();
    /**
     * Tab texts are looked up in this list by page position when the mediator configures each tab.
     */
    private List<String> billTitles = new ArrayList<>();
    private BubblePopupWindow settlementGuidelinePopup;
    /**
     * Set by the "select_tab_not_pass" event and cleared once the next title-list emission has
     * moved the pager.
     */
    private boolean pendingThirdTabSelect = false;
    /**
     * Focus changes fire on both gain and loss, so this flag limits the hint attempt to the first
     * change.
     */
    private boolean guidelineChecked = false;
    private TabLayoutMediator tabLayoutMediator;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected void initDagger(AppComponent appComponent) {
        DaggerBillComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public PageInit initPage(PageInit.Builder pageInit) {

        MyBillPageViewModel myBillViewModel = viewModelProvider.get(MyBillPageViewModel.class);

        return new PageInit.Builder()
                .setViewModel(myBillViewModel)
                .setTitleType(TitleType.BACK_TITLE_RIGHT_TXT.setTitle(getString(R.string.order_my_bill_title))
                        .setRightTitle(getString(R.string.order_settlement_description)))
                .setContent(R.layout.order_bill_activity_my_bill_list)
                .build();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!guidelineChecked) {
            // The anchor is the right-hand title text view; the method returns early if it is
            // null.
            showSettlementGuidelineIfNeed(findViewById(R.id.root_container_tv_right_title));
            guidelineChecked = true;
        }
    }

    @Override
    public void rightTitleClick() {
        // Hides the hint before leaving for the settlement web page, since the popup ignores
        // outside touches.
        if (settlementGuidelinePopup != null && settlementGuidelinePopup.isShowing()) {
            settlementGuidelinePopup.dismiss();
        }
        String orgId = AccountManager.INSTANCE.getOrganizationId();
        CommonNavigation.INSTANCE.launchCommonWebActivity(ApiRoute.getInstance().getSettlementIntroduction(orgId), "结算说明", true, false);
        OrderTrackAPI.trackBillSettlementDocClick();
    }

    @Override
    public void findViewById(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);

    }

    @Override
    public void afterInflateView(View rootView) {
        initTitleNumber();
        // Sticky observation also delivers an event posted before this subscription. Refetching
        // the counts leads to a new emission and a full tab rebuild.
        HllDataBus.with("refreshMyBillList").observeSticky(this, true, object -> {
            viewModel.getMyBillListNumber();
        });

        // Only raises a flag, because the pager may have no pages yet; the jump happens in the
        // title observer.
        HllDataBus.with("select_tab_not_pass").observeSticky(this, true, object -> {
            pendingThirdTabSelect = true;
        });
    }

    private void showSettlementGuidelineIfNeed(View anchorView) {
        // The persisted flag is written only after a successful show. A null anchor therefore
        // leaves the hint for a later activity instance, since guidelineChecked blocks retries in
        // this one.
        if (KvEngine.withDefault().getBoolean("is_settlement_guideline_shown") || anchorView == null) return;
        View contentView = getLayoutInflater().inflate(R.layout.order_popup_settlement_guideline, null);
        BubbleTextView messageView = contentView.findViewById(R.id.order_settlement_guideline);
        settlementGuidelinePopup = new BubblePopupWindow(contentView, messageView);
        settlementGuidelinePopup.setFocusable(true);
        settlementGuidelinePopup.setTouchable(true);
        settlementGuidelinePopup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE));
        messageView.setOnClickListener(this::dismissSettlementGuideline);
        // With touch and outside-touch cancel both off, only tapping the message or pressing the
        // right title dismisses the bubble.
        settlementGuidelinePopup.setCancelOnTouch(false);
        settlementGuidelinePopup.setCancelOnTouchOutside(false);
        settlementGuidelinePopup.showArrowTo(anchorView, BubbleStyle.ArrowDirection.Up);
        KvEngine.withDefault().put("is_settlement_guideline_shown", true);
    }

    private void dismissSettlementGuideline(View view) {
        // Not null here, because the click listener that calls this is attached only after the
        // popup is created.
        settlementGuidelinePopup.dismiss();
    }

    private void initTitleNumber() {
        // The request is sent before the observer is attached; the emission that follows drives
        // initBillPages.
        viewModel.getMyBillListNumber();
        viewModel.titleResponseList.observe(this, new Observer<List<BillTitleResponse>>() {
            @Override
            public void onChanged(List<BillTitleResponse> billTitleResponses) {
                billTitleList = billTitleResponses;

                initBillPages();
                if (pendingThirdTabSelect) {
                    // Index 2 is zero-based, so this selects the third page. It runs after the new
                    // adapter is set so the page exists.
                    viewPager.setCurrentItem(2);
                    pendingThirdTabSelect = false;
                }
            }
        });
    }

    private void initBillPages() {
        //创建适配器
        BillFormViewPageAdapter adapter = new BillFormViewPageAdapter(this, billTitleList);
        //给ViewPager2配置适配器
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        billTitles = viewModel.getBillTitleList();
        // A mediator attached to the same TabLayout and pager would otherwise keep syncing tabs
        // from the old adapter.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                //这里设置tab的文字
                tab.setText(billTitles.get(position));
            }
        });
        tabLayoutMediator.attach();
        // Removing the old listener prevents duplicate click tracking after each rebuild.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tracking only runs when containIndex accepts the tab position for the current
                // list, so a tab without a matching entry sends no bill event.
                if (ZenverexExtKt.containIndex(billTitleList, tab.getPosition())) {
                    handleTabClickTrack(billTitleList.get(tab.getPosition()));
                }

                // The analytics auto-track call is made for every selection, whether or not the
                // bill event was sent.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Null entries in the title list are skipped; only the type name is sent, with the other two
     * fields left null.
     */
    private void handleTabClickTrack(BillTitleResponse billTitle) {
        if (billTitle != null) {
            OrderTrackAPI.trackBillListClick(billTitle.getBillTypeName(), null, null);
        }
    }

}
