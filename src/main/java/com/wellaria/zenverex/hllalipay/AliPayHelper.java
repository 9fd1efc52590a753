package com.wellaria.zenverex.hllalipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string through Alipay's PayTask off the main thread and reports the result on
 * it: status 9000 paid, 8000 waiting for confirmation, anything else failed.
 */
public final class AliPayHelper {
    private AliPayHelper() {
    }

    public static void pay(Activity activity, PayCallback callback, String payData) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(payData, true);
            String status = result == null ? null : result.get("resultStatus");
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            int event = code;
            activity.runOnUiThread(() -> {
                if (event == 9000) {
                    callback.onPaySuccess(event);
                } else if (event == 8000) {
                    callback.onPayWait(event);
                } else {
                    callback.onPayFail(event);
                }
            });
        }, "alipay").start();
    }
}
