/*
 * Lets the operator attach up to two photos, a main one and a supplementary one, in an overlay
 * drawn at z-index 100. Tapping either add area stores the active slot in imageSlot and asks the
 * host to start an upload. The upload callbacks and onLoadFile then act on whichever mask image
 * getCurrentMaskImage picks from that slot. Uploaded file names are kept in supplementImageFiles,
 * which loadUploadSuccessFileUrls returns and which is cleared on new order info and on each stage
 * switch. The number of visible mask images drives the "n/2" counter and isMustImageUploaded.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderOverlayPage
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayUpload
import com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage

class ControlOrderOperatorOverlayView : OrderOverlayPage(), IOverlayUpload {

    companion object {}

    /**
     * A value of 1 selects the main mask image and any other value selects the supplementary one.
     * It starts at 0, so a callback that arrives before any tap goes to the supplementary image.
     */
    private var imageSlot: Int = 0
    private var uploadTipView: TextView? = null
    private var mainMaskImage: OrderMaskImage? = null
    private var supplementMaskImage: OrderMaskImage? = null
    var onUploadImageListener: (() -> Unit) = {}
    /**
     * Maps a mask image id (1 or 2, assigned in getCurrentMaskImage) to its file name. A repeated
     * id overwrites the earlier entry.
     */
    val supplementImageFiles = HashMap<Int, String>()

    var onUploadRetryListener: ((String) -> Unit) = {}

    var onGetMustImageUploadStatusListener: () -> Unit = {}

    override fun zIndex(): Int {
        return 100
    }

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_overlay_control_order_operator, parent)
        initView(contentView)
        return contentView
    }

    private fun initView(view: View) {
        mainMaskImage = view.findViewById(R.id.iv_mask)
        supplementMaskImage = view.findViewById(R.id.iv_mask_supplement)
        uploadTipView = view.findViewById(R.id.tv_upload_image_tip)
        view.findViewById<ConstraintLayout>(R.id.layout_upload_img_add)
            ?.setOnClickListener {
                // This must be set before the listener fires, because the host's later upload
                // callbacks read it through getCurrentMaskImage.
                imageSlot = 1
                onUploadImageListener.invoke()
            }
        view.findViewById<ConstraintLayout>(R.id.layout_supplement_img_add)
            ?.setOnClickListener {
                imageSlot = 2
                onUploadImageListener.invoke()
            }
    }

    override fun onLoadControlOrderInfo(response: OrderDetailInfoResponse?) {
        super.onLoadControlOrderInfo(response)
        supplementImageFiles.clear()
    }

    override fun onUploadFail(info: RangeInfo?) {
        info?.run { getCurrentMaskImage()?.changeState(0) }
    }

    override fun onProgress(progress: ScaleInfo?) {
        progress?.run { getCurrentMaskImage()?.setProgress(scale) }
    }

    override fun onUploadSuccess(success: LabelInfo2?) {
        success?.run {
            getCurrentMaskImage()?.apply {
                setFileName(label)
                changeState(1)
                if (isFailed()) {
                    // The name is recorded only when isFailed() returns true, keyed by the id that
                    // was set from imageSlot.
                    supplementImageFiles[id] = fileName
                    onGetMustImageUploadStatusListener.invoke()
                }
            }
            updateUploadedNumber()
        }
    }

    /**
     * 加载远端照片
     */
    fun onLoadFile(picFile: FileCategory.PicFile, slot: Int) {
        onGetMustImageUploadStatusListener.invoke()
        getCurrentMaskImage()?.apply {
            setImage(picFile.fileUrl)
            setFileName(picFile.fileName)
            // The slot argument is passed only to changeState; the target image is still chosen by
            // imageSlot.
            changeState(slot)
            setImageMaskCallback(object : OrderMaskImage.ImageMaskCallback {
                override fun onImageDelete(image: OrderMaskImage?) {
                    val id: Int? = image?.id
                    // Removing the entry keeps loadUploadSuccessFileUrls in step with the images
                    // still shown.
                    supplementImageFiles.remove(id)
                    image?.setVisible(false)
                    onGetMustImageUploadStatusListener.invoke()
                    updateUploadedNumber()
                }

                override fun onImageRetry(slot: Int, fileUrl: String) {
                    onUploadRetryListener.invoke(fileUrl)
                }
            })
        }
    }

    override fun toSign() {
        super.toSign()
        // Each stage starts empty: both images are hidden and the counter resets before the tip
        // text changes.
        clearFileInfo()
        uploadTipView?.text = "车辆到场照片"
    }

    override fun toDelivery() {
        super.toDelivery()
        clearFileInfo()
        uploadTipView?.text = "装车照片"
    }

    override fun toClock() {
        super.toClock()
        clearFileInfo()
        uploadTipView?.text = "卸货照片"
    }

    fun isMustImageUploaded(): Boolean {
        // Visibility stands in for "uploaded". The main image becomes visible as soon as any
        // callback targets slot 1, even a failed upload, and is hidden on delete or on a stage
        // switch.
        return mainMaskImage?.isVisible ?: false
    }

    fun loadUploadSuccessFileUrls(): ArrayList<String> {
        val fileUrls = ArrayList<String>()
        supplementImageFiles.entries.forEach { fileUrls.add(it.value) }
        return fileUrls
    }

    private fun getCurrentMaskImage(): OrderMaskImage? {
        // Fetching the image also sets its id and shows it, so progress or failure alone makes it
        // count. For example, tap the main slot, the upload fails, and the counter reads 1/2.
        return (if (imageSlot == 1) mainMaskImage else supplementMaskImage)
            ?.apply {
                setId(imageSlot)
                setVisible(true)
            }
    }

    private fun updateUploadedNumber() {
        var number = 0
        if (mainMaskImage?.isVisible == true) {
            ++number
        }
        if (supplementMaskImage?.isVisible == true) {
            ++number
        }
        // Each visible image adds one, so the text is only ever 0/2, 1/2 or 2/2.
        contentView.findViewById<TextView>(R.id.picture_number)
            .text = "${Math.max(0, number)}/2"
    }

    private fun clearFileInfo() {
        supplementImageFiles.clear()
        mainMaskImage?.setVisible(false)
        supplementMaskImage?.setVisible(false)
        updateUploadedNumber()
    }
}
