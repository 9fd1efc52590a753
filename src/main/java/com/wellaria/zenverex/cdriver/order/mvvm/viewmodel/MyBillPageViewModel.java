/*
 * Acts as the view model for the bill pages, passing each bill, photo, upload, extra-cost,
 * virtual-number and cash-receipt request to MyBillPageModel. The model reports back through the
 * BillContract.BillView callbacks, which publish results as one-shot SingleLiveEvent values for
 * the screen to observe. The extra-cost flow keeps state between calls: getCostStatus stores the
 * to-do type, and a successful status sets mNewCost. So confirmModifyCost should follow a status
 * reply that needed a change, or it sends whatever mNewCost last held, zero at first. Requests
 * that show the loading cover rely on their success and failure callbacks to hide it again.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MediatorLiveData;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IPresenter;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems;
import com.wellaria.zenverex.cdriver.order.entity.ConfirmInfo;
import com.wellaria.zenverex.cdriver.order.entity.CostState;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.BillTitleResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.CashReceiptResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.GetCostStatusResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.BillContract;
import com.wellaria.zenverex.cdriver.order.mvvm.model.MyBillPageModel;

import java.util.ArrayList;
import java.util.List;

public class MyBillPageViewModel extends BaseViewModel<MyBillPageModel, IPresenter> implements BillContract.BillView {
    /**
     * Holds one display label per bill type, rebuilt on each non-empty title reply; null until
     * then, or if building the labels threw.
     */
    private List<String> billTitleList;
    //账单详情图片
    private ArrayList<String> imageUrls;
    public SingleLiveEvent<BillDetailResponse> billDetailInfoResult = new SingleLiveEvent<>();

    public SingleLiveEvent<List<BillAdapterItems>> billRefreshReusable = new SingleLiveEvent<>();
    public SingleLiveEvent<List<BillAdapterItems>> billLoadMoreReusable = new SingleLiveEvent<>();
    public SingleLiveEvent<String> submitReusable = new SingleLiveEvent<>();
    public SingleLiveEvent<String> failedReusable = new SingleLiveEvent<>();
    public SingleLiveEvent<List<BillTitleResponse>> titleResponseList = new SingleLiveEvent<>();
    public SingleLiveEvent<LocalFileInfo> getPhotoSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ScaleInfo> uploadProgressSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RangeInfo> uploadFailedSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<LabelInfo2> uploadFileSuccessSingleLiveEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<ModifyCostPopupInfo> modifyCostEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CostState> confirmModifyCostEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> todoTypeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<VirtualNumberResponse> virtualNumberInfoResult = new SingleLiveEvent<>();
    public SingleLiveEvent<String> virtualNumberInfoFailure = new SingleLiveEvent<>();
    public SingleLiveEvent<CashReceiptResponse> cashReceiptResult = new SingleLiveEvent<>();


    /**
     * Amount from the last status reply that needed a change; reused both for the confirm request
     * and for the CostState sent back afterwards.
     */
    private int mNewCost;
    public static final int TODO_CONFIRM_BILL = 1;
    public static final int TODO_EXTRA_COST = 2;
    public static final int TODO_RESUBMIT_BILL = 3;
    /**
     * The caller's to-do type from getCostStatus, emitted unchanged when the server reports no
     * cost change.
     */
    private int todoType;


    public final MediatorLiveData<Boolean> isPublicBill = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> showMoneyToBtn = new MediatorLiveData<>();

    public MyBillPageViewModel() {
        isPublicBill.setValue(false);
        showMoneyToBtn.setValue(false);
        // pay type 1 marks a public bill
        isPublicBill.addSource(billDetailInfoResult, billDetailInfoResponses -> {
            int payType = billDetailInfoResponses.getPayType();
            isPublicBill.setValue(payType == BillDetailResponse.TYPE_PUBLIC_PAYMENT);
        });
        // a public bill hides the money button
        showMoneyToBtn.addSource(isPublicBill, isPublic -> {
            // A null flag counts as not public.
            if (isPublic != null ? isPublic : false) {
                showMoneyToBtn.setValue(false);
            }
        });
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(BillDetailResponse billDetailInfoResponses) {
        // The argument must not be null, because it is dereferenced straight away.
        imageUrls = getExtraBillVoucherUrls(billDetailInfoResponses);
    }

    public List<String> getBillTitleList() {
        return billTitleList;
    }

    /**
     * 设置头
     */
    private void setBillTitleList(List<BillTitleResponse> titleResponseList) {
        billTitleList = setBillTitle(titleResponseList);
    }


    @Override
    protected MyBillPageModel createModel() {
        return new MyBillPageModel(getApplication(), this);
    }

    /**
     * 获取账单列表
     */
    public void getMyBillList(int pageIndex, int pageSize, int isRead, boolean isLoadMore) {
        mModel.myBillList(pageIndex, pageSize, isRead, isLoadMore);
    }

    /**
     * 获取顶部billType表的数量和类型
     */
    public void getMyBillListNumber() {
        mModel.getBillListNumber();
    }

    public void getBillWayBillIdDetail(String wayBillId) {
        mModel.getBillDetailWayBillIdInfo(wayBillId);
    }

    /**
     * 确认账单
     */
    public void getConfirmBillInfo(ConfirmInfo confirmInfo) {
        mModel.getConfirmBillDetailInfo(confirmInfo);
    }

    @Override
    public void getBillNumberSuccess(List<BillTitleResponse> billTypeInfo) {
        // A null or empty reply is ignored, so the labels and the observed title list keep their
        // previous values.
        if (billTypeInfo != null && billTypeInfo.size() > 0) {
            setBillTitleList(billTypeInfo);
            titleResponseList.setValue(billTypeInfo);
        }
    }


    /**
     * 设置头部数量
     */
    private List<String> setBillTitle(List<BillTitleResponse> billTypeInfo) {
        // Any exception while building the labels returns null rather than a partial list.
        List<String> list;
        try {
            list = new ArrayList<>();
            for (BillTitleResponse billNumber : billTypeInfo) {
                // Each label is the type name directly followed by formatBadgeCount's rendering of
                // its count, in reply order.
                list.add(billNumber.getBillTypeName() + Converter.getInstance().formatBadgeCount(billNumber.getNum()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    private ArrayList<String> getExtraBillVoucherUrls(BillDetailResponse billDetailInfoResponses) {
        // Null is returned when the attachment holder or its file list is missing, and also when
        // the list is empty. Otherwise the full file URLs are copied in order, so two attachments
        // give a two-element list.
        if (billDetailInfoResponses.getBillAttachDetailVoList() == null || billDetailInfoResponses.getBillAttachDetailVoList().getBillAttachFileDetailVos() == null) {
            return null;
        }
        if (billDetailInfoResponses.getBillAttachDetailVoList().getBillAttachFileDetailVos().size() == 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < billDetailInfoResponses.getBillAttachDetailVoList().getBillAttachFileDetailVos().size(); i++) {
            list.add(billDetailInfoResponses.getBillAttachDetailVoList().getBillAttachFileDetailVos().get(i).getFullFileUrl());
        }
        return list;
    }

    @Override
    public void getBillNumberFailed(String msg) {
        failedReusable.setValue(msg);
    }

    @Override
    public void getBillDetailInfoSuccess(BillDetailResponse billDetailInfoResponses) {
        // A null detail is dropped here, because the isPublicBill source calls getPayType on each
        // value without a null check.
        if (billDetailInfoResponses == null) {
            return;
        }
        billDetailInfoResult.setValue(billDetailInfoResponses);
    }

    @Override
    public void getBillDetailInfoFailed(String msg) {
        failedReusable.setValue(msg);
    }

    @Override
    public void getConfirmBillInfoSuccess() {
        // The empty string only marks success, so observers should react to the event rather than
        // read its content.
        submitReusable.setValue("");
    }

    @Override
    public void getConfirmBillInfoFailed(String msg) {
        failedReusable.setValue(msg);
    }

    @Override
    public void getBillListSuccess(ItemsResponse billListResponse, boolean isRefresh) {
        // If the response is null, getItems throws, the catch swallows it, and neither list event
        // fires.
        try {
            if (isRefresh) {
                // postValue is used here, unlike the other callbacks, so this path can run off the
                // main thread. The refresh flag decides whether the items replace the list or are
                // appended as the next page.
                billRefreshReusable.postValue(billListResponse.getItems());
            } else {
                billLoadMoreReusable.postValue(billListResponse.getItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBillListFailed(String msg) {
        failedReusable.setValue(msg);
    }

    public void getPhoto(Uri path, int type) {
        mModel.getPhoto(path, type);
    }

    @Override
    public void selectPhotoSuccess(LocalFileInfo file) {
        // Hides the loading cover before passing the chosen file on.
        hideLoadingCover();
        getPhotoSingleLiveEvent.setValue(file);
    }

    @Override
    public void selectPhotoFailed(String message) {
        ToastUtils.show(message, ToastUtils.ToastType.ALERT);
    }

    @Override
    public void uploadProgress(ScaleInfo progress) {
        uploadProgressSingleLiveEvent.setValue(progress);
    }

    @Override
    public void uploadProgressFailed(RangeInfo failed) {
        uploadFailedSingleLiveEvent.setValue(failed);
        // The failure details are also written as JSON to the offline log.
        LogUtils.offlineLogger().log("MyBillPageViewModel", "上传图片失败: " + GsonUtils.toJson(failed));
    }

    @Override
    public void uploadProgressSuccess(LabelInfo2 success) {
        uploadFileSuccessSingleLiveEvent.setValue(success);
    }

    /**
     * 上传图片
     */
    public void uploadFile(int type, LocalFileInfo file) {
        mModel.uploadFile(type, file);
    }

    //------ overtime cost start -----------

    public void getCostStatus(String wayBillId, int todoType) {
        // An empty waybill id returns early, before the loading cover is shown or the stored to-do
        // type changes.
        if (StringUtils2.isEmpty(wayBillId)) {
            return;
        }
        showLoadingCover();
        // The type is stored before the request so the success callback can send it back when no
        // change is needed.
        this.todoType = todoType;
        mModel.getCostStatus(wayBillId);
    }

    public void confirmModifyCost(String wayBillId) {
        // Sends the amount saved by the last status reply that needed a change, not a fresh value.
        mModel.confirmModifyCost(wayBillId, mNewCost);
    }


    @Override
    public void getCostStatusSuccess(GetCostStatusResponse result) {
        hideLoadingCover();
        if (result.getNeedChange()) {
            mNewCost = result.getNowMoney();
            modifyCostEvent.setValue(result);
        } else {
            todoTypeEvent.setValue(todoType);
        }
    }

    @Override
    public void getCostStatusFailed(String msg) {
        // Only the cover is hidden; no event is sent, so observers get no failure message for this
        // request.
        hideLoadingCover();
    }

    @Override
    public void confirmModifyCostResult(boolean result) {
        // Pairs the amount that was sent with the server's result, so the screen can show which
        // amount was accepted or rejected.
        confirmModifyCostEvent.setValue(new CostState(mNewCost, result));
    }

    //------ overtime cost End -----------

    //------ virtual Number Start -----------

    public void queryVirtualNumberRequestInfo(VirtualNumberRequest virtualNumberRequest) {
        // The loading cover stays up until one of the two virtual-number callbacks hides it.
        showLoadingCover();
        mModel.queryVirtualNumberInfo(virtualNumberRequest);
    }

    @Override
    public void loadVirtualNumberInfo(VirtualNumberResponse virtualNumberResponse) {
        hideLoadingCover();
        virtualNumberInfoResult.setValue(virtualNumberResponse);
    }

    @Override
    public void loadVirtualNumberInfoFailure(String msg) {
        hideLoadingCover();
        virtualNumberInfoFailure.setValue(msg);
    }

    //------ virtual Number End -----------

    //------ cash receipt Start -----------

    public void getCashReceipt(String billNo) {
        // The cash-receipt callbacks hide the cover again, and a failure goes to the shared
        // failure event.
        showLoadingCover();
        mModel.getCashReceipt(billNo);
    }

    @Override
    public void getCashReceiptSuccess(CashReceiptResponse cashReceiptResponse) {
        hideLoadingCover();
        cashReceiptResult.setValue(cashReceiptResponse);
    }

    @Override
    public void getCashReceiptFailed(String msg) {
        hideLoadingCover();
        // Shares failedReusable with the bill list, title, detail and confirm failures, so
        // observers cannot tell which request failed.
        failedReusable.setValue(msg);
    }

    public void nonPlanedCommit(AppCompatActivity mActivity, String str) {

    }

}
