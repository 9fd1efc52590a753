/*
 * Places a call to a callee through a masked relay number fetched from the server, asking the
 * user's consent before the real number is exposed. The phone-call entry point stores the source
 * and opens a dial dialog prefilled with the account's phone number, and the dialog's confirm
 * callback feeds the chosen caller number into the number request. A loading cover spans the
 * request. A distinct returned number is dialed at once, while a number equal to the callee, or
 * any request failure, leads to a consent dialog first, and failures are also reported to the
 * order monitor. `init` must receive an Activity first, because that stored Activity picks the
 * fragment or plain dialog variants.
 */
package com.wellaria.zenverex.cdriver.order.page.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.monitor.DoOrderMonitor;
import com.wellaria.driver.common.provider.OnNonPlanedCallPhoneProvider;
import com.wellaria.driver.common.utils.PhoneUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.common.customview.CommonAlterDialog;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.order.OrderExtKt;
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the view model whose loading cover wraps the number request and as the provider that
 * opens the call dialogs.
 */
public class OrderNonPlanedCallPhoneProvider extends BaseViewModel implements OnNonPlanedCallPhoneProvider {

    private String mSource;
    private Activity activity;

    @Override
    public void init(Context context) {
        // Any other context is ignored and leaves the field as it was, possibly null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void doShowCallPhoneDialog(String source, String calleeNum, String orderUuid, Long businessOrderNo) {
        this.mSource = source;
        showDialPhoneDialog(calleeNum, orderUuid, businessOrderNo);
    }

    private void showNoVirtualDialPhoneDialog(String phoneNum) {
        // Fragment hosts get the fragment dialog and other activities get the alert dialog, with
        // the same text and buttons in both.
        if (activity instanceof FragmentActivity) {
            CommonDialog.Companion.show(
                            ((FragmentActivity) activity),
                            "",
                            "隐私号服务暂不可用，为确保订单能够正常进行，将为司机提供您的真实手机号",
                            "不同意",
                            "立即呼叫"
                    )
                    .subscribe(confirmed -> {
                        // The number is dialed only on the confirm button, so declining ends the
                        // flow with no call.
                        if (confirmed) {
                            PhoneUtils.callPhone(phoneNum);
                        }
                    });
        } else {
            CommonAlterDialog.Companion.show(
                            activity,
                            "",
                            "隐私号服务暂不可用，为确保订单能够正常进行，将为司机提供您的真实手机号",
                            "不同意",
                            "立即呼叫"
                    )
                    .subscribe(confirmed -> {
                        if (confirmed) {
                            PhoneUtils.callPhone(phoneNum);
                        }
                    });
        }
    }

    private void showDialPhoneDialog(String calleeNum, String orderUuid, Long businessOrderNo) {
        if (activity instanceof FragmentActivity) {
            // The first callback only records the popup click for tracking, and the second
            // receives the caller number that starts the request.
            OrderExtKt.showNonPlanedDialPhoneNumberDialog((FragmentActivity) activity, AccountManager.INSTANCE.getPhoneNo(), new Function1<String, Unit>() {
                @Override
                public Unit invoke(String button) {
                    OrderTrackAPI.INSTANCE.driverContactUserPopupClick();
                    return null;
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String callerNum) {
                    //进行拨打
                    queryVirtualNumberRequestInfo(callerNum, calleeNum, orderUuid, businessOrderNo);
                    return null;
                }
            });
        } else {
            OrderExtKt.showActivityNonPlanedDialPhoneNumberDialog(activity, AccountManager.INSTANCE.getPhoneNo(), new Function1<String, Unit>() {
                @Override
                public Unit invoke(String button) {
                    OrderTrackAPI.INSTANCE.driverContactUserPopupClick();
                    return null;
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String callerNum) {
                    //进行拨打
                    queryVirtualNumberRequestInfo(callerNum, calleeNum, orderUuid, businessOrderNo);
                    return null;
                }
            });
        }
    }


    private void queryVirtualNumberRequestInfo(String callerNum, String calleeNum, String orderUuid, Long businessOrderNo) {
        VirtualNumberRequest virtualNumberRequest = new VirtualNumberRequest();
        // The order UUID is sent as the freight number, alongside the caller, callee and business
        // order number.
        virtualNumberRequest.setFreightNo(orderUuid);
        virtualNumberRequest.setCallerNum(callerNum);
        virtualNumberRequest.setCalleeNum(calleeNum);
        virtualNumberRequest.setType(1);
        virtualNumberRequest.setBusinessOrderNo(businessOrderNo);
        // Each outcome below hides this cover before dialing or showing a dialog, so it never
        // stays up after a response.
        showLoadingCover();
        ApiClient.getInstance().request(virtualNumberRequest, VirtualNumberResponse.class)
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleVirtualNumberResponse((BaseResponse<VirtualNumberResponse>) response);
                    }

                    private void handleVirtualNumberResponse(BaseResponse<VirtualNumberResponse> rsp) {
                        hideLoadingCover();
                        // A null response or null data only hides the cover, with no call and no
                        // dialog.
                        if (rsp != null && rsp.getData() != null) {
                            // If the relation number differs from the callee, for example a relay
                            // number against the callee's own, it is dialed directly. Equal values
                            // mean no masking took place, so consent is asked first, and because
                            // TextUtils.equals treats two nulls as equal, both being null also
                            // leads to the dialog.
                            if (!TextUtils.equals(rsp.getData().getRelationNum(), rsp.getData().getCalleeNum())) {
                                PhoneUtils.callPhone(rsp.getData().getRelationNum());
                            } else {
                                showNoVirtualDialPhoneDialog(rsp.getData().getRelationNum());
                            }
                        }
                    }

                    @Override
                    public boolean onFailed(String code, String message) {
                        hideLoadingCover();
                        // Falls back to the callee number as passed in, behind the same consent
                        // dialog, then sends the failure code and message with the order UUID to
                        // the monitor.
                        showNoVirtualDialPhoneDialog(calleeNum);
                        DoOrderMonitor.INSTANCE.uploadDoOrderProcessErrorCode(orderUuid, "102", code, message, "隐私号拨打接口异常");
                        return false;
                    }
                });
    }
}
