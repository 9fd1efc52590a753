/*
 * Loads a waybill's bill detail from the server and opens one of two bill pages with the result.
 * dispatchBillDetail sends a request carrying the waybill id through ApiClient. A bill status of 1
 * routes to the confirm page, and any other status routes to the detail page. Both routes carry
 * the waybill id and the response data, and report through one navigation callback that forwards
 * only found or lost to the caller.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.order.abi.DispatchBillAbi;
import com.wellaria.zenverex.cdriver.order.entity.request.DriverBillBaseRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BillDetailRouter implements DispatchBillAbi {
    /**
     * Needs no setup first, since init does nothing. Both callbacks are optional. When the request
     * fails or returns no data, neither callback is invoked and no page opens.
     */
    @Override
    public void dispatchBillDetail(String waybillId, Context context, Function0<Unit> foundCallback, Function0<Unit> lostCallback) {
        DriverBillBaseRequest request = new DriverBillBaseRequest();
        request.setWaybillId(waybillId);
        ApiClient.getInstance().send(request, BillDetailResponse.class).subscribe(new ResponseObserver<BaseResponse<BillDetailResponse>>() {
            @Override
            protected void onSuccess(BaseResponse<BillDetailResponse> response) {
                // A missing response or missing data ends here silently, so the caller is not told
                // that nothing was opened.
                if (response == null) return;
                if (response.data == null) return;
                // Both pages report the outcome through the same callback.
                NavigationCallback callback = new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        // A null foundCallback is skipped, so a found route still navigates but
                        // nothing is reported.
                        if (foundCallback != null) {
                            foundCallback.invoke();
                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        if (lostCallback != null) {
                            lostCallback.invoke();
                        }
                    }

                    // Arrival and interrupt are ignored, so the caller only ever learns whether
                    // the route was found or lost.
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                };
                try {
                    // Only a status of exactly 1 opens the confirm page. For example, status 0 or
                    // 2 takes the else branch to the detail page.
                    if (response.data.getBillStatus() == 1) {
                        // This route is built with the caller's context and a callback that
                        // reports the outcome through foundCallback or lostCallback.
                        ARouter.getInstance().build("/Order/ConfirmBillActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .withString("event_waybill_id", waybillId)
                                .withSerializable("event_bill_detail_data", response.data)
                                .navigation(context, callback);
                    } else {
                        // Uses the same flags and extras as the confirm route, so the two pages
                        // differ only in route path.
                        ARouter.getInstance().build("/Order/BillDetailActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .withString("event_waybill_id", waybillId)
                                .withSerializable("event_bill_detail_data", response.data)
                                .navigation(context, callback);
                    }
                } catch (Exception e) {
                    // An exception while building or navigating is printed and swallowed, and
                    // neither callback runs.
                    e.printStackTrace();
                }

            }

            // Error and failure handling is left to ResponseObserver's default behaviour, and
            // neither caller callback runs on these paths.
            @Override
            protected boolean onError(String remark) {
                return super.onError(remark);
            }

            @Override
            protected boolean onFailed(String code, String remark) {
                return super.onFailed(code, remark);
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
