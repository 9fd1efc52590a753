/*
 * Builds the body of an error report. Request fields and app and device details from AppInfoUtil
 * go into a JSON object, which is then serialized and Base64-encoded on a single line.
 */
package com.wellaria.zenverex.net;

import android.text.TextUtils;
import android.util.Base64;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.net.beans.BaseReportRequest;
import com.wellaria.zenverex.utils.AppInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {
    public static String buildReportErrorRequestInfo(BaseReportRequest request) throws JSONException {
        JSONObject obj = new JSONObject();
        // An empty or null app type falls back to the app's name.
        obj.put("app_type", !TextUtils.isEmpty(request.getAppType()) ? request.getAppType() :
                AppInfoUtil.getAppName(request.getContext()));
        obj.put("token", request.getToken());
        obj.put("app_version", AppInfoUtil.getAppVersionName(request.getContext()));
        obj.put("revision", AppInfoUtil.getAppVersionCode(request.getContext()));
        obj.put("os_type", AppInfoUtil.getPlatform());
        obj.put("os_version", AppInfoUtil.getOsVersion());
        obj.put("brand", AppInfoUtil.getDeviceBrand());
        obj.put("device_type", AppInfoUtil.getDeviceType());
        if(HllRecordHelper.getInstance().getConfig() != null){
            obj.put("device_id", HllRecordHelper.getInstance().getConfig().getDeviceId());
        }else{
            // Keeps the key present, with an empty value, when no config is available.
            obj.put("device_id", "");
        }
        obj.put("order_display_ids", request.getOrderDisplayIds());
        obj.put("city_id", request.getCityId());
        obj.put("channel_id", request.getChannelId());

        obj.put("err_type", request.getErrType());
        obj.put("err_desc",  request.getErrDesc());

        // NO_WRAP leaves out line breaks, so the encoded string stays on one line.
        return Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
    }
}
