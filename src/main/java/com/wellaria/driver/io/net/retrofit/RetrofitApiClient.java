/*
 * Builds one OkHttp client and one Retrofit instance from an ApiClientBuilder, and implements
 * RequestHelper on top of the dynamic-URL RetrofitService. The constructor runs initRetrofit once,
 * which fixes timeouts, interceptors and the base URL for this instance. post, get and put turn a
 * BaseRequest into a path, headers, a query map, and either form fields or a JSON body. They then
 * call the service and map each ResponseBody to its text, and syncGet does the same GET on the
 * calling thread. No parsing happens here; the returned streams carry raw body text.
 */
package com.wellaria.driver.io.net.retrofit;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.api.RequestConfig;
import com.wellaria.driver.io.net.api.RequestHelper;
import com.wellaria.driver.io.net.request.BaseRequest;
import com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor;
import com.wellaria.driver.io.net.retrofit.interceptor.UrlParamsInterceptor;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClient implements RequestHelper {

    /**
     * Built once in initRetrofit and exposed through getRetrofit.
     */
    private Retrofit retrofit;
    private RetrofitService service;
    /**
     * These three keep the builder's maps only when the matching map is non-empty, so each stays
     * null otherwise. Note that commonParams holds the body params and headerParams holds the
     * common params.
     */
    private Map<String, String> stringHeaders;
    private Map<String, Object> commonParams;
    private Map<String, Object> headerParams;
    /**
     * The builder's RequestConfig, or null unless the builder supplies one.
     */
    private RequestConfig errorHandler;
    private ApiClientBuilder builder;

    public RetrofitApiClient(ApiClientBuilder builder) {
        MethodTraceHelper.enter(959224968, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.<init>");
        // A null builder fails fast, since initRetrofit and every request read settings from it.
        if (builder == null) {
            NullPointerException exception = new NullPointerException("Please init ApiClientBuilder");
            MethodTraceHelper.exit(959224968,
                    "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.<init> (Lcom.wellaria.driver.io.net.builder.ApiClientBuilder;)V");
            throw exception;
        }
        this.builder = builder;
        initRetrofit();
        MethodTraceHelper.exit(959224968,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.<init> (Lcom.wellaria.driver.io.net.builder.ApiClientBuilder;)V");
    }

    /**
     * Runs once from the constructor. Timeouts, the interceptor list and the base URL are fixed
     * into the OkHttp client and Retrofit here, so later builder changes to those do not reach
     * this instance.
     */
    private void initRetrofit() {
        MethodTraceHelper.enter(4468335, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.initRetrofit");
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 选择性添加拦截器
        // header
        if (builder.getCommonParams() != null && builder.getCommonParams().size() > 0) {
            //RetrofitApi传入自定义的headers方法（okhttp的拦截器）
            httpClientBuilder.addInterceptor(new HeaderInterceptor(builder.getCommonParams()));
            headerParams = builder.getCommonParams();
        }

        // Builder headers get no interceptor here; instead getRequestBody merges them into each
        // JSON body.
        if (builder.getHeaders() != null && builder.getHeaders().size() > 0) {
            stringHeaders = builder.getHeaders();
        }

        // 基础的body 参数
        if (builder.getBodyParams() != null && builder.getBodyParams().size() > 0) {
            httpClientBuilder.addInterceptor(new UrlParamsInterceptor(builder.getBodyParams()));
            commonParams = builder.getBodyParams();
        }

        // 超时时间
        if (builder.getConnectTimeout() > 0) {
            httpClientBuilder.connectTimeout(builder.getConnectTimeout(), builder.getTimeUnit());
        }

        // 读取
        if (builder.getReadTimeout() > 0) {
            httpClientBuilder.readTimeout(builder.getReadTimeout(), builder.getTimeUnit());
        }

        // 写入
        if (builder.getWriteTimeout() > 0) {
            httpClientBuilder.writeTimeout(builder.getWriteTimeout(), builder.getTimeUnit());
        }

        // Caller interceptors are added after the header and body-param interceptors. OkHttp runs
        // application interceptors in the order they were added, so these see requests the earlier
        // two have already changed.
        List<Interceptor> interceptors = builder.getInterceptors();
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                httpClientBuilder.addInterceptor(interceptor);
            }
        }

        // okhttp 的日志打印
        if (builder.getLogEnabled()) {
            HttpLoggingInterceptor mOkhttpLogInterceptor = new HttpLoggingInterceptor();
            mOkhttpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(mOkhttpLogInterceptor);
        }

        // 错误处理
        if (builder.getConfig() != null) {
            errorHandler = builder.getConfig();
        }

        // Argus's network metrics: its event listener and body recorder join the
        // client, after the interceptors above, and each request that Retrofit builds gets its
        // metrics tag.
        httpClientBuilder.eventListenerFactory(ArgusHookContractOwner.hookOkHttpEventListenerFactory(null));
        ArgusHookContractOwner.hookOkHttpInterceptors(httpClientBuilder.interceptors());

        // 创建retrofit
        OkHttpClient okhttpClient = httpClientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // getBaseUrl throws if the builder has no URL, so construction fails before any request is
        // made.
        retrofit = retrofitBuilder.baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(request -> {
                    Request.Builder tagged = request.newBuilder();
                    ArgusHookContractOwner.hookOkHttpRequestTag(Collections.emptyMap(), tagged);
                    return okhttpClient.newCall(tagged.build());
                })
                .build();

        // Creates the dynamic-URL service that post, get, put and syncGet all call.
        service = retrofit.create(RetrofitService.class);
        MethodTraceHelper.exit(4468335, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.initRetrofit ()V");
    }

    @Override
    public String getBaseUrl() {
        MethodTraceHelper.enter(4328601, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.getBaseUrl");
        String baseUrl = builder.getBaseUrl();
        if (baseUrl == null) {
            // The message names the runtime class, so a subclass shows its own name.
            NullPointerException exception = new NullPointerException("call " + this.getClass().getSimpleName() + ".baseUrl(url) first !!");
            MethodTraceHelper.exit(4328601,
                    "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.getBaseUrl ()Ljava.lang.String;");
            throw exception;
        }
        MethodTraceHelper.exit(4328601,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.getBaseUrl ()Ljava.lang.String;");
        return baseUrl;
    }

    @Override
    public <E, T extends BaseRequest> Observable<String> post(String actionUrl, final T request, Class<E> cls) {
        MethodTraceHelper.enter(785088535, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.post");
        // A non-empty URL-field map selects a form-encoded POST with those fields; otherwise the
        // request's body params go out as JSON. For example, fields {name=a} send name=a as the
        // form body, while an empty map sends getRequestBody's JSON.
        Map<String, Object> map = request.getUrlFieldParams();
        String newPath = fillPathParams(request, actionUrl);
        if (map.size() > 0) {
            Observable<String> observable = service.postForm(newPath, buildHeaders(request), buildUrlParams(request), map)
                    .map(response -> {
                        MethodTraceHelper.enter(4508632,
                                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$post$0");
                        // string() reads the whole body into memory and closes it, so the stream
                        // emits the full text once per response.
                        String bodyString = response.string();
                        MethodTraceHelper.exit(4508632,
                                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$post$0 (Lokhttp3.ResponseBody;)Ljava.lang.String;");
                        return bodyString;
                    });
            MethodTraceHelper.exit(785088535,
                    "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.post (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Lio.reactivex.Observable;");
            return observable;
        } else {
            // Query parameters still come from buildUrlParams, so a JSON POST can carry both a
            // body and a query string.
            Observable<String> observable = service.post(newPath, buildHeaders(request), getRequestBody(request, builder), buildUrlParams(request))
                    .map(responseBody -> {
                        MethodTraceHelper.enter(4627256,
                                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$post$1");
                        String bodyString = responseBody.string();
                        MethodTraceHelper.exit(4627256,
                                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$post$1 (Lokhttp3.ResponseBody;)Ljava.lang.String;");
                        return bodyString;
                    });
            MethodTraceHelper.exit(785088535,
                    "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.post (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Lio.reactivex.Observable;");
            return observable;
        }

    }

    @Override
    public <E, T extends BaseRequest> Observable<String> get(String actionUrl, final T request, Class<E> cls) {
        MethodTraceHelper.enter(1886426978, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.get");
        String newPath = fillPathParams(request, actionUrl);
        // Nothing runs until subscription. A non-2xx status reaches subscribers as an
        // HttpException error from the RxJava2 adapter, not as body text.
        Observable<String> observable = service.get(newPath, buildHeaders(request), buildUrlParams(request))
                .map((ResponseBody responseBody) -> {
                    MethodTraceHelper.enter(4811841,
                            "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$get$2");
                    String bodyString = responseBody.string();
                    MethodTraceHelper.exit(4811841,
                            "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$get$2 (Lokhttp3.ResponseBody;)Ljava.lang.String;");
                    return bodyString;
                });
        MethodTraceHelper.exit(1886426978,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.get (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Lio.reactivex.Observable;");
        return observable;
    }

    @Override
    public <E, T extends BaseRequest> String syncGet(String actionUrl, T request, Class<E> cls) {
        MethodTraceHelper.enter(1546906938, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.syncGet");
        String jsonStr;
        try {
            // Blocks the calling thread. Because it uses a Call rather than an Observable, a
            // non-2xx response comes back without throwing, and body() is null for it.
            Response<ResponseBody> response = service.getCall(fillPathParams(request, actionUrl), buildHeaders(request), buildUrlParams(request))
                    .execute();
            ResponseBody body = response.body();
            // An error response's errorBody is closed here so its connection is released, and null
            // is returned.
            if (body == null && response.errorBody() != null) {
                response.errorBody().close();
            }
            jsonStr = body == null ? null : body.string();
        } catch (IOException e) {
            e.printStackTrace();
            MethodTraceHelper.exit(1546906938,
                    "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.syncGet (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Ljava.lang.String;");
            return null;
        }
        MethodTraceHelper.exit(1546906938,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.syncGet (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Ljava.lang.String;");
        return jsonStr;
    }

    @Override
    public <E, T extends BaseRequest> Observable<String> put(String actionUrl, T request, Class<E> cls) {
        MethodTraceHelper.enter(4485540, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.put");
        String newPath = fillPathParams(request, actionUrl);
        // PUT always sends a JSON body; unlike post, it never checks for form fields.
        Observable<String> observable = service.put(newPath, buildHeaders(request), getRequestBody(request, builder), buildUrlParams(request))
                .map((ResponseBody responseBody) -> {
                    MethodTraceHelper.enter(4475855,
                            "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$put$3");
                    String bodyString = responseBody.string();
                    MethodTraceHelper.exit(4475855,
                            "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.lambda$put$3 (Lokhttp3.ResponseBody;)Ljava.lang.String;");
                    return bodyString;
                });
        MethodTraceHelper.exit(4485540,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.put (Ljava.lang.String;Lcom.wellaria.driver.io.net.request.BaseRequest;Ljava.lang.Class;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * 获取requestbody
     */
    protected <T extends BaseRequest> RequestBody getRequestBody(T request, ApiClientBuilder apiClientBuilder) {
        MethodTraceHelper.enter(4850340, "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.getRequestBody");
        // Builder headers are put into the map returned by getBodyParams before it is serialised,
        // so a key present in both keeps the header's value. For example, body {id=1} with headers
        // {token=x} becomes {"id":1,"token":"x"}.
        Map<String, Object> bodyParams = request.getBodyParams();
        Map<String, String> headers = apiClientBuilder.getHeaders();

        if (headers != null && headers.size() > 0) {
            bodyParams.putAll(headers);
        }

        String toJson = GsonUtils.toJson(bodyParams);

        // The content type comes from the request's getMediaType, whatever the JSON text inside.
        RequestBody body = RequestBody.create(MediaType.parse(request.getMediaType()), toJson);
        MethodTraceHelper.exit(4850340,
                "com.wellaria.driver.io.net.retrofit.RetrofitApiClient.getRequestBody (Lcom.wellaria.driver.io.net.request.BaseRequest;Lcom.wellaria.driver.io.net.builder.ApiClientBuilder;)Lokhttp3.RequestBody;");
        return body;
    }

    /**
     * Returns the instance built in the constructor, which is set once construction succeeds.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

}
