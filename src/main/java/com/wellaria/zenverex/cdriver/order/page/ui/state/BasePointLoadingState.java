/*
 * Runs the shared part of a page where a driver records a loading or unloading point: it reads the
 * intent extras, decides which photo sections show, lets the driver add photos from the gallery or
 * camera, uploads them through the view model, fixes the device location and submits everything as
 * one request. The constructor must come first, then handleIntent, which wires the listeners and
 * observers and starts the first location request. The activity has to forward result, resume,
 * pause, destroy, touch and back events to the matching public methods. Subclasses supply the
 * tracker and the action behind the save dialog's confirm button.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.state;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hjq.permissions.Permission;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.monitor.DoOrderMonitor;
import com.wellaria.driver.common.monitor.HllMonitorHelper;
import com.wellaria.driver.common.utils.BeanUtils;
import com.wellaria.driver.common.utils.DateUtils;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.TakePhotoUtils;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog;
import com.wellaria.driver.permission.PermissionRequest;
import com.wellaria.driver.permission.response.PermissionResponse;
import com.wellaria.driver.permission.response.PermissionResponseObserver;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator;
import com.wellaria.zenverex.cdriver.map.abi.entity.CoordTypeEnum;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.databinding.PointLoadingBinding;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.ExtendServiceItemResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;
import com.wellaria.zenverex.cdriver.order.page.widget.OrderUploadImageLayout;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.util.KeyBoardUtil;
import com.wellaria.zenverex.uiwidgetkit.dialog.common.CommonDialog;
import com.wellaria.zenverex.uiwidgetkit.dialog.listener.OnDismissListener;
import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 破局点：装货/卸货/修改装卸货 的基类
 * 破局点：记录装卸货点 的基类
 * <p>
 * 破局点：更新装卸货点 的基类
 * <p>
 */
public abstract class BasePointLoadingState {
    //处理PhotoSelectorDialog 选择的图片
    private final int CODE_CHOOSE_GALLERY = 10001;
    /**
     * Request codes for the gallery and camera launches in onPhotoSourceSelected; onActivityResult
     * uses them to tell the two results apart.
     */
    private final int CODE_TAKE_PHOTO = 10002;
    //1:货物图片 2:回单图片 3:运输地址图片
    private final int GOODS_IMAGE = 1;
    private final int RECEIPT_IMAGE = 2;
    private final int ADDRESS_IMAGE = 3;
    protected PointLoadingBinding binding;
    protected PointLoadingViewModel viewModel;
    protected PointLoadingActivity activity;
    protected PointTrack tracker;
    private CommonDialog dialog;
    protected String pointNo;
    /**
     * Only the value 1 is checked, in onUploadPointDataError, where it selects the clock-error
     * monitor key ahead of the subclass checks.
     */
    protected int pointUp;
    /**
     * 0 hides the receipt section and lets hasDetailedAddress decide the address section; 1 shows
     * receipt and hides address, syncs the radio buttons in setPointType and, with
     * hasDetailedAddress 1, selects "point_add".
     */
    protected int loadingType;
    //存储radio group已选择的点位类型 1装货点 2 卸货点
    protected int pointType;
    protected int businessType;
    protected String freightNo;
    protected int hasDetailedAddress;
    protected String extendService;
    /**
     * Stays -1 until an add-image click sets it; it survives the gallery or camera round trip so
     * the returned photo goes to the section that asked for it.
     */
    private int uploadTarget = -1;
    private PopupWindow tipsPopup;
    /**
     * Holds the location and popup-timer subscriptions so onPageDestroy can cancel them together.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * stayTime adds up only the time between resume/pause pairs, e.g. resumed at 1000 ms and
     * paused at 4000 ms adds 3000 ms, so time spent in the background is left out.
     */
    private long startTime;
    private long stayTime;
    /**
     * onPageDestroy reports the exit event only when this holds non-empty text.
     */
    private String exitWay;
    //----------------------------------------------------------------------------------------------------
    private String photoPath;
    /**
     * The location fields stay null until the first successful fix and are copied into the submit
     * request as they stand; a failed refresh leaves the previous values.
     */
    private String city;
    private String address;
    private String adCode;
    private String district;
    private String buildingName;
    private String coordinate;//经度,纬度
    /**
     * Numeric code from CoordTypeEnum for the coordinate system reported by the location.
     */
    private int coordType;

    /**
     * The binding and view model come from the activity, so both must be ready before a state is
     * built; createTracker runs inside this constructor, before any subclass field initialisers,
     * so an override must not read subclass fields.
     */
    public BasePointLoadingState(PointLoadingActivity activity) {
        this.binding = activity.getBinding();
        this.viewModel = activity.getLoadingViewModel();
        this.activity = activity;
        this.tracker = createTracker();
    }

    protected abstract PointTrack createTracker();

    protected abstract void onBackConfirmed();

    /**
     * Missing extras fall back to -1 for most ints, which matches none of the checked values, and
     * to 2 for pointType.
     */
    public void handleIntent(Intent intent) {
        pointNo = intent.getStringExtra("point_no");
        pointUp = intent.getIntExtra("point_up", -1);
        loadingType = intent.getIntExtra("loading_type", -1);
        // With the default of 2 the page starts on the unloading side, which is the point type
        // isReceiptRequired demands.
        pointType = intent.getIntExtra("point_type", 2);
        freightNo = intent.getStringExtra("freightNo");
        businessType = intent.getIntExtra("business_type", -1);
        hasDetailedAddress = intent.getIntExtra("has_detailed_address", -1);
        extendService = intent.getStringExtra("extendService");
        tracker.setOrderDisplayId(freightNo);

        // Must follow the extra reads: the layout rules read loadingType and hasDetailedAddress,
        // and isReceiptRequired reads extendService, businessType and pointType.
        updateLayoutVisibility();
        bindListeners();
        observeViewModel();
        requestLocation();
    }

    private void observeViewModel() {
        // Each event stream is observed with the activity as lifecycle owner, so callbacks stop
        // when the activity is destroyed.
        viewModel.getPhotoSingleLiveEvent.observe(activity, this::onPhotoSelected);
        viewModel.uploadProgressSingleLiveEvent.observe(activity, this::onUploadProgress);
        viewModel.uploadFailedSingleLiveEvent.observe(activity, this::onUploadFailed);
        viewModel.uploadFileSuccessSingleLiveEvent.observe(activity, this::onFileUploaded);
        viewModel.uploadPointDataSuccessSingleLiveEvent.observe(activity, this::onUploadPointDataSuccess);
        // Failure messages are discarded; error codes arrive on the separate stream below and go
        // to monitoring.
        viewModel.uploadPointDataFailedSingleLiveEvent.observe(activity, BasePointLoadingState::emptyLog);
        viewModel.uploadPointDataErrorCodeSingleLiveEvent.observe(activity, this::onUploadPointDataError);

        // Sets the receipt subtitle and asterisk for the point type read from the intent, before
        // any radio change.
        updateReceiptSubTitle();
    }

    /**
     * Adds a placeholder slot in state 2 to the matching layout and gets its position back; the
     * upload is started with that position so later progress, failure and success events address
     * the same slot.
     */
    private void onPhotoSelected(LocalFileInfo fileInfo) {
        FileCategory.PicFile file = new FileCategory.PicFile(fileInfo.file.getAbsolutePath());

        int uploadPosition = 0;
        if (fileInfo.type == GOODS_IMAGE) {
            uploadPosition = binding.goodsLayout.addUploadingImageView(file, 2);
        } else if (fileInfo.type == ADDRESS_IMAGE) {
            uploadPosition = binding.addressLayout.addUploadingImageView(file, 2);
        } else if (fileInfo.type == RECEIPT_IMAGE) {
            uploadPosition = binding.receiptLayout.addUploadingImageView(file, 2);
        }

        // A type outside the three categories leaves the position at 0, so no upload starts.
        if (uploadPosition != 0) {
            viewModel.uploadFile(uploadPosition, fileInfo);
        }
    }

    /**
     * The view model packs the category into cols and the slot position into rows; scale is
     * forwarded as the slot's progress.
     */
    private void onUploadProgress(ScaleInfo progress) {
        if (progress.cols == GOODS_IMAGE) {
            binding.goodsLayout.updateImageProgress(progress.rows, progress.scale);
        } else if (progress.cols == ADDRESS_IMAGE) {
            binding.addressLayout.updateImageProgress(progress.rows, progress.scale);
        } else if (progress.cols == RECEIPT_IMAGE) {
            binding.receiptLayout.updateImageProgress(progress.rows, progress.scale);
        }
    }

    /**
     * rangeEnd carries the category and rangeStart the slot; the monitor report is sent for every
     * failure, whatever its category.
     */
    private void onUploadFailed(RangeInfo rangeInfo) {
        if (rangeInfo.rangeEnd == GOODS_IMAGE) {
            binding.goodsLayout.uploadFailed(rangeInfo.rangeStart);
        } else if (rangeInfo.rangeEnd == ADDRESS_IMAGE) {
            binding.addressLayout.uploadFailed(rangeInfo.rangeStart);
        } else if (rangeInfo.rangeEnd == RECEIPT_IMAGE) {
            binding.receiptLayout.uploadFailed(rangeInfo.rangeStart);
        }

        DoOrderMonitor.INSTANCE.uploadDoOrderProcessErrorCode(freightNo, "104", "0", "", "图片上传失败");
    }

    /**
     * total carries the category and count the slot; label is stored by the layout and later
     * returned by getUploadSuccessFileName for the request.
     */
    private void onFileUploaded(LabelInfo2 labelInfo) {
        if (labelInfo.total == GOODS_IMAGE) {
            binding.goodsLayout.uploadSuccess(labelInfo.count, labelInfo.label);
        } else if (labelInfo.total == ADDRESS_IMAGE) {
            binding.addressLayout.uploadSuccess(labelInfo.count, labelInfo.label);
        } else if (labelInfo.total == RECEIPT_IMAGE) {
            binding.receiptLayout.uploadSuccess(labelInfo.count, labelInfo.label);
        }
    }

    /**
     * Removes the saved "point_key" entry from the default key-value store before closing, so it
     * is not picked up again.
     */
    private void onUploadPointDataSuccess(String message) {
        KvEngine.withDefault().remove("point_key");
        finishPage();
    }

    /**
     * pointUp 1 wins over the subclass checks; a subclass that is neither of the two named states
     * reports nothing.
     */
    private void onUploadPointDataError(String errorCode) {
        if (pointUp == 1) {
            HllMonitorHelper.network("record_point_clock_error", errorCode, ApiRoute.getInstance().getFulfillmentUrl());
        } else if (this instanceof UploadPointLoadingState) {
            HllMonitorHelper.network("record_goods_input_error", errorCode, ApiRoute.getInstance().getFulfillmentUrl());
        } else if (this instanceof UpdatePointLoadingState) {
            HllMonitorHelper.network("record_goods_edit_error", errorCode, ApiRoute.getInstance().getFulfillmentUrl());
        }
    }

    /**
     * loadingType 0 hides the receipt and sets the address section from hasDetailedAddress; 1
     * shows receipt and hides address; any other value leaves the layout defaults. Example:
     * loadingType 0, businessType 13, pointType 2 and item 6 in extendService hide the receipt
     * first, then the last block shows it again as required.
     */
    protected void updateLayoutVisibility() {
        if (loadingType == 0) {
            binding.receiptLayout.setVisibility(View.GONE);

            if (hasDetailedAddress == 0) {
                binding.addressLayout.setVisibility(View.GONE);
            } else if (hasDetailedAddress == 1) {
                binding.addressLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingType == 1) {
            binding.receiptLayout.setVisibility(View.VISIBLE);
            binding.addressLayout.setVisibility(View.GONE);
        }

        if (hasDetailedAddress == 0) {
            tracker.setOrderAddressType("");
        } else if (hasDetailedAddress == 1) {
            tracker.setOrderAddressType("");
        }

        // Runs last so a mandatory receipt overrides the hiding done above.
        if (isReceiptRequired()) {
            binding.receiptLayout.setVisibility(View.VISIBLE);
            binding.receiptLayout.showErrorTipsText("请上传回单照片");
            binding.receiptLayout.setRequirePic(true);
            binding.receiptLayout.setSubTitle("必填、最多9张");
        }
    }

    /**
     * Only businessType 13 passes; it is one of the three conditions in isReceiptRequired.
     */
    protected boolean isSpecialBusinessType() {
        return businessType == 13;
    }

    public void bindListeners() {
        // Tracks only when the remark field gains focus, not when it loses it.
        binding.remarkLayout.getEtRemark().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    tracker
                            .add("page_click", "")
                            .track("order_cargo_save_click");
                }
            }
        });

        // A button press submits with from = 0, the value that makes submitPointData record the
        // click.
        binding.submitButton.setOnClickListener(this::onSubmitClick);

        binding.locationLayout.setRefreshLocationListener(this::onLocationRefresh);

        binding.pointTypeGroup.setOnCheckedChangeListener(this::onLoadingTypeChanged);

        binding.goodsLayout.setAddImageClickListener(this::onGoodsPhotoClick);
        binding.addressLayout.setAddImageClickListener(this::onAddressPhotoClick);
        // Same pattern as goods and address: uploadTarget must be set before the dialog opens,
        // since the picked photo is routed by it.
        binding.receiptLayout.setAddImageClickListener(new OrderUploadImageLayout.AddImageClickListener() {
            @Override
            public void onClick(View view) {
                uploadTarget = RECEIPT_IMAGE;
                showPhotoSourceDialog();
                tracker
                        .add("page_click", "上传电子回单照片")
                        .track("order_cargo_save_click");
            }
        });

        // Each retry rebuilds a LocalFileInfo from the slot's file path and reuploads it to the
        // same position.
        binding.goodsLayout.setRetryClickListener(this::retryGoodsUpload);
        binding.addressLayout.setRetryClickListener(this::retryAddressUpload);
        binding.receiptLayout.setRetryClickListener(this::retryReceiptUpload);
    }

    private void onSubmitClick(View view) {
        submitPointData(0);
    }

    /**
     * Clears the remark focus so the keyboard is not left open after the refresh tap.
     */
    private void onLocationRefresh() {
        requestLocation();
        binding.remarkLayout.getEtRemark().clearFocus();
        tracker
                .add("page_click", "")
                .track("order_cargo_save_click");
    }

    /**
     * Maps the checked radio id to pointType; any other id leaves pointType unchanged. The
     * subtitle is refreshed because the receipt requirement depends on pointType.
     */
    private void onLoadingTypeChanged(RadioGroup radioGroup, int id) {
        String trackName = "";
        if (id == R.id.rb_unloading) {
            pointType = 2;
            trackName = "";
        } else if (id == R.id.rb_loading) {
            pointType = 1;
            trackName = "";
        }
        updateReceiptSubTitle();
        tracker
                .add("page_click", trackName)
                .track("order_cargo_save_click");
    }

    private void onGoodsPhotoClick(View view) {
        uploadTarget = GOODS_IMAGE;
        showPhotoSourceDialog();
        tracker
                .add("page_click", "上传货物照片")
                .track("order_cargo_save_click");
    }

    private void onAddressPhotoClick(View view) {
        uploadTarget = ADDRESS_IMAGE;
        showPhotoSourceDialog();
        tracker
                .add("page_click", "上传运输地址照片")
                .track("order_cargo_save_click");
    }

    /**
     * Keeps the original position so progress and result events update the failed slot instead of
     * adding a new one.
     */
    private void retryGoodsUpload(int position, String filePath) {
        LocalFileInfo localFileInfo = new LocalFileInfo();
        localFileInfo.type = GOODS_IMAGE;
        localFileInfo.file = new File(filePath);
        viewModel.uploadFile(position, localFileInfo);
    }

    private void retryAddressUpload(int position, String filePath) {
        LocalFileInfo localFileInfo = new LocalFileInfo();
        localFileInfo.type = ADDRESS_IMAGE;
        localFileInfo.file = new File(filePath);
        viewModel.uploadFile(position, localFileInfo);
    }

    private void retryReceiptUpload(int position, String filePath) {
        LocalFileInfo localFileInfo = new LocalFileInfo();
        localFileInfo.type = RECEIPT_IMAGE;
        localFileInfo.file = new File(filePath);
        viewModel.uploadFile(position, localFileInfo);
    }

    /**
     * Only the asterisk and subtitle change here; the required flag and error text are set in
     * updateLayoutVisibility.
     */
    protected void updateReceiptSubTitle() {

        if (isReceiptRequired()) {
            binding.receiptLayout.showAsteriskHint(true);
            binding.receiptLayout.setSubTitle("必填、最多9张");
        } else {
            binding.receiptLayout.showAsteriskHint(false);
            binding.receiptLayout.setSubTitle("选填、最多9张");
        }
    }

    /**
     * Parses extendService on every call and returns true only when the list holds a non-null item
     * with id 6, businessType is 13 and pointType is 2. Example: items 3 and 6, businessType 13,
     * pointType 1 gives false; an empty list gives false.
     */
    protected boolean isReceiptRequired() {
        //是否开启回单照片服务
        boolean isOpen = false;
        List<ExtendServiceItemResponse> extendServiceItemResponses = GsonUtils.fromJsonToList(extendService, ExtendServiceItemResponse.class);
        if (BeanUtils.isNotEmpty(extendServiceItemResponses)) {
            for (int i = 0; i < extendServiceItemResponses.size(); i++) {
                ExtendServiceItemResponse extendServiceItemResponse;
                // Null entries fail the first test and are skipped; the loop stops at the first
                // item with id 6.
                if (((extendServiceItemResponse = extendServiceItemResponses.get(i)) != null) && extendServiceItemResponse.getItemId() == 6) {
                    isOpen = true;
                    break;
                }
            }
            if (isOpen) {
                return isSpecialBusinessType() && pointType == 2;
            }
        }

        return false;
    }

    /**
     * Results other than RESULT_OK are ignored. Both branches pass uploadTarget so the photo
     * reaches the section that opened the picker; the view model answers through
     * getPhotoSingleLiveEvent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == CODE_CHOOSE_GALLERY) {
            // A gallery result without data or without a URI is dropped.
            if (data == null || data.getData() == null) {
                return;
            }
            viewModel.getPhoto(data.getData(), uploadTarget);
        } else if (requestCode == CODE_TAKE_PHOTO) {
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }

            // Below Android N a plain file URI is used; from N on, FileProvider builds a content
            // URI, and its authority must match a provider declared for the app and the one used
            // when launching the camera.
            Uri uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
                    Uri.fromFile(new File(photoPath)) :
                    FileProvider.getUriForFile(activity, "com.wellaria.zenverex.cn.cdriver.android", new File(photoPath));
            viewModel.getPhoto(uri, uploadTarget);
        }
    }

    /**
     * Paired with onPagePause; a pause without an earlier resume would subtract a zero start time.
     */
    public void onPageResume() {
        startTime = System.currentTimeMillis();
    }

    public void onPagePause() {
        stayTime += (System.currentTimeMillis() - startTime);
    }

    /**
     * Disposing cancels pending location and popup-timer callbacks so they no longer touch the
     * views after the page is gone.
     */
    public void onPageDestroy() {
        if (!TextUtils.isEmpty(exitWay)) {
            tracker
                    .add("exit_way", exitWay)
                    .add("stay_time", DateUtils.calculatePointStayTime(stayTime))
                    .track("order_cargo_save_tp");
        }
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    //--------------------------------------编辑记录装卸货点 和 修改装卸货点 公共部分(start)----------------------------------------------------

    /**
     * 恢复已上传文件到UI
     */
    protected void restoreUploadedFiles(List<FileCategory> fileCategories) {
        // Categories other than the three known codes are skipped.
        for (FileCategory fileCategory : fileCategories) {
            if (fileCategory.fileType == GOODS_IMAGE) {
                addPicFiles(binding.goodsLayout, fileCategory.fileList);
            } else if (fileCategory.fileType == ADDRESS_IMAGE) {
                addPicFiles(binding.addressLayout, fileCategory.fileList);
            } else if (fileCategory.fileType == RECEIPT_IMAGE) {
                addPicFiles(binding.receiptLayout, fileCategory.fileList);
            }
        }
    }

    /**
     * Restored files are added in state 1, unlike new photos in state 2, and no upload is started;
     * a null or empty list adds nothing.
     */
    protected void addPicFiles(OrderUploadImageLayout layout, List<FileCategory.PicFile> picFiles) {
        if (picFiles != null && picFiles.size() > 0) {
            for (FileCategory.PicFile picFile : picFiles) {
                layout.addUploadingImageView(picFile, 1);
            }
        }
    }



    /**
     * The radio buttons are synced only when loadingType is 1; otherwise only the field changes.
     */
    protected void setPointType(int pointType) {
        this.pointType = pointType;
        if (this.loadingType == 1) {
            if (pointType == 1) {
                binding.loadingRadio.setChecked(true);
            } else if (pointType == 2) {
                binding.unloadingRadio.setChecked(true);
            }
        }
    }

    /**
     * The dialog emits a source string that onPhotoSourceSelected matches against the album and
     * camera values; any other value does nothing.
     */
    public void showPhotoSourceDialog() {
        PhotoSelectorDialog.show(activity).subscribe(this::onPhotoSourceSelected);
    }

    /**
     * Album needs the storage permission group and camera needs the camera permission; in both
     * cases the picker opens only when every requested permission is granted, and a denial does
     * nothing.
     */
    private void onPhotoSourceSelected(String source) throws Exception {
        if (TextUtils.equals(source, "photo_selector_album")) {
            PermissionRequest.with(activity).permissionGroup(Permission.Group.STORAGE).request()
                    .subscribe(new PermissionResponseObserver() {
                        @Override
                        public void onNext(PermissionResponse response) {
                            if (response.getAllSuccess()) {
                                TakePhotoUtils.openPhotoGallery(activity, CODE_CHOOSE_GALLERY);
                            }
                        }
                    });
        } else if (TextUtils.equals(source, "photo_selector_camera")) {
            PermissionRequest.with(activity).permission("android.permission.CAMERA").request()
                    .subscribe(new PermissionResponseObserver() {
                        @Override
                        public void onNext(PermissionResponse response) {
                            if (response.getAllSuccess()) {
                                // The returned path is kept for onActivityResult; the authority is
                                // the same one used there to build the content URI.
                                photoPath = TakePhotoUtils.openCameraWithFullSize(activity, CODE_TAKE_PHOTO, "com.wellaria.zenverex.cn.cdriver.android", null);
                            }
                        }
                    });
        }
    }

    /**
     * 构建上传文件
     */
    protected List<UploadPointDataRequest.UploadPointFile> buildUploadFiles() {
        List<UploadPointDataRequest.UploadPointFile> uploadPointFiles = new ArrayList<>();
        List<String> uploadSuccessFileName = binding.goodsLayout.getUploadSuccessFileName();
        UploadPointDataRequest.UploadPointFile goodsPointFile = new UploadPointDataRequest.UploadPointFile();
        goodsPointFile.files = uploadSuccessFileName;
        goodsPointFile.fileType = GOODS_IMAGE;
        uploadPointFiles.add(goodsPointFile);

        List<String> addressUploadSuccessFileName = binding.addressLayout.getUploadSuccessFileName();
        if (addressUploadSuccessFileName.size() > 0) {
            UploadPointDataRequest.UploadPointFile addressPointFile = new UploadPointDataRequest.UploadPointFile();
            addressPointFile.fileType = ADDRESS_IMAGE;
            addressPointFile.files = addressUploadSuccessFileName;
            uploadPointFiles.add(addressPointFile);
        }

        List<String> receiptUploadSuccessFileName = binding.receiptLayout.getUploadSuccessFileName();
        if (receiptUploadSuccessFileName.size() > 0) {
            UploadPointDataRequest.UploadPointFile receiptPointFile = new UploadPointDataRequest.UploadPointFile();
            receiptPointFile.fileType = RECEIPT_IMAGE;
            receiptPointFile.files = receiptUploadSuccessFileName;
            uploadPointFiles.add(receiptPointFile);
        }

        return uploadPointFiles;
    }

    /**
     * Nothing is checked while any layout still has an upload running. Otherwise each failed rule
     * adds one to the count: location not refreshed, no goods photo, and a required receipt
     * missing. Example: a stale location with no goods photo shows the popup with count 2.
     */
    protected void submitPointData(int from) {
        if (binding.goodsLayout.isHaveUploading() || binding.addressLayout.isHaveUploading() || binding.receiptLayout.isHaveUploading()) {
            ToastUtils.show("图片正在上传，请稍后在试", ToastUtils.ToastType.ALERT);
        } else {
            boolean pass = true;
            int errorTipsCount = 0;
            String tips = "";
            // A failed location check counts toward the popup but marks no section.
            if (!binding.locationLayout.checkRefresh()) {
                pass = false;
                errorTipsCount++;
            }

            List<String> photoUrls = binding.goodsLayout.getUploadSuccessFileName();
            if ((photoUrls == null || photoUrls.size() == 0)) {
                pass = false;
                errorTipsCount++;
                binding.goodsLayout.showErrorTips();
                if (TextUtils.isEmpty(tips)) {
                    tips += "";
                } else {
                    tips += "";
                }
            }

            if (isReceiptRequired()) {
                List<String> receiptUrls = binding.receiptLayout.getUploadSuccessFileName();
                if ((receiptUrls == null || receiptUrls.size() == 0)) {
                    pass = false;
                    errorTipsCount++;
                    binding.receiptLayout.showErrorTips();
                }
            }

            if (pass) {
                List<UploadPointDataRequest.UploadPointFile> uploadPointFiles = buildUploadFiles();
                UploadPointDataRequest request = new UploadPointDataRequest();
                request.fileCategories = uploadPointFiles;

                request.pointNo = pointNo;
                request.freightNo = freightNo;
                request.pointType = pointType;
                request.remark = binding.remarkLayout.getRemark();//打点备注
                request.businessType = businessType;
                request.eventCode = getPointActionType();//操作行为（打点行为）：point_upload 或 point_add
                request.recordLocationName = buildingName;

                //打点需要的参数
                request.pointCoordType = coordType;
                request.pointAddress = address;//打点的地址
                request.pointCityName = city;//打点城市
                request.pointDistrictId = adCode;//城市adcode
                request.pointDistrictName = district;//打点区
                request.pointLatlon = coordinate;//定位经度,纬度

                // Only button submits (from 0) set exitWay and record the click; other callers
                // skip the tracking.
                if (from == 0) {
                    exitWay = "";
                    tracker
                            .add("page_click", "")
                            .track("order_cargo_save_click");
                }

                // Sends the request with every uploaded URL, in goods, receipt, address order.
                viewModel.uploadPointData(request, collectUploadedUrls());
            } else {
                showErrorTips(errorTipsCount);
                tracker
                        .add("no_filled_title", tips)
                        .track("order_cargo_save_tips_expo");
            }
        }
    }

    public String getResourceString(int resId) {
        return activity.getString(resId);
    }

    /**
     * Each call subscribes again and keeps the subscription in disposables. On success city falls
     * back to the district when empty, and the coordinate is longitude first, e.g. 121.47 and
     * 31.23 give "121.47,31.23". On error the location layout shows a failed state and the fields
     * keep their old values.
     */
    public void requestLocation() {
        MapNavigator
                .INSTANCE
                .getLocation(activity)
                .subscribe(new Observer<HLLLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HLLLocation location) {
                        if (!TextUtils.isEmpty(location.getCity())) {
                            city = location.getCity();
                        } else {
                            city = location.getDistrict();
                        }
                        address = location.getAddress();
                        adCode = location.getAdCode();
                        district = location.getDistrict();
                        buildingName = location.getBuildingName();
                        coordinate = location.getLongitude() + "," + location.getLatitude();
                        coordType = CoordTypeEnum.getEnumCodeByName(location.getCoordType());
                        binding.locationLayout.setCurrentLocation(buildingName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.locationLayout.refreshFailed();
                        ToastUtils.show("", ToastUtils.ToastType.ALERT);
                        LogUtils.onlineLogger().error("hll_location", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 收集已上传的图片
     */
    private List<String> collectUploadedUrls() {
        List<String> list = new ArrayList<>();
        list.addAll(binding.goodsLayout.getUploadSuccessFileUrl());
        list.addAll(binding.receiptLayout.getUploadSuccessFileUrl());
        list.addAll(binding.addressLayout.getUploadSuccessFileUrl());
        return list;
    }

    /**
     * The popup is built once and reused; each call writes the count into the formatted text,
     * shows it under the title bar and closes it after 2000 ms on the main thread.
     */
    private void showErrorTips(int count) {
        if (tipsPopup == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.order_popup_tips, null);
            tipsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tipsPopup.setTouchable(true);
        }

        TextView textView = tipsPopup.getContentView().findViewById(R.id.tv_order_loading_error);
        textView.setText(String.format(getResourceString(R.string.order_popup_text), count));
        View rootView = activity.findViewById(R.id.root_container_title_navigation);
        tipsPopup.showAsDropDown(rootView, 0, 0);
        // The timer subscription goes into disposables, so destroying the page cancels the pending
        // dismiss.
        Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Long tick) {
                // The popup may already be closed or replaced by the time the timer fires, hence
                // the checks.
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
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

    //--------------------------------------编辑记录装卸货点 和 修改装卸货点 公共部分(end)----------------------------------------------------

    public void handleTouchOutside(MotionEvent ev) {
        // On finger up while the remark field has focus, a tap outside its on-screen rectangle
        // clears focus and hides the keyboard; raw screen coordinates are used to match
        // getGlobalVisibleRect.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (binding.remarkLayout.getEtRemark().isFocused()) {
                //获取当前点击点的坐标 x,y
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                Rect rect = new Rect();
                binding.remarkLayout.getEtRemark().getGlobalVisibleRect(rect);

                if (!rect.contains(x, y)) {
                    binding.remarkLayout.getEtRemark().clearFocus();
                    KeyBoardUtil.hideInputMethod(activity, binding.remarkLayout.getEtRemark());
                }
            }
        }
    }

    /**
     * Always returns true, so the activity never handles back on its own; the save dialog opens
     * only when viewModel.isUploadPointData() is false, otherwise the press is consumed without
     * further action.
     */
    public boolean onBackPressed() {
        tracker
                .add("page_click", "")
                .track("order_cargo_save_click");
        exitWay = "";

        if (!viewModel.isUploadPointData()) {
            showSaveDialog();
            return true;
        }
        return true;
    }

    /**
     * Sets the result before finishing so the caller receives it.
     */
    protected void finishWithResult(int resultCode) {
        activity.setResult(resultCode);
        finishPage();
    }

    /**
     * Dismisses and drops the save dialog first so no dialog window outlives the activity.
     */
    protected void finishPage() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity.finish();
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPageCreated() {
    }

    /**
     * The dialog cannot be cancelled, so the driver must pick a button: left runs the subclass's
     * onBackConfirmed, right closes without saving.
     */
    protected void showSaveDialog() {
        tracker
                .add("popup_name", "")
                .track("order_cargo_popup_expo");
        dialog = CommonDialog
                .create(activity, "", "是否保存当前页面", "", "")
                .setLeftClickListener((dialog, view) -> onSaveDialogConfirm(dialog, view))
                .setRightClickListener((dialog, view) -> onSaveDialogCancel(dialog, view))
                .setCancelable(false)
                .show(new OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * The confirm action is left to the subclass, which decides how the current input is kept.
     */
    private boolean onSaveDialogConfirm(BaseDialog custDialog, View v) {
        tracker
                .add("popup_name", "")
                .add("button_name", "")
                .track("order_cargo_popup_click");
        onBackConfirmed();
        return false;
    }

    /**
     * Closes the page directly, keeping nothing from the current input.
     */
    private boolean onSaveDialogCancel(BaseDialog custDialog, View v) {
        tracker
                .add("popup_name", "")
                .add("button_name", "")
                .track("order_cargo_popup_click");
        finishPage();
        return false;
    }

    /**
     * "point_add" only when loadingType and hasDetailedAddress are both 1; every other pair, e.g.
     * loadingType 0 with hasDetailedAddress 1, gives "point_upload".
     */
    protected String getPointActionType() {
        if (loadingType == 1 && hasDetailedAddress == 1) {
            return "point_add";
        } else {
            return "point_upload";
        }
    }

    // Failure messages of the point upload are ignored.
    private static void emptyLog(String message) {
    }

}
