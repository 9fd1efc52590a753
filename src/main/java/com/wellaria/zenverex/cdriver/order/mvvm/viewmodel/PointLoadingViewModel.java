/*
 * Drives the loading/unloading point screen. The public request methods forward to a
 * PointLoadingModel built with this object as its PointUploadView. The overridden callbacks turn
 * the model's answers into SingleLiveEvent values the screen observes. Point details and photo
 * uploads flow straight through. Submitting point data also shows a loading cover, sets
 * isUploadData and remembers temporary file paths. Success or plain failure clears the cover and
 * the flag, but only success deletes the remembered files. The model is reached through the
 * inherited mModel field cast to PointLoadingModel, so createModel must keep returning that type.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import android.net.Uri;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IModel;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointUploadContract;
import com.wellaria.zenverex.cdriver.order.mvvm.model.PointLoadingModel;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.io.File;
import java.util.List;

/**
 * 装卸点loadingViewModel
 */

public class PointLoadingViewModel extends BaseViewModel implements PointUploadContract.PointUploadView {

    /**
     * Each event field below is created in the constructor and, within this class, written only
     * from its one matching callback.
     */
    public SingleLiveEvent<PointDetailResponse> pointDetailResponseSingleLiveEvent;
    public SingleLiveEvent<LocalFileInfo> getPhotoSingleLiveEvent;
    public SingleLiveEvent<ScaleInfo> uploadProgressSingleLiveEvent;
    public SingleLiveEvent<RangeInfo> uploadFailedSingleLiveEvent;
    /**
     * 提交装卸点数据成功
     */
    public SingleLiveEvent<String> uploadPointDataSuccessSingleLiveEvent;
    /**
     * 提交装卸点数据失败
     */
    public SingleLiveEvent<String> uploadPointDataFailedSingleLiveEvent;
    /**
     * Carries the message from uploadPointDataErrorCode. Unlike the failed event, posting it
     * leaves the loading cover and isUploadData untouched.
     */
    public SingleLiveEvent<String> uploadPointDataErrorCodeSingleLiveEvent;
    /**
     * 上传单个文件成功
     */
    public SingleLiveEvent<LabelInfo2> uploadFileSuccessSingleLiveEvent;
    /**
     * True from uploadPointData until uploadPointDataSuccess or uploadPointDataFailed runs; read
     * through isUploadPointData.
     */
    private boolean isUploadData;
    /**
     * 上传过程中的临时文件路径
     */
    private List<String> mTmpFilePath;

    @Override
    protected IModel createModel() {
        MethodTraceHelper.MethodTracer.start(4493832, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.createModel");
        PointLoadingModel model = createLoadingModel();
        MethodTraceHelper.MethodTracer.end(4493832, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.createModel ()Lcom.wellaria.driver.common.base.IModel;");
        return model;
    }

    public PointLoadingViewModel() {
        MethodTraceHelper.MethodTracer.start(4763093, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.<init>");
        pointDetailResponseSingleLiveEvent = new SingleLiveEvent<>();
        getPhotoSingleLiveEvent = new SingleLiveEvent<>();
        uploadProgressSingleLiveEvent = new SingleLiveEvent<>();
        uploadFailedSingleLiveEvent = new SingleLiveEvent<>();
        uploadPointDataSuccessSingleLiveEvent = new SingleLiveEvent<>();
        uploadPointDataFailedSingleLiveEvent = new SingleLiveEvent<>();
        uploadPointDataErrorCodeSingleLiveEvent = new SingleLiveEvent<>();
        uploadFileSuccessSingleLiveEvent = new SingleLiveEvent<>();
        // The flag starts false, so isUploadPointData reports no pending submission until
        // uploadPointData runs.
        isUploadData = false;
        MethodTraceHelper.MethodTracer.end(4763093, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.<init> ()V");
    }

    /**
     * Passing this registers the view model as the PointUploadView whose overridden methods below
     * receive the model's results. A subclass may override this to supply another
     * PointLoadingModel.
     */
    protected PointLoadingModel createLoadingModel() {
        MethodTraceHelper.MethodTracer.start(4839055, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.createModel");
        PointLoadingModel model = new PointLoadingModel(getApplication(), this);
        MethodTraceHelper.MethodTracer.end(4839055, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.createModel ()Lcom.wellaria.zenverex.cdriver.order.mvvm.model.PointLoadingModel;");
        return model;
    }

    @Override
    public void getPointDetailSuccess(PointDetailResponse value) {
        MethodTraceHelper.MethodTracer.start(4833167, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetailSuccess");
        // Clears the loading indicator raised by getPointDetails before publishing the details.
        hideLoading();
        pointDetailResponseSingleLiveEvent.setValue(value);
        MethodTraceHelper.MethodTracer.end(4833167, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetailSuccess (Lcom.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;)V");
    }

    @Override
    public void getPointDetailFailed(String msg) {
        MethodTraceHelper.MethodTracer.start(441673276, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetailFailed");
        // The failure path hands the message to the inherited error handler rather than to an
        // event. It makes no hideLoading call of its own.
        error(msg);
        MethodTraceHelper.MethodTracer.end(441673276, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetailFailed (Ljava.lang.String;)V");
    }

    /**
     * 获取装卸点详情
     */
    public void getPointDetails(String nodeUuid) {
        MethodTraceHelper.MethodTracer.start(4600993, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetails");
        // Loading is raised before the request; getPointDetailSuccess is the call here that hides
        // it.
        showLoading();
        ((PointLoadingModel) mModel).getPointDetails(nodeUuid);
        MethodTraceHelper.MethodTracer.end(4600993, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPointDetails (Ljava.lang.String;)V");
    }

    /**
     * 选择照片
     */
    public void getPhoto(Uri uri, int requestCode) {
        // No loading indicator is shown for photo selection, unlike getPointDetails.
        MethodTraceHelper.MethodTracer.start(1911553918, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPhoto");
        ((PointLoadingModel) mModel).getPhoto(uri, requestCode);
        MethodTraceHelper.MethodTracer.end(1911553918, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.getPhoto (Landroid.net.Uri;I)V");
    }

    /**
     * 接收选择照片
     */
    @Override
    public void selectPhotoSuccess(LocalFileInfo file) {
        MethodTraceHelper.MethodTracer.start(4336895, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.selectPhotoSuccess");
        getPhotoSingleLiveEvent.setValue(file);
        MethodTraceHelper.MethodTracer.end(4336895, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.selectPhotoSuccess (Lcom.wellaria.zenverex.cdriver.order.entity.ImageTypeFile;)V");

    }

    /**
     * 选择照片失败
     */
    @Override
    public void selectPhotoFailed(String msg) {
        MethodTraceHelper.MethodTracer.start(1252269016, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.selectPhotoFailed");
        // A selection failure goes straight to an alert toast and is not published as an event, so
        // observers receive nothing for it.
        ToastUtils.showToast(msg, ToastUtils.ToastType.ALERT);
        MethodTraceHelper.MethodTracer.end(1252269016, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.selectPhotoFailed (Ljava.lang.String;)V");
    }

    /**
     * 上传装卸点数据图片
     *
     * @param file        上传的文件
     */
    public void uploadFile(int requestCode, LocalFileInfo file) {
        // Forwards without any loading indicator. Progress, failure and per-file success come back
        // through the three callbacks below as separate events.
        MethodTraceHelper.MethodTracer.start(49095344, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadFile");
        ((PointLoadingModel) mModel).uploadFile(requestCode, file);
        MethodTraceHelper.MethodTracer.end(49095344, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadFile (ILcom.wellaria.zenverex.cdriver.order.entity.ImageTypeFile;)V");
    }

    @Override
    public void uploadProgress(ScaleInfo scale) {
        MethodTraceHelper.MethodTracer.start(1363497465, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgress");
        uploadProgressSingleLiveEvent.setValue(scale);
        MethodTraceHelper.MethodTracer.end(1363497465, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgress (Lcom.wellaria.zenverex.cdriver.order.entity.UploadProgress;)V");
    }

    @Override
    public void uploadProgressFailed(RangeInfo info) {
        MethodTraceHelper.MethodTracer.start(1931311724, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgressFailed");
        uploadFailedSingleLiveEvent.setValue(info);
        MethodTraceHelper.MethodTracer.end(1931311724, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgressFailed (Lcom.wellaria.zenverex.cdriver.order.entity.UploadFailed;)V");
    }

    @Override
    public void uploadProgressSuccess(LabelInfo2 info) {
        MethodTraceHelper.MethodTracer.start(4786819, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgressSuccess");
        uploadFileSuccessSingleLiveEvent.setValue(info);
        MethodTraceHelper.MethodTracer.end(4786819, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadProgressSuccess (Lcom.wellaria.zenverex.cdriver.order.entity.UploadFileSuccess;)V");
    }

    /**
     * 提交装卸点数据
     */
    public void uploadPointData(UploadPointDataRequest request, List<String> tmpFilePath) {
        MethodTraceHelper.MethodTracer.start(4570011, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointData");
        // Uses the cover variant of the loading view, matched by hideLoadingCover in the success
        // and failure callbacks.
        showLoadingCover();
        // Set before the request is sent, so isUploadPointData is already true if the model
        // reports back at once.
        isUploadData = true;
        // Only the reference is stored, so later changes to the caller's list alter what
        // deleteTmpFile removes. A new submission replaces any list left from a failed one.
        mTmpFilePath = tmpFilePath;
        ((PointLoadingModel) mModel).uploadPointData(request);
        MethodTraceHelper.MethodTracer.end(4570011, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointData (Lcom.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest;Ljava.util.List;)V");
    }

    @Override
    public void uploadPointDataSuccess(String id) {
        MethodTraceHelper.MethodTracer.start(4794775, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataSuccess");
        hideLoadingCover();
        // Temporary files are removed only after a successful submission. On failure they stay on
        // disk and mTmpFilePath keeps them.
        isUploadData = false;
        //删除临时文件
        deleteTmpFile();
        uploadPointDataSuccessSingleLiveEvent.setValue(id);
        MethodTraceHelper.MethodTracer.end(4794775, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataSuccess (Ljava.lang.String;)V");
    }

    @Override
    public void uploadPointDataFailed(String msg) {
        MethodTraceHelper.MethodTracer.start(4814782, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataFailed");
        hideLoadingCover();
        // No temporary files are deleted here; mTmpFilePath keeps the list until the next
        // uploadPointData call replaces it.
        isUploadData = false;
        uploadPointDataFailedSingleLiveEvent.setValue(msg);
        MethodTraceHelper.MethodTracer.end(4814782, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataFailed (Ljava.lang.String;)V");
    }

    @Override
    public void uploadPointDataErrorCode(String msg) {
        MethodTraceHelper.MethodTracer.start(966583938, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataErrorCode");
        // Only publishes the message. The cover, isUploadData and temporary files stay as they
        // were.
        uploadPointDataErrorCodeSingleLiveEvent.setValue(msg);
        MethodTraceHelper.MethodTracer.end(966583938, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.uploadPointDataErrorCode (Ljava.lang.String;)V");
    }

    /**
     * Lets the screen ask whether a point-data submission is still pending. For example, it is
     * true right after uploadPointData and false again once uploadPointDataFailed runs.
     */
    public boolean isUploadPointData() {
        return isUploadData;
    }


    /**
     * Best-effort removal of the paths saved by uploadPointData. A null or empty list does
     * nothing, missing files are skipped, and delete()'s boolean result is ignored. For example,
     * with a.jpg and b.jpg where only a.jpg exists, a.jpg is deleted and b.jpg is passed over. An
     * exception, such as one from a null entry, ends the loop and leaves later paths on disk; it
     * is only printed. The list itself is not cleared afterwards.
     */
    private void deleteTmpFile() {
        MethodTraceHelper.MethodTracer.start(4608074, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.deleteTmpFile");
        try {
            if (mTmpFilePath != null && mTmpFilePath.size() > 0) {
                for (String path : mTmpFilePath) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTraceHelper.MethodTracer.end(4608074, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel.deleteTmpFile ()V");
    }
}
