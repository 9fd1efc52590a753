/*
 * A paged list of the driver's orders, loaded through PersonalOrderViewModel into a
 * SmartRefreshLayout that wraps a RecyclerView. The setup runs in this order: onCreate reads the
 * arguments and picks the tracking title, findViewById binds the two views, and afterInflateView
 * builds the adapter and then starts the first load. Pull-to-refresh, load-more and failure
 * results come back through four view-model observers. These observers all mutate the one `orders`
 * list that the adapter also displays. Exposure, stay time, card clicks and vertical swipes are
 * reported through OrderListTrack, with `title` passed on every call.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.base.BaseFragment;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.utils.DateUtils;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent;
import com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderListTrack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment<PersonalOrderViewModel> {

    /**
     * Bound in findViewById; its refresh and load-more listeners drive every request after the
     * first.
     */
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private MyOrderAdapter adapter;
    /**
     * The same list instance is given to the adapter, so the observers change it in place and then
     * call notifyDataSetChanged instead of replacing it.
     */
    private List<PersonalOrderResponse.RecordsData> orders;
    /**
     * Read from the "type" argument and forwarded to the adapter and every list request; the title
     * logic treats 1 and 2 as distinct cases.
     */
    private int orderType;
    private String orderProjectNo;

    /**
     * Minimum vertical finger travel, in pixels, that the touch listener counts as a swipe.
     */
    private int touchSlop;
    private long startTime;
    /**
     * True between a tracked onResume and the matching onPause, so each visible period is reported
     * once.
     */
    private boolean timing;
    /**
     * Stays null for a leader when orderType is neither 1 nor 2, and is then sent to tracking as
     * null.
     */
    private String title;

    /**
     * One-based page index; onLoadMore advances it before requesting, and a load-more failure
     * steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 20 ;


    /**
     * Stores both values in the arguments Bundle under the keys onCreate reads back. A fragment
     * built without these arguments keeps orderType 0 and a null project number.
     */
    public static Fragment newInstance(int type, String orderProjectNo) {
        MethodTrace.enter(4826858, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.newInstance");
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("orderProjectNo", orderProjectNo);
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(bundle);
        MethodTrace.exit(4826858, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.newInstance (ILjava.lang.String;)Landroidx.fragment.app.Fragment;");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
        MethodTrace.enter(166167536, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt("type");
            orderProjectNo = getArguments().getString("orderProjectNo");
        }
        // Leaders get a title that depends on orderType, while other accounts get the single plain
        // title whatever the type.
        if (1 == AccountManager.INSTANCE.getIsLeader().intValue()) {
            if (orderType == 1) {
                title = "我的订单-个人订单";
            } else if (orderType == 2) {
                title = "我的订单-队员订单" ;
            }
        } else {
            title = "我的订单" ;
        }

        // Needs a context, so it is read here, where the fragment is attached, rather than in a
        // field initializer.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        MethodTrace.exit(166167536, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    public void onResume() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onResume");
        MethodTrace.enter(1394708304, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onResume");
        super.onResume();
        // The flag keeps a second onResume without an onPause from restarting the clock or sending
        // a duplicate exposure event.
        if (!timing) {
            timing = true;
            startTime = System.currentTimeMillis();
            OrderListTrack.myOrderExpoTrack(title);
        }
        MethodTrace.exit(1394708304, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onResume ()V");
    }

    @Override
    public void onPause() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onPause");
        MethodTrace.enter(792687654, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onPause");
        super.onPause();
        if (timing) {
            // Stay time is measured from the startTime set in onResume; clearing the flag
            // afterwards pairs the next onResume with a fresh start.
            OrderListTrack.myOrderTpTrack(title, DateUtils.calculateStayTime(startTime));
            timing = false;
        }
        MethodTrace.exit(792687654, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.onPause ()V");
    }

    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTrace.enter(4446255, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initDagger");
        // Builds the order component on top of the app-wide component and injects this fragment's
        // dependencies.
        DaggerOrderComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
        MethodTrace.exit(4446255, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public PageInit buildPageConfig(PageInit.Builder builder) {
        MethodTrace.enter(966093175, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initPage");
        // Uses viewModelFactory and scopes the view model to this fragment. The builder passed in
        // is ignored and a new one is built.
        PersonalOrderViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(PersonalOrderViewModel.class);
        PageInit pageInit = new PageInit.Builder()
                .setViewModel(viewModel)
                .setTitleType(TitleType.TITLE_NOT)
                .setContent(R.layout.order_my_order_fragment)
                .build();
        MethodTrace.exit(966093175, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void findViewById(View view) {
        MethodTrace.enter(554612825, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.findViewById");
        // Both views must be bound here before afterInflateView, because initRecycleView
        // dereferences them directly.
        refreshLayout = view.findViewById(R.id.order_my_order_refreshLayout);
        recyclerView = view.findViewById(R.id.order_my_order_recycleview);
        MethodTrace.exit(554612825, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.findViewById (Landroid.view.View;)V");
    }

    @Override
    public void afterInflateView(View view) {
        MethodTrace.enter(4800014, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.afterInflateView");
        // The adapter and `orders` must exist before initData registers observers whose callbacks
        // touch them.
        initRecycleView();
        initData();
        MethodTrace.exit(4800014, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.afterInflateView (Landroid.view.View;)V");
    }

    private void initRecycleView() {
        MethodTrace.enter(4804685, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initRecycleView");
        orders = new ArrayList<>();
        // orderType is passed so the item layout can vary by list type.
        adapter = new MyOrderAdapter(R.layout.order_my_order_adapter_item, orders, orderType);

        // Inflated without a parent; the adapter shows it whenever `orders` is empty, for example
        // after a refresh that returns no records.
        View emptyView = getLayoutInflater().inflate(R.layout.hll_app_common_order_empty, null);
        adapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MethodTrace.enter(4445643, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$1.onRefresh");
                // Starting again from page 1 means the refresh observer replaces the list rather
                // than appending to it.
                pageNum = 1;
                viewModel.getPersonalOrderList(orderType, pageNum, pageSize, orderProjectNo, true);
                MethodTrace.exit(4445643, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$1.onRefresh (Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)V");
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                MethodTrace.enter(4521650, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$2.onLoadMore");
                // The page is advanced before the request. If the request fails,
                // refreshLoadMoreFailed undoes the step, so a retry asks for the same page again.
                pageNum += 1;
                viewModel.getPersonalOrderList(orderType, pageNum, pageSize, orderProjectNo, false);
                MethodTrace.exit(4521650, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$2.onLoadMore (Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)V");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MethodTrace.enter(1048124714, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$3.onItemChildClick");
                // The guard only rejects an empty list; position is taken as valid for `orders`,
                // which is the adapter's own data list.
                if (orders != null && orders.size() > 0) {
                    String orderUuid = orders.get(position).getFreightNo();
                    // Business type 12 opens the special order detail and sends no click event;
                    // every other type opens the standard detail and tracks the card click with
                    // its status text.
                    if (orders.get(position).getBusinessType() == 12) {
                        BillDetailNavigator.GoodsRecordNavigator.openSpecialOrderDetail(orderUuid, "");
                    } else {
                        BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(orderUuid, "");
                        OrderListTrack.myOrderCardClickTrack(title, "订单卡片", orderUuid,orders.get(position).getFreightStatusText());
                    }
                }
                MethodTrace.exit(1048124714, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$3.onItemChildClick (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
            }
        });

        // Watches gestures only to report swipe direction. It never takes over touch handling, so
        // scrolling and item clicks behave normally.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private float downY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                MethodTrace.enter(2080254253, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$4.onInterceptTouchEvent");
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Move events are ignored; only the start point of the gesture and its end
                        // point matter.
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveY = e.getY();
                        float deltaY = Math.abs(downY - moveY);
                        // Swipes are reported only when the travel exceeds touchSlop and the list
                        // has data. For example, going down at y=400 and up at y=250 gives a delta
                        // of 150; if touchSlop is 24, the negative difference reports the second,
                        // upward label.
                        if (deltaY > touchSlop) {
                            if (checkHasData()) {
                                if (e.getY() - downY > 0) {
                                    OrderListTrack.myOrderSlideTrack(title, "下滑");
                                } else {
                                    OrderListTrack.myOrderSlideTrack(title, "上滑");
                                }
                            }
                        }
                        break;
                }
                MethodTrace.exit(2080254253, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$4.onInterceptTouchEvent (Landroidx.recyclerview.widget.RecyclerView;Landroid.view.MotionEvent;)Z");
                // Returning false means this listener never intercepts, so onTouchEvent below is
                // never fed events.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        MethodTrace.exit(4804685, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initRecycleView ()V");
    }

    private void initData() {
        MethodTrace.enter(4566768, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initData");
        // The first load is a refresh of page 1 and is sent before the observers below are
        // registered.
        pageNum = 1;
        viewModel.getPersonalOrderList(orderType, pageNum, pageSize, orderProjectNo, true);

        viewModel.orderRefreshReusable.observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse personalOrderResponseBaseResponse) {
                MethodTrace.enter(4751568, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged");
                onRefreshResult(personalOrderResponseBaseResponse);
                MethodTrace.exit(4751568, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged (Ljava.lang.Object;)V");
            }
            public void onRefreshResult(BaseResponse<PersonalOrderResponse> orderListResponse) {
                MethodTrace.enter(59311220, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged");
                // The spinner is stopped first, so it ends even when the early returns below skip
                // the list update.
                refreshLayout.finishRefresh();

                if (orders == null) {
                    MethodTrace.exit(59311220, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                // A null response leaves the current list as it is.
                if (orderListResponse == null) {
                    MethodTrace.exit(59311220, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                // On success the list contents are replaced. A response without data or records
                // clears the list instead, which shows the empty view.
                if (orderListResponse.data != null && orderListResponse.data.getRecords() != null) {
                    orders.clear();
                    orders.addAll(orderListResponse.data.getRecords());
                    adapter.notifyDataSetChanged();
                } else {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                MethodTrace.exit(59311220, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$5.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
            }
        });

        viewModel.orderLoadMoreReusable.observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                MethodTrace.enter(324048296, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged");
                onLoadMoreResult(baseResponse);
                MethodTrace.exit(324048296, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Ljava.lang.Object;)V");
            }

            public void onLoadMoreResult(BaseResponse<PersonalOrderResponse> orderListResponse) {
                MethodTrace.enter(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged");
                // The load-more spinner is not finished on this path, unlike the three null cases
                // below, which mark the list as having no more data.
                if (orders == null) {
                    MethodTrace.exit(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                if (orderListResponse == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    MethodTrace.exit(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                if (orderListResponse.data == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    MethodTrace.exit(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                if (orderListResponse.data.getRecords() == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    MethodTrace.exit(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                    return;
                }

                // The total is compared with the size before this page is appended. With a total
                // of 40 and 20 shown, page 2 adds 20 more to reach 40 and loading continues; page
                // 3 then finds 40 not greater than 40, marks no more data and drops its records.
                if (orderListResponse.data.getTotal() > orders.size()) {
                    orders.addAll(orderListResponse.data.getRecords());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                MethodTrace.exit(1363704949, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment$6.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
            }
        });

        // A failed refresh only stops the spinner and keeps whatever list was already shown.
        viewModel.refreshFailed.observe(getViewLifecycleOwner(), s -> {
            MethodTrace.enter(4485978, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.lambda$initData$0");
            refreshLayout.finishRefresh();
            MethodTrace.exit(4485978, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.lambda$initData$0 (Ljava.lang.String;)V");
        });

        viewModel.refreshLoadMoreFailed.observe(getViewLifecycleOwner(), s -> {
            MethodTrace.enter(4486787, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.lambda$initData$1");
            // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNum goes
            // back to 2 and the next pull asks for page 3 again.
            pageNum -= 1;
            refreshLayout.finishLoadMore();
            MethodTrace.exit(4486787, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.lambda$initData$1 (Ljava.lang.String;)V");
        });
        MethodTrace.exit(4566768, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.initData ()V");
    }

    /**
     * Reads the adapter's data instead of `orders`, and returns false if the touch listener fires
     * before the adapter exists.
     */
    private boolean checkHasData() {
        MethodTrace.enter(1882778825, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.checkHasData");
        MyOrderAdapter tempAdapter = adapter;
        // True only when the adapter exists and its data list is non-null and non-empty.
        boolean checkHasData = tempAdapter != null && tempAdapter.getData() != null && tempAdapter.getData().size() > 0;
        MethodTrace.exit(1882778825, "com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment.checkHasData ()Z");
        return checkHasData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view from the PageInit layout; the hook runs only after that
        // view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        // From here down, each lifecycle override calls super first and then reports the callback
        // name to the hook. onCreate, onResume and onPause report before calling super.
        super.onDestroy();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onHiddenChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding and list setup happen in the base class's findViewById and afterInflateView, so
        // nothing else is needed here.
        super.onViewCreated(view, savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // List contents are not saved or restored, so after re-creation initData reloads page 1
        // from the server.
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewStateRestored");
    }

}
