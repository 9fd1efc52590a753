/*
 * Makes sure a record is compressed before it moves along the upload handler chain. Records whose
 * filePath is already empty go straight to the next handler. Other records are encrypted and
 * zipped through RxRecordDataFactory, and the chain continues on the main thread only if that
 * succeeds. A failure sets errorFlag to 1 on the record and stops the chain for it.
 */
package com.wellaria.zenverex.upload.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.chain.IHandleChain;
import com.wellaria.zenverex.upload.chain.ReceiptHandler;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.upload.factory.RecordDataFactory;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 压缩加密处理器
 */
public class CompressInterceptor implements ReceiptHandler {
    /**
     * 处理方法
     *
     * @param info  需要处理的数据
     * @param chain 执行完处理
     */
    @Override
    public void handleReceipt(RecordAudioInfo info, IHandleChain chain) {
        MethodTraceHelper.methodEnter(1608784722,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.handleReceipt");
        // compressAudioFile clears filePath after zipping, so an empty path means an earlier pass
        // already produced the zip.
        if (TextUtils.isEmpty(info.filePath)) {
            UploadDebugSwitch.logDebug("do not need compress ..." + info.filePath);
            chain.handle(info);
            MethodTraceHelper.methodExit(1608784722,
                    "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.handleReceipt (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;Lcom.wellaria.zenverex.upload.chain.IHandleChain;)V");
            return;
        }
        UploadDebugSwitch.logDebug("ready for compress!!! ..." + info.filePath);
        // handleReceipt returns before compression finishes; the next handler runs later, from the
        // success callback.
        RecordDataFactory.getRxFactory().compressAudioFile(info)
                .subscribe(s -> onCompressed(chain, info, s), e -> onCompressFailed(info, e));
        MethodTraceHelper.methodExit(1608784722,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.handleReceipt (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;Lcom.wellaria.zenverex.upload.chain.IHandleChain;)V");
    }

    /**
     * The emitted zip path is not needed here, since compressAudioFile has already stored it in
     * info.zipPath.
     */
    private static void onCompressed(IHandleChain chain, RecordAudioInfo info, String s) throws Exception {
        MethodTraceHelper.methodEnter(4803750,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.lambda$handleReceipt$0");
        chain.handle(info);
        MethodTraceHelper.methodExit(4803750,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.lambda$handleReceipt$0 (Lcom.wellaria.zenverex.upload.chain.IHandleChain;Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;Ljava.lang.String;)V");
    }

    private static void onCompressFailed(RecordAudioInfo info, Throwable e) throws Exception {
        MethodTraceHelper.methodEnter(4788293,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.lambda$handleReceipt$1");
        UploadDebugSwitch.logError("compress failure !!!");
        ConfigOptions.printLog(Log.getStackTraceString(e));
        // chain.handle is not called, so the record stops at this handler and errorFlag 1 is the
        // only mark of the failure left on it.
        info.errorFlag = 1;
        MethodTraceHelper.methodExit(4788293,
                "com.wellaria.zenverex.upload.interceptor.CompressInterceptor.lambda$handleReceipt$1 (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;Ljava.lang.Throwable;)V");
    }
}
