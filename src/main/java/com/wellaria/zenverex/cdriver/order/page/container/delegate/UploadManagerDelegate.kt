package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.wellaria.driver.common.utils.TakePhotoUtils
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider

/**
 * 管控订单选择照片: opens the gallery for the field-control screen and hands the picked image's
 * Uri to the select-photo listener.
 */
class UploadManagerDelegate(private val context: Context?, private val provider: DelegateProvider?) {

    private var selectPhotoListener: (Uri?) -> Unit = {}

    /** Nothing to prepare: the gallery is opened on demand. */
    fun init() {
    }

    fun setSelectPhotoListener(listener: (Uri?) -> Unit) {
        selectPhotoListener = listener
    }

    fun selectPhoto(fragment: Fragment) {
        TakePhotoUtils.openPhotoGallery(fragment, REQUEST_SELECT_PHOTO)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            selectPhotoListener(data?.data)
        }
    }

    companion object {
        private const val REQUEST_SELECT_PHOTO = 0x1201
    }
}
