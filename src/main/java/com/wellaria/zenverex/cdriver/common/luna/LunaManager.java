/*
 * Uploads a local file to a remote service through LunaApi, first making sure an upload token is
 * cached. The two public upload methods choose a token source depending on whether the
 * TokenService reports an anonymous token, then hand the file to uploadSingleFile, which reads the
 * whole file into memory through a FileProvider URI and sends the bytes with the cached token. The
 * token field is shared state: the token step writes it and the upload step reads it, so the token
 * step must run first. Work is subscribed on the io scheduler and results are observed on the
 * Android main thread.
 */
package com.wellaria.zenverex.cdriver.common.luna;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.common.luna.api.LunaApi;
import com.wellaria.zenverex.cdriver.common.luna.listener.UploadProgressListener;
import com.wellaria.zenverex.cdriver.common.luna.token.TokenService;
import com.wellaria.zenverex.cdriver.common.luna.token.TokenServiceImpl;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaResponse;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LunaManager {

    /**
     * Cached upload token, reused across uploads until isExpired returns true; written by both
     * token methods and read by uploadSingleFile.
     */
    private LunaToken token;
    private TokenService config;

    public LunaManager() {
        config = new TokenServiceImpl();
    }

    /**
     * Emits the file at once when the cached token is still valid; otherwise requests a token
     * using the SDP anonymous token from config, caches it, then emits the file. The emitter only
     * gets onNext or onError, never onComplete.
     */
    private Observable<File> getUploadTokenSdpAuth(File file) {
        return Observable.create(emitter -> {
            if (token != null && !token.isExpired()) {
                emitter.onNext(file);
            } else {
                LunaApi.getInstance().getUploadTokenSdpAuth(config.getSdpAnonToken()).subscribe(
                        new DefaultObserver<BaseResponse2<LunaToken>>() {
                            @Override
                            public void onNext(BaseResponse2<LunaToken> response) {
                                // A response without data counts as a failure, and its message
                                // becomes the error text.
                                if (response.data != null) {
                                    token = response.data;
                                    emitter.onNext(file);
                                } else {
                                    emitter.onError(new Throwable(response.getMsg()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Skips delivery when the downstream subscriber has already
                                // disposed.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }


    /**
     * Same caching and error rules as getUploadTokenSdpAuth, but the token request takes no
     * argument.
     */
    private Observable<File> getUploadToken(File file) {
        return Observable.create(emitter -> {
            if (token != null && !token.isExpired()) {
                emitter.onNext(file);
            } else {
                LunaApi.getInstance().getUploadToken().subscribe(
                        new DefaultObserver<BaseResponse2<LunaToken>>() {
                            @Override
                            public void onNext(BaseResponse2<LunaToken> response) {
                                if (response.data != null) {
                                    token = response.data;
                                    emitter.onNext(file);
                                } else {
                                    emitter.onError(new Throwable(response.getMsg()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * 上传文件
     */
    public Observable<LunaFileResult> uploadFile(File file, boolean result) {
        // Because the choice sits inside flatMap, isHaveAnonToken is checked when the returned
        // Observable is subscribed, not when uploadFile is called.
        return Observable.just(file).flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File file) throws Exception {
                        if (LunaManager.this.config.isHaveAnonToken()) {
                            return getUploadTokenSdpAuth(file);
                        } else {
                            return getUploadToken(file);
                        }
                    }
                })
                .flatMap(new Function<File, ObservableSource<LunaFileResult>>() {
                    @Override
                    public ObservableSource<LunaFileResult> apply(File file) throws Exception {
                        // Passes no progress listener, so this path reports only the final result.
                        return uploadSingleFile(file, result, null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as uploadFile, but progress goes to the listener; progress and results arrive on the main thread.
     */
    public Observable<LunaFileResult> uploadFileWithProgress(File file, boolean result, UploadProgressListener listener) {
        // Same token-then-upload pipeline as uploadFile; only the progress handling differs.
        return Observable.just(file).flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File file) throws Exception {
                        if (LunaManager.this.config.isHaveAnonToken()) {
                            return getUploadTokenSdpAuth(file);
                        } else {
                            return getUploadToken(file);
                        }
                    }
                })
                .flatMap(new Function<File, ObservableSource<LunaFileResult>>() {
                    @Override
                    public ObservableSource<LunaFileResult> apply(File file) throws Exception {
                        // The body reports progress on the network thread; the listener gets it on the main thread.
                        return uploadSingleFile(file, result, (written, total, done) -> AndroidSchedulers.mainThread()
                                .scheduleDirect(() -> listener.uploadProgress(written, total, done)));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 单个文件上传，返回上传成功后的结果或失败异常
     */
    private Observable<LunaFileResult> uploadSingleFile(File file, boolean result, UploadProgressListener listener) {
        // Adapts the emitter-based overload into an Observable; the create lambda runs on the io
        // scheduler, so file reading stays off the main thread.
        return Observable.<LunaFileResult>create(emitter -> uploadSingleFile(file, result, listener, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requires token to be non-null, which the preceding token step guarantees; if it is null, the
     * resulting exception is caught below and reported as a generic failure.
     */
    private void uploadSingleFile(File file, boolean result, UploadProgressListener listener, ObservableEmitter<LunaFileResult> emitter) throws Exception {
        InputStream inputStream = null;
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file is not
            // under a path configured for this authority; the catch block turns that into an
            // error.
            Uri uri = FileProvider.getUriForFile(ApplicationUtils.getApplicationContext(), "com.wellaria.zenverex.cn.cdriver.android", file);
            inputStream = ApplicationUtils.getApplicationContext().getContentResolver().openInputStream(uri);
            // The entire file is held in memory, so a 20 MB file costs at least 20 MB of heap
            // before the request starts.
            byte[] bytes = toByteArray(inputStream);
            // Registering the API subscription as the emitter's disposable means that disposing
            // the upload stream also cancels the network call.
            emitter.setDisposable(LunaApi.getInstance().uploadFile(token.getUploadToken(), file.getName(), bytes, result, listener).subscribeWith(new DisposableObserver<LunaResponse<LunaFileResult>>() {
                @Override
                public void onNext(LunaResponse<LunaFileResult> response) {
                    // As with the token call, a null data field counts as failure and the server
                    // message is used as the error.
                    if (response.data != null) {
                        final LunaFileResult lunaFileResult = response.data;
                        if (!emitter.isDisposed()) {
                            emitter.onNext(lunaFileResult);
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(response.getMsg()));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }

                @Override
                public void onComplete() {

                }
            }));
        } catch (Exception e) {
            // Any exception from resolving, reading or starting the upload is printed, then
            // replaced by one generic error, so callers do not see the original cause.
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("获取文件失败"));
            }
        } finally {
            // Closing here is safe for the upload because the request uses the byte copy, not the
            // stream.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, so a 10000-byte file takes three reads
     * (4096, 4096, 1808) plus a final -1. The input stream is not closed here; the caller owns it.
     */
    private byte[] toByteArray(InputStream input) throws IOException {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            // Closing a ByteArrayOutputStream has no effect, so returning from inside the try
            // block loses nothing.
            return output.toByteArray();
        }
    }

}
