/*
 * Shows a full-screen, swipeable preview of a list of image strings passed in the launching
 * Intent, opening on a chosen page, with a page indicator and a save button. onCreate makes the
 * status bar translucent and inflates the layout, then initView copies the extras into fields,
 * finds the views and hands the list to a MultipleImagePagerAdapter on the MultipleTouchViewPager.
 * Tapping the save view sends an analytics event built from the order extras, then asks the
 * adapter to save the page currently shown. A missing or empty list finishes the activity without
 * creating an adapter.
 */
package com.wellaria.zenverex.cdriver.common.imagepreview

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.driver.common.extension.setStatusBarTranslucent
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.driver.common.track.HllDataTracker.TrackerData
import com.wellaria.zenverex.cdriver.common.R
import com.rd.PageIndicatorView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apm.evilMethod.trace.MethodTracer

class ImagesPreviewActivity : AppCompatActivity() {

    companion object {

        /**
         * Handles a tap on the save view. The "order_cargo_photo_save" event is sent only when a
         * page_name extra was given, and the other order extras go in as they are, possibly null.
         * The save step runs either way: it is skipped if no adapter was set, and it passes a null
         * position if the pager was not found.
         */
        private fun onSaveImageClick(activity: ImagesPreviewActivity, view: View) {
            MethodTracer.enter(4587006, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.initView\$lambda-1")
            activity.pageName?.let {
                HllDataTracker.getInstance().track(TrackerData("order_cargo_photo_save")
                    .withString("page_name", it)
                    .withString("order_display_id", activity.orderDisplayId)
                    .withString("order_address_type", activity.orderAddressType)
                    .withString("order_status", activity.orderStatus)
                    .withString("order_role_type", activity.orderRoleType)
                    .withString("photo_type", activity.photoType))
            }
            activity.adapter?.saveImageOnPosition(activity.viewPager?.currentItem)
            MethodTracer.exit(4587006, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.initView\$lambda-1 (Lcom.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity;Landroid.view.View;)V")
            // The same click is reported to two helpers, the Sensors SDK one and the app's own.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Read from the "key_risk" extra, default 0, and passed to the adapter unchanged.
     */
    private var keyRisk = 0

    /**
     * Starting page from the "imageIndex" extra; 0 when the extra is absent.
     */
    private var imageIndex = 0

    /**
     * Starts empty so that a missing "imageList" extra leaves an empty list, which makes initView
     * finish the activity.
     */
    private var imageList = ArrayList<String>()

    private var pageIndicator: PageIndicatorView? = null

    private var viewPager: MultipleTouchViewPager? = null
    private var saveImageView: ImageView? = null

    private var adapter: MultipleImagePagerAdapter? = null

    /**
     * Order-context extras are read once in initView and used only as fields of the save event;
     * pageName also decides whether that event is sent at all.
     */
    private var pageName: String? = null

    private var orderDisplayId: String? = null

    private var orderAddressType: String? = null

    private var orderStatus: String? = null

    private var orderRoleType: String? = null

    private var photoType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        MethodTracer.enter(864158356, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.onCreate")
        super.onCreate(savedInstanceState)

        setStatusBarTranslucent()
        // initView must run after this line, since its findViewById lookups resolve against this
        // layout.
        setContentView(R.layout.hll_app_common_activity_images_preview)

        initView()
        MethodTracer.exit(864158356, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.onCreate (Landroid.os.Bundle;)V")
    }

    private fun initView() {
        MethodTracer.enter(4838463, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.initView")
        // Any missing extra keeps the field's default: an empty list, index 0, keyRisk 0.
        this.imageList = intent.getStringArrayListExtra("imageList") ?: this.imageList
        this.imageIndex = intent.getIntExtra("imageIndex", this.imageIndex)
        this.keyRisk = intent.getIntExtra("key_risk", this.keyRisk)
        pageName = intent.getStringExtra("page_name")
        orderDisplayId = intent.getStringExtra("order_display_id")
        orderAddressType = intent.getStringExtra("order_address_type")
        orderStatus = intent.getStringExtra("order_status")
        orderRoleType = intent.getStringExtra("order_role_type")
        photoType = intent.getStringExtra("photo_type")

        viewPager = findViewById(R.id.vp_image_pager)
        pageIndicator = findViewById(R.id.pv_image_indicator)
        saveImageView = findViewById(R.id.iv_save_image)
        // Indicator shown only for two or more images, so a single image hides it.
        pageIndicator?.setVisible(imageList.size > 1)

        // On an empty list finish() is only requested; the indicator and click listener below are
        // still wired.
        if (imageList.isNullOrEmpty()) {
            finish()
        } else {
            val adapter = MultipleImagePagerAdapter(this, imageList, keyRisk)
            this.adapter = adapter
            viewPager?.adapter = adapter
            // The index is applied only when it is below the list size. With 3 images, index 2
            // opens the third page, while 3 or more is ignored and the pager stays on its first
            // page.
            if (imageIndex != 0 && imageIndex < imageList.size) {
                viewPager?.currentItem = imageIndex
            }
        }
        pageIndicator?.setViewPager(viewPager)
        saveImageView?.setOnClickListener {
            onSaveImageClick(this, it)
        }
        MethodTracer.exit(4838463, "com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity.initView ()V")
    }
}
