/*
 * Shows one bill's detail screen and its actions. The bill arrives either from the intent extras
 * or from a request by waybill id, and both paths reach the billDetailInfoResult observer. That
 * observer fills the header, the settlement steps, the amounts, the deductions, the extra-fee
 * receipts and the non-planned cost section. Clicks call the MyBillPageViewModel (cost status,
 * cash receipt, virtual number) or open other pages, and the results come back through more
 * LiveData observers registered in initBillData. billDetail and waybillId are shared by every
 * handler, so the first response must arrive before most buttons do anything useful.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.BeanUtils;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.utils.PhoneUtils;
import com.wellaria.driver.common.utils.SpanStrUtil;
import com.wellaria.driver.common.utils.TextUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.widget.dialog.BaseDialog2;
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.order.OrderExtKt;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.order.databinding.OrderDetailItemBinding;
import com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent;
import com.wellaria.zenverex.cdriver.order.entity.BillAttachDetailVoList;
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.BillSettleInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.ExpensesDetailInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.ExpensesDetailItemInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDeduct;
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderCostAdapter;
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderCostBillAdapter;
import com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI;
import com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform;
import com.wellaria.zenverex.cdriver.order.page.widget.RecycleViewExpandLayout;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.map.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BillDetailActivity extends BaseActivity<MyBillPageViewModel> {
    /**
     * Null until set from the intent extra or the first successful response. onSettleClick,
     * onPaymentDetailClick, onPhoneClick and showModifyAdditionalFeeDialog read it without a null
     * check.
     */
    BillDetailResponse billDetail;
    /**
     * Keyed by payType * 10 plus the step number 4, 5 or 6, so payType 0 uses keys 4 to 6 and
     * payType 1 uses keys 14 to 16. A SparseArray keeps its keys sorted, so index 1 is key 5.
     * setReviewStatus rewrites that entry on every call, and because the field is static the
     * change is seen by every instance.
     */
    private static final SparseArray<String> billStatusFormats = new SparseArray<String>() {{
        put(4, "待结算\n%s");
        put(5, "部分打款\n%s");
        put(6, "已结清\n%s");
        put(14, "待结算\n%s");
        put(15, "待转账\n%s");
        put(16, "已结清\n%s");
    }};

    private static final SparseArray<String> trackStatusNames = new SparseArray<String>() {{
        put(4, "账单-待结算");
        put(5, "账单-部分打款");
        put(6, "账单-已结清");
    }};

    private RelativeLayout rlBillStatus;

    private ImageView ivBillStatusIcon;

    private TextView tvAuditStatus;

    private TextView tvAuditInstructions;

    private CommonOrderLabelLayout businessLabelLayout;

    private TextView tvOrderNumber;

    private TextView tvOrderCopy;

    private View orderDetailInfoBox;

    private ImageView ivHead;

    private TextView tvDriverName;

    private TextView tvCarCard;

    private TextView tvCompleteTime;

    private TextView tvOrderCost;

    private TextView tvAdditionalCost;

    private FlexboxLayout billPhotoList;

    private TextView tvRemark;

    private LinearLayout llBillUrls;

    private LinearLayout llRemarkView;

    private LinearLayout llAdditionalCostView;

    private ConstraintLayout clModifyExtraFee;

    private TextView tvModifyExtraFee;

    private LinearLayout tipsView;

    private LinearLayout buttonView;

    private Button submitButton;

    private TextView tvMoneyTo;

    private ConstraintLayout auditStatusBox;

    private ImageView auditStatusIcon1;

    private TextView auditStatusDesc1;

    private ImageView auditStatusIcon2;

    private TextView auditStatusDesc2;

    private ImageView auditStatusIcon3;

    private TextView auditStatusDesc3;

    private View auditStatusDivider1;

    private View auditStatusDivider2;

    private TextView tvOrderTotal;

    private View auditRemarkBox;

    private LinearLayout cardPriceLayout;
    /**
     * 改价弹窗
     */
    private CostChangeDialog costModifyDialog;

    /**
     * 扣款行
     */
    private OrderDetailItemBinding deductionBinding;

    /**
     * 上次resume时间（毫秒）
     */
    private long lastResumeTime;


    /**
     * ARouter inject fills waybillId and billDetail from the intent. initBillData reads both, so this
     * has to run first.
     */
    @Override
    protected void initDagger(AppComponent appComponent) {
        DaggerBillComponent.builder().appComponent(appComponent).build().inject(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        // A fresh PageInit.Builder is built here, so the builder passed in as a parameter is not
        // used.
        MyBillPageViewModel viewModel = viewModelProvider.get(MyBillPageViewModel.class);
        return new PageInit.Builder()
                .setViewModel(viewModel)  //ViewModel
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.order_bill_title)))
                .setContent(R.layout.order_bill_activity_detail)        //content
                .build();
    }

    String billNum;

    /**
     * 运单号 上一个页面吧运单号带过来给请求接口做参数
     */
    String waybillId;


    @Override
    public void findViewById(View root) {
        // Every later setter uses these fields without a null check, so each id looked up here has
        // to exist in order_bill_activity_detail.
        rlBillStatus = root.findViewById(R.id.rl_bill_status);
        ivBillStatusIcon = root.findViewById(R.id.iv_bill_status_icon);
        tvAuditStatus = root.findViewById(R.id.tv_bill_audit_status);
        tvAuditInstructions = root.findViewById(R.id.tv_bill_audit_instructions);
        businessLabelLayout = root.findViewById(R.id.layout_business_label);
        tvOrderNumber = root.findViewById(R.id.tv_order_number);
        tvOrderCopy = root.findViewById(R.id.tv_order_copy);
        orderDetailInfoBox = root.findViewById(R.id.order_detail_info_box);
        ivHead = root.findViewById(R.id.iv_head);
        tvDriverName = root.findViewById(R.id.tv_driver_name);
        tvCarCard = root.findViewById(R.id.tv_car_card);
        tvCompleteTime = root.findViewById(R.id.tv_complete_time);
        tvOrderCost = root.findViewById(R.id.tv_order_cost);
        tvAdditionalCost = root.findViewById(R.id.tv_additional_cost);
        billPhotoList = root.findViewById(R.id.bill_photo_list);
        tvRemark = root.findViewById(R.id.tv_remark);
        llBillUrls = root.findViewById(R.id.ll_bill_urls);
        llRemarkView = root.findViewById(R.id.llayout_remark_view);
        llAdditionalCostView = root.findViewById(R.id.ll_additional_cost_view);
        clModifyExtraFee = root.findViewById(R.id.cl_modify_extra_fee);
        tvModifyExtraFee = root.findViewById(R.id.tv_modify_extra_fee);
        tipsView = root.findViewById(R.id.lLayout_tips_view);
        buttonView = root.findViewById(R.id.lLayout_button_view);
        submitButton = root.findViewById(R.id.btn_submit);
        tvMoneyTo = root.findViewById(R.id.order_btn_money_to);
        auditStatusBox = root.findViewById(R.id.ll_bill_audit_status_box);
        auditStatusIcon1 = root.findViewById(R.id.bill_audit_status_1);
        auditStatusDesc1 = root.findViewById(R.id.bill_audit_status_desc_1);
        auditStatusIcon2 = root.findViewById(R.id.bill_audit_status_2);
        auditStatusDesc2 = root.findViewById(R.id.bill_audit_status_desc_2);
        auditStatusIcon3 = root.findViewById(R.id.bill_audit_status_3);
        auditStatusDesc3 = root.findViewById(R.id.bill_audit_status_desc_3);
        auditStatusDivider1 = root.findViewById(R.id.bill_audit_status_divider_1);
        auditStatusDivider2 = root.findViewById(R.id.bill_audit_status_divider_2);
        tvOrderTotal = root.findViewById(R.id.tv_order_total);
        auditRemarkBox = root.findViewById(R.id.bill_audit_remark_box);
        cardPriceLayout = root.findViewById(R.id.order_detail_card_price);

        // These fields are declared further down, next to the non-planned cost adapters.
        orderCostLayout = root.findViewById(R.id.ll_ori_cost);
        nonPlanedCostLayout = root.findViewById(R.id.ll_non_planed_cost);
        tvNonPlanedAllCost = root.findViewById(R.id.tv_non_planed_all_cost);
        tvNonPlanedOrderCostTitle = root.findViewById(R.id.tv_non_planed_order_cost_title);
        rvNonPlanedBasicCost = root.findViewById(R.id.rv_non_planed_order_cost);
        tvNonPlanedOtherCostTitle = root.findViewById(R.id.tv_non_planed_other_cost_title);
        rvNonPlanedOtherCost = root.findViewById(R.id.rv_non_planed_other_cost);
        tvBillTitle = root.findViewById(R.id.tv_bill_title);
        rvBill = root.findViewById(R.id.rv_bill);
        tvOrderPhone = root.findViewById(R.id.order_btn_phone);
        vLine1 = root.findViewById(R.id.view_line1);
        vLine2 = root.findViewById(R.id.view_line2);
    }


    @Override
    public void afterInflateView(View root) {
        // Listeners are attached first. initBillData may deliver data right away through
        // getBillDetailInfoSuccess, and that delivery fills views whose handlers are already in
        // place.
        initListener();
        initBillData();
    }

    private void initBillData() {
        // The adapters have to exist before any response is handled, because
        // showNonPlanedMovingColdData calls billAdapter.setNewData.
        initRecyclerView();

        // A bill passed in by the caller is pushed straight into the view model's result stream,
        // so both paths end in the same observer below and no request is made.
        if (billDetail != null) {
            viewModel.getBillDetailInfoSuccess(billDetail);
        } else {
            //请求数据
            viewModel.getBillWayBillIdDetail(waybillId);
        }

        // Each non-null result rebinds the whole page. The same observer handles the first load
        // and any later emission.
        viewModel.billDetailInfoResult.observe(this, new Observer<BillDetailResponse>() {
            @Override
            public void onChanged(BillDetailResponse billDetailResponse) {
                if (null != billDetailResponse) {
                    // Only the first response is kept as billDetail. The exposure event in
                    // onResume is skipped while billDetail is null, so it is sent here once the
                    // bill arrives.
                    if (billDetail == null) {
                        billDetail = billDetailResponse;
                        handleTrackExpoData();
                    }
                    //赋值
                    billDetailInfoAssignment(billDetailResponse);
                }
            }
        });

        // Every failure message from the view model is shown as a toast, with no retry.
        viewModel.failedReusable.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ToastUtils.show(message);
            }
        });

        // The dialog reference is kept so that the confirm result below can reset it. Confirming
        // sends the current waybillId, which billDetailInfoAssignment may already have replaced
        // with the response's id.
        viewModel.modifyCostEvent.observe(this, modifyCostPopupInfo -> {
            //费用异常：气泡
            costModifyDialog = CostChangeDialog.show(this, modifyCostPopupInfo)
                    .setConfirmListener(() -> {
                        viewModel.confirmModifyCost(waybillId);
                    });
        });
        // reset is told whether the request succeeded. The page text changes only on success.
        viewModel.confirmModifyCostEvent.observe(this, costState -> {
            if (costModifyDialog != null) {
                costModifyDialog.reset(costState.isSuccess());
            }
            //接口请求成功，改价
            if (costState.isSuccess()) {
                // The new amount in fen is written into billDetail first, because the total line
                // is then read back from billDetail's formatted amount. Afterwards
                // "refreshMyBillList" is posted so the bill list reloads.
                billDetail.setBillAmountFen(costState.getNewCost());
                tvOrderCost.setText(getString(R.string.order_bill_amount, Converter.getInstance().fenToYuan(costState.getNewCost())));

                tvOrderTotal.setText(billDetail.getOrderAmountFormat());

                //通知账单列表中，此账单数据改变
                HllDataBus.with("refreshMyBillList").post(true);
            }
        });
        viewModel.todoTypeEvent.observe(this, todoType -> {
            if (todoType == MyBillPageViewModel.TODO_RESUBMIT_BILL) {
                resubmit();
            }
        });
        // setReviewStatus writes this LiveData, and this observer turns it into the visibility of
        // the payment-destination button.
        viewModel.showMoneyToBtn.observe(this, visible -> {
            tvMoneyTo.setVisibility(visible ? View.VISIBLE : View.GONE);
        });

        //隐私号
        viewModel.virtualNumberInfoResult.observeForever(new Observer<VirtualNumberResponse>() {
            @Override
            public void onChanged(VirtualNumberResponse virtualNumberResponse) {
                // When the relation number differs from the callee number, a virtual number was
                // issued and is dialled directly. When they match, the user is asked before the
                // real number is used.
                if (virtualNumberResponse != null) {
                    if (!TextUtils.equals(virtualNumberResponse.getRelationNum(), virtualNumberResponse.getCalleeNum())) {
                        PhoneUtils.callPhone(virtualNumberResponse.getRelationNum());
                    } else {
                        showNoVirtualDialPhoneDialog(virtualNumberResponse.getRelationNum());
                    }
                }
            }
        });

        // Any failure of the virtual-number query falls back to the confirmation dialog, using the
        // logged-in account's phone number.
        viewModel.virtualNumberInfoFailure.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showNoVirtualDialPhoneDialog(AccountManager.INSTANCE.getPhoneNo());
            }
        });
        // Finishing on any cash-receipt result closes the page once the privately collected
        // payment is confirmed.
        viewModel.cashReceiptResult.observe(this, cashReceiptResponse -> {
            finish();
        });
        // Sticky observers also receive an event posted before this page subscribed. Either event
        // reopens the order detail for the current waybillId and closes this page.
        HllDataBus.with("refreshBillDetail")
                .observeSticky(this, true, o -> {
                    BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(waybillId, context);
                    finish();
                });
        HllDataBus.with("refreshConfirmBillExtra")
                .observeSticky(this, true, o -> {
                    BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(waybillId, context);
                    finish();
                });
    }

    /**
     * The callee only dials when the user chose the confirming button. Declining does nothing.
     */
    private void showNoVirtualDialPhoneDialog(String phone) {
        CommonDialog.Companion.show(this,
                "",
                "隐私号服务暂不可用，为确保订单能够正常进行，将为司机提供您的真实手机号",
                "不同意",
                "立即呼叫").subscribe(agreed -> {
            if (agreed) {
                PhoneUtils.callPhone(phone);
            }
        });
    }


    /**
     * 拨打电话弹框
     */
    private void showDialPhoneDialog(Long bordOrderNo) {
        // The first callback is a no-op. The second one receives the phone number the user picked
        // and starts the virtual-number query for this order.
        OrderExtKt.showNonPlanedDialPhoneNumberDialog(this, AccountManager.INSTANCE.getPhoneNo(),
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String phone) {
                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String phone) {
                        //查询是否拿到隐私号
                        queryVirtualNumberRequestInfo(phone, bordOrderNo);
                        return null;
                    }
                });
    }


    /**
     * Holds the receipt image URLs. Only showNonPlanedMovingColdData fills it, so for other
     * business types it stays empty.
     */
    private OrderCostBillAdapter billAdapter;


    private RecyclerView rvBill;
    private TextView tvBillTitle;
    //非计划零担
    private LinearLayout nonPlanedCostLayout;
    private LinearLayout orderCostLayout;
    private TextView tvOrderPhone;
    private TextView tvNonPlanedAllCost;
    private TextView tvNonPlanedOrderCostTitle;
    private OrderCostAdapter nonPlanedOrderCostAdapter;
    private RecycleViewExpandLayout rvNonPlanedBasicCost;
    private TextView tvNonPlanedOtherCostTitle;
    private RecycleViewExpandLayout rvNonPlanedOtherCost;
    private OrderCostAdapter nonPlanedOtherCostAdapter;

    private View vLine1;
    private View vLine2;

    /**
     * Creates the three adapters empty. Data arrives later through setNewData.
     */
    private void initRecyclerView() {
        billAdapter = new OrderCostBillAdapter(null);
        rvBill.setAdapter(billAdapter);
        // The list is horizontal and reversed, so adapter position 0 sits at the right edge.
        rvBill.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        rvBill.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last adapter position gets a 12 dp left gap. With three
                // images, positions 0 and 1 get the gap and position 2, the leftmost in the
                // reversed layout, gets none.
                outRect.left = parent.getChildAdapterPosition(view) != billAdapter.getData().size() - 1 ? DisplayUtils.dp2px(BillDetailActivity.this, 12) : 0;
            }
        });
        billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> list = billAdapter.getData();
                // The cast assumes the adapter data is an ArrayList, which holds when it came from
                // setNewData with the ArrayList built in showNonPlanedMovingColdData.
                CommonNavigation.INSTANCE.launchImagesPreviewPage(position, (ArrayList<String>) list);
            }
        });

        //---非计划零担---
        nonPlanedOrderCostAdapter = new OrderCostAdapter(null);
        // The basic and other cost sections each get their own OrderCostAdapter instance.
        rvNonPlanedBasicCost.setAdapter(nonPlanedOrderCostAdapter);

        nonPlanedOtherCostAdapter = new OrderCostAdapter(null);
        rvNonPlanedOtherCost.setAdapter(nonPlanedOtherCostAdapter);
    }

    /**
     * 赋值
     */
    private void billDetailInfoAssignment(BillDetailResponse billDetailResponse) {
        // waybillId is overwritten by the response, so later requests and navigation use the id
        // the server returned rather than the one passed in.
        billNum = billDetailResponse.getBillNum();
        waybillId = billDetailResponse.getWaybillId();
        setReviewStatus(billDetailResponse);

        // getChillCar is a Boolean that may be null, and null is treated the same as false. In
        // that case the label is hidden.
        if (Boolean.TRUE.equals(billDetailResponse.getChillCar())) {
            businessLabelLayout.setLabelVisible(2, "right");
            businessLabelLayout.setVisibility(View.VISIBLE);
        } else {
            businessLabelLayout.setVisibility(View.GONE);
        }

        // The text size is set to 14 sp in code. The order number is appended to an empty string,
        // so a null number shows as the text "null".
        tvOrderNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvOrderNumber.setText(billDetailResponse.getBusinessOrderNo() + "");
        setAvatar(billDetailResponse.getDriverPic());
        tvDriverName.setText(billDetailResponse.getDriverNameDe());
        // The car number goes through maskIdCard before being shown.
        tvCarCard.setText(Converter.getInstance().maskIdCard(billDetailResponse.getDriverCarNumDe()));
        tvCompleteTime.setText(billDetailResponse.getCompleteTime());
        tvOrderCost.setText(getString(R.string.order_bill_amount, Converter.getInstance().fenToYuan(billDetailResponse.getBillAmountFen())));
        // This page can be bound more than once, so the previous deduction row is removed first.
        // Without this, each rebind would stack another row in cardPriceLayout.
        if (deductionBinding != null) {
            cardPriceLayout.removeView(deductionBinding.getRoot());
            deductionBinding = null;
        }
        // The row is inflated and attached only when the deduction is positive. A zero deduction
        // leaves no row.
        if (billDetailResponse.getDeductionFen() > 0) {
            OrderDetailItemBinding binding = OrderDetailItemBinding.inflate(getLayoutInflater(), cardPriceLayout, true);
            deductionBinding = binding;
            // A null deduct list counts as size 0, so the title is shown with no bracket.
            int size = billDetailResponse.getDeducts() == null ? 0 : billDetailResponse.getDeducts().size();
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.order_bill_detail_deductions_title));
            int titleLength = stringBuilder.length();
            for (int i = 0; i < size; i++) {
                OrderDeduct deduct = billDetailResponse.getDeducts().get(i);
                // Subtypes missing from TYPE_MAPPER, or mapped to an empty name, are skipped and
                // add no separator.
                String subType = OrderDeduct.getTYPE_MAPPER().get(deduct.getSubType());
                if (!StringUtils2.isEmpty(subType)) {
                    //设置默认外圆内括号
                    if (stringBuilder.length() == titleLength) {
                        // The first named subtype opens the full-width bracket and each later one
                        // is preceded by the enumeration comma. With subtypes mapped to A and B
                        // the title becomes title（A、B）.
                        stringBuilder.append("（");
                    } else {
                        stringBuilder.append("、");
                    }
                    stringBuilder.append(subType);
                }
                // The bracket is closed on the last index whenever anything was appended, even if
                // that last item itself was skipped. With no named subtype at all, the bare title
                // remains.
                if (i == size - 1 && stringBuilder.length() > titleLength) {
                    stringBuilder.append("）");
                }
            }

            binding.itemTitle.setText(stringBuilder);
            // Shows the deduction as a negative yuan amount converted from fen, for example 1250
            // fen as -12.50元 if fenToYuan gives two decimals.
            binding.itemValue.setText("-" + Converter.getInstance().fenToYuan(billDetailResponse.getDeductionFen()) + "元");
        }
        // The audit remark box becomes visible when a remark or receipt images exist.
        boolean shouldShowAuditBoxParent = false;

        // The extra-fee section is filled only when the attach object exists and its amount in fen
        // is positive. Otherwise only the remark box is hidden.
        if (billDetailResponse.getBillAttachDetailVoList() != null && billDetailResponse.getBillAttachDetailVoList().getAttachAmountFen() > 0) {
            BillAttachDetailVoList vo = billDetailResponse.getBillAttachDetailVoList();
            // The view model derives the image URLs from the whole response, and getImageUrls
            // reads them back just below.
            viewModel.setImageUrls(billDetailResponse);
            tvAdditionalCost.setText(getString(R.string.order_bill_amount, Converter.getInstance().fenToYuan(vo.getAttachAmountFen())));


            if (TextUtils.isEmpty(vo.getRemark())) {
                llRemarkView.setVisibility(View.GONE);
                shouldShowAuditBoxParent = false;
            } else {
                tvRemark.setText(vo.getRemark());
                llRemarkView.setVisibility(View.VISIBLE);
                shouldShowAuditBoxParent = true;
            }

            // A null list or an empty list both hide the receipt row. Images alone are enough to
            // show the audit remark box even when the remark is empty.
            ArrayList<String> imageUrls = viewModel.getImageUrls();
            if (imageUrls != null && imageUrls.size() != 0) {
                setFlexboxLayout(imageUrls);
                llBillUrls.setVisibility(View.VISIBLE);
                shouldShowAuditBoxParent = true;
            } else {
                llBillUrls.setVisibility(View.GONE);
            }

            llAdditionalCostView.setVisibility(View.VISIBLE);
            auditRemarkBox.setVisibility(shouldShowAuditBoxParent ? View.VISIBLE : View.GONE);
        } else {
            auditRemarkBox.setVisibility(View.GONE);
        }

        // The order total comes from the response's preformatted amount text.
        tvOrderTotal.setText(billDetailResponse.getOrderAmountFormat());

        //非计划零担
        showNonPlanedMovingColdData(billDetailResponse);
        //UI显示
        switchUIShow(billDetailResponse);
    }

    /**
     * Does nothing for business types other than non-planned moving cold orders. For those orders,
     * a null expensesDetail leaves the lists and receipt views as they were.
     */
    private void showNonPlanedMovingColdData(BillDetailResponse billDetailResponse) {
        // Any other business type leaves this whole section untouched.
        if (!OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetailResponse.getBusinessType())) {
            return;
        }
        tvNonPlanedAllCost.setText(billDetailResponse.getOrderAmountFormat());
        ExpensesDetailInfo expensesDetail = billDetailResponse.getExpensesDetail();
        if (expensesDetail != null) {
            // Collects ticket images from both the basic and the extra items into one list for the
            // receipt strip. For example, basic items with 2 tickets and extra items with 1 ticket
            // give 3 images.
            List<String> billImageList = new ArrayList<>();
            //基础费用
            List<ExpensesDetailItemInfo> planedDetail = expensesDetail.getBasic();
            if (BeanUtils.isNotEmpty(planedDetail)) {
                // Basic cost rows are set only when the list is non-empty. An empty list keeps the
                // previous rows.
                rvNonPlanedBasicCost.setNewData(planedDetail);
                for (ExpensesDetailItemInfo info : planedDetail) {
                    if (info != null && BeanUtils.isNotEmpty(info.getTickets())) {
                        billImageList.addAll(info.getTickets());
                    }
                }
            }
            //额外费用
            List<ExpensesDetailItemInfo> extraDetail = expensesDetail.getExtra();
            // The other-cost title, list and first divider are shown or hidden together with the
            // extra list.
            boolean isExtra = BeanUtils.isNotEmpty(extraDetail);
            if (isExtra) {
                tvNonPlanedOtherCostTitle.setVisibility(View.VISIBLE);
                rvNonPlanedOtherCost.setVisibility(View.VISIBLE);
                vLine1.setVisibility(View.VISIBLE);
                rvNonPlanedOtherCost.setNewData(extraDetail);
                for (ExpensesDetailItemInfo info : extraDetail) {
                    if (info != null && BeanUtils.isNotEmpty(info.getTickets())) {
                        billImageList.addAll(info.getTickets());
                    }
                }
            } else {
                tvNonPlanedOtherCostTitle.setVisibility(View.GONE);
                rvNonPlanedOtherCost.setVisibility(View.GONE);
                vLine1.setVisibility(View.GONE);
            }
            //回单
            boolean isEmptyNonplanedBillImg = BeanUtils.isEmpty(billImageList);
            // The adapter is replaced only when there are images. When there are none, the receipt
            // title, list and second divider are hidden instead.
            if (!isEmptyNonplanedBillImg) {
                billAdapter.setNewData(billImageList);
            }
            tvBillTitle.setVisibility(isEmptyNonplanedBillImg ? View.GONE : View.VISIBLE);
            rvBill.setVisibility(isEmptyNonplanedBillImg ? View.GONE : View.VISIBLE);
            vLine2.setVisibility(isEmptyNonplanedBillImg ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 根据页面数据判断UI显示
     */
    private void switchUIShow(BillDetailResponse billDetailResponse) {
        //非计划零担-基础费用区域
        boolean isNonPlanedOrder = OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetailResponse.getBusinessType());
        // Exactly one of the two cost layouts is visible: the non-planned layout for non-planned
        // orders, the original cost layout otherwise.
        nonPlanedCostLayout.setVisibility(isNonPlanedOrder ? View.VISIBLE : View.GONE);
        orderCostLayout.setVisibility(isNonPlanedOrder ? View.GONE : View.VISIBLE);

        boolean dialPhoneShowStatus = getDetailPhoneShowStatus(billDetailResponse);
        // The phone button needs both bill status 2 or 3 and a non-planned order.
        tvOrderPhone.setVisibility(dialPhoneShowStatus && isNonPlanedOrder ? View.VISIBLE : View.GONE);

        // Cash pay shows the tips and the button bar. Any status other than 3 hides both. Status 3
        // hides only the tips and leaves the button bar as setReviewStatus made it, which is
        // visible.
        if (Boolean.TRUE.equals(billDetailResponse.getCashPay())) {
            tipsView.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.VISIBLE);
        } else if (billDetailResponse.getBillStatus() != 3) {
            tipsView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        // The button text depends on cash pay only for non-planned orders. Other orders keep the
        // layout's text.
        if (isNonPlanedOrder) {
            if (Boolean.TRUE.equals(billDetailResponse.getCashPay())) {
                submitButton.setText(R.string.order_received_privately);
            } else {
                submitButton.setText(R.string.order_to_deal_with);
            }
        }
        // A null canUpdateBill counts as false and hides the modify-extra-fee entry.
        if (Boolean.TRUE.equals(billDetailResponse.getCanUpdateBill())) {
            clModifyExtraFee.setVisibility(View.VISIBLE);
        } else {
            clModifyExtraFee.setVisibility(View.GONE);
        }
    }

    /**
     * 获取拨打电话按钮的显示状态
     */
    private boolean getDetailPhoneShowStatus(BillDetailResponse billDetailResponse) {
        // Bill status 2 or 3 allows the phone button. switchUIShow additionally requires a
        // non-planned order.
        return billDetailResponse.getBillStatus() == 2 || billDetailResponse.getBillStatus() == 3;
    }

    /**
     * 设置头像
     */
    private void setAvatar(String driverPic) {
        // The same default avatar is used both while loading and on error.
        ImageUtils2.getInstance().loadCircle(driverPic, this.ivHead, R.mipmap.hll_app_common_default_avatar, R.mipmap.hll_app_common_default_avatar);
    }

    private void initListener() {
        orderDetailInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked before the null check, but the tracking helper itself does
                // nothing while billDetail is null.
                handleTrackItemClickData("查看订单详情");
                if (billDetail == null) return;
                // Business type 12 opens the special order detail. Every other type opens the
                // regular order detail. Both receive an empty second argument.
                if (billDetail.getBusinessType() == 12) {
                    BillDetailNavigator.GoodsRecordNavigator.openSpecialOrderDetail(waybillId, "");
                } else {
                    BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(waybillId, "");
                }
            }
        });
        // Each handler is a method reference in a lambda, so the handlers read the current
        // billDetail when clicked rather than when registered.
        submitButton.setOnClickListener(view -> onSettleClick(view));
        tvMoneyTo.setOnClickListener(view -> onPaymentDetailClick(view));
        tvOrderPhone.setOnClickListener(view -> onPhoneClick(view));
        tvOrderCopy.setOnClickListener(view -> onCopyOrderNumberClick(view));
        tvModifyExtraFee.setOnClickListener(view -> showModifyAdditionalFeeDialog(view));
    }

    /**
     * 结算
     */
    private void onSettleClick(View view) {
        // The cash-pay branch asks for confirmation before calling getCashReceipt. The
        // cashReceiptResult observer then closes the page.
        if (Boolean.TRUE.equals(billDetail.getCashPay())) {
            // paid and unpaid are fen values parsed from strings. The total is their sum: paid
            // 3000 and unpaid 2000 give 5000 fen, shown through fenToYuan.
            int paid = StringUtils2.toInt(billDetail.getPaid());
            int unpaid = StringUtils2.toInt(billDetail.getUnpaid());
            CharSequence msg = SpanStrUtil.create(this)
                    .append(getString(R.string.order_the_total_income_of_this_order, Converter.getInstance().fenToYuan(paid + unpaid)))
                    .append(getString(R.string.order_the_user_has_paid_online, Converter.getInstance().fenToYuan(paid)))
                    .append(getString(R.string.order_the_remaining_has_been_collected_privately, Converter.getInstance().fenToYuan(unpaid)))
                    .setTextColor(R.color.hll_common_F16622)
                    .getText();
            // The dialog cannot be cancelled by back press or an outside touch. Only the right
            // button has an action.
            new CommonMessageDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle((CharSequence) null)
                    .setMessage(msg)
                    .setLeft(R.string.hll_common_cancel)
                    .setRight(R.string.hll_common_confirm)
                    .setCrossVisible(false)
                    .setListener(new CommonMessageDialog.OnListener() {
                        @Override
                        public void onCross(BaseDialog2 dialog) {

                        }

                        @Override
                        public void onLeft(BaseDialog2 dialog) {

                        }

                        @Override
                        public void onSingle(BaseDialog2 dialog) {

                        }

                        @Override
                        public void onRight(BaseDialog2 dialog) {
                            // Sends the current waybillId to confirm that the remaining amount was
                            // collected privately.
                            viewModel.getCashReceipt(waybillId);
                        }
                    }).show();

        } else {
            // Non-planned orders are handled on a web page at the bill's skip link, with an empty
            // string when the link is null.
            if (OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetail.getBusinessType())) {
                String skipLink = (billDetail.getSkipLink() != null) ? billDetail.getSkipLink() : "";
                CommonNavigation.INSTANCE.launchCommonWebActivity(skipLink, "处理账单", false, false, false, 0);

            } else {
                viewModel.getCostStatus(waybillId, MyBillPageViewModel.TODO_RESUBMIT_BILL);
            }
        }
    }

    /**
     * 钱款去向
     */
    private void onPaymentDetailClick(View v) {
        // Passes the bill number as "params" and the business order number as text, then tracks
        // the click after navigation starts.
        ARouter.getInstance().build("/Order/orderPaymentDetail")
                .withString("params", billDetail.getBillNum())
                .withString("orderId", "" + billDetail.getBusinessOrderNo())
                .navigation(v.getContext());

        handleTrackItemClickData("钱款去向");
    }

    /**
     * 打电话
     */
    private void onPhoneClick(View v) {
        showDialPhoneDialog(billDetail.getBusinessOrderNo());
    }

    /**
     * 复制编号
     */
    private void onCopyOrderNumberClick(View v) {
        // The copy happens even when the text is empty, but the success toast appears only for
        // non-empty text.
        TextUtil.copyContentToClipboard(tvOrderNumber.getText().toString());
        if (!TextUtils.isEmpty(tvOrderNumber.getText().toString())) {
            ToastUtils.show(R.string.order_copy_successfully, ToastUtils.ToastType.SUCCESS);
        }
    }


    /**
     * 修改附加费
     */
    private void showModifyAdditionalFeeDialog(View view) {
        // The dialog opens only while canUpdateBill is true, so hiding clModifyExtraFee and this
        // check both guard the entry.
        if (Boolean.TRUE.equals(billDetail.getCanUpdateBill())) {
            new CommonMessageDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle((CharSequence) null)
                    .setMessage(getString(R.string.order_only_one_additional_charge_can_be_modified))
                    .setLeft(R.string.hll_common_cancel)
                    .setRight(R.string.hll_common_confirm)
                    .setCrossVisible(false)
                    .setListener(new CommonMessageDialog.OnListener() {
                        @Override
                        public void onCross(BaseDialog2 dialog) {
                        }

                        @Override
                        public void onLeft(BaseDialog2 dialog) {

                        }

                        @Override
                        public void onSingle(BaseDialog2 dialog) {

                        }

                        @Override
                        public void onRight(BaseDialog2 dialog) {
                            // Extra fee items are serialized to JSON and passed to the web page.
                            // An empty string is sent when there are none.
                            String json = null;
                            if (billDetail != null && billDetail.getExpensesDetail() != null && BeanUtils.isNotEmpty(billDetail.getExpensesDetail().getExtra())) {
                                json = GsonUtils.toJson(billDetail.getExpensesDetail().getExtra());
                            }
                            String extraFeesJsonStr = json == null ? "" : json;
                            String skipLink = (billDetail != null && billDetail.getSkipLink() != null) ? billDetail.getSkipLink() : "";
                            CommonNavigation.INSTANCE.launchCommonWebActivity(skipLink, getString(R.string.order_modify_additional_fees), false, false, false, 0, extraFeesJsonStr);
                        }
                    }).show();
        }
    }

    /**
     * 电话号码按钮点击查询隐私号
     */

    private void queryVirtualNumberRequestInfo(String phone, Long bordOrderNo) {
        // Nothing is sent before the bill has loaded, so tapping the phone button early does
        // nothing.
        if (billDetail == null) {
            return;
        }
        VirtualNumberRequest request = new VirtualNumberRequest();
        request.setFreightNo(billDetail.getWaybillId());//订单ID 传入运单号
        request.setCallerNum(phone);
        // The type and city id are fixed values. The waybill id goes in as the freight number, and
        // the order number from the phone button is passed through.
        request.setType(1);
        request.setCityID(0L);
        request.setBusinessOrderNo(bordOrderNo);
        viewModel.queryVirtualNumberRequestInfo(request);
    }


    /**
     * 账单修改后,重新确认账单
     */
    private void resubmit() {
        handleTrackItemClickData("重新确认");
        // Opens the confirm-bill page for the current waybill with the clear-task flag, marking
        // this page as the source, then finishes this activity.
        ARouter.getInstance().build("/Order/ConfirmBillActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("event_waybill_id", waybillId)
                .withString("event_bill_source", "source_bill_detail")
                .navigation(this);
        finish();
    }

    /**
     * 设置账单审核状态
     */
    private void setReviewStatus(BillDetailResponse billDetailResponse) {
        // orderStatus is the bill status, not the order's own status. It selects the header icon
        // and how many of the three settlement steps are marked done.
        int orderStatus = billDetailResponse.getBillStatus();
        String billMsg = billDetailResponse.getTipsMark();
        String billMsgInstructions = billDetailResponse.getTipsTwoMark();
        int payType = billDetailResponse.getPayType();
        String unsettledBill = "";
        String partialBill = "";
        String settleBill = "";

        // 下标1为“部分打款”一项
        if (OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetailResponse.getBusinessType())) {
            // Index 1 is key 5, the partial step for payType 0. Only that entry switches text
            // between non-planned and other orders. Key 15 is never changed.
            billStatusFormats.setValueAt(1, "待入账\n%s");
        } else {
            billStatusFormats.setValueAt(1, "部分打款\n%s");
        }

        // Looks up the three step templates for this payType. A payType with no entries in
        // billStatusFormats leaves the strings null.
        unsettledBill = billStatusFormats.get(payType * 10 + 4);
        partialBill = billStatusFormats.get(payType * 10 + 5);
        settleBill = billStatusFormats.get(payType * 10 + 6);

        // Status 1 hides the header and the steps and turns off the payment-destination button
        // before returning, so none of the code below runs.
        if (orderStatus == 1) {
            auditStatusBox.setVisibility(View.GONE);
            rlBillStatus.setVisibility(View.GONE);
            viewModel.showMoneyToBtn.setValue(false);
            return;
        }

        boolean showMoneyTo = false;

        // Icons left at 0 set no image resource, and steps not selected use the unselected style.
        rlBillStatus.setVisibility(View.VISIBLE);

        int icon3 = 0;
        int icon2 = 0;
        int icon1 = 0;

        boolean step1Selected = false;
        boolean step2Selected = false;
        boolean step3Selected = false;

        boolean showAuditStatusBox = false;

        // Only statuses 4, 5 and 6 build the three-step box, and only when settleInfo is present.
        // Without settleInfo the box stays hidden and the templates keep their placeholder.
        if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6) {
            ivBillStatusIcon.setBackgroundResource(R.drawable.order_ic_bill_col_succeed);
            BillSettleInfo settleInfo = billDetailResponse.getSettleInfo();
            if (settleInfo != null) {
                showAuditStatusBox = true;
                // The clock icon is the default for step 3 and is copied to any earlier step not
                // yet reached.
                icon3 = R.drawable.order_ic_bill_status_time;

                // For public payment the partial step shows the remit-wait text. Otherwise it
                // shows the partial-settle text.
                boolean isRemit = billDetailResponse.getPayType() == BillDetailResponse.TYPE_PUBLIC_PAYMENT;
                // defaultStr is applied to each settle text before it fills the %s in its
                // template.
                unsettledBill = String.format(unsettledBill, StringUtils2.defaultStr(settleInfo.getWaitSettle()));
                if (isRemit) {
                    partialBill = String.format(partialBill, StringUtils2.defaultStr(settleInfo.getRemitWait()));
                } else {
                    partialBill = String.format(partialBill, StringUtils2.defaultStr(settleInfo.getBillPartSettle()));
                }

                settleBill = String.format(settleBill, StringUtils2.defaultStr(settleInfo.getBillSettled()));

                //已结清
                if (BeanUtils.isNotEmpty(settleInfo.getBillSettled())) {
                    // A non-empty settled value marks all three steps done, however the earlier
                    // steps look.
                    icon3 = R.drawable.order_ic_bill_status_done;
                    icon2 = R.drawable.order_ic_bill_status_done;
                    icon1 = R.drawable.order_ic_bill_status_done;
                    // When settled, the payment-destination button shows only for non-public
                    // payment where the payee is the logged-in driver.
                    showMoneyTo = !isRemit && (TextUtils.equals(billDetailResponse.getPayeeId(), AccountManager.INSTANCE
                            .getDriverId()));
                    step3Selected = true;
                    step2Selected = true;
                    step1Selected = true;
                } else {
                    // The partial value is read from the same field that was shown for step 2.
                    String getPartialStr = isRemit ? settleInfo.getRemitWait()
                            : settleInfo.getBillPartSettle();
                    // Before settlement the button also needs a non-null partial value and an
                    // order that is not non-planned.
                    showMoneyTo = !isRemit && getPartialStr != null && !OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetailResponse.getBusinessType()) && (TextUtils.equals(billDetailResponse.getPayeeId(), AccountManager.INSTANCE
                            .getDriverId()));
                    // Steps are filled from the furthest one reached. A partial value marks steps
                    // 1 and 2 done. Only a wait-settle value marks step 1 done. Neither leaves all
                    // three with the clock icon.
                    if (BeanUtils.isNotEmpty(getPartialStr)) {
                        icon2 = R.drawable.order_ic_bill_status_done;
                        icon1 = R.drawable.order_ic_bill_status_done;
                        step2Selected = true;
                        step1Selected = true;
                    } else if (BeanUtils.isNotEmpty(settleInfo.getWaitSettle())) {
                        icon2 = icon3;
                        icon1 = R.drawable.order_ic_bill_status_done;
                        step1Selected = true;
                    } else {
                        icon2 = icon3;
                        icon1 = icon3;
                    }
                }

            }
        } else if (orderStatus == 3) {
            ivBillStatusIcon.setBackgroundResource(R.drawable.order_ic_bill_col_fault);
            buttonView.setVisibility(View.VISIBLE);
            viewModel.getCostStatus(waybillId, 0);
        } else {
            ivBillStatusIcon.setBackgroundResource(R.drawable.order_ic_bill_col_waiting);
        }

        // The tip texts are applied for every status except 1. The second line is hidden when it
        // is empty.
        tvAuditStatus.setText(billMsg);
        if (TextUtils.isEmpty(billMsgInstructions)) {
            tvAuditInstructions.setVisibility(View.GONE);
        } else {
            tvAuditInstructions.setVisibility(View.VISIBLE);
            tvAuditInstructions.setText(billMsgInstructions);
        }
        // showMoneyTo stays false for every status other than 4, 5 and 6.
        viewModel.showMoneyToBtn.setValue(showMoneyTo);
        auditStatusIcon1.setImageResource(icon1);

        auditStatusDesc1.setText(unsettledBill);
        auditStatusDesc1.setSelected(step1Selected);
        auditStatusIcon2.setImageResource(icon2);
        auditStatusDesc2.setText(partialBill);
        auditStatusDesc2.setSelected(step2Selected);
        // Each divider takes the selected state of the step after it, so the line to step 2 lights
        // up with step 2.
        auditStatusDivider1.setSelected(step2Selected);
        auditStatusIcon3.setImageResource(icon3);

        auditStatusDesc3.setText(settleBill);
        auditStatusDesc3.setSelected(step3Selected);

        auditStatusDivider2.setSelected(step3Selected);
        // The box is visible only in the 4, 5 or 6 branch with settleInfo present.
        auditStatusBox.setVisibility(showAuditStatusBox ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置 点击 查看的流式布局图片
     *
     * @param imageUrls url数组
     */
    private void setFlexboxLayout(final ArrayList<String> imageUrls) {
        // Old thumbnails are cleared first, so each binding replaces the images instead of adding
        // to them.
        billPhotoList.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Inflated with a null parent, so the item's root layout params come from addView
            // rather than from the layout file.
            View flexboxLayoutItem = LayoutInflater.from(this).inflate(R.layout.order_bill_detail_fee_receipt, null, false);
            ImageView imageView = flexboxLayoutItem.findViewById(R.id.img_fee);
            // The index is copied into a final local so that each click opens the preview at its
            // own image.
            final int position = i;
            imageView.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonNavigation.INSTANCE.launchImagesPreviewPage(position, imageUrls);
                }
            }));
            // Centre-cropped with 6 rounded corners. Both original and transformed data are cached
            // on disk.
            Glide.with(context)
                    .load(imageUrls.get(i))
                    .placeholder(R.drawable.ic_authorize_img)
                    .transform(new CenterCrop(), new GlideRoundTransform(context, 6))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
            billPhotoList.addView(flexboxLayoutItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores the resume time in elapsed-realtime milliseconds, which handleTrackItemTpData
        // subtracts on stop. The exposure event is sent only if the bill has already loaded.
        lastResumeTime = SystemClock.elapsedRealtime();
        handleTrackExpoData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the time on screen since the last resume whenever the page stops.
        handleTrackItemTpData();
    }

    /**
     * Every tracking helper does nothing while billDetail is null. Each one names the page as the
     * bill title, a hyphen and the bill status name.
     */
    private void handleTrackExpoData() {
        if (billDetail != null) {
            OrderTrackAPI.trackBillDetailExpo(new StringBuilder(getString(R.string.order_bill_title)).append("-").append(billDetail.getBillStatusName()).toString(),
                    waybillId);
        }
    }

    private void handleTrackItemClickData(String eventName) {
        if (billDetail != null) {
            OrderTrackAPI.trackBillDetailClick(
                    new StringBuilder(getString(R.string.order_bill_title)).append("-").append(billDetail.getBillStatusName()).toString(),
                    eventName,
                    waybillId
            );
        }
    }

    private void handleTrackItemTpData() {
        if (billDetail != null) {
            // Elapsed milliseconds are divided down to whole seconds plus one, so 0 ms reports 1
            // and 2500 ms reports 3. A stay of under a second is never reported as 0.
            OrderTrackAPI.trackBillDetailTp(new StringBuilder(getString(R.string.order_bill_title)).append("-").append(billDetail.getBillStatusName()).toString(),
                    (SystemClock.elapsedRealtime() - lastResumeTime) / 1000 + 1 //处理大于0s
            );
        }
    }
}
