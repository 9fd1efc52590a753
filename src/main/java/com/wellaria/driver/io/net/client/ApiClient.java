package com.wellaria.driver.io.net.client;

import android.content.Context;

import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.exception.ApiExceptionFilterFunction;
import com.wellaria.driver.io.net.request.BaseRequest;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ListResponseTransformer;
import com.wellaria.driver.io.net.response.ResponseTransformer;
import com.wellaria.driver.io.net.response.SchedulersTransformer;
import com.wellaria.driver.io.net.retrofit.RetrofitApiClient;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The app's one REST client. A request's path is its {@code @ClassInfo(name)} (its getBaseUrl());
 * the answer goes through the "ret" check (a non-zero ret fails as the code's NetworkException)
 * and is parsed into a BaseResponse2 (a BaseResponse) of the given class, or of a list of it,
 * delivered on the main thread.
 *
 * <p>Base URL setting: the system property {@value #BASE_URL_SETTING}, when set (e.g.
 * {@code http://127.0.0.1:8080}), is where every request goes: the builder's base URL is replaced
 * by it and every request's scheme, host and port are rewritten to it, whatever host the app
 * named (ApiRoute's service hosts included). Other parts of the app that build their own URLs or
 * clients point them at the same place with {@link #redirect(String)} or
 * {@link #redirectInterceptor()}.
 */
@SuppressWarnings("unchecked")
public class ApiClient {

    public static final String BASE_URL_SETTING = "hll.baseUrl";

    private static volatile ApiClient instance;

    private Context context;
    private RetrofitApiClient client;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context, ApiClientBuilder builder) {
        this.context = context.getApplicationContext();
        HttpUrl target = target();
        if (target != null) {
            builder.setBaseUrl(target.toString());
        }
        builder.interceptor(redirectInterceptor());
        this.client = new RetrofitApiClient(builder);
    }

    public Context getContext() {
        return context;
    }

    public RetrofitApiClient getClient() {
        return client;
    }

    /** The base URL setting, or null when it is not set. */
    private static HttpUrl target() {
        String value = System.getProperty(BASE_URL_SETTING);
        return value == null || value.isEmpty() ? null : HttpUrl.get(value.endsWith("/") ? value : value + "/");
    }

    /**
     * url with its scheme, host and port taken from the base URL setting (the rest as url has it,
     * with or without a path); url itself when unset.
     */
    public static String redirect(String url) {
        HttpUrl target = target();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (target == null || parsed == null) {
            return url;
        }
        String redirected = parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
        // HttpUrl gives a URL with no path the path "/": it is dropped again, so that a path the
        // caller appends joins as it does to url.
        return !url.endsWith("/") && parsed.encodedPath().equals("/") && redirected.endsWith("/")
                ? redirected.substring(0, redirected.length() - 1) : redirected;
    }

    /**
     * An OkHttp interceptor that sends each request to the base URL setting (unchanged while it is
     * unset), for the app's other HTTP clients.
     */
    public static Interceptor redirectInterceptor() {
        return chain -> {
            HttpUrl target = target();
            Request request = chain.request();
            if (target == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    // The transformers build BaseResponse2 instances, typed there as BaseResponse.
    private <T> Observable<BaseResponse2<T>> one(Observable<String> raw, Class<T> cls) {
        return (Observable<BaseResponse2<T>>) (Observable<?>) raw.map(new ApiExceptionFilterFunction<>(cls))
                .compose(new ResponseTransformer<>(cls))
                .compose(new SchedulersTransformer<>());
    }

    private <T> Observable<BaseResponse2<List<T>>> list(Observable<String> raw, Class<T> cls) {
        return (Observable<BaseResponse2<List<T>>>) (Observable<?>) raw.map(new ApiExceptionFilterFunction<>(cls))
                .compose(new ListResponseTransformer<>(cls))
                .compose(new SchedulersTransformer<>());
    }

    public <T> Observable<BaseResponse2<T>> get(BaseRequest request, Class<T> cls) {
        return one(client.get(request.getBaseUrl(), request, cls), cls);
    }

    public <T> Observable<BaseResponse2<T>> post(BaseRequest request, Class<T> cls) {
        return one(client.post(request.getBaseUrl(), request, cls), cls);
    }

    public <T> Observable<BaseResponse2<T>> put(BaseRequest request, Class<T> cls) {
        return one(client.put(request.getBaseUrl(), request, cls), cls);
    }

    /**
     * A GET, or a POST when the request carries body or form fields (which a GET drops), as send
     * and requestObject also are.
     */
    public <T> Observable<BaseResponse2<T>> request(BaseRequest request, Class<T> cls) {
        return request.getBodyParams().isEmpty() && request.getUrlFieldParams().isEmpty() ? get(request, cls) : post(request, cls);
    }

    public <T> Observable<BaseResponse2<T>> send(BaseRequest request, Class<T> cls) {
        return request(request, cls);
    }

    /** A POST: its only caller's request (the bills of a serial number) carries body fields. */
    public <T> Observable<BaseResponse2<T>> requestData(BaseRequest request, Class<T> cls) {
        return post(request, cls);
    }

    public <T> Observable<BaseResponse2<T>> requestObject(BaseRequest request, Class<T> cls) {
        return request(request, cls);
    }

    /** A GET whose data is a list of cls, as getList, requestList and sendList also are. */
    public <T> Observable<BaseResponse2<List<T>>> getAsList(BaseRequest request, Class<T> cls) {
        return list(client.get(request.getBaseUrl(), request, cls), cls);
    }

    public <T> Observable<BaseResponse2<List<T>>> getList(BaseRequest request, Class<T> cls) {
        return getAsList(request, cls);
    }

    public <T> Observable<BaseResponse2<List<T>>> requestList(BaseRequest request, Class<T> cls) {
        return getAsList(request, cls);
    }

    public <T> Observable<BaseResponse2<List<T>>> sendList(BaseRequest request, Class<T> cls) {
        return getAsList(request, cls);
    }

    /**
     * A blocking GET (its one request, the OSS access token, carries query fields only): the raw
     * answer, or null when it failed.
     */
    public <T> String execute(BaseRequest request, Class<T> cls) {
        return client.syncGet(request.getBaseUrl(), request, cls);
    }
}
