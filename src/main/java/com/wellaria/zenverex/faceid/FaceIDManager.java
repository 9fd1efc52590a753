/*
 * Runs a face liveness check through MegLiveManager and then sends the captured data to a server
 * for verification. A startDetect overload stores the request state in the shared singleton:
 * token, URL, callback, optional headers, and either a join ID or a parameter map. init then
 * computes a sign, and beginDetect copies the bundled model asset off the main thread before
 * calling preDetect. The SDK calls back onPreStart and onPreFinish, and on code 1000 detection
 * starts. onDetectFinish then hands the data to HttpRequestManager through one of two verify
 * paths, chosen by whether a parameter map is set, and every outcome reaches the caller through
 * DetectCallBack.
 */
package com.wellaria.zenverex.faceid;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements both SDK listener interfaces, so the same instance receives the pre-detect and detect
 * callbacks. All request state lives in instance fields, so each startDetect overwrites what the
 * previous call stored.
 */
public class FaceIDManager implements DetectCallback, PreCallback {

    private MegLiveManager megLiveManager;

    private Context mContext;
    private String mJoinID;
    private String sign = "";
    private String token;
    private DetectCallBack mDetectCallBack;
    /**
     * A non-null map makes onDetectFinish verify with the map; when it is null, mJoinID is used
     * instead.
     */
    private HashMap<String, String> mHashMap;

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET = "YOUR_API_SECRET";

    /**
     * Assigned only by the overloads that take headerParams and never reset by the others, so it
     * keeps whatever map was passed last.
     */
    private HashMap<String, String> headers;
    private String mUrl;
    private boolean hasInitLog = false;//是否初始化

    /**
     * Holds the model-copy subscription so release can cancel it before preDetect runs.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    //原生日志
    private InternalLogger logger = null;

    /**
     * 日志辅助类
     */
    public interface InternalLogger {
        void log(String text);
    }

    /**
     * 设置日志输出
     */
    public void setLogger(InternalLogger logger) {
        this.logger = logger;
    }

    /**
     * 日志输出
     */
    private void printLog(String log) {
        //原生日志
        if (logger != null && log != null) {
            logger.log(log);
        }
    }

    /**
     * 初始化日志服务
     */
    private void initLog() {
        // Guards against repeated initialisation; the flag is only ever set to true.
        if (hasInitLog) {
            return;
        }
        hasInitLog = true;
    }

    /**
     * 单例
     */
    private static FaceIDManager mFaceIdManager;

    /**
     * Lazily created shared instance, so every caller shares and overwrites the same request
     * fields.
     */
    public static FaceIDManager getInstance() {
        if (mFaceIdManager == null) {
            synchronized (FaceIDManager.class) {
                if (mFaceIdManager == null) {
                    mFaceIdManager = new FaceIDManager();
                }
            }
        }
        return mFaceIdManager;
    }

    /**
     * 启动活体检测
     * joinID
     */
    public void startDetect(Context context, String joinId, String token, String url, DetectCallBack callBack) {
        mJoinID = joinId;
        this.token = token;
        mDetectCallBack = callBack;
        // Keeping the application context avoids the long-lived singleton holding on to an
        // Activity.
        mContext = context.getApplicationContext();
        mUrl = url;
        // A map left over from a map-based start is dropped here so that onDetectFinish takes the
        // joinId path, even when that map is empty.
        if (null != mHashMap) {
            mHashMap.clear();
            mHashMap = null;
        }
        init();
    }

    /**
     * 启动活体检测
     * joinID
     * header
     */
    public void startDetect(Context context, String uuId, final String token, final String url, final HashMap<String, String> headerParams, final DetectCallBack callBack) {
        mJoinID = uuId;
        this.token = token;
        mDetectCallBack = callBack;
        mContext = context.getApplicationContext();
        mUrl = url;
        headers = headerParams;
        if (null != mHashMap) {
            mHashMap.clear();
            mHashMap = null;
        }
        init();
    }

    /**
     * 启动活体检测
     * param
     */
    public void startDetect(Context context, HashMap<String, String> paramMap, String token, String url, DetectCallBack callBack) {
        // mJoinID is left untouched here; any old value is ignored because mHashMap is now
        // non-null.
        mHashMap = paramMap;
        this.token = token;
        mDetectCallBack = callBack;
        // The application context is kept here, as in the joinId overloads.
        mContext = context.getApplicationContext();
        mUrl = url;
        init();
    }

    /**
     * 启动活体检测
     * param
     * header
     */
    public void startDetect(Context context, HashMap<String, String> paramMap, String token, String url, HashMap<String, String> headerParams, DetectCallBack callBack) {
        mHashMap = paramMap;
        this.token = token;
        mDetectCallBack = callBack;
        mContext = context.getApplicationContext();
        mUrl = url;
        headers = headerParams;
        init();
    }

    //初始化准备参数
    private void init() {
        initLog();
        megLiveManager = MegLiveManager.getInstance();
        //appSign 本地计算签名
        sign = GenerateSign.appSign(API_KEY, SECRET, System.currentTimeMillis() / 1000, ((System.currentTimeMillis() + 360000) / 1000));
        beginDetect();
    }

    //model检测
    private void beginDetect() {
        // The asset copy runs on the io scheduler, and the result is delivered on the main thread,
        // where preDetect is called.
        Disposable disposable = Observable
                .just("faceidmodel.bin")
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // saveAssets returns null on failure. RxJava 2 rejects a null item with a
                        // NullPointerException, which reaches the error consumer and reports -2.
                        return Observable.just(saveAssets("faceidmodel.bin", "model"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Passes the copied model file's path and registers this instance as the
                        // PreCallback, so onPreStart and onPreFinish follow.
                        megLiveManager.preDetect(mContext, token, "zh", "https://api.megvii.com", s, FaceIDManager.this);
                        printLog("beginDetect 初始化: token" + token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        printLog("beginDetect 初始化失败: token" + token + " reason ：" + throwable.getMessage());
                        if (mDetectCallBack != null) {
                            mDetectCallBack.onDetectFinish(-2, "model初始化失败...");
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    private String saveAssets(String assetName, String pathName) {
        // The model is written to megvii/model/ under the app's external files directory, and any
        // earlier copy is overwritten on every start.
        File rootDirectory = mContext.getExternalFilesDir("megvii");
        File saveDirectory = new File(rootDirectory, pathName);
        if (!saveDirectory.exists()) {
            // A directory that cannot be created yields null, which becomes the -2 model error.
            if (!saveDirectory.mkdirs()) {
                return null;
            }
        }
        File outFile = new File(saveDirectory, assetName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[1024];
            int byteCount;
            fos = new FileOutputStream(outFile);
            is = mContext.getAssets().open(assetName);
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            // The return still runs the finally block, so both streams are closed before the path
            // is handed back.
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception c) {
                c.printStackTrace();
            }
        }
        // Reached only after an exception while opening, reading or writing.
        return null;
    }


    @Override
    public void onDetectFinish(String token, int errorCode, String errorMessage, String data) {
        printLog("onDetectFinish 活体检测之后的回调结果: token" + token + "errorcode:" + errorCode + "errorMessage:" + errorMessage);
        // Only code 1000 with non-null data counts as a capture. Any other code, or null data, is
        // forwarded to the caller unchanged.
        if (data != null && errorCode == 1000) {
            if (mHashMap == null) {
                // The SDK's data string is converted to bytes with the platform default charset.
                verify(mJoinID, token, data.getBytes());
            } else {
                verify(mHashMap, token, data.getBytes());
            }
        } else {
            if (mDetectCallBack != null) {
                mDetectCallBack.onDetectFinish(errorCode, errorMessage);
            }
        }
    }

    private void verify(HashMap<String, String> paramsMap, String token, byte[] data) {
        if (paramsMap != null) {
            Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                printLog("verify " + "para" + " " + entry.getKey() + "=" + entry.getValue());
            }
        }
        HttpRequestManager.getInstance().verify(mContext, mUrl, paramsMap, headers, token, data, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // When called from onDetectFinish, paramsMap is never null here. The raw response
                // body therefore goes to onDetectFinish(String) whenever a callback is set, and
                // stringToObject runs only when the callback is null.
                if (null == paramsMap || null == mDetectCallBack) {
                    //参数或回调为空时按标准结果解析
                    stringToObject(data);
                } else {
                    printLog("verify: token" + token);
                    printLog("verifytoken:+responseBody" + data);
                    mDetectCallBack.onDetectFinish(data);
                }
            }

            @Override
            public void onFailure(int resultCode, byte[] response) {
                if (mDetectCallBack != null) {
                    mDetectCallBack.onDetectFinish(resultCode, new String(response));
                }
            }
        });
    }

    private void verify(String uuid, String token, byte[] data) {
        // Unlike the map path, this path always parses the response into a ret/msg pair.
        HttpRequestManager.getInstance().verify(mContext, mUrl, headers, uuid, token, data, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                printLog("verifytoken:+responseBody" + data);
                stringToObject(data);
            }

            @Override
            public void onFailure(int resultCode, byte[] response) {
                if (mDetectCallBack != null) {
                    mDetectCallBack.onDetectFinish(resultCode, new String(response));
                }
            }
        });
    }

    private void stringToObject(String strRes) {
        FaceResult faceResult = new FaceResult();
        // An empty or null body reports -1 without parsing. For example, a body of
        // {"ret":0,"msg":"ok"} ends as onDetectFinish(0, "ok").
        if (!TextUtils.isEmpty(strRes)) {
            Gson gson = new Gson();
            JsonObject jsonObject;
            try {
                // Gson returns null for the JSON literal null, and throws JsonParseException for
                // malformed text or a non-object; both cases end as -1.
                jsonObject = gson.fromJson(strRes, JsonObject.class);
            } catch (JsonParseException e) {
                jsonObject = null;
            }
            if (jsonObject == null) {
                if (mDetectCallBack != null) {
                    mDetectCallBack.onDetectFinish(-1, "认证失败");
                }
                return;
            }
            // A missing key leaves the value that FaceResult already holds.
            if (jsonObject.has("ret")) {
                faceResult.setRet(jsonObject.get("ret").getAsInt());
            }
            if (jsonObject.has("msg")) {
                faceResult.setMessage(jsonObject.get("msg").getAsString());
            }
            if (mDetectCallBack != null) {
                mDetectCallBack.onDetectFinish(faceResult.getRet(), faceResult.getMessage());
            }
        } else {
            if (mDetectCallBack != null) {
                mDetectCallBack.onDetectFinish(-1, "认证失败");
            }
        }
    }

    @Override
    public void onPreStart() {
        if (mDetectCallBack != null) {
            mDetectCallBack.onPreStart();
        }
    }

    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage) {
        // Runs before the error check, so the detection type is set on both the success and the
        // failure path.
        megLiveManager.setVerticalDetectionType(0);

        if (errorCode != 1000) {
            printLog("onPreFinish: token" + token + "errorcode:" + errorCode + "errorMessage:" + errorMessage);
            if (mDetectCallBack != null) {
                mDetectCallBack.onDetectFinish(errorCode, errorMessage);
            }
        } else {
            printLog("onPreFinish 预处理成功开始活体检测: token" + token + "errorcode:" + errorCode + "errorMessage:" + errorMessage);
            // Detection starts before the caller hears onPreFinish, and onDetectFinish later
            // arrives on this instance.
            megLiveManager.startDetect(FaceIDManager.this);
            if (mDetectCallBack != null) {
                mDetectCallBack.onPreFinish();
            }
        }
    }

    /**
     * After release, callbacks still in flight find a null mDetectCallBack and report nothing to
     * the caller.
     */
    public void release() {
        if (mContext != null) {
            UPloadDataToServerManager.getInstance(mContext).clearRequestQueue();
        }
        // clear disposes a pending model copy so its subscriber never calls preDetect. The
        // container stays usable for the next startDetect.
        compositeDisposable.clear();
        mDetectCallBack = null;
        mHashMap = null;
    }
}
