/*
 * Does the data work for the point screens and reports each result to the output view through
 * PointContract.PointView callbacks. It can fetch a point's details from the API, compress a
 * picked photo, and upload a file with progress through LunaManager. Each public method only
 * starts asynchronous work and returns at once; results arrive later in observer callbacks, which
 * wrap them into small entities: LocalFileInfo, ScaleInfo, LabelInfo2 or RangeInfo. The caller's
 * type and rows values are copied into every callback, which lets the view tell which photo or
 * upload a result belongs to. The one piece of state is a LunaManager created in the constructor
 * and reused by every upload.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model;

import android.app.Application;
import android.net.Uri;

import com.wellaria.driver.common.base.BaseModel;
import com.wellaria.driver.common.compress.CompressManager;
import com.wellaria.driver.common.utils.NumberUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.common.luna.LunaManager;
import com.wellaria.zenverex.cdriver.common.luna.listener.UploadProgressListener;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo;
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo;
import com.wellaria.zenverex.cdriver.order.entity.request.PointDetailRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointContract;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Generic over the view type, so a subclass can bind a narrower PointView such as BillView or
 * PointUploadView and still reach the shared callbacks through the inherited output field.
 */
public class BasePointModel<O extends PointContract.PointView> extends BaseModel<O> {

    /**
     * Created once per model and shared by every uploadFile call; nothing replaces it.
     */
    private LunaManager lunaManager;

    public BasePointModel(Application application, O output) {
        super(application, output);
        MethodTracer.enter(4772375, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.<init>");
        // Assigned after the super constructor, so it exists before any upload method can be
        // called on the new model.
        lunaManager = new LunaManager();
        MethodTracer.exit(4772375, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.<init> (Landroid.app.Application;Lcom.wellaria.zenverex.cdriver.order.mvvm.contract.BasePointContract$BasePointOutput;)V");
    }

    /**
     * Sends a PointDetailRequest with pointNo set to key; the key is passed as given, with no
     * check for null or empty.
     */
    public void getPointDetails(String key) {
        MethodTracer.enter(4450296, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.getPointDetails");
        PointDetailRequest request = new PointDetailRequest();
        request.pointNo = key;
        // ResponseObserver splits the outcome three ways: onSuccess, onFailed with a code and a
        // message, or onError with a message only. Both failure paths end in the same view
        // callback.
        ApiClient.getInstance().send(request, PointDetailResponse.class).subscribe(new ResponseObserver() {
            @Override
            protected void onSuccess(Object o) {
                MethodTracer.enter(4795509, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onSuccess");
                // onSuccess receives an untyped Object, so it is cast to BaseResponse2 and passed
                // to the typed helper; a response of any other type would throw ClassCastException
                // here.
                handleSuccess((BaseResponse2) o);
                MethodTracer.exit(4795509, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onSuccess (Ljava.lang.Object;)V");
            }

            protected void handleSuccess(BaseResponse2<PointDetailResponse> response) {
                MethodTracer.enter(511128037, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onSuccess");
                // Only the data payload is forwarded; the other fields of the wrapper go no
                // further.
                output.getPointDetailSuccess(response.data);
                MethodTracer.exit(511128037, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onSuccess (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                MethodTracer.enter(2032517834, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onFailed");
                // The view is told first; then the base handling runs and its boolean is returned
                // unchanged, so whatever the superclass does with a failure still happens.
                output.getPointDetailFailed(msg);
                boolean onFailed = super.onFailed(code, msg);
                MethodTracer.exit(2032517834, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onFailed (Ljava.lang.String;Ljava.lang.String;)Z");
                return onFailed;
            }

            @Override
            protected boolean onError(String errorMessage) {
                MethodTracer.enter(4845941, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onError");
                // To the view, request errors look the same as server failures: each arrives as
                // getPointDetailFailed with a message string.
                output.getPointDetailFailed(errorMessage);
                boolean onError = super.onError(errorMessage);
                MethodTracer.exit(4845941, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$1.onError (Ljava.lang.String;)Z");
                return onError;
            }
        });
        MethodTracer.exit(4450296, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.getPointDetails (Ljava.lang.String;)V");
    }

    /**
     * Compresses the image at imageUri and reports the resulting file with the caller's type
     * attached; type is not checked, only copied into LocalFileInfo.
     */
    public void getPhoto(Uri imageUri, int type) {
        MethodTracer.enter(45120637, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.getPhoto");
        // Compression runs on the io scheduler and results are delivered on the Android main
        // thread, so selectPhotoSuccess and selectPhotoFailed run on the UI thread.
        CompressManager.getInstance().compress(imageUri, mApplication)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    // The Disposable is not kept, so the stream runs until it completes or fails.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        MethodTracer.enter(R.dimen.sp_16, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onNext");
                        // Each emitted file produces its own selectPhotoSuccess call, so a
                        // compressor that emitted several files would trigger one callback per
                        // file.
                        onPhotoCompressed(file);
                        MethodTracer.exit(R.dimen.sp_16, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onNext (Ljava.lang.Object;)V");
                    }

                    public void onPhotoCompressed(File file) {
                        MethodTracer.enter(1430483631, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onNext");
                        LocalFileInfo fileInfo = new LocalFileInfo();
                        fileInfo.type = type;
                        fileInfo.file = file;
                        output.selectPhotoSuccess(fileInfo);
                        MethodTracer.exit(1430483631, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onNext (Ljava.io.File;)V");
                    }

                    @Override
                    public void onError(Throwable e) {
                        MethodTracer.enter(4460487, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onError");
                        // Only the exception message is passed on, and getMessage returns null for
                        // a Throwable built without one.
                        output.selectPhotoFailed(e.getMessage());
                        MethodTracer.exit(4460487, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$2.onError (Ljava.lang.Throwable;)V");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        MethodTracer.exit(45120637, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.getPhoto (Landroid.net.Uri;I)V");
    }

    /**
     * fileInfo must be non-null because fileInfo.file is read at once. rows and fileInfo.type are
     * captured by every callback below and come back to the view unchanged.
     */
    public void uploadFile(int rows, LocalFileInfo fileInfo) {
        MethodTracer.enter(4499695, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.uploadFile");
        // No subscribeOn or observeOn is applied here, unlike getPhoto, so these callbacks run on
        // whatever threads the LunaManager observable uses.
        lunaManager.uploadFileWithProgress(fileInfo.file, true, new UploadProgressListener() {
            @Override
            public void uploadProgress(long writtenBytesCount, long totalBytesCount, boolean isDone) {
                MethodTracer.enter(4792383, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$4.uploadProgress");
                ScaleInfo scaleInfo = new ScaleInfo();
                // scale holds NumberUtils.getPercent of bytes written over total bytes. isDone is
                // ignored, so the view cannot tell the last progress call from the others.
                scaleInfo.scale = NumberUtils.getPercent(writtenBytesCount, totalBytesCount);
                // The field names do not match their content: cols receives the file type and rows
                // receives the caller's rows value.
                scaleInfo.cols = fileInfo.type;
                scaleInfo.rows = rows;
                output.uploadProgress(scaleInfo);
                MethodTracer.exit(4792383, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$4.uploadProgress (JJZ)V");
            }
        }).subscribe(new DefaultObserver<LunaFileResult>() {
            @Override
            public void onNext(LunaFileResult lunaFileResult) {
                MethodTracer.enter(2142482018, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onNext");
                // Each emitted result produces one uploadProgressSuccess call.
                onUploadResult(lunaFileResult);
                MethodTracer.exit(2142482018, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onNext (Ljava.lang.Object;)V");
            }


            public void onUploadResult(LunaFileResult response) {
                MethodTracer.enter(4588925, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onNext");
                LabelInfo2 labelInfo2 = new LabelInfo2();
                // label holds the uploaded file's link; total holds the file type and count holds
                // rows, the same pair that cols and rows carry in the progress events.
                labelInfo2.label = response.getFileLink();
                labelInfo2.total = fileInfo.type;
                labelInfo2.count = rows;
                output.uploadProgressSuccess(labelInfo2);
                MethodTracer.exit(4588925, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onNext (Lcom.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;)V");
            }

            @Override
            public void onError(Throwable e) {
                MethodTracer.enter(4451015, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onError");
                // The Throwable is dropped: the view gets only the type in rangeEnd and rows in
                // rangeStart, enough to know which upload failed but not why.
                RangeInfo rangeInfo = new RangeInfo();
                rangeInfo.rangeEnd = fileInfo.type;
                rangeInfo.rangeStart = rows;
                output.uploadProgressFailed(rangeInfo);
                MethodTracer.exit(4451015, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel$3.onError (Ljava.lang.Throwable;)V");
            }

            // Completion adds nothing; success reaches the view only through onNext.
            @Override
            public void onComplete() {

            }
        });
        MethodTracer.exit(4499695, "com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel.uploadFile (ILcom.wellaria.zenverex.cdriver.order.entity.ImageTypeFile;)V");
    }
}
