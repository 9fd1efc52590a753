package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask, whose SDK is not served: no payment can be made here, so every
 * payment answers unpaid (resultStatus 6001, cancelled by the user). Only a test's own call to
 * {@link #setResultStatusForTest} changes that answer.
 */
public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }
}
