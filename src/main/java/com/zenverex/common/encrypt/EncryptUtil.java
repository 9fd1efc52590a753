/*
 * Entry point for request signing: it stores the base URL and secretId, fetches a secret key and
 * tKey through SecretReqUtil, caches them in SPUtil2 with an expiry time, and hands them to the
 * native layer in HllEncryptUtil. Signing methods check the cached key first, refresh it when it
 * is missing or expired, then sort the parameters and call the native sign. The Request overload
 * copies query and POST-body values into a map and returns a copy of the request with one X-Sign-*
 * header per returned pair. The shared state is Config.baseUrl, Config.secretId, the SPUtil2
 * entries and reqSecretKeyTime, so initialization should run before signing.
 */
package com.zenverex.common.encrypt;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenverex.common.encrypt.net.SecretReqUtil;
import com.zenverex.common.encrypt.util.CommonUtil;
import com.zenverex.common.encrypt.util.Config;
import com.zenverex.common.encrypt.util.HttpUtil;
import com.zenverex.common.encrypt.util.LogUtil;
import com.zenverex.common.encrypt.util.SPUtil2;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class EncryptUtil {

    /**
     * Elapsed-realtime stamp of the last key request, used to drop repeat requests within 10
     * seconds; both callbacks reset it to 0, so the next call can request again at once.
     */
    private static volatile long reqSecretKeyTime;

    /**
     * 设置日志是否输出
     * @param enabled true输出
     * @param logListener 日志回调
     */
    public static void setLogConfig(boolean enabled, LogListener logListener) {
        LogUtil.init(enabled, logListener);
    }

    /**
     * 初始化
     *
     * @param reqUrl            请求的url
     * @param secretId          生成签名的secretId
     * @param initListener          初始化完成 其他接口才可用
     */
    public static void initWithUrl(Context context, String secretId, String reqUrl, InitListener initListener) {
        // Any missing argument ends init early, so the listener is not called and no key is
        // requested.
        if (context == null || TextUtils.isEmpty(secretId) || TextUtils.isEmpty(reqUrl)) {
            LogUtil.log("init params illegal： context : " + context + ", secretId : " + secretId + ", url :" + reqUrl);
            return;
        }
        Config.baseUrl = reqUrl;
        setSecretId(context, secretId);
        // The listener below runs when reqSecretKey returns, and that call may return without
        // requesting anything if it is inside the 10-second window.
        reqSecretKey(context);
        if (initListener != null) {
            initListener.onInitFinished();
        }
        LogUtil.log("init reqUrl:" + Config.baseUrl);
    }

    /**
     * 建议直接使用{@link EncryptUtil#init(Context, String, EncryptHostEnum, String, InitListener)}
     * 设置签名的域名（默认国内域名）
     *
     * @param context    application
     * @param env        环境，现网为空""
     * @param secretId   对应的secretId
     * @param initListener   初始化完成 其他接口才可用
     */
    public static void init(Context context, String secretId, String env, InitListener initListener) {
        init(context, secretId, EncryptHostEnum.DOMESTIC, env, initListener);
    }

    /**
     * 设置签名的域名
     *
     * @param context    application
     * @param env        环境，现网为空""
     * @param secretId   对应的secretId
     * @param hostEnum      签名域名
     * @param initListener   初始化完成 其他接口才可用
     */
    public static void init(Context context, String secretId, EncryptHostEnum hostEnum, String env, InitListener initListener) {
        if (hostEnum == null) {
            LogUtil.log("init params illegal： hostEnum is null");
            return;
        }
        // The host template is filled through String.format, with a null or empty env turned into
        // "".
        initWithUrl(context, secretId, String.format(hostEnum.getHost(), TextUtils.isEmpty(env) ? "" : env), initListener);
    }

    public static void setSecretId(Context context, String secretId) {
        // An unchanged secretId returns early, so the native layer is not reset or reloaded.
        if (context == null || TextUtils.isEmpty(secretId) || secretId.equals(Config.secretId)) {
            return;
        }
        Config.secretId = secretId;
        HllEncryptUtil.setSI(Config.secretId);
        // The cached key pair is passed to the native layer only when it is both unexpired and
        // present, so signing can start before a network refresh.
        if (CommonUtil.isSecretKeyValid(context) && CommonUtil.hasCached(context)) {
            String secretKey = SPUtil2.readString(context, "encrypted_secretkey");
            String tKey = SPUtil2.readString(context, "encrypted_tkey");
            HllEncryptUtil.setParams(context, tKey, secretKey);
        }
    }

    /**
     * 获取sercretKey,并存入sp.
     * @param context
     */
    private static void reqSecretKey(final Context context) {
        // Throttle: for example, a second call 4000 ms after the first gives 4000 <= 10000 and
        // returns; with the stamp at 0 the difference is the full uptime, so the request goes
        // ahead.
        if (SystemClock.elapsedRealtime() - reqSecretKeyTime <= 10000) {
            return;
        }
        LogUtil.log("reqSecretKey");
        reqSecretKeyTime = SystemClock.elapsedRealtime();
        new SecretReqUtil().reqSecretKey(new SecretReqUtil.RequestListener() {
            @Override
            public void onSuccess(String secretKey, String tKey, long ttl) {
                LogUtil.log("getSecretKey onSuccess,ttl:" + ttl);
                reqSecretKeyTime = 0;
                // An empty key, an empty tKey or a negative ttl leaves the previous cache
                // untouched.
                if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(tKey) || ttl < 0) {
                    return;
                }
                SPUtil2.putLong(context, "ttl", ttl);
                SPUtil2.putString(context, "encrypted_secretkey", secretKey);
                SPUtil2.putString(context, "encrypted_tkey", tKey);
                // The expiry is stored as wall-clock milliseconds, for example ttl 3600 gives now
                // + 3,600,000 ms.
                final long expireTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ttl);
                SPUtil2.putLong(context, "expire_time", expireTime);
                HllEncryptUtil.setParams(context, tKey, secretKey);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.log("getSecretKey onFailed,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                reqSecretKeyTime = 0;
            }
        });
    }

    public synchronized static String genSignature(Context context, String requestType, String reqUrl, HashMap<String, String> params, String theP, boolean hasV) {
        // With no usable key, the native params are cleared and a refresh is started, but this
        // call still signs right away with the cleared state.
        if (!CommonUtil.isSecretKeyValid(context) || !CommonUtil.hasCached(context)) {
            HllEncryptUtil.setParams(context, "", "");
            reqSecretKey(context);
        }
        reqUrl = CommonUtil.shellReqUrl(reqUrl);
        theP = HllEncryptUtil.getSortP(theP);
        String sortReqParams = HllEncryptUtil.sortReqParams(params, theP);
        String result = HllEncryptUtil.sign(context, requestType + reqUrl, sortReqParams, theP, hasV ? "1" : "0");
        LogUtil.log("genSignature url:" + requestType + reqUrl + ",param:" + sortReqParams + ",result:" + result);
        return result;
    }

    public synchronized static String genSignature(Context context, String requestType, String reqUrl, HashMap<String, String> params, String theP) {
        return genSignature(context, requestType, reqUrl, params, theP, true);
    }

    public synchronized static HashMap<String, String> genSignature2(Context context, String requestType, String reqUrl, HashMap<String, String> params, String theP, boolean hasV) {
        String result = genSignature(context, requestType, reqUrl, params, theP, hasV);
        if (TextUtils.isEmpty(result)) {
            return new HashMap<String, String>();
        }

        HashMap<String, String> map = new HashMap<>();
        // The first character of the result is dropped, then each &-separated piece is split at
        // its first '=', so "xa=1&b=2" gives {a=1, b=2}.
        String ary[] = result.substring(1).split("&");
        for (String s : ary) {
            map.put(s.substring(0, s.indexOf("=")), s.substring(s.indexOf("=") + 1));
        }
        return map;
    }

    public synchronized static HashMap<String, String> genSignature2(Context context, String requestType, String reqUrl, HashMap<String, String> params, String theP) {
        return genSignature2(context, requestType, reqUrl, params, theP, true);
    }

    /**
     * 为GET请求及符合条件的POST请求添加X-Sign-*签名请求头。
     * @param context
     * @param request
     * @return
     */
    public synchronized static Request genSignature2(Context context, Request request, String theP) {
        // Only GET requests and POST requests accepted by HttpUtil.checkPost are signed; all
        // others come back unchanged.
        if (request == null || request.url() == null || !("GET".equals(request.method()) || HttpUtil.checkPost(request))) {
            return request;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpUrl url = request.url();
        Set<String> keys = url.queryParameterNames();
        for (String key : keys) {
            // queryParameter returns the first value, so for a repeated query name only that first
            // value is signed.
            map.put(key, url.queryParameter(key));
        }
        if ("POST".equals(request.method())) {
            String postBody = HttpUtil.parseBody(request);
            if (!TextUtils.isEmpty(postBody)) {
                try {
                    // The body is URL-decoded before signing; if decoding fails the body is left
                    // out of the signed parameters.
                    map.put("post_body", URLDecoder.decode(postBody, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String reqUrl = HttpUtil.formatUrl(url.toString());

        // hasV is false here, so the native sign receives "0".
        HashMap<String, String> headers = genSignature2(context, request.method(), reqUrl, map, theP, false);
        if (!headers.isEmpty()) {

            Request.Builder builder = request.newBuilder();

            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // addHeader appends, so a header of the same name already on the request is kept
                // next to the new one.
                builder.addHeader("X-Sign-" + (String) entry.getKey(), (String) entry.getValue());
            }
            request = builder.build();
        }
        return request;
    }
}
