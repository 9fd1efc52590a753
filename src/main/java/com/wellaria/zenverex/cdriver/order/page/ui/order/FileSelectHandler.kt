/*
 * Turns a picked image path into a LocalFileInfo tagged with the current operator's file type,
 * then hands it to the fragment's upload.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate
import java.io.File

internal class FileSelectHandler(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) :
    (String?) -> Unit {
    override fun invoke(imagePath: String?) {
        if (!imagePath.isNullOrEmpty()) {
            val localFileInfo = LocalFileInfo()
            // Falls back to -1 when the delegate or its current operator is null.
            localFileInfo.type = displayManagerDelegate?.getCurrentControlOperator()?.fileType ?: -1
            localFileInfo.file = File(imagePath)
            fragment.uploadImageFile(localFileInfo, true)
        }
    }


}
