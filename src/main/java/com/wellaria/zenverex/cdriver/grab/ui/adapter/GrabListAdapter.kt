/*
 * Binds grab orders into list rows: a type label, a pickup time and distance, the route's start,
 * midway and end points, vehicle and goods requirements, and the driver's price. The pickup
 * distance is cached on each order. When the cache is missing or stale, a bind passes the first
 * route point's coordinates and the order's fulfillmentNo to calculateOrderDistance.
 * updateDistance then stores a distance by order number and rebinds that row. A location observer
 * marks every cache stale and rebinds once the driver has moved far enough. setData sorts route
 * points before display so setPoints can read the start at index 0 and the end at the last index.
 */
package com.wellaria.zenverex.cdriver.grab.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.extension.meterToStr
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.extension.unit
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.SpanStrUtil
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterBase
import com.wellaria.driver.common.widget.shape.view.ShapeTextView
import com.wellaria.driver.common.widget.shape.view.ShapeView
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.abi.DistanceInfo
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import java.util.Objects

class GrabListAdapter : BaseQuickAdapter<GrabOrderResponse, BaseViewHolder>(R.layout.grab_item_grab_order) {

    /**
     * Location that last marked the caches stale; setData seeds it from LocationManager2, and
     * later fixes are measured against it.
     */
    var currentLatLng: LatLng? = null
    /**
     * Set by the owner to request a pickup distance for an order; the default does nothing, so
     * without it cached distances never change except through updateDistance.
     */
    internal var calculateOrderDistance: (LatLng, String?) -> Unit = { _, _ -> }

    /**
     * Kept as one field so the same observer instance can be removed before it is registered
     * again.
     */
    private val locationObserver = Observer<LatLng> { updateLocation(it) }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val owner = recyclerView.context
        if (owner is LifecycleOwner) {
            // Removing first matters because LiveData rejects one observer registered with two
            // different lifecycle owners. If the context is not a LifecycleOwner, no location
            // updates arrive.
            LocationManager2.instance.getLatLngLiveData().removeObserver(locationObserver)
            LocationManager2.instance.getLatLngLiveData().observe(owner, locationObserver)
        }
    }

    private fun updateLocation(latLng: LatLng) {
        val lastLatLng = currentLatLng
        // Smaller moves are ignored and do not replace currentLatLng, so drift adds up against the
        // last accepted point. For example, moves of 150 and then another 100 away from it reach
        // 250 and trigger a refresh.
        if (lastLatLng == null || DistanceUtils.getDistance(lastLatLng, latLng) >= 200f) {
            currentLatLng = latLng
            data.forEach {
                it.isNeedUpdateCache = true
            }
            notifyDataSetChanged()
        }
    }

    fun updateDistance(info: DistanceInfo?) {
        if (info == null) {
            return
        }
        // indexOf gives -1 for an unknown order and getOrNull(-1) is null, so an unknown order
        // number is silently ignored.
        indexOf(info.getOrderNo()).let { position ->
            data.getOrNull(position)?.let {
                it.cachePickupPlaceDistance = info.getDistance()
                notifyItemChanged(position)
            }
        }
    }

    fun setData(list: List<GrabOrderResponse>?) {
        // Null or empty lists are skipped; each order's routePoints is sorted in place by
        // pointSort.
        list?.takeIf { it.isNotEmpty() }?.forEach {
            (it.routePoints as MutableList<GrabOrderResponse.RoutePoint>?).sort()
        }
        // Taken before setNewData so the first location update is compared with the position the
        // list was built at.
        currentLatLng = LocationManager2.instance.getLatLng()
        setNewData(list)
    }

    private fun MutableList<GrabOrderResponse.RoutePoint>?.sort() {
        if (this == null) return
        // A null pointSort on either side compares as equal; otherwise the difference orders
        // ascending, e.g. 3 against 1 gives 2, so 1 comes first.
        this.sortWith { l, r ->
            if (l.pointSort == null || r.pointSort == null) 0 else {
                l.pointSort?.minus(r.pointSort ?: 0) ?: 0
            }
        }
    }

    fun remove(orderId: String?, reporter: ItemViewReporterApi?) {
        // Removes by fulfillmentNo and drops the removed position from the reporter's exposed
        // positions, if it is there; an unknown order does nothing.
        indexOf(orderId).let {
            if (it >= 0) {
                remove(it)
                (reporter as? ItemViewReporterBase)?.exposedPositions?.let { exposePositions ->
                    if (exposePositions.contains(it)) {
                        exposePositions.remove(it)
                    }
                }
            }
        }
    }

    private fun indexOf(orderId: String?): Int {
        // Linear scan returning the first match; through Objects.equals a null orderId matches the
        // first order whose fulfillmentNo is null.
        for (i in 0 until data.size) {
            if (Objects.equals(data[i].fulfillmentNo, orderId)) {
                return i
            }
        }
        return -1
    }

    override fun convert(helper: BaseViewHolder, item: GrabOrderResponse?) {
        item ?: return
        setLabel(helper, item)
        setTimeAndDistance(helper, item)
        setPoints(helper, item)
        setRequirement(helper, item)
        setAmount(helper, item)
        // Registers the grab button so taps reach the adapter's item-child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_start_grab_order)
    }

    private fun setLabel(helper: BaseViewHolder, item: GrabOrderResponse) {
        // setGone(id, true) shows the view and false hides it, so the label appears only when
        // orderTypeDesc is non-empty.
        helper.setGone(R.id.tv_label, !item .orderTypeDesc.isNullOrEmpty())
            .setVisible(R.id.view_label, !item .orderTypeDesc.isNullOrEmpty())
            .setText(
                R.id.tv_label,
                item .orderTypeDesc
            )
        // orderType 1 gets its own color; other orders get a second color when useTimestamp is on
        // the current day (daysDiff 0) and a third otherwise. A null useTimestamp becomes
        // Date(-1), which is not today.
        helper.getView<ShapeTextView>(R.id.tv_label).shapeDrawableBuilder.setSolidColor(
                when (item.orderType) {
                    1 -> 0xFFF23041.toInt()
                    else -> if (DateUtils.daysDiff(
                            Date(),
                            Date(item .useTimestamp ?: -1)
                        ) == 0
                    ) 0xFF2DB286.toInt()
                    else 0xFF3377FF.toInt()
                }
            )
            .intoBackground()
        val commonOrderLabelLayout =
            helper.getView<CommonOrderLabelLayout>(R.id.common_order_label)
        // Cold transport orders show their label inside CommonOrderLabelLayout with the same color
        // rule; the count passed to setLabelVisible depends on whether orderTypeDesc is empty.
        if (OrderStatus.isColdTransportOrder(item.businessType) && commonOrderLabelLayout != null) {
            commonOrderLabelLayout.setVisible(true)
            if (item.orderTypeDesc.isNullOrEmpty()) {
                commonOrderLabelLayout.setLabelVisible(2, "left")
            } else {
                commonOrderLabelLayout.setLabelVisible(4, "left")
            }
            val tvLabelView = commonOrderLabelLayout.getTvLabelView()
            tvLabelView.text = item .orderTypeDesc
            if (!item.orderTypeDesc.isNullOrEmpty()) {
                tvLabelView.setVisible(true)
            }
            tvLabelView.shapeDrawableBuilder.setSolidColor(
                    when (item.orderType) {
                        1 -> 0xFFF23041.toInt()
                        else -> if (DateUtils.daysDiff(
                                Date(),
                                Date(item .useTimestamp ?: -1)
                            ) == 0
                        ) 0xFF2DB286.toInt()
                        else 0xFF3377FF.toInt()
                    }
                )
                .intoBackground()
            // Cold transport rows always get an 8dp gap above the content.
            val spaceBlank = helper.getView<Space>(R.id.space_blank)
            val layoutParams =
                spaceBlank.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = DensityUtil.dp2px(8f)
            spaceBlank.layoutParams = layoutParams
        } else {
            commonOrderLabelLayout.setVisible(false)
            val spaceBlank = helper.getView<Space>(R.id.space_blank)
            val layoutParams =
                spaceBlank.layoutParams as ViewGroup.MarginLayoutParams
            // Other rows get 16dp when there is no label and 8dp when there is one.
            layoutParams.topMargin =
                if (item .orderTypeDesc.isNullOrEmpty()) DensityUtil.dp2px(16f) else DensityUtil.dp2px(
                    8f
                )
            spaceBlank.layoutParams = layoutParams
        }
        // Uses the same three RGB values as the label, with a 0x66 alpha byte, so this view shows
        // a translucent version of the label color.
        helper.getView<ShapeView>(R.id.view_label).shapeDrawableBuilder.setSolidColor(
                when (item.orderType) {
                    1 -> 0x66F23041
                    else -> if (DateUtils.daysDiff(Date(), Date(item .useTimestamp ?: -1)) == 0)
                        0x662DB286
                    else
                        0x663377FF
                }
            )
            .intoBackground()
    }

    private fun setTimeAndDistance(helper: BaseViewHolder, item: GrabOrderResponse) {
        val startTime = item .useTimestamp ?: -1
        val endTime = item .endUseTimeStamp ?: -1
        // With an end time the text is a title line, a day line, then "start~end" dates.
        // timestampToDateStrDay is read by "day" and "date" keys, and a missing key shows the
        // fallback text.
        if (endTime != -1L) {
            val startTimeMap = DateUtils.timestampToDateStrDay(startTime)
            val endTimeMap = DateUtils.timestampToDateStrDay(endTime)
            SpanStrUtil.create(mContext)
                .append(R.string.grab_pickup_time)
                .setTextSize(14)
                .append("\n")
                .append(startTimeMap["day"] ?: "未知")
                .setTextSize(18)
                .setTextColor(R.color.hll_common_0F1229)
                .setTextStyle(Typeface.BOLD)
                .append("\n")
                .append(startTimeMap["date"] ?: "未知")
                .setTextSize(18)
                .setTextColor(R.color.hll_common_0F1229)
                .setTextStyle(Typeface.BOLD)
                .append("~")
                .setTextSize(18)
                .setTextColor(R.color.hll_common_0F1229)
                .setTextStyle(Typeface.BOLD)
                .append(endTimeMap["date"] ?: "未知")
                .setTextSize(18)
                .setTextColor(R.color.hll_common_0F1229)
                .setTextStyle(Typeface.BOLD)
                .into(
                    helper.getView(
                        R.id.tv_pickup_time
                    )
                )
        } else {
            // Without an end time only the start is shown; a null useTimestamp is formatted as -1.
            val pickupDate = DateUtils.timestampToDateStr(startTime)
            SpanStrUtil.create(mContext)
                .append(R.string.grab_pickup_time)
                .setTextSize(14)
                .append("\n")
                .append(pickupDate)
                .setTextSize(18)
                .setTextColor(R.color.hll_common_0F1229)
                .setTextStyle(Typeface.BOLD)
                .into(
                    helper.getView<TextView>(
                        R.id.tv_pickup_time
                    )
                )
        }
        // May show a stale or negative cached value while a new distance is being requested.
        val pickupDistance: Int = getPickupDistance(item, helper.adapterPosition)
        SpanStrUtil.create(mContext)
            .append(meterToStr(pickupDistance))
            .setTextSize(18)
            .setTextColor(R.color.hll_common_0F1229)
            .setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(unit(pickupDistance))
            .setTextSize(18)
            .into(
                helper.getView<TextView>(
                    R.id.tv_pickup_distance
                )
            )
        // A missing full path distance is shown as 0.
        val fullPathDistance: Int = item.fullPathDistance ?: 0
        SpanStrUtil.create(mContext)
            .append(meterToStr(fullPathDistance))
            .setTextSize(18)
            .setTextColor(R.color.hll_common_0F1229)
            .setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(unit(fullPathDistance))
            .setTextSize(18)
            .into(
                helper.getView<TextView>(
                    R.id.tv_full_distance
                )
            )
    }

    private fun getPickupDistance(item: GrabOrderResponse, position: Int): Int {
        // A negative value means no distance has been stored yet.
        val distance: Int = item.cachePickupPlaceDistance
        if (distance < 0 || item.isNeedUpdateCache) {
            netUpdateDistance(parseLatLng(item), item.fulfillmentNo)
            // Cleared so later binds do not repeat the request. A negative cache still asks again
            // on every bind until updateDistance stores a value.
            item.isNeedUpdateCache = false
        }
        return distance
    }

    private fun parseLatLng(item: GrabOrderResponse): LatLng? {
        item.routePoints?.takeIf { it.isNotEmpty() }?.let {
            // pointLatlon is read as "lng,lat", e.g. "116.4,39.9" becomes LatLng(39.9, 116.4). Any
            // other field count or a number that fails to parse yields null.
            val pointLatlon = it[0].pointLatlon ?: return null
            val latLngStrArray = pointLatlon.split(",".toRegex()).toTypedArray()
            if (latLngStrArray.size != 2) {
                return null
            }
            try {
                val lng = latLngStrArray[0].toDouble()
                val lat = latLngStrArray[1].toDouble()
                return LatLng(lat, lng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun netUpdateDistance(lng: LatLng?, fulfillmentNo: String?) {
        // Without coordinates, no request is made and the order number is logged.
        if (lng == null) {
            LogUtils.consoleLogger().error("grab_debug", "----update:$fulfillmentNo")
            return
        }
        calculateOrderDistance.invoke(lng, fulfillmentNo)
    }

    private fun setPoints(helper: BaseViewHolder, item: GrabOrderResponse) {
        val tempPoints = item.routePoints
        // With 4 points, index 0 is the start, index 3 the end, and 4 - 2 = 2 is shown as the
        // midway count. With a single point, the end row is hidden, middleNums is -1, and the
        // midway row is hidden too.
        if (!tempPoints.isNullOrEmpty()) {
            val startPoint = tempPoints[0]
            val startPointView =
                helper.getView<TextView>(R.id.tv_location_start_point)
            setDrawableStart(
                startPointView,
                R.drawable.grab_shape_item_order_black_point,
                8
            )
            helper.setText(
                R.id.tv_location_start_point,
                startPoint.pointAddress
            )
            helper.setGone(R.id.tv_location_start_point, true)
            if (tempPoints.size > 1) {
                val endPoint = tempPoints[tempPoints.size - 1]
                val endPointView =
                    helper.getView<TextView>(R.id.tv_location_end_point)
                setDrawableStart(
                    endPointView,
                    R.drawable.grab_shape_item_order_blue_point,
                    8
                )
                helper.setText(R.id.tv_location_end_point, endPoint.pointAddress)
                helper.setGone(R.id.tv_location_end_point, true)
            } else {
                helper.setGone(R.id.tv_location_end_point, false)
            }
            val middleNums = tempPoints.size - 2
            if (middleNums > 0) {
                val pointView =
                    helper.getView<TextView>(R.id.tv_location_midway_point)
                setDrawableStart(
                    pointView,
                    R.drawable.grab_shape_item_order_gray_point,
                    6
                )
                helper.setText(
                    R.id.tv_location_midway_point,
                    String.format(Locale.getDefault(), mContext.getString(R.string.grab_midway_station), middleNums)
                )
                helper.setGone(R.id.tv_location_midway_point, true)
            } else {
                helper.setGone(R.id.tv_location_midway_point, false)
            }
        } else {
            helper.setGone(R.id.tv_location_start_point, false)
            helper.setGone(R.id.tv_location_midway_point, false)
            helper.setGone(R.id.tv_location_end_point, false)
        }
    }

    /**
     * @param iconDimen 图标大小 单位是dp
     */
    private fun setDrawableStart(textView: TextView, resId: Int, iconDimen: Int) {
        // Sizes the icon as a square of iconDimen dp and replaces all four compound drawables with
        // a start icon only. If the resource cannot be loaded, the view is left unchanged.
        val drawable = ContextCompat.getDrawable(mContext, resId) ?: return
        val bounds = DensityUtil.dp2px(iconDimen.toFloat())
        drawable.setBounds(0, 0, bounds, bounds)
        textView.compoundDrawablePadding = DensityUtil.dp2px(8f)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    private fun setRequirement(helper: BaseViewHolder, item: GrabOrderResponse) {
        // An empty vehicle name shows the grab_none string. A name without a tag shows the name
        // alone, and a name with a tag shows as "name(tag)".
        val vehicle: String? = if (TextUtils.isEmpty(item.orderVehicleName)) {
            mContext.getString(R.string.grab_none)
        } else if (TextUtils.isEmpty(item.orderVehicleTag)) {
            item.orderVehicleName
        } else {
            item.orderVehicleName + "(" + item.orderVehicleTag + ")"
        }
        helper.setText(R.id.tv_model_requirements, vehicle)
        helper.setGone(R.id.tv_model_requirements, !TextUtils.isEmpty(vehicle))
        helper.setGone(R.id.tv_model_requirements_tips, !TextUtils.isEmpty(vehicle))

        val goodsType: String? = item.goodsTypeName
        helper.setText(R.id.tv_goods_type, goodsType)
        helper.setGone(R.id.tv_goods_type, !TextUtils.isEmpty(goodsType))
        helper.setGone(R.id.tv_goods_type_tips, !TextUtils.isEmpty(goodsType))

        val followerNum: String?
        if (TextUtils.isEmpty(item.followerNum)) {
            followerNum = "/"
        } else if (item.followerNum == "0") {
            followerNum = mContext.getString(R.string.grab_follow_not)
        } else {
            followerNum = String.format("%s人", item.followerNum)
        }
        // The text is still set even though both follower views are hidden just below.
        helper.setText(R.id.tv_follower_num, followerNum)
        //隐藏跟车人数
        helper.setGone(R.id.tv_follower_num_tips, false)
        helper.setGone(R.id.tv_follower_num, false)

        // Other needs and remarks, each with its title, appear only when their text is non-empty.
        val otherNeed: String? = item.otherNeed
        helper.setText(R.id.tv_other_needs, otherNeed)
        helper.setGone(R.id.tv_other_needs, !TextUtils.isEmpty(otherNeed))
        helper.setGone(R.id.tv_other_needs_title, !TextUtils.isEmpty(otherNeed))
        val orderRemarks: String? = item.customRemark
        helper.setText(R.id.tv_order_remarks, orderRemarks)
        helper.setGone(R.id.tv_order_remarks, !TextUtils.isEmpty(orderRemarks))
        helper.setGone(R.id.tv_order_remarks_tips, !TextUtils.isEmpty(orderRemarks))
    }

    private fun setAmount(helper: BaseViewHolder, item: GrabOrderResponse) {
        // The amount arrives in fen; when it is null the text is not rebuilt and the price view is
        // made invisible.
        val amountFen = item .driverAmountFen
        if (amountFen != null) {
            SpanStrUtil.create(mContext)
                .append(fen2Yuan(amountFen))
                .setTextSize(32)
                .append(" ")
                .setTextSize(8) // 空格间距
                .append(R.string.grab_yuan)
                .setTextSize(14)
                .into(
                    helper.getView<TextView>(
                        R.id.tv_price_num
                    )
                )
        }
        // Creates a new Typeface from the asset on every bind.
        helper.setTypeface(R.id.tv_price_num, getTypeface(mContext, "fonts/TG-TYPE-Bold.otf"))
        helper.setVisible(R.id.tv_price_num, item .driverAmountFen != null)
    }

    private fun fen2Yuan(fen: Int): String {
        // Divides by 100 to two places, rounding half up, then trims zeros. 1234 gives "12.34",
        // 1230 gives "12.3" and 1200 gives "12".
        var priceYuan =
            BigDecimal(fen).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toString()
        if (priceYuan.endsWith("0")) {
            priceYuan = priceYuan.substring(0, priceYuan.length - 1)
            if (priceYuan.endsWith("0")) {
                // The first trim already removed one zero; dropping two more characters removes
                // the second zero and the decimal point, e.g. "12.0" becomes "12".
                priceYuan = priceYuan.substring(0, priceYuan.length - 2)
            }
        }
        return priceYuan
    }

    private fun getTypeface(context: Context, asset: String): Typeface {
        return Typeface.createFromAsset(context.assets, asset)
    }

}
