/*
 * Renders the grab-order detail overlay: contentView inflates the layout, keeps its context and
 * resolves the pathway, description and fee widgets from view stubs. onLoadGrabOrderInfo then
 * fills them from one GrabOrderInfoResponse, and onLoadDistance updates only the pickup distance.
 * The route recycler shares one MultiTypeAdapter with the expand button's click handler, which
 * swaps between the first three route points and all of them. The expand state is read back from
 * the button's label text rather than kept in a field, so the label and the list contents must
 * change together.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.base.GrabOverlayPage
import com.wellaria.zenverex.cdriver.order.page.ui.track.GrabOrderTrack
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wellaria.zenverex.cdriver.order.page.widget.GrabOrderPathwayView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderDescriptionView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderFeeView
import com.wellaria.zenverex.cdriver.order.setupGrabPointAddressRecycleView
import com.wellaria.zenverex.cdriver.order.utils.Converter
import me.drakeet.multitype.MultiTypeAdapter

internal class GrabOrderInfoOverlayView : GrabOverlayPage() {

    private var orderDescriptionView: OrderDescriptionView? = null
    private var grabOrderPathwayView: GrabOrderPathwayView? = null
    private var routeRecyclerView: HllRecyclerView? = null
    private var adapter: MultiTypeAdapter? = null
    private var orderFeeView: OrderFeeView? = null
    private var expandButton: ViewGroup? = null
    private var expandDescView: TextView? = null
    private var expandArrowView: ImageView? = null
    /**
     * Taken from the inflated view in contentView and used for string lookups and recycler setup;
     * it stays null until contentView has run.
     */
    private var context: Context? = null

    override fun contentView(context: Context, parent: ViewGroup): View {
        this.contentView = context.inflate(R.layout.order_layout_overlay_grab_info, parent)
        this.context = contentView.context
        initView(contentView)
        return contentView
    }

    override fun zIndex(): Int {
        return 100
    }

    private fun initView(view: View) {
        val pathStub = view.findViewById<ViewStub>(R.id.grab_order_pathway_view_stub)
        val descStub = view.findViewById<ViewStub>(R.id.order_description_view_stub)
        val feeStub = view.findViewById<ViewStub>(R.id.order_fee_view_stub)
        // Each widget is kept if already set, and its stub is inflated only when the field is
        // null, since a ViewStub can be inflated just once.
        grabOrderPathwayView = grabOrderPathwayView ?: pathStub.inflate() as GrabOrderPathwayView
        orderDescriptionView = orderDescriptionView ?: descStub.inflate() as OrderDescriptionView
        orderFeeView = orderFeeView ?: feeStub.inflate() as OrderFeeView

        expandButton = view.findViewById(R.id.expand_button)
        expandDescView = view.findViewById(R.id.tv_expand_desc)
        expandArrowView = view.findViewById(R.id.iv_arrow_down)
        orderFeeView?.showToConfirmedOrderFee()
        orderFeeView?.setVisible(true)
        orderFeeView?.showConfirmedOrderFeeRightArrow(false)
        adapter = MultiTypeAdapter()
        // This is the recycler inside the pathway widget, so it stays null whenever the pathway
        // widget is null.
        routeRecyclerView = grabOrderPathwayView?.getHllRecyclerView()
    }

    override fun onLoadDistance(distance: Int?) {
        grabOrderPathwayView?.setDistanceFromTakeGoods(distance)
    }

    /**
     * Does nothing when the response is null; otherwise each call refills every widget and
     * replaces the expand button's click listener, since setOnClickListener keeps only the latest
     * one.
     */
    override fun onLoadGrabOrderInfo(grabOrderInfo: GrabOrderInfoResponse?) {
        grabOrderInfo?.let { response ->
            grabOrderPathwayView?.apply {
                setLabel(response.orderType, response.orderTypeDesc, response.useTimestamp, response)
                setUseTime(DateUtils.timestampToDateStr(response.useTimestamp ?: -1L), response)
                setTotalDistance(response.fullPathDistance)
                setDistanceFromTakeGoods(response.cachePickupPlaceDistance)
            }

            val routes = response.routePoints
            routes?.let { points ->

                routeRecyclerView?.let {
                    // The flag is true only for more than three points, the same threshold that
                    // shows the expand button.
                    it.setupGrabPointAddressRecycleView(
                        context, adapter, points.size > 3, points.toMutableList()
                    )
                }

                // 点击切换路线地址的展开与收起
                expandButton?.setOnClickListener {
                    // A label equal to the expand-up string means the full list is showing, so
                    // this branch collapses it. With five points it shows items 0 to 2 and labels
                    // the button with 5 - 3 = 2 hidden addresses; subList(0, 3) stays in range
                    // because the button is visible only with more than three points.
                    if (expandDescView?.text?.toString() == context.getStringKt(R.string.order_expand_up
                        )
                    ) {

                        adapter?.setItems(points.subList(0, 3))
                        expandDescView?.text = "展开（${
                            points.size - 3
                        }个地址）"

                        // The arrow turns to 0 degrees when collapsed and to 180 when expanded,
                        // each over 500 ms.
                        expandArrowView?.animate()?.rotation(0f)?.setDuration(500)?.start()
                        val track = GrabOrderTrack().apply {
                            eventName = "order_details_click"
                            moduleName = "路线信息-收起"
                            orderStatus =
                                OrderStatus.getBusinessTypeString(response.businessType)
                        }
                        // Each toggle sends one click event whose module name marks collapse or
                        // expand and whose order status comes from the response's business type.
                        OrderTrackAPI.trackGrabOrderDetailClick(track)
                    } else {

                        adapter?.setItems(points)
                        expandDescView?.text = context.getStringKt(R.string.order_expand_up)

                        expandArrowView?.animate()?.rotation(180f)?.setDuration(500)?.start()

                        val track = GrabOrderTrack().apply {
                            eventName = "order_details_click"
                            moduleName = "路线信息-展开"
                            orderStatus =
                                OrderStatus.getBusinessTypeString(response.businessType)
                        }
                        OrderTrackAPI.trackGrabOrderDetailClick(track)
                    }
                    // setItems only swaps the adapter's list, so this full refresh is what redraws
                    // the rows.
                    adapter?.notifyDataSetChanged()
                }

            }
            // This is set outside the route block, so each load resets the arrow to the expanded
            // angle even when there are no routes.
            expandArrowView?.rotation = 180f
            expandButton?.setVisible(!routes.isNullOrEmpty() && routes.size > 3)

            orderDescriptionView?.apply {
                setOrderNumber(response.businessOrderNo?.toString())
                setCarTypeDesc(response.orderVehicleName, response.orderVehicleTag)
                setOrderRemarkDesc(response.customRemark, response.imgRemarks)
                setGoodsCategoryDesc(response.goodsTypeName)
                setOtherNeedDesc(response.otherNeed)
                setFollowerNum(response.followerNum)
                setOrderGoodsData(response.goodsDetail)
            }

            // With no driver amount the fee view is hidden, yet its text is still set from a
            // fallback of 0 fen.
            orderFeeView?.setVisible(response.driverAmountFen != null)
            orderFeeView?.setOrderFee(
                Converter.getInstance().fenToYuan(response.driverAmountFen ?: 0) + "元"
            )
        }
    }
}
