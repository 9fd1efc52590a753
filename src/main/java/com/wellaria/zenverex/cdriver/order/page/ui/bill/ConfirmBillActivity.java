package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.Permission;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.BeanUtils;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.utils.NumberUtils;
import com.wellaria.driver.common.utils.TakePhotoUtils;
import com.wellaria.driver.common.utils.TextUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.widget.HllCommonEditText;
import com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog;
import com.wellaria.driver.common.widget.shape.view.ShapeButton;
import com.wellaria.driver.permission.PermissionRequest;
import com.wellaria.driver.permission.response.PermissionResponse;
import com.wellaria.driver.permission.response.PermissionResponseObserver;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.OrderDetailRouter;
import com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent;
import com.wellaria.zenverex.cdriver.order.entity.BillAttachDetailVoList;
import com.wellaria.zenverex.cdriver.order.entity.BillAttachFileDetailVos;
import com.wellaria.zenverex.cdriver.order.entity.ConfirmInfo;
import com.wellaria.zenverex.cdriver.order.entity.CostState;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.ExpensesDetailInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.ExpensesDetailItemInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderCostAdapter;
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderCostBillAdapter;
import com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog;
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI;
import com.wellaria.zenverex.cdriver.order.page.widget.OrderUploadImageLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.RecycleViewExpandLayout;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.map.common.util.DisplayUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认账单页面
 */
public class ConfirmBillActivity extends BaseActivity<MyBillPageViewModel> {

    // 打开相册的请求码
    private static final int REQUEST_CODE_ALBUM = 10001;
    // 拍照的请求码
    private static final int REQUEST_CODE_CAMERA = 10002;

    /**
     * 最近一次页面可见的时间
     */
    private long lastResumeTime;

    /**
     * Cost section of the planned layout. switchUiByBusinessType shows it only when the business
     * type is not non-planned, and hides it otherwise.
     */
    private LinearLayout oriCostLayout;
    // 业务标签
    private CommonOrderLabelLayout labelLayout;
    // 订单号
    private TextView orderNumberText;
    // 复制
    private TextView copyText;
    // 订单详情
    private TextView detailText;
    // 司机头像
    private ImageView avatarView;
    // 司机名称
    private TextView driverNameText;
    // 车牌
    private TextView carCardText;
    // 完成时间
    private TextView completeTimeText;
    // 订单金额
    private TextView orderAmountText;
    // 非计划性费用布局
    private LinearLayout nonPlanedCostLayout;
    // 非计划性费用标题
    private TextView nonPlanedTitleText;
    // 订单金额
    private TextView nonPlanedContentText;
    // 基础费用列表
    private RecycleViewExpandLayout nonPlanedOrderList;
    // 暂无额外费用
    private AppCompatTextView notAddedChargesText;
    // 回单凭证列表
    private RecyclerView billList;
    // 额外费用列表
    private RelativeLayout nonPlanedOtherCostLayout;
    /**
     * Extra-cost list of the non-planned layout. It is filled from the detail in
     * handleNonPlanedCostData and again whenever the refreshConfirmBillExtra bus event delivers a
     * new list.
     */
    private RecycleViewExpandLayout nonPlanedOtherCostList;
    // 回单凭证布局
    private RelativeLayout billLayout;
    private TextView billTitleText;
    // 是否存在额外费用
    private CheckBox additionalCostCheck;
    // 额外费用金额
    private HllCommonEditText additionalCostEdit;
    // 回单凭证布局
    private RelativeLayout uploadPaperLayout;
    /**
     * Upload grid for receipt photos in the planned extra-cost flow. Each image is keyed by the
     * request id that addUploadingImageView returns, and upload progress, failure and success
     * events are routed back to it by that id.
     */
    private OrderUploadImageLayout phoneUploadLayout;
    // 备注布局
    private RelativeLayout remarkLayout;
    /**
     * Free-text remark sent with a planned extra cost. findViewById installs the converter's emoji
     * filter on it as soon as it is bound.
     */
    private EditText remarkEdit;
    // 确认提示语
    private TextView confirmPromptText;
    // 原计划性底部按钮区域
    private LinearLayout plannedButtonLayout;
    // 提交
    private Button submitButton;
    // 非计划性底部按钮区域:添加额外费用、确认并提交
    private LinearLayout nonPlanedButtonLayout;
    // 添加额外费用、确认并提交
    private ShapeButton addFeesButton;
    /**
     * Non-planned confirm button. It builds a summary dialog and calls confirmBill directly,
     * without the cost-status round trip that the planned submit button uses.
     */
    private ShapeButton confirmSubmitButton;

    /**
     * 回单凭证图片
     */
    private OrderCostBillAdapter billAdapter;

    /**
     * 修改费用的弹窗
     */
    private CostChangeDialog modifyCostDialog;

    /**
     * 基础费用
     */
    private OrderCostAdapter nonPlanedAdapter;

    /**
     * Adapter for extra cost items. It is created empty in initRecyclerView and attached to
     * nonPlanedOtherCostList.
     */
    private OrderCostAdapter otherCostAdapter;

    /**
     * 拍照保存的图片路径
     */
    private String photoFilePath;

    /**
     * 上传图片的类型
     */
    private int uploadRequestType = -1;

    /**
     * 运单ID
     */
    String waybillId;

    /**
     * 账单页面来源
     */
    String source;

    /**
     * 账单详情
     */
    BillDetailResponse billDetail;

    /**
     * 账单编号
     */
    String billNum;

    /**
     * Dagger injection comes first, and then ARouter fills waybillId, source and billDetail from
     * the launching Intent through the generated injector.
     */
    @Override
    protected void initDagger(AppComponent appComponent) {
        DaggerBillComponent.builder().appComponent(appComponent).build().inject(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        // The builder passed in is not used. A new builder sets the view model, the back-title bar
        // and the content layout.
        MyBillPageViewModel viewModel = viewModelProvider.get(MyBillPageViewModel.class);
        return new PageInit.Builder()
                .setViewModel(viewModel)
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.order_confirm_bill_title)))
                .setContent(R.layout.order_bill_detail_confirm_bill)
                .build();
    }

    /**
     * Binds the views of both the planned and the non-planned layout. Which of them is visible is
     * decided later by switchUiByBusinessType, once a bill detail is known.
     */
    @Override
    public void findViewById(View rootView) {
        // 业务标签
        labelLayout = rootView.findViewById(R.id.layout_business_label);
        // 订单号
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        // 复制
        copyText = rootView.findViewById(R.id.tv_order_copy);
        // 订单详情
        detailText = rootView.findViewById(R.id.tv_order_detail);
        // 司机头像
        avatarView = rootView.findViewById(R.id.iv_head);
        // 司机名称
        driverNameText = rootView.findViewById(R.id.tv_driver_name);
        // 车牌
        carCardText = rootView.findViewById(R.id.tv_car_card);
        // 完成时间
        completeTimeText = rootView.findViewById(R.id.tv_complete_time);
        // 订单金额
        orderAmountText = rootView.findViewById(R.id.tv_order_amount);
        // 是否存在额外费用
        additionalCostCheck = rootView.findViewById(R.id.check_additional_cost);
        // 额外费用的值
        additionalCostEdit = rootView.findViewById(R.id.ed_additional_cost);
        // 回单凭证的布局
        uploadPaperLayout = rootView.findViewById(R.id.rl_upload_paper_view);
        // 回单凭证上传图片
        phoneUploadLayout = rootView.findViewById(R.id.ll_upload_phone);
        // 备注布局
        remarkLayout = rootView.findViewById(R.id.rl_remark_view);
        // 备注
        remarkEdit = rootView.findViewById(R.id.et_remark);
        // 确认提示语
        confirmPromptText = rootView.findViewById(R.id.tv_confirm_prompt);
        // 原有计划性按钮
        plannedButtonLayout = rootView.findViewById(R.id.ll_planed_button_view);
        // 提交
        submitButton = rootView.findViewById(R.id.btn_submit);
        // The filter goes on right after the remark field is bound, so it is already in place
        // before any remark text is typed or restored by fillExtraMessage.
        Converter.getInstance().setEmojiFilter(remarkEdit);

        // 原计划性费用布局
        oriCostLayout = rootView.findViewById(R.id.ll_ori_cost);
        // 非计划性费用布局
        nonPlanedCostLayout = rootView.findViewById(R.id.ll_non_planed_cost);
        nonPlanedTitleText = rootView.findViewById(R.id.tv_non_planed_title);
        nonPlanedContentText = rootView.findViewById(R.id.tv_non_planed_content);
        // 基础费用列表
        nonPlanedOrderList = rootView.findViewById(R.id.rv_non_planed_order);
        // 暂无额外费用
        notAddedChargesText = rootView.findViewById(R.id.tv_not_added_additional_charges);
        // 额外费用
        nonPlanedOtherCostLayout = rootView.findViewById(R.id.rl_non_planed_other_cost);
        nonPlanedOtherCostList = rootView.findViewById(R.id.rv_non_planed_other_cost);
        // 回单凭证
        billLayout = rootView.findViewById(R.id.rl_bill);
        billTitleText = rootView.findViewById(R.id.tv_bill_title);
        billList = rootView.findViewById(R.id.rv_bill);

        // 非计划按钮布局
        nonPlanedButtonLayout = rootView.findViewById(R.id.ll_non_planed_button_view);
        // 添加额外费用
        addFeesButton = rootView.findViewById(R.id.sb_add_additional_fees);
        // 确认提交
        confirmSubmitButton = rootView.findViewById(R.id.sb_confirm_submit);
    }

    /**
     * Order matters here. initBillData creates the adapters and renders or fetches the detail.
     * initObserver then subscribes to view-model events and queries the cost status. Handlers for
     * those events use the adapters created in initBillData.
     */
    @Override
    public void afterInflateView(View rootView) {
        initListener();
        initBillData();
        initObserver();
    }

    private void initObserver() {
        // 选择图片、图片上传进度、图片上传失败、图片上传成功
        viewModel.getPhotoSingleLiveEvent.observe(this, this::handlePhotoSelected);
        // Progress, failure and success all address an image in the upload grid by the request id
        // that handlePhotoSelected received when it added that image.
        viewModel.uploadProgressSingleLiveEvent.observe(this, this::handleUploadProgress);
        viewModel.uploadFailedSingleLiveEvent.observe(this, this::handleUploadFailed);
        viewModel.uploadFileSuccessSingleLiveEvent.observe(this, this::handleUploadSuccess);

        // 获取调价状态、提交调价申请
        viewModel.modifyCostEvent.observe(this, this::showModifyCostDialog);
        // The adjustment result resets the open dialog. On success it also rewrites the stored
        // amount and the displayed amount.
        viewModel.confirmModifyCostEvent.observe(this, this::handleCostState);

        viewModel.todoTypeEvent.observe(this, this::handleTodoType);

        // 提交结果
        viewModel.submitReusable.observe(this, this::handleSubmitSuccess);
        // handleSubmitError is static because it only toasts the message and reads no activity
        // state.
        viewModel.failedReusable.observe(this, ConfirmBillActivity::handleSubmitError);

        // 查询运单调价状态
        viewModel.getCostStatus(waybillId, 0);
    }

    /**
     * Adds a placeholder image with state 2 to the upload grid. The upload is started under the
     * returned request id only when that id is non-zero.
     */
    private void handlePhotoSelected(LocalFileInfo info) {
        FileCategory.PicFile picFile = new FileCategory.PicFile(info.file.getAbsolutePath());
        final int requestId = phoneUploadLayout.addUploadingImageView(picFile, 2);
        if (requestId != 0) {
            viewModel.uploadFile(requestId, info);
        }
    }

    private void handleUploadProgress(ScaleInfo uploadProgress) {
        // Applies the progress to the grid image whose id is carried in the event's rows field.
        phoneUploadLayout.updateImageProgress(uploadProgress.rows, uploadProgress.scale);
    }

    private void handleUploadFailed(RangeInfo uploadFailed) {
        // Marks the grid image identified by rangeStart as failed. The retry listener set in
        // initBillData can then upload it again.
        phoneUploadLayout.uploadFailed(uploadFailed.rangeStart);
    }

    private void handleUploadSuccess(LabelInfo2 uploadFileSuccess) {
        // Marks the grid image identified by count as uploaded and passes it the event's label.
        phoneUploadLayout.uploadSuccess(uploadFileSuccess.count, uploadFileSuccess.label);
    }

    /**
     * 提交调价显示
     */
    private void showModifyCostDialog(ModifyCostPopupInfo modifyCostPopupInfo) {
        // The dialog is kept in modifyCostDialog so that handleCostState can reset it when the
        // adjustment answer arrives. Confirming the dialog sends the adjustment for the current
        // waybillId.
        modifyCostDialog = CostChangeDialog.show(this, modifyCostPopupInfo)
                .setConfirmListener(() -> {
                    viewModel.confirmModifyCost(waybillId);
                });
    }

    /**
     * Resets any open dialog with the outcome. On success it stores the new cost in fen into
     * billDetail, so later summaries and submissions use it. It also shows the cost in yuan and
     * posts a refresh to the bill list.
     */
    private void handleCostState(CostState costState) {
        if (modifyCostDialog != null) {
            modifyCostDialog.reset(costState.isSuccess());
        }
        if (costState.isSuccess()) {
            // 更新展示费用
            billDetail.setBillAmountFen(costState.getNewCost());
            orderAmountText.setText(getString(R.string.order_bill_amount, Converter.getInstance().fenToYuan(costState.getNewCost())));
            // 刷新账单列表
            HllDataBus.with("refreshMyBillList").post(true);
        }
    }

    /**
     * The confirm code runs confirmBill. The extra-cost code checks the box, and the box's change
     * listener then reveals the amount, upload and remark views. Any other code does nothing.
     */
    private void handleTodoType(Integer type) {
        // 1   单纯确认
        // 2   添加额外费用
        if (type == MyBillPageViewModel.TODO_CONFIRM_BILL) {
            confirmBill();
        } else if (type == MyBillPageViewModel.TODO_EXTRA_COST) {
            additionalCostCheck.setChecked(true);
        }
    }

    /**
     * initRecyclerView must run first because fillBillDetail writes into the adapters. A routed
     * detail is rendered at once. Otherwise a fetch by waybillId starts, and its result arrives in
     * billDetailInfoResult.
     */
    private void initBillData() {
        initRecyclerView();
        // 判断详情对象是不是null，不是的话直接set，否则通过接口获取
        if (null != billDetail) {
            fillBillDetail(billDetail);
        } else {
            viewModel.getBillWayBillIdDetail(waybillId);
        }
        // Only the first fetched response is stored in billDetail and sends the exposure event
        // that onResume skipped while the detail was still null. Later responses are rendered
        // without replacing the stored object.
        viewModel.billDetailInfoResult.observe(this, billDetailResponse -> {
            if (null != billDetailResponse) {
                if (null == billDetail) {
                    billDetail = billDetailResponse;
                    trackExposure();
                }
                fillBillDetail(billDetailResponse);
            }
        });
        // Type 4 marks a receipt upload. It is kept in uploadRequestType and passed to
        // viewModel.getPhoto when the album or camera result returns in onActivityResult.
        phoneUploadLayout.setAddImageClickListener(view -> {
            uploadRequestType = 4;
            getPhoto();
        });

        // A retry rebuilds the LocalFileInfo from the local path with type 4 and reuses the
        // original request id. Progress and results therefore land on the same grid image.
        phoneUploadLayout.setRetryClickListener((requestId, imagePath) -> {
            LocalFileInfo info = new LocalFileInfo();
            info.type = 4;
            info.file = new File(imagePath);
            viewModel.uploadFile(requestId, info);
        });

        // Re-evaluates the submit button each time the number of images in the grid changes.
        phoneUploadLayout.setImageLengthListener(imageLength -> {
            setConfirmButtonStatus();
        });

        phoneUploadLayout.setImageClickListener((position, imageFiles) -> {
            // 图片预览
            CommonNavigation.INSTANCE.launchImagesPreviewPage(position, (ArrayList) imageFiles);
        });

        // 回单凭证图片预览
        billAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Previews from the adapter's own list, so the tapped position matches the image shown
            // at that position.
            List<String> imageFiles = billAdapter.getData();
            CommonNavigation.INSTANCE.launchImagesPreviewPage(position, (ArrayList) imageFiles);
        });

        // The subscription is sticky, so an extra-cost list posted while this page was not active
        // is still delivered. The payload is a JSON list of ExpensesDetailItemInfo that replaces
        // the extras in billDetail. It is ignored until billDetail and its expenses detail exist.
        HllDataBus.with("refreshConfirmBillExtra").observeSticky(this, true, data -> {
            if (BeanUtils.isNotEmpty(data) && billDetail != null && billDetail.getExpensesDetail() != null) {
                // 添加完额外费用后回传的费用明细
                List<ExpensesDetailItemInfo> extra = GsonUtils.fromJsonToList((String) data, ExpensesDetailItemInfo.class);
                billDetail.getExpensesDetail().setExtra(extra);
                if (BeanUtils.isNotEmpty(extra)) {
                    notAddedChargesText.setVisibility(View.GONE);
                    nonPlanedOtherCostLayout.setVisibility(View.VISIBLE);
                    nonPlanedOtherCostList.setNewData(extra);
                    // 重新计算下回单凭证
                    List<String> imageList = billAdapter.getData();
                    // Clears the adapter's list in place and rebuilds it from the basic tickets
                    // followed by the extra tickets. Images of extras that were removed therefore
                    // disappear from the receipt row.
                    imageList.clear();
                    List<ExpensesDetailItemInfo> basic = billDetail.getExpensesDetail().getBasic();
                    if (BeanUtils.isNotEmpty(basic)) {
                        for (ExpensesDetailItemInfo basicItem : basic) {
                            if (basicItem != null && BeanUtils.isNotEmpty(basicItem.getTickets())) {
                                imageList.addAll(basicItem.getTickets());
                            }
                        }
                    }
                    // Sums priceFen over the non-null extras. For example, items of 1500 and 800
                    // give 2300, which is stored as extraAmountFen and used by the confirm
                    // dialog's summary.
                    int containerExtraFee = 0;
                    for (ExpensesDetailItemInfo itemInfo : extra) {
                        if (itemInfo != null) {
                            // 图片列表
                            if (BeanUtils.isNotEmpty(itemInfo.getTickets())) {
                                imageList.addAll(itemInfo.getTickets());
                            }
                            // 额外费用总和
                            containerExtraFee += StringUtils2.toInt(itemInfo.getPriceFen());
                        }
                    }
                    // 设置列表，设置回单凭证的显示
                    boolean isHaveImages = BeanUtils.isNotEmpty(imageList);
                    // When no images remain, the adapter keeps its emptied list and the receipt
                    // section is hidden.
                    if (isHaveImages) {
                        billAdapter.setNewData(imageList);
                    }
                    billLayout.setVisibility(isHaveImages ? View.VISIBLE : View.GONE);
                    billDetail.setExtraAmountFen(containerExtraFee);
                } else {
                    // An empty list means every extra was removed, so the stored extra amount goes
                    // back to 0 and the no-extra-charges text returns.
                    notAddedChargesText.setVisibility(View.VISIBLE);
                    nonPlanedOtherCostLayout.setVisibility(View.GONE);
                    billDetail.setExtraAmountFen(0);
                }
            }
        });
    }

    /**
     * Creates the three adapters with no data. The receipt row is horizontal with reverseLayout
     * set to true.
     */
    private void initRecyclerView() {
        billAdapter = new OrderCostBillAdapter(null);
        billList.setAdapter(billAdapter);
        billList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        // 图片之间的间距，最后一项不留间距
        billList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives the last adapter position no left gap and every other item 12dp. For
                // example, with three images, positions 0 and 1 get 12dp and position 2 gets 0.
                outRect.left = parent.getChildAdapterPosition(view) == billAdapter.getData().size() - 1
                        ? 0 : DisplayUtils.dp2px(ConfirmBillActivity.this, 12.0F);
            }
        });

        // Data for these two lists is pushed later through setNewData on the
        // RecycleViewExpandLayout wrappers, not on these adapters.
        nonPlanedAdapter = new OrderCostAdapter(null);
        nonPlanedOrderList.setAdapter(nonPlanedAdapter);
        otherCostAdapter = new OrderCostAdapter(null);
        nonPlanedOtherCostList.setAdapter(otherCostAdapter);
    }

    /**
     * Lets the user choose album or camera, requests the matching permission, and starts the
     * picker or the capture. Results come back in onActivityResult. Nothing is launched unless
     * every requested permission is granted.
     */
    public void getPhoto() {
        PhotoSelectorDialog.show(this)
                .subscribe(type -> {
                    if (TextUtils.equals(type, "photo_selector_album")) {
                        // 相册
                        PermissionRequest.with(ConfirmBillActivity.this)
                                .permissionGroup(Permission.Group.STORAGE)
                                .request()
                                .subscribe(new PermissionResponseObserver() {
                                    @Override
                                    public void onNext(PermissionResponse permissionResponse) {
                                        if (permissionResponse.getAllSuccess()) {
                                            TakePhotoUtils.openPhotoGallery(ConfirmBillActivity.this, REQUEST_CODE_ALBUM);
                                        }
                                    }
                                });
                    } else if (TextUtils.equals(type, "photo_selector_camera")) {
                        // 相机
                        PermissionRequest.with(ConfirmBillActivity.this)
                                .permission("android.permission.CAMERA")
                                .request()
                                .subscribe(new PermissionResponseObserver() {
                                    @Override
                                    public void onNext(PermissionResponse permissionResponse) {
                                        if (permissionResponse.getAllSuccess()) {
                                            // Keeps the path of the full-size capture file so that
                                            // onActivityResult can turn it into a URI. The same
                                            // FileProvider authority is used there.
                                            photoFilePath = TakePhotoUtils.openCameraWithFullSize(ConfirmBillActivity.this, REQUEST_CODE_CAMERA, "com.wellaria.zenverex.cn.cdriver.android", null);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Renders a detail into the header, the amount and the cost sections. It also replaces billNum
     * and waybillId with the detail's values, which later submissions and tracking use.
     */
    private void fillBillDetail(BillDetailResponse billDetail) {
        billNum = billDetail.getBillNum();
        waybillId = billDetail.getWaybillId();
        // 是否是冷链车
        if (Boolean.TRUE.equals(billDetail.getChillCar())) {
            // Boolean.TRUE.equals makes a null chill-car flag hide the label instead of failing.
            labelLayout.setLabelVisible(2, "right");
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
        // 订单号
        orderNumberText.setText(billDetail.getBusinessOrderNo() + "");
        orderNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        // 头像、司机名称、车牌
        setAvatar(billDetail.getDriverPic());
        driverNameText.setText(billDetail.getDriverNameDe());
        // The plate number is shown only after passing through maskIdCard.
        String carCard = Converter.getInstance().maskIdCard(billDetail.getDriverCarNumDe());
        carCardText.setText(carCard);
        // 完成时间
        completeTimeText.setText(billDetail.getCompleteTime());

        // 运单金额
        orderAmountText.setText(getString(R.string.order_bill_amount,
                Converter.getInstance().fenToYuan(billDetail.getBillAmountFen())));

        // Only a positive extra amount pre-fills the planned extra-cost form. Zero leaves the
        // checkbox untouched.
        if (billDetail.getExtraAmountFen() > 0) {
            // 是否有额外费用
            fillExtraMessage(billDetail.getBillAttachDetailVoList(), billDetail.getExtraAmountFen());
        }

        // 不同的业务类型展示不同的布局
        handleNonPlanedCostData(billDetail);
        // The cost data is filled before the layouts are switched. For planned types,
        // handleNonPlanedCostData returns immediately.
        switchUiByBusinessType(billDetail);
    }

    /**
     * Works only on non-planned types. It enables submit, shows the total, merges the calculated
     * item into the extras, fills the basic and extra lists, and collects their tickets for the
     * receipt row.
     */
    private void handleNonPlanedCostData(BillDetailResponse billDetail){
        // 只处理非计划性业务类型
        if (!OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetail.getBusinessType()))
            return;
        submitButton.setEnabled(true);
        submitButton.setText("提交");
        // 总额
        nonPlanedContentText.setText(Converter.getInstance().fenToYuan(billDetail.getBillAmountFen()));
        // 费用明细
        ExpensesDetailInfo detailInfo = billDetail.getExpensesDetail();
        // 计算项并入额外费用
        ExpensesDetailItemInfo calculateItem = billDetail.getCalculateItem();
        // Appends the calculated item to the extras and adds its price to extraAmountFen. For
        // example, an extra amount of 1000 and an item priceFen of "500" give 1500.
        if (calculateItem != null) {
            if (detailInfo == null) {
                // A missing expenses detail is created and stored in billDetail, so the merged
                // item reaches confirmBill and the add-fees page.
                detailInfo = new ExpensesDetailInfo(null,
                        new ArrayList<>());
                billDetail.setExpensesDetail(detailInfo);
            }
            List<ExpensesDetailItemInfo> extraContainer = detailInfo.getExtra();
            if (extraContainer == null) {
                extraContainer = new ArrayList<>();
                detailInfo.setExtra(extraContainer);
            }
            extraContainer.add(calculateItem);
            // 额外费用总和
            int oriNonPlanedExtraFee = billDetail.getExtraAmountFen();
            billDetail.setExtraAmountFen(oriNonPlanedExtraFee + StringUtils2.toInt(calculateItem.getPriceFen()));
        }
        // Receipt images collect basic tickets first and extra tickets after them, in list order.
        if (detailInfo != null) {
            // 回单凭证图片
            List<String> imageList = new ArrayList<>();
            // 基础费用
            List<ExpensesDetailItemInfo> oriData = detailInfo.getBasic();
            if (BeanUtils.isNotEmpty(oriData)) {
                nonPlanedOrderList.setNewData(oriData);
                // 提取回单凭证
                for (ExpensesDetailItemInfo itemInfo : oriData) {
                    if (itemInfo != null) {
                        if (BeanUtils.isNotEmpty(itemInfo.getTickets())) {
                            imageList.addAll(itemInfo.getTickets());
                        }
                    }
                }
            }

            // 额外费用
            List<ExpensesDetailItemInfo> nonPlaned = detailInfo.getExtra();
            if (BeanUtils.isNotEmpty(nonPlaned)) {
                notAddedChargesText.setVisibility(View.GONE);
                nonPlanedOtherCostLayout.setVisibility(View.VISIBLE);
                nonPlanedOtherCostList.setNewData(nonPlaned);
                // 提取回单凭证
                for (ExpensesDetailItemInfo itemInfo : nonPlaned) {
                    if (itemInfo != null) {
                        if (BeanUtils.isNotEmpty(itemInfo.getTickets())) {
                            imageList.addAll(itemInfo.getTickets());
                        }
                    }
                }
            } else {
                notAddedChargesText.setVisibility(View.VISIBLE);
                nonPlanedOtherCostLayout.setVisibility(View.GONE);
            }

            // 回单凭证
            boolean isEmptyImages = BeanUtils.isEmpty(imageList);
            // Unlike the bus handler, this path hands the adapter a new list. With no images, the
            // adapter's earlier data is left and only the section is hidden.
            if (!isEmptyImages) {
                billAdapter.setNewData(imageList);
            }
            billLayout.setVisibility(!isEmptyImages ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Exactly one of the two cost sections and one of the two button rows is shown, both chosen by
     * the same non-planned check.
     */
    private void switchUiByBusinessType(BillDetailResponse billDetail) {
        // 业务类型
        int businessType = billDetail.getBusinessType();
        boolean isNonPlaned = OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(businessType);
        nonPlanedCostLayout.setVisibility(isNonPlaned ? View.VISIBLE : View.GONE);
        nonPlanedButtonLayout.setVisibility(isNonPlaned ? View.VISIBLE : View.GONE);
        oriCostLayout.setVisibility(!isNonPlaned ? View.VISIBLE : View.GONE);
        plannedButtonLayout.setVisibility(!isNonPlaned ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置司机头像
     *
     * @param url 司机头像地址
     */
    private void setAvatar(String url) {
        // The default avatar serves as both the placeholder and the error image.
        ImageUtils2.getInstance().loadCircle(url, avatarView, R.mipmap.hll_app_common_default_avatar, R.mipmap.hll_app_common_default_avatar);
    }

    /**
     * Has three paths. A non-planned order submits at once with one price item per extra. A
     * planned order with the box checked goes through submitExtraMessage. A planned order without
     * the box asks for confirmation with only the waybillId and billNum. Every path that passes
     * the null check records the click event.
     */
    private void confirmBill() {
        // Nothing is submitted until billDetail is set, since its business type picks the path.
        if (billDetail == null) {
            return;
        }
        if (OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetail.getBusinessType())) {
            // 非计划性：带上额外费用明细直接提交
            ConfirmInfo confirmInfo = new ConfirmInfo();
            confirmInfo.setWaybillId(waybillId);
            confirmInfo.setBillNum(billNum);
            confirmInfo.setSettleBusinessType(13);
            if (billDetail != null && billDetail.getExpensesDetail() != null) {
                List<ExpensesDetailItemInfo> container = billDetail.getExpensesDetail().getExtra();
                if (BeanUtils.isNotEmpty(container)) {
                    List<ConfirmInfo.BillPriceItem> billPriceArrs = new ArrayList<>();
                    for (ExpensesDetailItemInfo info : container) {
                        if (info != null) {
                            ConfirmInfo.BillPriceItem priceItem = new ConfirmInfo.BillPriceItem();
                            priceItem.setTickets(info.getTickets());
                            // The waiting fee is always sent as 0. Prices and bill types are
                            // converted from their string form with StringUtils2.toInt.
                            priceItem.setSysWaitingFeeFen(0);
                            priceItem.setPriceFen(StringUtils2.toInt(info.getPriceFen()));
                            priceItem.setBillType(StringUtils2.toInt(info.getBillType()));
                            billPriceArrs.add(priceItem);
                        }
                    }
                    confirmInfo.setBillPriceArrs(billPriceArrs);
                }
            }
            submitInterface(confirmInfo);
        } else if (additionalCostCheck.isChecked()) {
            // The extra-cost path validates the amount and the uploads before showing its own
            // confirmation dialog.
            submitExtraMessage();
        } else {
            // 无额外费用：确认后提交
            ConfirmInfo confirmInfo = new ConfirmInfo();
            confirmInfo.setWaybillId(waybillId);
            confirmInfo.setBillNum(billNum);
            // A planned order without extras still needs the dialog's confirmation before anything
            // is submitted.
            showSubmitDialog(confirmInfo);
        }
        trackItemClick(getString(R.string.order_confirm_bill_title));
    }

    /**
     * 相关事件监听
     */
    private void initListener() {

        // 复制订单号
        copyText.setOnClickListener(view -> {
            // The text is copied even when it is empty, but the success toast is shown only for
            // non-empty text.
            TextUtil.copyContentToClipboard(orderNumberText.getText().toString());
            if (!TextUtils.isEmpty(orderNumberText.getText().toString())) {
                ToastUtils.show(R.string.order_copy_successfully, ToastUtils.ToastType.SUCCESS);
            }
        });
        // 提交
        submitButton.setOnClickListener(view -> viewModel.getCostStatus(waybillId, MyBillPageViewModel.TODO_CONFIRM_BILL));
        // 确认并提交
        confirmSubmitButton.setOnClickListener(v -> {
            // Only non-planned orders get this dialog. The message is built as total revenue and
            // the amount, then either the extras breakdown or a no-extras note, then the warning
            // that the bill cannot be modified after confirmation.
            if (OrderStatus.INSTANCE.isNonPlanedMovingColdOrder(billDetail.getBusinessType())) {
                StringBuilder confirmMessage = new StringBuilder(getString(R.string.order_total_revenue));
                // For example, a bill of 10000 fen with 2500 fen of extras shows the 12500 fen
                // total in yuan, then the extra item names and the 2500 fen extra amount in yuan.
                if (billDetail.getExtraAmountFen() != 0) {
                    // 运费与额外费用合计
                    String allPrice = Converter.getInstance().fenToYuan(billDetail.getBillAmountFen() + billDetail.getExtraAmountFen());
                    confirmMessage.append(getString(R.string.order_bill_amount, allPrice));

                    // 额外费用
                    String price = Converter.getInstance().fenToYuan(billDetail.getExtraAmountFen());
                    // 包含的额外费用名称
                    StringBuilder includeText = new StringBuilder();
                    if (billDetail != null && billDetail.getExpensesDetail() != null) {
                        List<ExpensesDetailItemInfo> container = billDetail.getExpensesDetail().getExtra();
                        if (BeanUtils.isNotEmpty(container)) {
                            for (ExpensesDetailItemInfo info : container) {
                                if (null != info) {
                                    // The separator goes only between names, so two extras produce
                                    // a single separator.
                                    if (0 != includeText.length()) {
                                        includeText.append("、");
                                    }
                                    includeText.append(info.getBillTypeName());
                                }
                            }
                        }
                    }
                    confirmMessage.append("（" +
                            getString(R.string.order_including_total, includeText) +
                            getString(R.string.order_bill_amount, price) +
                            "）");
                } else {
                    String allPrice = Converter.getInstance().fenToYuan(billDetail.getBillAmountFen());
                    confirmMessage.append(getString(R.string.order_bill_amount, allPrice));
                    confirmMessage.append(getString(R.string.order_no_additional_charges_are_incurred));
                }
                confirmMessage.append(getString(R.string.order_cannot_be_modified_after_confirmation));
                // Confirming calls confirmBill, which takes the non-planned path and submits
                // without another dialog.
                CommonDialog.Companion.show(this, getString(R.string.order_bill_dialog_button),
                        confirmMessage)
                        .subscribe(confirmed -> {
                            if (confirmed) {
                                confirmBill();
                            }
                        });
            }
        });

        // While the box is unchecked, a touch-down is consumed so the box does not toggle. The
        // cost-status query with the extra-cost code follows, and handleTodoType checks the box
        // when that code comes back. Unchecking a checked box uses the default touch handling.
        additionalCostCheck.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!additionalCostCheck.isChecked()) {
                    viewModel.getCostStatus(waybillId, MyBillPageViewModel.TODO_EXTRA_COST);
                    return true;
                }
            }
            return false;
        });
        // Shows or hides the amount, upload and remark views together with the box, then
        // re-evaluates the submit button. It also runs when fillExtraMessage or handleTodoType set
        // the box from code.
        additionalCostCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                additionalCostEdit.setVisibility(View.VISIBLE);
                uploadPaperLayout.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                additionalCostEdit.setVisibility(View.GONE);
                uploadPaperLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.GONE);
            }
            setConfirmButtonStatus();
        });

        additionalCostEdit.setOnFocusChangeListener((view, hasFocus) -> {
            // Leaving the amount field rewrites the amount with two decimals. See
            // formatAdditionalAmount.
            if (!hasFocus) {
                formatAdditionalAmount();
            }
        });

        additionalCostEdit.setOnXTextChangeListener(new HllCommonEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button after each edit of the amount text.
                setConfirmButtonStatus();
            }
        });

        // 订单详情
        detailText.setOnClickListener(view -> {
            BillDetailResponse detailInfo = billDetail;
            if (detailInfo == null) {
                return;
            }
            // Business type 12 opens the special detail route. Both routes receive the current
            // waybillId and an empty second argument.
            if (billDetail.getBusinessType() == 12) {
                OrderDetailRouter.INSTANCE.openSpecialOrderDetail(waybillId, "");
            } else {
                OrderDetailRouter.INSTANCE.openOrderDetail(waybillId, "");
            }
        });

        // 备注可滚动时，由备注处理滑动事件
        remarkEdit.setOnTouchListener((view, motionEvent) -> {
            // While the remark can scroll, the parent is kept from intercepting the gesture, and
            // interception is released again on finger up. Returning false leaves normal EditText
            // touch handling in place.
            if (view.getId() == R.id.et_remark) {
                if (canVerticalScroll(remarkEdit)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });

        // 添加额外费用
        ZenverexExtKt.doOnClick(addFeesButton, 500, false, () -> {
            // Existing extras are serialized and passed to the web page with edit=1. Without
            // extras, edit is empty and no data is passed. A null skip link becomes an empty URI,
            // so only the query, such as ?edit=1, is opened.
            BillDetailResponse detailResponse = billDetail;
            String dataJson = null;
            if (detailResponse != null && detailResponse.getExpensesDetail() != null && BeanUtils.isNotEmpty(billDetail.getExpensesDetail().getExtra())) {
                dataJson = GsonUtils.toJson(billDetail.getExpensesDetail().getExtra());
            }
            String skipLink = (detailResponse != null && detailResponse.getSkipLink() != null) ? billDetail.getSkipLink() : "";
            if (null != dataJson) {
                // 存在数据，需要拼接上edit=1标识
                CommonNavigation.INSTANCE.launchCommonWebActivity(Uri.parse(skipLink)
                        .buildUpon()
                        .appendQueryParameter("edit", "1")
                        .build()
                        .toString(), "添加额外费用", false, false, false, 0, dataJson);
            } else {
                CommonNavigation.INSTANCE.launchCommonWebActivity(Uri.parse(skipLink)
                        .buildUpon()
                        .appendQueryParameter("edit", "")
                        .build()
                        .toString(), "添加额外费用", false, false);
            }
            // The click block is a Kotlin function returning Unit, so the Java lambda returns
            // null.
            return null;
        });
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding. For
     * example, 250 px of text in a 300 px box gives -50 and returns false at scrollY 0. 400 px of
     * text gives 100 and returns true, since 0 < 99.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    // 确认添加额外费用
    protected void submitExtraMessage() {
        // Checks in this order: the amount is not empty, does not start with a dot and is not
        // zero, is at most 5000, no upload is in progress, and at least one file has uploaded. The
        // amount is then rewritten with two decimals and converted to fen, so an input of 12.5
        // becomes 1250 fen.
        String money = this.additionalCostEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(R.string.order_bill_dialog_submit_edittext, ToastUtils.ToastType.ALERT);
            return;
        }

        // A leading dot and a zero value get the same message.
        if (money.startsWith(".") || 0 == Double.parseDouble(money)) {
            ToastUtils.show(R.string.order_bill_dialog_submit_correct_edittext, ToastUtils.ToastType.ALERT);
            return;
        }

        // The limit is compared in yuan before the conversion, so 5000 corresponds to 500000 fen.
        if (Double.parseDouble(money) > 5000) {
            ToastUtils.show(R.string.order_bill_detail_submit_biggest_amount, ToastUtils.ToastType.ALERT);
            return;
        }

        if (phoneUploadLayout.isHaveUploading()) {
            ToastUtils.show("图片正在上传，请稍后在试", ToastUtils.ToastType.ALERT);
            return;
        }

        // Only the names of successfully uploaded files are submitted. If there are none, the grid
        // shows its error tip instead.
        List<String> names = phoneUploadLayout.getUploadSuccessFileName();
        if (names == null || names.size() == 0) {
            phoneUploadLayout.showErrorTips();
            return;
        }

        try {
            double bill = Double.parseDouble(money);
            String filterBillStr = Converter.getInstance().formatTwoDecimal(bill);
            this.additionalCostEdit.setTextEx(Editable.Factory.getInstance().newEditable(filterBillStr));
            money = filterBillStr;
            int attachAmountFen = NumberUtils.multiply2(Double.parseDouble(money), 100);
            ConfirmInfo confirmInfo = new ConfirmInfo();
            confirmInfo.setAttachAmountFen(attachAmountFen);
            confirmInfo.setBillNum(billNum);
            confirmInfo.setWaybillId(waybillId);
            confirmInfo.setRemark(remarkEdit.getText().toString().trim());
            confirmInfo.setFileUrl(names);
            showSubmitDialog(confirmInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits only on a positive answer. Errors and completion from the dialog stream are ignored.
     */
    private void showSubmitDialog(ConfirmInfo info) {
        CommonDialog.show(this, getString(R.string.order_bill_dialog_title),
                getString(R.string.order_bill_dialog_content),
                getString(R.string.cancel),
                getString(R.string.order_bill_dialog_button), false)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean confirmed) {
                        if (confirmed) {
                            submitInterface(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void submitInterface(ConfirmInfo confirmInfo) {
        // Results arrive through the observers attached once in initObserver.
        viewModel.getConfirmBillInfo(confirmInfo);
    }

    /**
     * After a successful submit, the bill list is refreshed and the tab-switch event is posted
     * only when source is source_bill_detail. The page then closes.
     */
    private void handleSubmitSuccess(String s) {
        ToastUtils.show(R.string.order_bill_dialog_submit_success, ToastUtils.ToastType.SUCCESS);
        HllDataBus.with("refreshMyBillList").post(true);
        if (!TextUtils.isEmpty(source) && source.equals("source_bill_detail")) {
            HllDataBus.with("select_tab_not_pass").post(true);
        }
        finish();
    }

    private static void handleSubmitError(String message) {
        ToastUtils.show(message);
    }

    /**
     * Runs when focus leaves the amount field. It rewrites the amount with two decimals only while
     * the box is checked and the text is non-empty.
     */
    private void formatAdditionalAmount() {
        // 没勾选不用处理
        if (!additionalCostCheck.isChecked()) {
            return;
        }
        String money = this.additionalCostEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            return;
        }

        double bill = Double.parseDouble(money);
        String filterBillStr = Converter.getInstance().formatTwoDecimal(bill);
        this.additionalCostEdit.setTextEx(Editable.Factory.getInstance().newEditable(filterBillStr));
    }

    /**
     * Submit is disabled only while the box is checked and the amount is blank. Uploaded files are
     * checked later, in submitExtraMessage.
     */
    private void setConfirmButtonStatus() {
        // 没勾选
        if (!additionalCostCheck.isChecked()) {
            submitButton.setEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(additionalCostEdit.getText().toString().trim())) {
            // 勾选，额外费用不为空
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Pre-fills the planned form from the detail's stored extra cost. It checks the box, shows the
     * amount in yuan, restores the remark and adds the stored files to the grid, then re-evaluates
     * the submit button.
     */
    private void fillExtraMessage(BillAttachDetailVoList attachDetailVoList, int extraAmountFen) {
        additionalCostCheck.setChecked(true);
        additionalCostEdit.setText(Converter.getInstance().fenToYuan(extraAmountFen));
        if (attachDetailVoList != null) {
            remarkEdit.setText(attachDetailVoList.getRemark());
            if (attachDetailVoList.getBillAttachFileDetailVos() != null
                    && attachDetailVoList.getBillAttachFileDetailVos().size() > 0) {
                List<FileCategory.PicFile> picFileList = new ArrayList<>();
                for (BillAttachFileDetailVos detailVo : attachDetailVoList.getBillAttachFileDetailVos()) {
                    FileCategory.PicFile picFile = new FileCategory.PicFile();
                    // fileUrl takes the full URL for display, and fileName takes the stored file
                    // path.
                    picFile.fileUrl = detailVo.getFullFileUrl();
                    picFile.fileName = detailVo.getFileUrl();
                    // 加到列表中
                    picFileList.add(picFile);
                }
                addImages(phoneUploadLayout, picFileList);
            }
        }

        setConfirmButtonStatus();
    }

    /**
     * 填充图片
     */
    protected void addImages(OrderUploadImageLayout phoneUploadLayout, List<FileCategory.PicFile> picFileList) {
        if (picFileList != null && picFileList.size() > 0) {
            for (FileCategory.PicFile picFile : picFileList) {
                phoneUploadLayout.addUploadingImageView(picFile, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results pass the picked URI on. Camera results turn the saved path into a file URI
        // below Android N and use FileProvider from N on, because N and later forbid exposing file
        // URIs to other apps. Both go to viewModel.getPhoto with uploadRequestType.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                if (data != null && data.getData() != null) {
                    viewModel.getPhoto(data.getData(), uploadRequestType);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (!TextUtils.isEmpty(photoFilePath)) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(new File(photoFilePath));
                    } else {
                        // Must match the authority given to openCameraWithFullSize in getPhoto.
                        final String authority = "com.wellaria.zenverex.cn.cdriver.android";
                        uri = FileProvider.getUriForFile(this, authority, new File(photoFilePath));
                    }
                    viewModel.getPhoto(uri, uploadRequestType);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Timestamp used by trackStayDuration. elapsedRealtime is not affected by wall-clock
        // changes.
        lastResumeTime = SystemClock.elapsedRealtime();
        // Skipped while billDetail is still being fetched. initBillData sends the exposure once
        // the first response arrives.
        trackExposure();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stay time measured since the last onResume.
        trackStayDuration();
    }

    private void trackExposure() {
        if (billDetail != null) {
            OrderTrackAPI.trackBillDetailExpo(getString(R.string.order_confirm_bill_title), waybillId);
        }
    }

    private void trackItemClick(String str) {
        OrderTrackAPI.trackBillDetailClick(str, str, waybillId);
    }

    private void trackStayDuration() {
        if (billDetail != null) {
            // Whole seconds since the last resume, rounded down, plus one. A 2.7 s stay is sent as
            // 3, and a stay under one second is sent as 1.
            long duration = (SystemClock.elapsedRealtime() - lastResumeTime) / 1000;
            OrderTrackAPI.trackBillDetailTp(getString(R.string.order_confirm_bill_title), duration + 1);
        }
    }
}
