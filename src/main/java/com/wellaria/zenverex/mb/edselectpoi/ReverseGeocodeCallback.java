/*
 * Receives the network reverse-geocode reply that LocationLookupTask starts and turns it into a
 * RegeocodeResult2 for the page. Each failure path ends in the page's baiduReverseGeoStart with
 * the task's original location and mode: an error callback, a null result, a nonzero ret, a parse
 * exception or a null converted result. A successful conversion goes to handleReverseGeoCodeResult
 * with NO_ERROR.
 */
package com.wellaria.zenverex.mb.edselectpoi;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mb.uselectpoi.model.ReverseGEOCodeBean;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

/**
 * 逆地址解析回调
 */
 public class ReverseGeocodeCallback implements ReverseGeocoder.Callback {

    public final LocationLookupTask task;

    public ReverseGeocodeCallback(LocationLookupTask task) {
        this.task = task;
    }

    @Override
    public void error() {
        // 逆地址解析失败
        task.page.baiduReverseGeoStart(task.location, task.mode);
    }

    @Override
    public void succeed(Object result) {
        // The cast expects the geocoder to deliver a JsonResult; a null reply passes the cast and
        // is caught by the null check in handleResult.
        handleResult((JsonResult) result);
    }

    public void handleResult(JsonResult result) {
        // 无结果
        if (result == null || result.getRet() != 0) {
            task.page.baiduReverseGeoStart(task.location, task.mode);
            return;
        }

        RegeocodeResult2 regeocodeResult2 = null;

        try {
            // 解析逆地址结果
            Gson gson = new Gson();
            // Serialising the generic JsonResult back to JSON text maps it onto the bean's fields;
            // the bean is stored on the service and then read back from it for conversion.
            ReverseGEOCodeBean bean = gson.fromJson(gson.toJson(result), ReverseGEOCodeBean.class);
            task.page.mRGEOMapService.setGeocodeBean(bean);

            if (task.page.mRGEOMapService.getGeocodeBean() != null) {
                regeocodeResult2 = task.page.mRGEOMapService.convertToRegeocodeResult(
                        task.page.mRGEOMapService.getGeocodeBean(),
                        task.location
                );
            }
        } catch (Exception exception) {
            // An exception from parsing, storing or converting is handled the same way as an empty
            // result.
            task.page.baiduReverseGeoStart(task.location, task.mode);
            return;
        }

        if (regeocodeResult2 != null) {
            // 有结果
            task.page.handleReverseGeoCodeResult(regeocodeResult2, SearchErrCode.NO_ERROR, task.mode);
        } else {
            // 无结果
            task.page.baiduReverseGeoStart(task.location, task.mode);
        }
    }
}
