/*
 * A submodule that, on a notification whose what is 123, sends an empty POST to a check-version
 * endpoint, at most once every two minutes. init must run before query: it builds the HTTP client,
 * opens the preferences that hold the last query time, and registers the message handler on the
 * notification center. The response body is never read, and the client answers locally with 400
 * any request that lacks the MCV header.
 */
package cn.zenverex.wp.mcv.extend.submodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import cn.zenverex.wp.foundation.EnvManager;
import cn.zenverex.wp.mcv.InitializerCoordinator;
import cn.zenverex.wp.mcv.NotificationCenter;
import cn.zenverex.wp.mcv.Querier;
import cn.zenverex.wp.mcv.Submodule;
import cn.zenverex.wp.mcv.VersionProvider;
import cn.zenverex.wp.mcv.internal.ModuleManager;
import cn.zenverex.wp.okhttp.OkHttpFactory;
import cn.zenverex.wp.util.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuerySubmodule extends Submodule implements Querier {

    /**
     * GAP is 120,000 ms, and mayUpdate needs strictly more than this since the stored time.
     */
    private static final long GAP = 2 * 60 * 1000;

    private static final String KEY = "last_time";
    private Context context;
    private OkHttpClient client;
    private SharedPreferences sp;

    @Override
    public void init(InitializerCoordinator coor) {
        // The header check is appended after whatever interceptors the builder from newBuilder
        // already holds, so it runs after them and sees the request they produce.
        client = coor.mcvContext()
                .newBuilder(true, false)
                .addInterceptor(new CheckHeaderInterceptor())
                .build();
        this.context = coor.appContext();
        // These preferences store only the last query time under KEY, so the two-minute limit
        // holds across process restarts.
        sp = SharedPreferencesUtils.provideUnified(context, "mcv_query_submodule", Context.MODE_PRIVATE);
        coor.mcvContext().center().register(new NotificationCenter.MessageHandler() {
            @Override
            public boolean onMessage(Message message) {
                // Returning true claims every 123 message even when the throttle skips the query,
                // so handlers registered later never see it; other messages return false and pass
                // on.
                if (message.what == 123) {
                    if (mayUpdate()) {
                        query();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 是否可以更新
     *
     * @return true,可以
     */
    private boolean mayUpdate() {
        // The time is saved before any query runs, so a failed query still blocks the next one for
        // two minutes. With nothing stored, the default 0 lets the first call pass. With 1,000
        // stored, a call at 121,000 gives 120,000, which is not above GAP, so it returns false; a
        // call at 121,001 returns true.
        long cur = System.currentTimeMillis();
        if (cur - sp.getLong(KEY, 0) > GAP) {
            sp.edit().putLong(KEY, cur)
                    .apply();
            return true;
        }
        return false;
    }

    @Override
    public VersionProvider provider() {
        return VersionProvider.NONE;
    }

    @Override
    public Context context() {
        return this.context;
    }

    @Override
    public void query() {
        // enqueue runs the call on OkHttp's dispatcher thread, so query returns at once and
        // reports no outcome to its caller.
        client.newCall(request())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing releases the connection without reading the body.
                        response.close();
                    }
                });
    }

    /**
     * The body is empty and has no media type, and EnvManager.isProduction picks either the HTTPS
     * production host or the plain HTTP pre-release host.
     */
    private Request request() {
        return new Request.Builder()
                .post(RequestBody.create(null, new byte[0]))
                .url(EnvManager.isProduction() ? "https://mcv.gateway.example/checkversion" : "http://mcv-pre.gateway.example/checkversion")
                .build();
    }

    @Override
    public String name() {
        return "mcv.stub.query";
    }

    @Override
    public String version() {
        return "3.5.6";
    }

    //Query 请求必须携带 MCV 的 header，否则直接返回 400
    private class CheckHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // When the header is missing, a 400 response with an empty body is built here and
            // chain.proceed is never reached, so nothing goes over the network.
            if (chain.request().header(ModuleManager.HEADER) == null) {
                return new Response.Builder()
                        .request(chain.request())
                        .code(400)
                        .message("no head " + ModuleManager.HEADER)
                        .protocol(Protocol.HTTP_1_1)
                        .body(OkHttpFactory.EMPTY_BODY)
                        .build();
            }
            return chain.proceed(chain.request());
        }
    }
}
