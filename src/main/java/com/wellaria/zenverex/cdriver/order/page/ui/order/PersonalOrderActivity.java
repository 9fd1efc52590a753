/*
 * Shows the account's orders as tabs over a ViewPager2, with one tab for a plain member and two
 * for a team leader. initDagger injects dependencies and then fills params through the router, so
 * params is set only after it runs. buildPageConfig supplies the view model, title and layout.
 * findViewById binds the tab bar and pager, which afterInflateView then uses to build the titles,
 * the adapter and the per-tab click tracking. The titles list is shared by the adapter and the tab
 * labels.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.PersonalOrderPagerAdapter;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderListTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 我的个人订单
 */
public class PersonalOrderActivity extends BaseActivity<PersonalOrderViewModel> {

    /**
     * Hidden for non-leaders but still attached to the pager by the mediator.
     */
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Tab titles in page order; afterInflateView only appends to it and never clears it.
     */
    private List<String> titles = new ArrayList<>();
    // Filled by PersonalOrderActivity$$ARouter$$Autowired from the "params" extra
    Params params;

    public PersonalOrderActivity() {
        MethodTracer.methodEnter(383331440,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.<init>");
        MethodTracer.methodExit(383331440,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.<init> ()V");
    }

    /**
     * The incoming pageConfig is not used; a fresh Builder produces the returned PageInit.
     */
    @Override
    public PageInit buildPageConfig(PageInit.Builder pageConfig) {
        MethodTracer.methodEnter(1503802,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.initPage");
        PersonalOrderViewModel viewModel = viewModelProvider.get(PersonalOrderViewModel.class);
        PageInit pageInit = new PageInit.Builder()
                .setViewModel(viewModel)
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.order_personal_order)))
                .setContent(R.layout.order_activity_my_order)
                .build();
        MethodTracer.methodExit(1503802,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void findViewById(View view) {
        MethodTracer.methodEnter(4825446,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.findViewById");
        // Both ids must exist in the given view; a missing one leaves its field null, and
        // afterInflateView dereferences both.
        tabLayout = view.findViewById(R.id.order_tl_personal);
        viewPager = view.findViewById(R.id.order_vp_personal);
        MethodTracer.methodExit(4825446,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.findViewById (Landroid.view.View;)V");
    }

    @Override
    public void afterInflateView(View root) {
        MethodTracer.methodEnter(4566687,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.afterInflateView");
        // Prints "null" when the router injected nothing, and otherwise uses Params.toString.
        LogUtils.consoleLogger().error("order_debug", "params:" + (params == null ? "null" : params.toString()));

        // Only the value 1 counts as leader. For example, 1 gives two titles and a visible tab
        // bar, while 0 or any other value gives one title and a hidden bar.
        int isLeader = AccountManager.INSTANCE.getIsLeader();
        if (1 == isLeader) {
            titles.add("个人订单");
            titles.add("队员订单");
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            titles.add("个人订单");
            tabLayout.setVisibility(View.GONE);
        }
        // A missing params passes an empty project number rather than null.
        PersonalOrderPagerAdapter adapter = new PersonalOrderPagerAdapter(this, titles, params == null ? "" : params.orderProjectNo);
        viewPager.setAdapter(adapter);
        // Keeps one neighbouring page alive, so with two tabs both pages stay created.
        viewPager.setOffscreenPageLimit(1);
        // The mediator labels tab i with titles.get(i), which throws if the adapter reports more
        // pages than titles holds.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    MethodTracer.methodEnter(4832259,
                            "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$1.onConfigureTab");
                    tab.setText(titles.get(position));
                    MethodTracer.methodExit(4832259,
                            "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$1.onConfigureTab (Lcom.google.android.material.tabs.TabLayout$Tab;I)V");
                }
        ).attach();
        // Runs after attach(), so the tabs it walks already exist; i is copied into a final local
        // so each listener keeps its own index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.view != null) {
                final int index = i;
                tab.view.setOnClickListener(v -> {
                    ArgusHookContractOwner.hookViewOnClick(v);
                    MethodTracer.methodEnter(1112161809,
                            "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.lambda$afterInflateView$0");
                    // Index 0 is reported as the personal tab, and any other index as the team
                    // tab.
                    OrderListTrack.myOrderTabClickTrack(index == 0 ? "个人订单" : "队员订单");
                    MethodTracer.methodExit(1112161809,
                            "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.lambda$afterInflateView$0 (ILandroid.view.View;)V");
                    // The click is reported to both tracking helpers, the SDK one first and then
                    // the app's own.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }
        MethodTracer.methodExit(4566687,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.afterInflateView (Landroid.view.View;)V");
    }


    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTracer.methodEnter(4330509,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.initDagger");
        // Dagger injection comes first; params stays null until the ARouter inject on the next
        // line runs.
        DaggerOrderComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
        // Runs the generated Autowired class, which reads the "params" extra from getIntent().
        ARouter.getInstance().inject(this);
        MethodTracer.methodExit(4330509,
                "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    //参数类
    static class Params {
        /**
         * Parsed from the extra and printed by toString.
         */
        int type;
        /**
         * Forwarded to the pager adapter; a null value here is passed on as null, unlike a null
         * params.
         */
        String orderProjectNo;

        /**
         * Used by the debug log; orderProjectNo is wrapped in quotes, so a null value prints as
         * 'null'.
         */
        @Override
        public String toString() {
            MethodTracer.methodEnter(1774169874,
                    "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$Params.toString");
            String text = "Params{" +
                    "type=" + type +
                    ", orderProjectNo='" + orderProjectNo + '\'' +
                    '}';
            MethodTracer.methodExit(1774169874,
                    "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$Params.toString ()Ljava.lang.String;");
            return text;
        }
    }
}
