/*
 * Shows a paged list of organization members from OrganizationViewModel, with pull-to-refresh,
 * paging triggered by scrolling, and an empty-state view. Two LiveData streams drive the list:
 * orgMemberListResult replaces it with a first page, and orgMemberLoadMoreResult appends the next
 * page. canLoadMore and currentPage are the shared state that gates and numbers the paging
 * requests. Views are looked up in findViewById before afterInflateView wires the refresh layout
 * and adapter, and initData then subscribes to both streams and asks for the first page. Time
 * spent on the page is measured between onResume and onPause and reported through HllDataTracker.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.configHllRefreshLayout
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.driver.common.widget.recyclerview.data.BaseItemData
import com.wellaria.driver.common.widget.recyclerview.listener.LoadMoreScrollListener
import com.wellaria.driver.common.widget.refresh.HllDefaultOverView
import com.wellaria.driver.common.widget.refresh.HllRefreshLayout
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel
import com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder
import com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerFooterViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * package: com.wellaria.zenverex.cdriver.ucenter.page.ui
 * desc   :公司组织-人员管理
 */
class MemberManagerActivity2 : BaseActivity<OrganizationViewModel>() {

    private var refreshLayout: HllRefreshLayout? = null;
    private var recyclerView: HllRecyclerView? = null;
    private var emptyView: RelativeLayout? = null;
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Gate for the scroll listener: set false when a next-page request goes out or when paging
     * ends, and set true again by either result observer when the result brings items.
     */
    var canLoadMore: Boolean = true
    /**
     * Backing list handed to the adapter; replaced wholesale on a first-page result and appended
     * to on a load-more result.
     */
    var orgMemberList: MutableList<BaseItemData<OrgMemberResponse.Items>> = arrayListOf()
    private val headerItem = BaseItemData<OrgMemberResponse.Items>();
    private val noMoreItem = BaseItemData<OrgMemberResponse.Items>();
    /**
     * Marker row appended after an empty load-more result; its position value of 2 routes it to
     * the footer binder.
     */
    val footerItem = BaseItemData<OrgMemberResponse.Items>();
    private val loadingItem = BaseItemData<OrgMemberResponse.Items>();
    val FIRST_PAGE = 1;
    /**
     * Number of the last page merged into the list; the next paging request asks for currentPage +
     * 1.
     */
    var currentPage = FIRST_PAGE//默认加载第一页
    val pageSize = 20
    /**
     * elapsedRealtime value taken in onResume, used as the start of the stay-time measurement.
     */
    private var lastResumeTime: Long = 0
    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build().inject(this)
    }

    /**
     * Creates the view model through the injected factory, so initDagger must have run first.
     */
    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val viewModel = viewModelFactory.create(
            OrganizationViewModel::class.java
        )
        return pageInit.setContent(R.layout.ucenter_activity_member_manager2)
            .setViewModel(viewModel)
            .setTitleType(
                TitleType.BACK_TITLE_RIGHT_TXT.setTitle(getString(R.string.ucenter_member_manager_title))
                    .setRightTitle(getString(R.string.ucenter_member_manager_right_navigation_ask))
            )
            .build();
    }

    override fun findViewById(parentView: View) {
        recyclerView = parentView.findViewById(R.id.rl_ucenter_member_manager2);
        refreshLayout = parentView.findViewById(R.id.refresh_layout);
        emptyView = parentView.findViewById(R.id.rl_ucenter_member_manager_empty_member2);
        // The position field set here is a type tag read by the class linker in initRecycleView,
        // not an index in the list.
        headerItem.position = 0
        loadingItem.position = 1
        footerItem.position = 2
        noMoreItem.position = 3
    }

    override fun rightTitleClick() {
        //增加埋点逻辑
        HllDataTracker.getInstance().build("organization_staff_page_click")
            .withString("page_name", "人员管理")
            .withString("page_click", "邀请")
            .track()
        // Opens the add-member route after the click event has been tracked.
        ARouter.getInstance()
            .build("/uCenter/addMember")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(this)
    }


    override fun afterInflateView(parentView: View) {
        initFreshView()
        initRecycleView()
    }

    private fun initFreshView() {
        refreshLayout?.let {
            it.configHllRefreshLayout(
                HllDefaultOverView(this), {
                    // Pull-to-refresh always asks for the first page with the flag true, so its
                    // result arrives through orgMemberListResult and replaces the list.
                    viewModel?.getOrgMemberList(FIRST_PAGE, pageSize, true)
                })
        }
    }

    /**
     * Wraps each response item in a BaseItemData tagged 0 so the class linker picks the data
     * binder; an empty input gives an empty list.
     */
    private fun getDataLists(items: List<OrgMemberResponse.Items>): MutableList<BaseItemData<OrgMemberResponse.Items>> {
        val lists: MutableList<BaseItemData<OrgMemberResponse.Items>> = ArrayList()
        items.forEach {
            val itemData = BaseItemData<OrgMemberResponse.Items>()
            itemData.data = it
            itemData.position = 0
            lists.add(itemData)
        }
        return lists
    }

    private fun initRecycleView() {

        recyclerView?.layoutManager = LinearLayoutManager(this)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter?.run {
            // One item class is bound to two binders, and the linker chooses per row by the
            // position tag. For example, a member row tagged 0 goes to
            // MemberManagerDataItemViewBinder, while footerItem tagged 2 goes to
            // MemberManagerFooterViewBinder.
            register(
                BaseItemData<OrgMemberResponse.Items>()::class.java
            )?.to(
                MemberManagerDataItemViewBinder(),
                MemberManagerFooterViewBinder()
            )?.withClassLinker { position, data ->
                return@withClassLinker when (data.position) {
                    2, 3, 4 -> MemberManagerFooterViewBinder::class.java
                    else -> MemberManagerDataItemViewBinder::class.java
                }
            }
        }
        recyclerView?.addOnScrollListener(LoadMoreScrollListener().apply {
            loadMoreListener = {
                if (canLoadMore) {
                    // Cleared before the request so that repeated scroll callbacks while a page is
                    // loading send only one request.
                    canLoadMore = false
                    //加载更多数据
                    viewModel?.getOrgMemberList(currentPage + 1, pageSize, false)
                }
            }
        })
        recyclerView?.adapter = multiTypeAdapter;
    }

    override fun initData() {
        viewModel?.orgMemberListResult?.observe(
            this,
            Observer { orgMemberResponses ->
                if (currentPage == FIRST_PAGE && orgMemberResponses?.size == 0) {
                    recyclerView?.visibility = View.GONE
                    refreshLayout?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                    canLoadMore = false
                } else {
                    HllDataTracker.getInstance().build("organization_staff_page_expo")
                        .withString("page_name", "人员管理")
                        .track()
                    recyclerView?.visibility = View.VISIBLE
                    refreshLayout?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    // A first-page result resets paging, so after a refresh the next scroll asks
                    // for page 2 again.
                    currentPage = FIRST_PAGE
                    canLoadMore = true
                    orgMemberList = getDataLists(orgMemberResponses)
                    multiTypeAdapter?.items = orgMemberList
                    recyclerView?.adapter?.notifyDataSetChanged()
                    refreshLayout?.refreshFinished()
                }
            })
        viewModel?.orgMemberLoadMoreResult?.observe(
            this
        ) { orgMemberResponses ->
            if (orgMemberResponses?.size == 0) {
                canLoadMore = false
                orgMemberList.add(footerItem)
            } else {
                canLoadMore = true
                orgMemberList.addAll(getDataLists(orgMemberResponses))
                recyclerView?.visibility = View.VISIBLE
                refreshLayout?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE

            }
            // Runs in both branches, so an empty page also advances the counter. For example,
            // after page 1 and one non-empty load, currentPage is 2.
            currentPage++
            multiTypeAdapter?.items = orgMemberList
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        // Initial load, issued only after both observers are attached so that its result is
        // delivered to them.
        viewModel?.getOrgMemberList(FIRST_PAGE, pageSize, true)
        // Each event on the refreshOrganizationUserList key reloads the first page, the same way a
        // pull-to-refresh does.
        HllDataBus.with<Any?>("refreshOrganizationUserList").observeSticky(
            this,
            true
        ) {
            viewModel?.getOrgMemberList(FIRST_PAGE, pageSize, true)
        }
    }


    override fun onResume() {
        super.onResume()
        lastResumeTime = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        trackOrganizationPageTP()
    }

    private fun trackOrganizationPageTP() {
        // Integer division drops the fraction and one second is added. For example, 2500 ms gives
        // 2 and reports 3, and any stay under one second reports 1.
        val resetTimeSeconds = (SystemClock.elapsedRealtime() - lastResumeTime) / 1000
        HllDataTracker.getInstance().build("organization_staff_page_tp")
            .withInt("stay_time", (resetTimeSeconds + 1).toInt())
            .withString("page_name", "人员管理")
            .track()
    }

    /**
     * Accessors for the views and the adapter; they return null until findViewById and
     * initRecycleView have run.
     */
    fun getRefreshLayout() = refreshLayout

    fun getMultiTypeAdapter() = multiTypeAdapter

    fun getEmptyView() = emptyView

}
