/*
 * Shows either an operation guide or an operation record for an order, chosen by an integer
 * argument, and reports a matching title to the hosting activity. The host must implement
 * OnFragmentInteractiveListener or attaching fails. Injection must fill viewModelFactory before
 * initPage reads the view model. findViewById binds the overlay container and record delegates,
 * then afterInflateView runs initData, which switches overlay visibility and sends the title.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.wellaria.driver.common.base.BaseFragment
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.entity.data.PointFlow
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentItemManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

/**
 * Description:操作记录
 *
 */
class ControlOperateRecordFragment : BaseFragment<OrderDetailViewModel>() {

    /**
     * Set in onAttach and cleared in onDetach, so the fragment keeps no reference to a detached
     * host.
     */
    private var listener: OnFragmentInteractiveListener? = null

    private var overlayContainer: OverlayContainerLayout? = null
    private var containerDelegate: ContentViews? = null
    private var recordDelegate: ContentItemManagerDelegate? = null

    companion object {
        /**
         * The bundle should carry the operate type, use time and record JSON keys read below. Any
         * key that is missing falls back to its default.
         */
        fun newInstance(bundle: Bundle?): Fragment =
            ControlOperateRecordFragment().withArguments(bundle)
    }

    /**
     * A missing key gives 2, the record view. The value is null only when there are no arguments,
     * and then initData matches no branch.
     */
    private val operateType: Int? by lazy {
        arguments?.getInt("_key_control_operate_type", 2)
    }

    /**
     * Defaults to an empty string and is passed with pointFlow to the record overlay.
     */
    private val useTime: String? by lazy {
        arguments?.getString("_key_control_operate_use_time", "")
    }

    /**
     * Decoded once, on first access, from the JSON string stored under the record key.
     */
    private val pointFlow: PointFlow? by lazy {
        GsonUtils.fromJson(
            arguments?.getString("_key_control_operate_record"),
            PointFlow::class.java
        )
    }

    interface OnFragmentInteractiveListener {
        fun onTitleChanged(title: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that lacks the interface makes this cast throw, and the error is rethrown as
            // IllegalStateException so attachment stops at once.
            listener = context as OnFragmentInteractiveListener
        } catch (e: Exception) {
            throw IllegalStateException("Activity must implement OnFragmentInteractiveListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // setViewModel reads this delegate immediately, so viewModelFactory must already be
        // injected when initPage runs.
        val orderViewModel: OrderDetailViewModel by viewModels(factoryProducer = {
            viewModelFactory
        })
        return pageInit.setContent(R.layout.order_fragment_control_order_detail)
            .setViewModel(orderViewModel)
            .build()
    }

    override fun findViewById(view: View?) {
        if (view != null) {
            overlayContainer = view.findViewById(R.id.overlay_container)
            // The delegates are only built while an activity is present, and recordDelegate is
            // initialised right after creation.
            activity?.let {
                containerDelegate = ContentViews(it, view)
                recordDelegate = ContentItemManagerDelegate(context, containerDelegate)
                recordDelegate?.init()
            }
        }

    }

    override fun initDagger(appComponent: AppComponent?) {
        DaggerOrderComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        initData()
    }

    /**
     * 根据操作类型显示操作说明或操作记录
     */
    private fun initData() {
        // If overlayContainer is still null here, the safe calls skip every visibility change, but
        // a title may still be sent.
        when (operateType) {
            1 -> {
                overlayContainer?.getControlOrderRecordOverlayView()?.view?.setVisible(false)
                overlayContainer?.getControlOperateGuideOverlayView()?.view?.setVisible(true)
                listener?.onTitleChanged("操作说明")
            }
            2 -> {
                overlayContainer?.getControlOrderRecordOverlayView()?.view?.setVisible(true)
                overlayContainer?.getControlOperateGuideOverlayView()?.view?.setVisible(false)
                // Called even when pointFlow is null, and the overlay receives the null as it is.
                overlayContainer?.getControlOrderRecordOverlayView()?.onPointFlow(pointFlow, useTime)
                // For example, a flowRecordType equal to HAVE_REACHED.value sends the check-in
                // title. When pointFlow is null, no title is sent even though the record overlay
                // is visible.
                pointFlow?.apply {
                    when (flowRecordType) {
                        PointStatus.HAVE_REACHED.value -> {
                            listener?.onTitleChanged("签到记录")
                        }
                        PointStatus.HAVE_FINISHED.value -> {
                            listener?.onTitleChanged("装货记录")
                        }
                        else -> {
                            listener?.onTitleChanged("操作记录")
                        }
                    }
                }


            }
        }
    }
}
