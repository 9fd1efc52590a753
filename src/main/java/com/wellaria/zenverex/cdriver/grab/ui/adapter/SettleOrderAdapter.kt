/*
 * Binds each BillResponse in the list to a grab_item_settle_order row. convert hands the row
 * holder and item to bindOrderView, which loads the driver photo as a circle and fills in the
 * cost, order number, driver name, plate text, completion time and status. The business label is
 * shown only when chillCar is true. The plate text is masked by encryptionIdCard before it is
 * displayed.
 */
package com.wellaria.zenverex.cdriver.grab.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ImageUtils2
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.data.response.BillResponse

class SettleOrderAdapter : BaseQuickAdapter<BillResponse, BaseViewHolder>(R.layout.grab_item_settle_order) {
    override fun convert(helper: BaseViewHolder, item: BillResponse?) {
        bindOrderView(helper, item)
    }

    protected fun bindOrderView(helper: BaseViewHolder, item: BillResponse?) {
        // A null item returns before any view is touched, so the row keeps whatever values it last
        // held.
        if (item == null) {
            return
        }
        val ivHead: ImageView = helper.getView<ImageView>(R.id.iv_head)
        // The same default avatar resource is passed for both fallback image arguments.
        ImageUtils2.getInstance().loadCircle(item.driverPic, ivHead, R.mipmap.hll_app_common_default_avatar, R.mipmap.hll_app_common_default_avatar)
        val orderCost = item.getOrderAmountFormat()
        helper.setText(R.id.tv_order_cost,orderCost)
        // Concatenating with an empty string turns businessOrderNo into text whatever its type,
        // and a null value shows as "null".
        helper.setText(R.id.tv_order_number, "" + item.businessOrderNo)
        helper.setText(R.id.tv_driver_name, item.getDriverNameDe())
        helper.setText(R.id.tv_car_card, encryptionIdCard(item.getDriverCarNumDe()))
        helper.setText(R.id.tv_complete_time, item.completeTime)
        helper.setText(R.id.tv_order_status, item.billStatusName)
        val layoutBusinessLabel = helper.getView<CommonOrderLabelLayout>(R.id.layout_business_label)
        // Comparing with true makes a null chillCar hide the label just as false does. Hiding it
        // explicitly in the else branch keeps a reused row from showing a stale label.
        if (item.chillCar == true) {
            layoutBusinessLabel.setVisible(true)
            layoutBusinessLabel.setLabelVisible(2, "right")
        } else {
            layoutBusinessLabel.setVisible(false)
        }
    }

    // Keeps the first two and the last character, masking the rest with '*'
    private fun encryptionIdCard(idCard: String?): String {
        if (TextUtils.isEmpty(idCard)) return ""
        // A three-character value has nothing between its kept characters, so it is returned
        // unchanged.
        if (idCard!!.length == 3) {
            return idCard
        }
        // Output keeps the input length: "ABCDE" gives "AB**E", with one star for each character
        // between the first two and the last.
        var returnStr = idCard.substring(0, 2)
        val end = idCard[idCard.length - 1].toString() + ""
        for (i in 0 until idCard.length - 3) {
            returnStr += "*"
        }
        returnStr += end
        return returnStr
    }

}
