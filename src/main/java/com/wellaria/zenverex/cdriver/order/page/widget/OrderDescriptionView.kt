/*
 * Fills an inflated order-detail layout with the order number, vehicle type, goods category and
 * spec, follower count, extra needs, remarks with photos and goods data. Each public setter looks
 * up its own views by id. It writes display text and shows or hides its row depending on whether
 * the input is null or empty, so the setters can be called in any order once the layout exists.
 * Remark photos go through updateFlowLayout, which builds tappable thumbnails that open an image
 * preview at the tapped index.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ImageUtils2
import com.wellaria.driver.common.utils.TextUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllRoundImageView
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory

class OrderDescriptionView : FrameLayout {

    constructor(context: Context) : super(context)
    /**
     * The setters find every child view by id, so they depend on this inflation having run first.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet){
        inflate(context, R.layout.order_layout_order_description, this)
    }

    /**
     * An empty or null number gives blank text and hides the copy button; "123" shows as "#123".
     */
    fun setOrderNumber(orderNumber: String?) {
        findViewById<TextView>(R.id.tv_order_no).text =
            if (orderNumber.isNullOrEmpty()) "" else "#${orderNumber}"
        findViewById<TextView>(R.id.tv_order_copy).also {
            it.visibility = if (orderNumber.isNullOrEmpty()) GONE else VISIBLE
            // The clipboard copy runs before the empty check, so only the success toast depends on
            // the number being non-empty.
            it.setOnClickListener {
                TextUtil.copyContentToClipboard(orderNumber)
                if (orderNumber.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ToastUtils.show(R.string.order_copy_successfully, ToastUtils.ToastType.SUCCESS)
            }
        }
    }

    fun setCarTypeDesc(carType: String? = "", orderLabelName: String? = "") {
        // The row is hidden for an empty car type, but the text is still set to the fixed
        // placeholder so the view never keeps stale text.
        findViewById<ConstraintLayout>(R.id.car_type_layout)?.setVisible(!carType.isNullOrEmpty())
        // The label is appended in parentheses only when present, for example "Van" and "Large"
        // give "Van(Large)", and "Van" alone stays "Van".
        findViewById<TextView>(R.id.tv_car_type_desc).text = when {
            carType.isNullOrEmpty() -> "无"
            !orderLabelName.isNullOrEmpty() -> "$carType($orderLabelName)"
            else -> carType
        }
    }

    fun setGoodsCategoryDesc(goodsCategoryName: String? = "") {
        findViewById<ConstraintLayout>(R.id.goods_category_layout)?.setVisible(!goodsCategoryName.isNullOrEmpty())
        findViewById<TextView>(R.id.tv_goods_category_desc).text =
            if (goodsCategoryName.isNullOrEmpty()) "无" else goodsCategoryName
    }

    fun setGoodsSpecDesc(specificationName: String? = "") {
        findViewById<ConstraintLayout>(R.id.goods_spec_layout)?.setVisible(!specificationName.isNullOrEmpty())
        findViewById<TextView>(R.id.tv_goods_spec_desc).text =
            if (specificationName.isNullOrEmpty()) "无" else specificationName
    }

    fun setFollowerNum(numFollowers: String?) {
        // Unlike the other rows, this one is always made visible, even for empty input, which
        // shows "/".
        findViewById<ConstraintLayout>(R.id.follower_num_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_follower_num).text = when {
            TextUtils.isEmpty(numFollowers) -> "/"
            // The count is parsed only to detect zero. "0" shows the not-followed string, "3"
            // becomes "3人", and a non-numeric value such as "abc" fails parsing and falls through
            // to "abc人".
            numFollowers?.toIntOrNull() == 0 -> context.getString(R.string.order_follow_not)
            else -> "${numFollowers}人"
        }
    }

    fun setOtherNeedDesc(desc: String? = "") {
        findViewById<ConstraintLayout>(R.id.order_other_layout)?.setVisible(!desc.isNullOrEmpty())
        findViewById<TextView>(R.id.tv_order_other_desc).text = if (desc.isNullOrEmpty()) "无" else desc
    }

    fun setOrderRemarkDesc(remarkDesc: String?, pictureList: List<String>? = null){
        // The row is hidden only when both the remark text and the picture list are empty, so a
        // photo-only remark still shows.
        if (remarkDesc.isNullOrEmpty() and pictureList.isNullOrEmpty()){
            findViewById<ConstraintLayout>(R.id.order_remark_layout)?.setVisible(false)
        }else{
            findViewById<ConstraintLayout>(R.id.order_remark_layout)?.setVisible(true)
        }
        // A single space is written instead of an empty string when there is no remark text.
        findViewById<TextView>(R.id.tv_order_remark_desc).text = if (remarkDesc.isNullOrEmpty()) " " else remarkDesc

        // Each URL is wrapped as a PicFile, and the list is passed with photo type 1, which is
        // forwarded to the preview page as a string.
        if (pictureList?.isNullOrEmpty() == false){
            findViewById<FlowLayout>(R.id.fl_remark_photo).setVisible(true)
            val orderRemarkImageList = ArrayList<FileCategory.PicFile>()
            pictureList.forEach {
                orderRemarkImageList.add(FileCategory.PicFile(it))
            }
            updateFlowLayout(findViewById(R.id.fl_remark_photo), orderRemarkImageList, 1)
        }else{
            findViewById<FlowLayout>(R.id.fl_remark_photo).setVisible(false)
        }
    }

    fun setOrderGoodsData(goodsData : String?){
        // The early return skips the text update, so the hidden row keeps whatever text it had
        // before.
        if (goodsData.isNullOrEmpty()){
            findViewById<ConstraintLayout>(R.id.goods_data_layout).setVisible(false)
            return
        }
        findViewById<ConstraintLayout>(R.id.goods_data_layout).setVisible(true)
        findViewById<TextView>(R.id.tv_goods_data_desc).text = goodsData
        findViewById<ConstraintLayout>(R.id.goods_data_layout).setVisible(true)
        findViewById<TextView>(R.id.tv_goods_data_desc).text = goodsData
    }


    private fun updateFlowLayout(phoFlowLayout: FlowLayout, picFileList: List<FileCategory.PicFile>?, photoType : Int) {
        // A null or empty list returns before the old thumbnails are removed, so earlier children
        // stay in the layout.
        if (picFileList == null || picFileList.isEmpty()) {
            return
        }

        phoFlowLayout.removeAllViews()

        // Blank URLs are skipped, but the stored position is still the index in the full list,
        // including skipped entries.
        for (i in picFileList.indices) {
            val flowPhotoPath = picFileList[i].fileUrl
            if (!TextUtils.isEmpty(flowPhotoPath)) {
                val hllRoundImageView = HllRoundImageView(context)
                hllRoundImageView.setBorderRadius(4)
                hllRoundImageView.setType(1)
                hllRoundImageView.setLayoutParams(
                    FlowLayout.LayoutParams(
                        DensityUtil.dp2px(
                            50f
                        ), DensityUtil.dp2px(50f)
                    )
                )

                // Index and list are kept as view tags, and the click handler reads them back to
                // build the URL list and starting position for the preview.
                hllRoundImageView.setTag(R.id.order_preview_position, i)
                hllRoundImageView.setTag(R.id.order_preview_list, picFileList)
                hllRoundImageView.setOnClickListener {
                    val position = it.getTag(R.id.order_preview_position) as Int
                    val list = it.getTag(R.id.order_preview_list) as ArrayList<FileCategory.PicFile>
                    val picUrlList = list.map { item -> item.fileUrl }
                    CommonNavigation.launchImagesPreviewPage(
                        position,
                        picUrlList as ArrayList<String>,
                        photoType = photoType.toString()
                    )
                }

                phoFlowLayout.addView(hllRoundImageView)
                ImageUtils2.getInstance()
                    .load(
                        flowPhotoPath,
                        hllRoundImageView,
                        R.mipmap.ic_default_order_goods,
                        DensityUtil.dp2px(4f)
                    )
            }
        }
    }
}
