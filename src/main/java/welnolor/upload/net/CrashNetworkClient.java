package welnolor.upload.net;

import java.util.HashMap;
import java.util.Map;

import com.wellaria.driver.io.net.client.ApiClient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the crash gateway, one client per environment suffix ("", "-stg", "-pre").
 */
public class CrashNetworkClient {
    /** %s takes the environment suffix; a value set here needs the same single placeholder. */
    public static String baseUrl = "https://crash-gateway%s.example/";

    private static final CrashNetworkClient INSTANCE = new CrashNetworkClient();
    private final Map<String, Retrofit> clients = new HashMap<>();

    public static CrashNetworkClient getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service, String env) {
        String url = String.format(baseUrl, env == null ? "" : env);
        Retrofit retrofit = clients.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    // The app's base URL setting (ApiClient.BASE_URL_SETTING) sends it where the app's other requests go.
                    .client(new OkHttpClient.Builder().addInterceptor(ApiClient.redirectInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            clients.put(url, retrofit);
        }
        return retrofit.create(service);
    }
}
