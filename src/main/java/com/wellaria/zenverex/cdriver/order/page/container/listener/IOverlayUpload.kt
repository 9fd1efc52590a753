package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo

/**
 * 文件上传相关操作接口
 * 提供文件上传成功、失败和进度变化的处理功能
 */
interface IOverlayUpload
{

    /**
     * 上传文件成功处理方法
     */
    fun onUploadSuccess(data: LabelInfo2?) {
    }

    /**
     * 上传文件失败处理方法
     */
    fun onUploadFail(data: RangeInfo?) {
    }

    /**
     * 上传进度变化处理方法
     */
    fun onProgress(data: ScaleInfo?) {
    }

}
