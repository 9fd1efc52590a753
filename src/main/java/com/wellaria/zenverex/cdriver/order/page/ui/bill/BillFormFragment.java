/*
 * Shows one category of bills as a paged list with pull-to-refresh and load-more, and opens a
 * bill's page when its card is tapped. newInstance stores position, bill type and type name in the
 * arguments, and onCreate reads them back. afterInflateView builds the list and its adapter first,
 * then subscribes to the view model's refresh, load-more and failure streams and requests page 1.
 * The list owned by the fragment is handed to the adapter once and is then filled in place. pageNo
 * only moves forward when the view model returns bills, so a failed request can be repeated for
 * the same page. Every lifecycle callback is also reported to ArgusHookContractOwner.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.base.BaseFragment;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent;
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class BillFormFragment extends BaseFragment<MyBillPageViewModel> {
    /**
     * The page number is 1-based. Refresh resets it to 1 and each load-more that returns bills adds
     * 1, so after two such load-mores the next request asks for page 4.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request; refresh and load-more both send it, and 5 matches the size of
     * the first request in initData.
     */
    private int pageSize = 5;
    private int position = 0;
    private MyBillAdapter adapter;
    /**
     * The same list instance that was passed to the adapter; observers change its contents rather
     * than replacing it, so the adapter keeps showing the current data.
     */
    private List<BillAdapterItems> billList;
    /**
     * Read from the arguments in onCreate and sent with every list request; it stays 0 when no
     * arguments were set.
     */
    private int billType = 0;
    /**
     * Also from the arguments; when it is null or empty, the list-exposure event in handleExpoData
     * is skipped.
     */
    private String billTypeName;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The argument keys written here must match the keys that onCreate reads, or the fragment
     * falls back to the field defaults.
     */
    public static BillFormFragment newInstance(int position, int billType, String billTypeName) {
        MethodTracer.begin(601490645, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.newInstance");
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("billType", billType);
        args.putString("extra_billTypeName", billTypeName);
        BillFormFragment fragment = new BillFormFragment();
        fragment.setArguments(args);
        MethodTracer.end(601490645, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.newInstance (IILjava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;");
        return fragment;
    }

    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTracer.begin(4845704, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initDagger");
        DaggerBillComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
        MethodTracer.end(4845704, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        MethodTracer.begin(4544044, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initPage");
        MyBillPageViewModel viewModel = viewModelFactory.create(MyBillPageViewModel.class);
        PageInit pageInit = new PageInit.Builder()
                .setViewModel(viewModel)
                .setTitleType(TitleType.TITLE_NOT)
                .setContent(R.layout.order_bill_form_fragment)
                .build();
        MethodTracer.end(4544044, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void findViewById(View inflate) {
        MethodTracer.begin(4492130, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.findViewById");
        refreshLayout = inflate.findViewById(R.id.refresh_layout);
        recyclerView = inflate.findViewById(R.id.recycle_view);
        MethodTracer.end(4492130, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.findViewById (Landroid.view.View;)V");
    }

    @Override
    public void afterInflateView(@Nullable View inflate) {
        MethodTracer.begin(4824394, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.afterInflateView");
        initRecycleView();
        initData();
        MethodTracer.end(4824394, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.afterInflateView (Landroid.view.View;)V");
    }

    @Override
    public void onResume() {
        ArgusHookContractOwner.onLifecycle(this, "onResume");
        MethodTracer.begin(4559072, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.onResume");
        super.onResume();
        // Sends the exposure event on every resume, so returning from a bill page counts as
        // another exposure.
        handleExpoData();
        MethodTracer.end(4559072, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.onResume ()V");
    }

    private void handleExpoData() {
        MethodTracer.begin(4512074, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.handleExpoData");
        //账单列表曝光
        if (!TextUtils.isEmpty(billTypeName)) {
            // The label is the page title string, a hyphen, and the type name; for a type named
            // "Paid" it would be "<title>-Paid".
            OrderTrackAPI.trackBillListExpo(getString(R.string.order_my_bill_title) + "-" + billTypeName);
        }
        MethodTracer.end(4512074, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.handleExpoData ()V");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArgusHookContractOwner.onLifecycle(this, "onCreate");
        MethodTracer.begin(4575117, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            billType = getArguments().getInt("billType");
            billTypeName = getArguments().getString("extra_billTypeName");
        }
        MethodTracer.end(4575117, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.onCreate (Landroid.os.Bundle;)V");
    }

    /**
     * Subscribes to three view-model streams, all tied to this fragment's lifecycle, and then
     * starts the first load.
     */
    private void initData() {
        MethodTracer.begin(4559075, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initData");
        viewModel.billRefreshReusable.observe(this, new Observer<List<BillAdapterItems>>() {
            @Override
            public void onChanged(@Nullable List<BillAdapterItems> billAdapterItems) {
                MethodTracer.begin(4567207, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$1.onChanged");
                // Any refresh result, even a null one, resets paging to page 1 and stops the
                // refresh spinner before anything else happens.
                pageNo = 1;
                refreshLayout.finishRefresh();
                // A null result keeps the bills already on screen, so a failed refresh does not
                // blank the list.
                if (billAdapterItems == null) {
                    MethodTracer.end(4567207, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$1.onChanged (Ljava.util.List;)V");
                    return;
                }
                // Clearing and refilling the adapter's own list swaps the whole page in place and
                // redraws the list.
                billList.clear();
                billList.addAll(billAdapterItems);
                adapter.notifyDataSetChanged();

                // After each non-null refresh the view model is asked for the bill count as well.
                viewModel.getMyBillListNumber();
                MethodTracer.end(4567207, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$1.onChanged (Ljava.util.List;)V");
            }
        });

        viewModel.billLoadMoreReusable.observe(this, new Observer<List<BillAdapterItems>>() {
            @Override
            public void onChanged(@Nullable List<BillAdapterItems> billAdapterItems) {
                MethodTracer.begin(2063294985, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$2.onChanged");
                // A null load-more result is handled like an empty page: the footer switches to
                // its no-more-data state.
                if (billAdapterItems == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    MethodTracer.end(2063294985, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$2.onChanged (Ljava.util.List;)V");
                    return;
                }

                // pageNo advances only when rows come back. Example: from pageNo 1, load-more asks
                // for page 2, and three returned bills are appended and set pageNo to 2; an empty
                // page leaves it at 1.
                if (billAdapterItems.size() > 0) {
                    pageNo++;
                    billList.addAll(billAdapterItems);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                MethodTracer.end(2063294985, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$2.onChanged (Ljava.util.List;)V");
            }
        });

        // The failure message is not shown; any failure just stops both the refresh and the
        // load-more indicators so they don't spin forever.
        viewModel.failedReusable.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                MethodTracer.begin(4810492, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$3.onChanged");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MethodTracer.end(4810492, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$3.onChanged (Ljava.lang.String;)V");
            }
        });

        // First request: page 1, 5 rows, flagged as a refresh so the result goes through the
        // refresh observer.
        viewModel.getMyBillList(billType, 1, 5, true);
        MethodTracer.end(4559075, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initData ()V");
    }

    private void initRecycleView() {
        MethodTracer.begin(4507118, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initRecycleView");
        billList = new ArrayList<>();
        adapter = new MyBillAdapter(billList);
        // Inflated without a parent and given to the adapter, which shows it while the list is
        // empty.
        final View emptyView = getLayoutInflater().inflate(R.layout.order_bill_list_no_data, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MethodTracer.begin(4820154, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$4.onRefresh");
                // Resets before the request as well, so later load-mores count from page 1 even
                // before the refresh result arrives.
                pageNo = 1;
                viewModel.getMyBillList(billType, pageNo, pageSize, true);
                MethodTracer.end(4820154, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$4.onRefresh (Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)V");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                MethodTracer.begin(4799879, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$5.onLoadMore");
                // Asks for the page after pageNo without changing it; the load-more observer
                // advances pageNo only on success, so retrying after a failure requests the same
                // page.
                viewModel.getMyBillList(billType, pageNo + 1, pageSize, false);
                MethodTracer.end(4799879, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment$5.onLoadMore (Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)V");
            }
        });
        // The lambda's position parameter is the tapped row and hides the position field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MethodTracer.begin(935668291, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.lambda$initRecycleView$0");
            // Taps on the empty view arrive while billList has no rows, so they are ignored here.
            if (billList == null || billList.size() == 0) {
                MethodTracer.end(935668291, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.lambda$initRecycleView$0 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
                return;
            }
            // Bills with status 1 open the confirm-bill screen and every other status opens the
            // detail screen; both receive the waybill id under the same key.
            if (billList.get(position).getBillStatus() == 1) {
                 com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Order/ConfirmBillActivity").addFlags(32768).withString("event_waybill_id", billList.get(position).getWaybillId()).navigation();
            } else {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Order/BillDetailActivity").addFlags(32768).withString("event_waybill_id", billList.get(position).getWaybillId()).navigation();
            }
            // Tracking runs after navigation has started and uses the same row index.
            handleTabClickTrack(position);
            MethodTracer.end(935668291, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.lambda$initRecycleView$0 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
        });
        MethodTracer.end(4507118, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.initRecycleView ()V");
    }

    /**
     * 账单卡片点击
     */
    private void handleTabClickTrack(int position) {
        MethodTracer.begin(4488195, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.handleTabClickTrack");
        //账单列表点击
        if (ZenverexExtKt.containIndex(billList, position)) {
            BillAdapterItems item = billList.get(position);
            if (item != null) {
                OrderTrackAPI.trackBillListClick("账单卡片", item.getWaybillId(), item.getBillStatusName());
            }
        }
        MethodTracer.end(4488195, "com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment.handleTabClickTrack (I)V");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike onCreate and onResume, the view callbacks report to ArgusHookContractOwner only
        // after the superclass has finished its own work.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ArgusHookContractOwner.onLifecycle(this, "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        // Each remaining callback follows the same pattern: the superclass handles the event
        // first, and then the event name is reported.
        super.onDestroy();
        ArgusHookContractOwner.onLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.onLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.onLifecycle(this, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.onLifecycle(this, "onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.onLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.onLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.onLifecycle(this, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArgusHookContractOwner.onLifecycle(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.onLifecycle(this, "onViewStateRestored");
    }

}
