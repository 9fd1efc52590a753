/*
 * Declares the callbacks a view implements to receive bill results: cost-change confirmation, bill
 * numbers, pages of the bill list, virtual number, cash receipt, bill detail, bill confirmation
 * and cost status. Most operations have a success method with the response and a failure method
 * with a message string. Because BillView extends PointView, the same view also receives the
 * upload, photo and point-detail callbacks.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.BillTitleResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.CashReceiptResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.GetCostStatusResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse;

import java.util.List;

/**
 * 账单接口
 */
public interface BillContract {
    /**
     * Unlike PointView, whose methods have empty defaults, every method here is abstract, so an
     * implementer must handle each bill result.
     */
    interface BillView extends PointContract.PointView {

        void confirmModifyCostResult(boolean success);

        void getBillNumberSuccess(List<BillTitleResponse> response);

        void getBillNumberFailed(String message);

        void getBillListSuccess(ItemsResponse response, boolean isClear);

        void getBillListFailed(String message);

        void loadVirtualNumberInfo(VirtualNumberResponse response);

        void loadVirtualNumberInfoFailure(String error);

        void getCashReceiptSuccess(CashReceiptResponse response);

        void getCashReceiptFailed(String error);

        void getBillDetailInfoSuccess(BillDetailResponse response);

        void getBillDetailInfoFailed(String error);

        void getConfirmBillInfoSuccess();

        void getConfirmBillInfoFailed(String error);

        void getCostStatusFailed(String error);

        void getCostStatusSuccess(GetCostStatusResponse response);

    }


}
