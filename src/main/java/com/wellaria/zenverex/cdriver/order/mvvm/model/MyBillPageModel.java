/*
 * Builds request objects for bill lists, bill counts, bill details, bill submission,
 * cost-confirmation status, cost changes, virtual numbers and cash receipts, and sends each
 * through the shared ApiClient instance. Every method subscribes an anonymous ResponseObserver
 * that passes response data, or a true/false flag, to a BillView success callback, and sends
 * failures to a matching failure callback. The only state is the view reference, which is also
 * given to BasePointModel. Calls return at once and results arrive asynchronously, so nothing here
 * orders one request after another.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model;

import android.app.Application;

import com.wellaria.driver.common.monitor.DoOrderMonitor;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.order.entity.ConfirmInfo;
import com.wellaria.zenverex.cdriver.order.entity.request.BillAmountConfirmRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.BillCountRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.BillSubmitRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.BillTypeRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.CashReceiptRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.DriverBillBaseRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.NeedConfirmRequest;
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.BillSubmitResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.BillTitleResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.CashReceiptResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.GetCostStatusResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.BillContract;

import java.util.List;

public class MyBillPageModel extends BasePointModel<BillContract.BillView> {

    /**
     * Kept here as well as in the superclass so the anonymous observers can reach the view
     * callbacks directly; every result of every request is delivered through this reference.
     */
    private BillContract.BillView output;

    /**
     * The same view is passed to super and stored locally, so both layers report to one callback
     * target.
     */
    public MyBillPageModel(Application application, BillContract.BillView output) {
        super(application, output);
        this.output = output;
    }

    //历史账单信息
    public void myBillList(int billType, int currentPage, int pageSize, boolean isRefresh) {
        // currentPage and pageSize are copied into the request without range checks, so any paging
        // rule is left to the server.
        BillTypeRequest billListRequest = new BillTypeRequest();
        billListRequest.setBillType(billType);
        billListRequest.setCurrentPage(currentPage);
        billListRequest.setPageSize(pageSize);

        // isRefresh is not part of the request; the observer captures it and hands it back
        // unchanged with the data, so the view can tell a refresh result from a later page.
        ApiClient.getInstance().post(billListRequest,ItemsResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<ItemsResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ItemsResponse> response) {
                        output.getBillListSuccess(response.data, isRefresh);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        // Both failure paths call the same view callback: onFailed passes the
                        // server's errorMessage and drops errorCode for the view, while onError
                        // passes its single message.
                        output.getBillListFailed(errorMessage);

                        // Returning the superclass result keeps the base observer's default
                        // failure handling after the view has been told.
                        return super.onFailed(errorCode,errorMessage);
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getBillListFailed(message);
                        return super.onError(message);
                    }

                });
    }
    //获取历史账单数量
    public void getBillListNumber() {
        BillCountRequest billCountRequest = new BillCountRequest();

        // Uses sendList with BillTitleResponse as the element type, so the observer is typed to a
        // List of titles rather than to a single object.
        ApiClient.getInstance().sendList(billCountRequest, BillTitleResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<List<BillTitleResponse>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<BillTitleResponse>> response) {
                        output.getBillNumberSuccess(response.data);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.getBillNumberFailed(errorMessage);

                        return super.onFailed(errorCode, errorMessage);
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getBillNumberFailed(message);
                        return super.onError(message);
                    }
                });
    }
    //历史账单详情
    public void getBillDetailWayBillIdInfo(final String waybillId) {
        // waybillId is set as given, even if null; getCostStatus and confirmModifyCost replace
        // null with an empty string instead.
        DriverBillBaseRequest driverBillBaseRequest = new DriverBillBaseRequest();
        driverBillBaseRequest.setWaybillId(waybillId);

        ApiClient.getInstance().send(driverBillBaseRequest, BillDetailResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<BillDetailResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<BillDetailResponse> response) {
                        output.getBillDetailInfoSuccess(response.data);
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getBillDetailInfoFailed(message);
                        return super.onError(message);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.getBillDetailInfoFailed(errorMessage);
                        return super.onFailed(errorCode, errorMessage);
                    }
                });
    }
    //确认提交账单
    public void getConfirmBillDetailInfo(ConfirmInfo confirmInfo) {
        // Eight fields are copied one by one from ConfirmInfo, so a field added there is not sent
        // until a setter call is added here; a null confirmInfo throws NullPointerException before
        // any request is made.
        BillSubmitRequest billSubmitRequest=new BillSubmitRequest();
        billSubmitRequest.setAttachAmountFen(confirmInfo.getAttachAmountFen());
        billSubmitRequest.setFileUrl(confirmInfo.getFileUrl());
        billSubmitRequest.setFulfillmentNo(confirmInfo.getFulfillmentNo());
        billSubmitRequest.setBillNum(confirmInfo.getBillNum());
        billSubmitRequest.setRemark(confirmInfo.getRemark());
        billSubmitRequest.setWaybillId(confirmInfo.getWaybillId());
        billSubmitRequest.setSettleBusinessType(confirmInfo.getSettleBusinessType());
        billSubmitRequest.setBillPriceArrs(confirmInfo.getBillPriceArrs());

        ApiClient.getInstance().post(billSubmitRequest,BillSubmitResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<BillSubmitResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<BillSubmitResponse> response) {
                        // The BillSubmitResponse body is ignored on success; the view only learns
                        // that submission succeeded.
                        output.getConfirmBillInfoSuccess();
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getConfirmBillInfoFailed(message);
                        return super.onError(message);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.getConfirmBillInfoFailed(errorMessage);

                        return super.onFailed(errorCode, errorMessage);
                    }
                });
    }
    //获取账单是否需要确认信息
    public void getCostStatus(String waybillId) {
        // Null is turned into an empty string so the request always carries a non-null id; for
        // example getCostStatus(null) sends waybillId "".
        if (waybillId == null) {
            waybillId = "";
        }
        NeedConfirmRequest needConfirmRequest = new NeedConfirmRequest();
        needConfirmRequest.setWaybillId(waybillId);

        ApiClient.getInstance().send(needConfirmRequest,GetCostStatusResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<GetCostStatusResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GetCostStatusResponse> response) {
                        output.getCostStatusSuccess(response.data);
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getCostStatusFailed(message);
                        return super.onError(message);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.getCostStatusFailed(errorMessage);
                        return super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    //确认修改预估费用，传金额（分）
    public void confirmModifyCost(String waybillId, int costFen) {
        if (waybillId == null) {
            waybillId = "";
        }
        BillAmountConfirmRequest billAmountConfirmRequest = new BillAmountConfirmRequest();
        billAmountConfirmRequest.setWaybillId(waybillId);
        // Every call sends confirmResult 1; this method has no parameter for any other result.
        billAmountConfirmRequest.setConfirmResult(1);
        // costFen is an int amount in fen, so 12.50 yuan is passed as 1250 and sent without
        // scaling or validation.
        billAmountConfirmRequest.setBillAmountFen(costFen);

        // Object.class is used because the response body is never read; only success or failure
        // matters, and it reaches the view as a boolean with no message.
        ApiClient.getInstance().post(billAmountConfirmRequest, Object.class)
                .subscribe(new ResponseObserver<BaseResponse<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Object> response) {
                        output.confirmModifyCostResult(true);
                    }

                    @Override
                    protected boolean onError(String message) {
                        // Error and failure both report false, so the view cannot tell a transport
                        // error from a server rejection.
                        output.confirmModifyCostResult(false);
                        return super.onError(message);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.confirmModifyCostResult(false);
                        return super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    //获取隐私号接口
    public void queryVirtualNumberInfo(VirtualNumberRequest virtualNumberRequest) {

        // The request comes fully built from the caller and is posted unchanged.
        ApiClient.getInstance().post(virtualNumberRequest, VirtualNumberResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<VirtualNumberResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<VirtualNumberResponse> response) {
                        output.loadVirtualNumberInfo(response.data);
                    }

                    @Override
                    public boolean onFailed(String errorCode, String errorMessage) {
                        // Unlike the other methods, onFailed gives the view the errorCode rather
                        // than the message, while onError gives the message, so this failure
                        // callback can receive either kind of string.
                        output.loadVirtualNumberInfoFailure(errorCode);
                        // The failure is also reported to DoOrderMonitor with the request's
                        // freight number, the fixed code "102", the server's code and message, and
                        // a fixed description string.
                        DoOrderMonitor.INSTANCE.uploadDoOrderProcessErrorCode(virtualNumberRequest.getFreightNo(),
                                "102", errorCode, errorMessage, "隐私号信息获取接口异常");
                        // Returns false instead of calling super, so this failure path skips the
                        // base observer's onFailed handling; onError still delegates to super.
                        return false;
                    }

                    @Override
                    public boolean onError(String message) {
                        output.loadVirtualNumberInfoFailure(message);
                        return super.onError(message);
                    }
                });
    }

    //现金收款开票
    public void getCashReceipt(String waybillId) {
        // waybillId is set without the null-to-empty replacement used by getCostStatus.
        CashReceiptRequest cashReceiptRequest =new CashReceiptRequest();
        cashReceiptRequest.setWaybillId(waybillId);

        ApiClient.getInstance().send(cashReceiptRequest, CashReceiptResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<CashReceiptResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CashReceiptResponse> response) {
                        // The receipt data is handed to the view unchanged; failures from either
                        // path reach getCashReceiptFailed with the message only.
                        output.getCashReceiptSuccess(response.data);
                    }

                    @Override
                    protected boolean onError(String message) {
                        output.getCashReceiptFailed(message);
                        return super.onError(message);
                    }

                    @Override
                    protected boolean onFailed(String errorCode, String errorMessage) {
                        output.getCashReceiptFailed(errorMessage);

                        return super.onFailed(errorCode, errorMessage);
                    }
                });
    }
}
