/*
 * Shows one control order's detail page. Order and car data come from OrderDetailViewModel, and
 * each order result is rendered through the detail delegate. Overlay views get listener objects
 * built with this fragment, and the fragment's internal post methods fill in the order number and
 * first point before forwarding requests to the view model. Successful point-state, sign-in,
 * point-data and completion calls each trigger a fresh order query, as does a sticky
 * "refresh_detail" bus event. addObservers reads containerDelegate and overlayContainer once, so
 * if findViewById has not set them by then, their null-safe wiring is skipped.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.wellaria.driver.common.base.BaseFragment
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.SignOnRequest
import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentItemManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

class ControlOrderDetailFragment : BaseFragment<OrderDetailViewModel>() {
    /**
     * Built in findViewById only when the fragment has an activity; onResume forwards to its
     * overlay views.
     */
    private var displayManager: ContentViews? = null
    /**
     * Supplies detailDelegate for rendering and uploadDelegate for photo selection; internal so
     * listener objects built with this fragment can reach it.
     */
    internal var containerDelegate: ContentItemManagerDelegate? = null

    /**
     * Read lazily from the arguments; null when there is no bundle or the key is absent, in which
     * case getOrderNo falls back to the loaded order.
     */
    private val freightNo by lazy { arguments?.getString("_key_freight_no", null) }
    private val fulfillmentNo by lazy {
        arguments?.getString("_key_fulfillment_no", null)
    }

    /**
     * Latest order from the view model; null until the first result, so request fields copied from
     * it stay null before then.
     */
    internal var orderDetail: OrderDetailInfoResponse? = null
    /**
     * Latest driver car info result, null until it arrives.
     */
    internal var carInfo: CarInfoResponse? = null
    internal var listener: OnFragmentInteractiveListener? = null
    internal var overlayContainer: OverlayContainerLayout? = null

    private val backPressedCallback by lazy {
        // Enabled from construction: during sign-in, loading and clock-in back reloads the order,
        // otherwise it leaves the page.
        BackPressedCallback(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails the cast here, and the exception is
        // rethrown as an IllegalStateException with a clear message.
        try {
            listener = context as OnFragmentInteractiveListener
        } catch (e: Exception) {
            throw IllegalStateException(
                "Activity must implement OnFragmentInteractiveListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // Scoped to this fragment and created with viewModelFactory, which initDagger injects.
        val orderViewModel: OrderDetailViewModel by viewModels { viewModelFactory }
        return pageInit
            .setContent(R.layout.order_fragment_control_order_detail)
            .setViewModel(orderViewModel)
            .build()
    }

    override fun findViewById(view: View?) {
        if (view != null) {
            overlayContainer = view.findViewById(R.id.overlay_container)
            activity?.let {
                displayManager = ContentViews(it, view)
                containerDelegate = ContentItemManagerDelegate(context, displayManager)
                containerDelegate?.init()
            }
        }
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        // queryDriverCarInfo runs before any order result can arrive, so when the freight argument
        // is missing its freightNo is null.
        queryOrderDetailInfo()
        queryDriverCarInfo()
        addObservers()
    }

    override fun onResume() {
        super.onResume()
        displayManager?.contentOverlayViews?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy callback outlives the view; removing it here detaches it before a recreated
        // view adds the same instance again.
        backPressedCallback.remove()
    }

    /**
     * Retry reloads only the order, not the car info.
     */
    override fun onRequestRetry() {
        super.onRequestRetry()
        queryOrderDetailInfo()
    }

    private fun addObservers() {
        // Delegates are captured once so every observer works on the same instances
        val displayManagerDelegate = containerDelegate?.detailDelegate
        val uploadManager = containerDelegate?.uploadDelegate
        viewModel.apply {
            // Observed with viewLifecycleOwner, so this observer is removed when the fragment's view
            // is destroyed and added again for a recreated view.
            // The listener is null after onDetach, which makes the callback a no-op then.
            orderDetailInfoResult.observe(viewLifecycleOwner) {
                displayManagerDelegate?.updateControlOrderInfo(it)
                orderDetail = it
                listener?.setDetailReady(true)
            }

            driverCarInfoResult.observe(viewLifecycleOwner) {
                carInfo = it
            }

            controlUserResult.observe(viewLifecycleOwner) {
                displayManagerDelegate?.showControlUserListDialog(activity, it as ArrayList<ControlUserResponse>)
            }

            updatePointStateSuccess.observe(viewLifecycleOwner) {
                queryOrderDetailInfo()
            }

            updatePointStateFailure.observe(viewLifecycleOwner) {
                ToastUtils.showToast(it, ToastUtils.ToastType.ALERT)
            }

            // The range check result is paired with the operator currently selected in the detail
            // delegate.
            checkBeyondSignRange.observe(viewLifecycleOwner) {
                overlayContainer?.checkBeyondSignRange(it, displayManagerDelegate?.getCurrentControlOperator())
            }

            signInResult.observe(viewLifecycleOwner) {
                queryOrderDetailInfo()
            }

            // A picked photo is uploaded straight away with reuploadImage false, so its preview is
            // loaded before the upload starts.
            getPhotoSingleLiveEvent.observe(viewLifecycleOwner) {
                uploadImageFile(it)
            }

            uploadProgressSingleLiveEvent.observe(viewLifecycleOwner) {
                overlayContainer?.onProgress(it)
            }

            uploadFileFailedSingleLiveEvent.observe(viewLifecycleOwner) {
                overlayContainer?.onUploadFail(it)
            }

            uploadFileSuccessSingleLiveEvent.observe(viewLifecycleOwner) {
                overlayContainer?.onUploadSuccess(it)
            }

            uploadPointDataSuccess.observe(viewLifecycleOwner) {
                queryOrderDetailInfo()
            }

            orderCompleteResult.observe(viewLifecycleOwner) {
                queryOrderDetailInfo()
            }
        }

        // The detail delegate reports the title through the host listener, which is null after
        // onDetach.
        displayManagerDelegate?.setToolBarTitleListener {
            listener?.setTitle(it)
        }
        uploadManager?.setSelectPhotoListener {
            getPhoto(it)
        }
        overlayContainer?.run {
            getControlOrderOverlayView()?.run {
                // Tapping call fetches control users; controlUserResult then shows them in a
                // dialog.
                this.clickCallListener = {
                    queryControlUsers()
                }
                this.navigationListener = StartOrderConfirmAction(displayManagerDelegate, this@ControlOrderDetailFragment)
                this.clickClockListener = ClockInAction(displayManagerDelegate, this@ControlOrderDetailFragment)
            }
            getControlOrderOperatorOverlayView()?.run {
                this.onUploadRetryListener = FileSelectHandler(displayManagerDelegate, this@ControlOrderDetailFragment)
                this.onGetMustImageUploadStatusListener = ResetDisplayAction(displayManagerDelegate)
                this.onUploadImageListener = UploadBindAction(uploadManager, this@ControlOrderDetailFragment)
            }
            getControlOrderButtonOverlayView()?.run {
                this.onCheckSignRangeListener = SignInAction(displayManagerDelegate, this@ControlOrderDetailFragment)
                this.onUpdateLocationListener = UpdateCurrentLocationAction(displayManagerDelegate)
                this.operateListener = HandleFieldControlOrderAction(displayManagerDelegate, this@ControlOrderDetailFragment)
            }
        }

        // Sticky observation also delivers a value posted before this registration, so a refresh
        // posted while the view was gone reloads the order once the view is back.
        HllDataBus.with<Any?>("refresh_detail").observeSticky(viewLifecycleOwner, true) {
            queryOrderDetailInfo()
        }

        // Tied to viewLifecycleOwner, so the dispatcher also drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results go only to the upload delegate, which passes the chosen Uri back through
        // setSelectPhotoListener to getPhoto.
        containerDelegate?.uploadDelegate?.onActivityResult(requestCode, resultCode, data)
    }

    internal fun queryOrderDetailInfo() {
        viewModel.queryOrderDetailInfo(freightNo, fulfillmentNo)
    }

    private fun queryDriverCarInfo() {
        val request = CarInfoRequest()
        request.freightNo = getOrderNo()
        viewModel.queryDriverCarInfo(request)
    }

    private fun queryControlUsers() {
        viewModel.queryControlUsers(getOrderFulfillmentNo())
    }

    internal fun postUpdatePointState(request: UpdatePointStateRequest) {
        viewModel.postUpdatePointState(request)
    }

    internal fun postDriverSignIn(request: SignOnRequest) {
        // The freight number, business type and first point's pointNo are filled in here, so
        // callers set only their own fields; before the order loads the last two are null.
        request.freightNo = getOrderNo()
        request.businessType = orderDetail?.businessType
        request.pointNo = orderDetail?.points?.get(0)?.pointNo
        viewModel.postDriverSignIn(request)
    }

    internal fun postUploadPointData(request: UploadPointDataRequest) {
        request.freightNo = getOrderNo()
        // Point data is always tied to the first point of the loaded order.
        request.pointNo = orderDetail?.points?.get(0)?.pointNo
        viewModel.postUploadPointData(request)
    }

    internal fun postCheckDriverSignInRange(request: CheckRangeRequest) {
        request.freightNo = getOrderNo()
        viewModel.postCheckDriverSignInRange(request)
    }

    private fun getPhoto(uri: Uri?) {
        // The file type comes from the current operator, with -1 when no operator is selected.
        viewModel.getPhoto(uri, containerDelegate?.detailDelegate?.getCurrentControlOperator()?.fileType ?: -1)
    }

    /**
     * With reuploadImage true the preview step is skipped and only the upload is sent again.
     */
    internal fun uploadImageFile(imageInfo: LocalFileInfo?, reuploadImage: Boolean = false) {
        imageInfo?.let {
            if (!reuploadImage) {
                val fileCategory = FileCategory.PicFile(imageInfo.file?.absolutePath)
                overlayContainer?.getControlOrderOperatorOverlayView()?.onLoadFile(fileCategory, 2)
            }
            viewModel.uploadFile(imageInfo)
        }
    }

    internal fun postOrderCompleted() {
        // Confirmation dialog showing loadGoodsNum, or 0 when the order or count is null; the
        // order is completed only when the user confirms.
        activity?.showCommonDialog("温馨提示", "当前已完成${orderDetail?.loadGoodsNum ?: 0}个地址打卡，是否确认完成订单？", "否", "是", false) { confirm ->
            if (confirm) {
                viewModel.postOrderCompleted(getOrderNo(), orderDetail?.businessType)
            }
        }
    }

    /**
     * Argument wins when it has text: "F1" gives "F1", while null or "" gives the loaded order's
     * freightNo, which is null before the order loads.
     */
    private fun getOrderNo(): String? {
        return if (freightNo.isNullOrEmpty()) {
            orderDetail?.freightNo
        } else {
            freightNo
        }
    }

    /**
     * Same fallback as getOrderNo, but for the fulfillment number; this one is public.
     */
    fun getOrderFulfillmentNo(): String? {
        return if (fulfillmentNo.isNullOrEmpty()) {
            orderDetail?.fulfillmentNo
        } else {
            fulfillmentNo
        }
    }

    /**
     * setDetailReady(true) is sent after every order result, and setTitle is sent whenever the
     * detail delegate reports a title.
     */
    interface OnFragmentInteractiveListener {
        fun setDetailReady(ready: Boolean?)
        fun setTitle(title: String?)
    }

    companion object {
        /**
         * The bundle should carry "_key_freight_no" and "_key_fulfillment_no"; with a null bundle
         * both numbers come only from the loaded order.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            return ControlOrderDetailFragment().withArguments(bundle)
        }
    }
}
