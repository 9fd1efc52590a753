/*
 * Builds the driver's personal-center page: a header with driver and asset data, a two-column grid
 * of service indicators, a three-column grid of business entries and a three-column grid of
 * settings entries. initView sets up the header callbacks and the three lists, and initData
 * registers the LiveData observers and starts a one-time fetch. Each time the page becomes
 * visible, requestData asks the view model to reload, and the observers copy the results into
 * mainItems and settingItems before notifying the adapters. Item clicks are routed by item tag to
 * click handlers, which receive callbacks for the unauthorized and authorizing states. The
 * unauthorized dialog leads to jumpInputInfoPage, which picks a web page from the account's
 * register status.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.manager.RedDotManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.BaseClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.BillSettlementClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.FeedbackClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.FleetManagementClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.MyOrderClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.ServiceRuleClickHandler
import com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.entity.response.AssertResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.MineMainViewModel
import com.wellaria.zenverex.cdriver.ucenter.page.adapter.MineIndicatorMainAdapter
import com.wellaria.zenverex.cdriver.ucenter.page.adapter.MineMainAdapter
import com.wellaria.zenverex.cdriver.ucenter.page.adapter.MineSettingMainAdapter
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager
import com.wellaria.zenverex.cdriver.ucenter.widget.MineHeaderLayout
import com.wellaria.zenverex.cdriver.ucenter.widget.ResidentEditTipPopup

/**
 * 个人中心主页
 */
class MineMainFragment : AppBindingFragment<AppBindingActivity<*>, UcenterMainFragmentBinding>() {
    /**
     * Assigned in initView; the observers, requestData and the agreement dot all read it, so
     * initView has to run before any of them.
     */
    private lateinit var headerLayout: MineHeaderLayout

    /**
     * The three adapters are created in initView; the observers call setNewData or
     * notifyDataSetChanged on them.
     */
    private lateinit var mainAdapter: MineMainAdapter
    private lateinit var settingAdapter: MineSettingMainAdapter
    private lateinit var indicatorAdapter: MineIndicatorMainAdapter

    private val mineMainViewModel: MineMainViewModel by viewModels()

    /**
     * Backing lists shared with the adapters by reference, so observers change them in place and
     * then notify rather than replacing them.
     */
    private val mainItems = mutableListOf<MineMultipleItem>()
    private val settingItems = mutableListOf<MineMultipleItem>()

    private val stateCache: androidx.collection.ArrayMap<Int, BaseClickHandler<String>> = androidx.collection.ArrayMap()

    private var agreementDot: View? = null
    /**
     * Maps an account register status to the registerStatus value sent to the V-side page; only
     * statuses present as keys take that route in jumpInputInfoPage.
     */
    private val registerStatusCodes: SparseIntArray = RegisterStatusCodes()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UcenterMainFragmentBinding {
        return UcenterMainFragmentBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        Log.i(TAG, "initView: ")
        headerLayout = binding.headerItemLayout
        // Header callbacks reuse the same toast and dialog as the grid item handlers, so header
        // and grid react the same way to authorization state.
        headerLayout.authorCallback = { showAuthorizingAlert() }
        headerLayout.unAuthorCallback = { showUnauthorizedAlert() }

        initListener()

        indicatorAdapter = MineIndicatorMainAdapter()
        binding.recyclerViewIndicator.adapter = indicatorAdapter
        // Two columns for indicators; the business and settings grids use three columns with
        // custom span lookups that may give some items wider spans.
        binding.recyclerViewIndicator.layoutManager = GridLayoutManager(context, 2)

        mainAdapter = MineMainAdapter(mainItems)
        binding.recyclerView.adapter = mainAdapter
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = MainSpanSizeLookup()
        binding.recyclerView.layoutManager = gridLayoutManager
        // Only the business and settings grids get click listeners; indicator items are not
        // clickable here.
        mainAdapter.setOnItemClickListener(businessOnItemClickListener)

        settingAdapter = MineSettingMainAdapter(settingItems)
        binding.recyclerViewSetting.adapter = settingAdapter
        val settingGridLayoutManager = GridLayoutManager(context, 3)
        settingGridLayoutManager.spanSizeLookup = SettingSpanSizeLookup()
        binding.recyclerViewSetting.layoutManager = settingGridLayoutManager
        settingAdapter.setOnItemClickListener(settingOnItemClickListener)
    }

    private fun initListener(){
        binding.sclServiceIndicator.setOnClickListener {
            UcenterTrackManager.driverMyPageClick("我的", "服务指标")
            CommonNavigation.launchCommonWebActivity(
                ApiRoute.getInstance().serviceIndicatorUrl,
                getString(R.string.ucenter_service_indicator)
            )
        }
    }

    override fun initData() {
        Log.i(TAG, "initData: ")
        addObserver()
        // Runs once per view creation, unlike the loads in requestData, which repeat on every
        // visibility change.
        mineMainViewModel.fetchCompleteActivityMaxId()
    }

    override fun onVisibilityChanged(show: Boolean) {
        // This and onBecomeVisible run the same sequence, so if both fire together every request
        // and exposure event is sent twice.
        super.onVisibilityChanged(show)
        Log.i(TAG, "onFragmentResume: ")
        UcenterTrackManager.driverMyPageExpo("我的页面")
        requestData()
        initAgreement()
        RedDotManager.requestShowRed()
    }

    override fun onBecomeVisible() {
        super.onBecomeVisible()
        Log.i(TAG, "onActivityResume: ")
        UcenterTrackManager.driverMyPageExpo("我的页面")
        requestData()
        initAgreement()
        RedDotManager.requestShowRed()
    }

    private fun requestData() {
        // Header driver data is refreshed from local state right away, then again when
        // driverInfoUpdated fires after requestDriverInfo completes.
        headerLayout.setDriverData()
        mineMainViewModel.requestAmountAssert()
        mineMainViewModel.requestServiceIndicator()
        mineMainViewModel.addPageData()
        mineMainViewModel.fetchAppConfig()

        requestDriverInfo()
    }

    private fun requestDriverInfo() {
        val driverId = AccountManager.getDriverId()
        // With no logged-in driver id the driver-info request is skipped, and the header keeps
        // whatever setDriverData showed.
        if (driverId != null) {
            mineMainViewModel.requestDriverInfo(driverId, AccountManager.getAccountInfo())
        }
    }

    private fun addObserver() {
        // All observers are tied to viewLifecycleOwner, so they are removed with the view and
        // added again when the view is recreated.
        mineMainViewModel.amountAssert.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                headerLayout.setAssertData(it.data as AssertResponse?)
            }
        }

        mineMainViewModel.serviceIndicators.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                indicatorAdapter.setNewData(it.data)
            }
        }

        mineMainViewModel.mineItems.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // If the data is null the old items stay, but the adapter is still notified.
                val items = it.data as List<MineMultipleItem>?
                if (items != null) {
                    mainItems.clear()
                    mainItems.addAll(items)
                }
                mainAdapter.notifyDataSetChanged()
            } else if (it.isFailure) {

            } else if (it.isError) {

            }
        }

        mineMainViewModel.appConfigItems.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                val items = it.data as List<MineMultipleItem>?
                if (items != null) {
                    settingItems.clear()
                    settingItems.addAll(items)
                    // The feedback entry is always added after the server items, so 3 config items
                    // give 4 settings entries.
                    val feedbackItem = MineMultipleItem(
                        1,
                        "意见反馈",
                        R.mipmap.ucenter_feedback,
                        "feed_back",
                        ApiRoute.getInstance().finalFeedbackUrl
                    )
                    settingItems.add(feedbackItem)
                }
                settingAdapter.notifyDataSetChanged()
            } else if (it.isFailure) {
                // On failure or error the server items are dropped and only the feedback entry is
                // shown, so the settings grid is never empty.
                settingItems.clear()
                val feedbackItem = MineMultipleItem(
                    1,
                    "意见反馈",
                    R.mipmap.ucenter_feedback,
                    "feed_back",
                    ApiRoute.getInstance().finalFeedbackUrl
                )
                settingItems.add(feedbackItem)
                settingAdapter.notifyDataSetChanged()
            } else if (it.isError) {
                settingItems.clear()
                val feedbackItem = MineMultipleItem(
                    1,
                    "意见反馈",
                    R.mipmap.ucenter_feedback,
                    "feed_back",
                    ApiRoute.getInstance().finalFeedbackUrl
                )
                settingItems.add(feedbackItem)
                settingAdapter.notifyDataSetChanged()
            }
        }
        // The payload is ignored; any emission rereads driver data into the header.
        mineMainViewModel.driverInfoUpdated.observe(viewLifecycleOwner) {
            headerLayout.setDriverData()
        }
        // Sticky delivery means a value posted before this subscription is still received; it is
        // bound to the fragment's lifecycle, not the view's. The payload is cast to Boolean, and
        // true shows the edit tip anchored at the avatar.
        HllDataBus.with<Any>("refresh_driver_information")
            .observeSticky(this, true) {
                if (it as Boolean) {
                    ResidentEditTipPopup.show(context, headerLayout.headerItembinding.driverAvatar)
                }
            }
    }
    /**
     * 协议修改点
     */
    private fun initAgreement() {
        // The agreement config is reloaded, and the dot background and visibility are set from the
        // manager, each time the page becomes visible.
        AgreementManager.loadUpdateAgreementConfig()

        // Read from the header binding again each time, so the field always points at the current
        // header's dot view.
        agreementDot = headerLayout.headerItembinding.homeToolbarRot
        AgreementManager.setAgreementDotBg(agreementDot)
        setAgreementDot()

    }

    private fun setAgreementDot(){
        AgreementManager.setAgreementDotVisibility(agreementDot)
    }

    private val businessOnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            Log.i(TAG, "onItemClick: position=$position")
            // The item is read from the adapter's own data, which is mainItems, at the clicked
            // position.
            val item = adapter.data[position] as MineMultipleItem
            Log.i(TAG, ": obj.title = " + item.title)
            // Returns early when there is no driver id, but the tag dispatch below runs either
            // way.
            handleDrawerItemClicked(item)
            // Each business tag gets a new handler per click, with callbacks for the unauthorized
            // dialog and the authorizing toast; other tags do nothing.
            when (item.tag) {
                "fleet_management" -> {
                    val fleetHandler = FleetManagementClickHandler()
                    fleetHandler.handleClick(item, { showUnauthorizedAlert() }, { showAuthorizingAlert() })
                }

                "bill_settlement" -> {
                    val billHandler = BillSettlementClickHandler()
                    billHandler.handleClick(item, { showUnauthorizedAlert() }, { showAuthorizingAlert() })
                }
                "my_order" -> {
                    val orderHandler = MyOrderClickHandler()
                    orderHandler.handleClick(item, { showUnauthorizedAlert() }, { showAuthorizingAlert() })
                }
            }
        }

    private val settingOnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            Log.i(TAG, "onItemClick: position=$position")
            val item = adapter.data[position] as MineMultipleItem
            Log.i(TAG, ": obj.title = " + item.title)
            when (item.tag) {
                "service_rule" -> {
                    UcenterTrackManager.driverMyPageClick(moduleName = "服务规则")
                    val serviceHandler = ServiceRuleClickHandler()
                    // Settings handlers get no-op callbacks, so these entries show no
                    // authorization dialog or toast.
                    serviceHandler.handleClick(item, { }, { })
                    }
                "feed_back" -> {
                    UcenterTrackManager.driverMyPageClick(moduleName = "意见反馈")
                    val feedbackHandler = FeedbackClickHandler()
                    feedbackHandler.handleClick(item, { }, { })
                }
            }
        }

    /**
     * 处理业务订单导航条目的点击
     */
    private fun handleDrawerItemClicked(item: MineMultipleItem) {
        if(TextUtils.isEmpty(AccountManager.getDriverId())) {
            return
        }
    }

    /**
     * 显示未认证弹窗
     */
    fun showUnauthorizedAlert() {
        activity?.let {
            // The dialog reports true only on the confirm button, which leads to
            // jumpInputInfoPage; cancel just closes it.
            CommonDialog.show(
                it,
                getString(R.string.hint_title_for_unauthorized),
                getString(R.string.home_information_not_submit_check_and_improve),
                getString(R.string.cancel),
                getString(R.string.fill_information),
                false)
                .subscribe { result: Boolean ->
                    if (result) {
                        jumpInputInfoPage()
                    }
                }
        }
    }

    /**
     * 跳转完善信息页面：注册状态在映射表中的跳转到V端，状态为5跳刷脸，其余提示审核中
     */
    private fun jumpInputInfoPage() {
        val registerCode = AccountManager.getRegisterStatus()
        // The map check comes first, so a status that is a map key takes the V-side route even if
        // it equals 5.
        if (registerStatusCodes.indexOfKey(registerCode) >= 0) {
            val vRegisterCode = registerStatusCodes[registerCode].toString()
            val vUriBuilder = Uri.parse(ApiRoute.getInstance().vUrl).buildUpon()
            // Appends the "vehicle" path segment and the driverId, mapped registerStatus and token
            // query values to the configured base URL, e.g.
            // base/vehicle?driverId=…&registerStatus=…&token=….
            val vUrl = vUriBuilder.appendEncodedPath("vehicle")
                .appendQueryParameter("driverId", AccountManager.getDriverId())
                .appendQueryParameter("registerStatus", vRegisterCode)
                .appendQueryParameter("token", AccountManager.getToken())
                .build().toString()

            CommonNavigation.launchCommonWebActivity(vUrl, "", true, false);
        } else if (registerCode == 5) {// face verification
            val vUrl = ApiRoute.getInstance().getFaceVerificationUrl(AccountManager.getToken(), AccountManager.getDriverId())
            CommonNavigation.launchCommonWebActivity(vUrl, "", false, false)
        } else {
            // Any other status, one neither in the map nor 5, only shows the authorizing toast.
            showAuthorizingAlert()
        }
    }

    /**
     * 弹出审核中
     */
    private fun showAuthorizingAlert() {
        ToastUtils.showToast(R.string.hint_msg_for_authorizing, ToastUtils.ToastType.ALERT)
    }

    override fun isImmersionEnabled(): Boolean {
        // Inverts the base class setting for this page.
        return !super.isImmersionEnabled()
    }

    companion object {
        private const val TAG = "MineMainFragment"
    }

}
