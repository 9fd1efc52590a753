/*
 * Declares the shared callbacks through which BasePointModel reports photo compression, upload
 * progress, upload outcome and point-detail loading to a view. Every method has an empty default
 * body, so an implementer overrides only the events it uses and the rest are dropped without
 * effect.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

import com.wellaria.driver.common.base.Marker2;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;

/**
 * 公共的上传接口
 */
public interface PointContract {

    interface PointView extends Marker2 {

        /**
         * Called repeatedly while a file uploads; ScaleInfo carries the percent plus the file type
         * and row that identify the upload.
         */
        default void uploadProgress(ScaleInfo scaleInfo) {

        }

        default void uploadProgressSuccess(LabelInfo2 labelInfoPoint) {

        }

        default void uploadProgressFailed(RangeInfo rangeInfo) {

        }

        default void selectPhotoSuccess(LocalFileInfo fileInfo) {

        }

        default void selectPhotoFailed(String error) {

        }

        default void getPointDetailSuccess(PointDetailResponse response) {

        }

        default void getPointDetailFailed(String error) {

        }

    }


}
