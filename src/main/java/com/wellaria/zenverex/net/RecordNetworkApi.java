/*
 * Network client for the recording backend, built on BaseNetworkApi. It is a singleton whose
 * environment (staging, pre-release or production) selects the base URL. Its interceptor chain
 * adds user and common parameters, plus full body logging outside production or in debug. The
 * environment and the base URL template live in static fields shared across the process.
 */
package com.wellaria.zenverex.net;

import com.wellaria.zenverex.core.SdkManager;
import com.wp.network.base.BaseNetworkApi;
import com.wp.network.config.NetworkConfig;
import com.wp.network.environment.Env;
import com.wp.network.interceptor.CommonParamsInterceptor;
import com.wp.network.interceptor.UserParamsInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class RecordNetworkApi extends BaseNetworkApi {

    /**
     * Defaults to staging; init overwrites it on the first getInstance call.
     */
    public static Env env = Env.STG;
    /**
     * Template with one %s slot, which the getters below fill with an environment suffix.
     */
    public static String baseUrl = "https://service%s.example/";


    public static void setBaseUrl(String baseUrl) {
        RecordNetworkApi.baseUrl = baseUrl;
    }

    private static volatile RecordNetworkApi instance;

    /**
     * Double-checked locking on the volatile field; envType takes effect only on the first call,
     * and later arguments are ignored.
     */
    public static RecordNetworkApi getInstance(String envType) {
        if (instance == null) {
            synchronized (RecordNetworkApi.class) {
                if (instance == null) {
                    init(envType);
                    instance = new RecordNetworkApi();
                }
            }
        }
        return instance;
    }

    private static void init(String envType){
        // Matching ignores case; any other value, including null, falls back to staging.
        if ("prd".equalsIgnoreCase(envType)) {
            env = Env.PRD;
        } else if ("pre".equalsIgnoreCase(envType)) {
            env = Env.PRE;
        } else {
            env = Env.STG;
        }
    }

    private RecordNetworkApi() {
    }

    //baseUrl
    @Override
    protected String getBaseUrl() {
        if (env == Env.STG) {
            return getStgBaseUrl();
        } else if (env == Env.PRD) {
            return getPrdBaseUrl();
        } else {
            // Any env other than STG or PRD, such as PRE, gets the pre-release URL.
            return getPreBaseUrl();
        }
    }

    @Override
    protected NetworkConfig createNetworkConfig() {
        return super.getDefaultNetworkConfig();
    }

    @Override
    protected List<Interceptor> createInterceptors() {
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new UserParamsInterceptor(getDefaultNetworkConfig()));
        interceptors.add(new CommonParamsInterceptor(getDefaultNetworkConfig()));
        //http request log
        if ((SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isDebug())
                || (env != Env.PRD)) {
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(httpLoggingInterceptor);
        }
        return interceptors;
    }

    public String getStgBaseUrl() {
        return String.format(baseUrl, "-stg");
    }

    public String getPreBaseUrl() {
        return String.format(baseUrl, "-pre");
    }

    public String getPrdBaseUrl() {
        // Production inserts no suffix into the template.
        return String.format(baseUrl, "");
    }

}
